/*
 * Integer codes stored under the type key of custom message JSON; CustomAttachParser maps some of
 * them to attachment classes.
 */
package com.dalmetro.user.libdev.ui.nim.session.extension;

/**
 * 自定义消息的类型
 */
public interface CustomAttachmentType {

    int Guess = 1;

    int SnapChat = 2;

    int Sticker = 3;

    int RTS = 4;

    int RedPacket = 5;

    int OpenedRedPacket = 6;

    int H1Device = 7;
    int Questionnaire = 10;//问卷
    int Report = 11;//报告
    int News = 12;//资讯
    int ReportList = 13;//报告
}
