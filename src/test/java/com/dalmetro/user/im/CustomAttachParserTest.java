/*
 * Feeds JSON strings straight to CustomAttachParser, with no Android runner. It checks which
 * attachment class and fields the "type" number selects. The cases are: each mapped type, a
 * message whose fields sit beside "type" instead of under "data", an unmapped type kept as raw
 * JSON, and inputs the parser answers with null. A final test round-trips a ReportAttachment
 * through toJson.
 */
package com.dalmetro.user.im;

import com.dalmetro.user.libdev.ui.nim.session.extension.CustomAttachParser;
import com.dalmetro.user.libdev.ui.nim.session.extension.DefaultCustomAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.H1DeviceAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.NewsAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.QuestionnaireAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportListAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.StickerAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CustomAttachParser's branches: each type, data left out, an unknown type, broken input. */
public class CustomAttachParserTest {

    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void eachTypeGetsItsAttachment() {
        assertTrue(parser.parse("{\"type\":3,\"data\":{\"catalog\":\"a\",\"chartlet\":\"b\"}}") instanceof StickerAttachment);
        H1DeviceAttachment h1 = (H1DeviceAttachment) parser.parse(
                "{\"type\":7,\"data\":{\"H1Device\":{\"h1data\":[{\"type\":10,\"value\":\"78\"}]}}}");
        // The readings are nested as data.H1Device.h1data, and the first reading's type comes back
        // as an int.
        assertEquals(10, h1.getData().getH1data().get(0).getType());
        assertEquals("问卷", ((QuestionnaireAttachment) parser.parse(
                "{\"type\":10,\"data\":{\"question_Url\":\"u\",\"question_title\":\"问卷\"}}")).getQuestion_title());
        ReportAttachment report = (ReportAttachment) parser.parse(
                "{\"type\":11,\"data\":{\"url\":\"u\",\"title\":\"血常规\",\"time\":\"60\",\"sendtime\":\"1\"}}");
        // The JSON "title" field is surfaced as getReportTitle, and "time" stays the string "60".
        assertEquals("血常规", report.getReportTitle());
        assertEquals("60", report.getTime());
        assertEquals("d", ((NewsAttachment) parser.parse(
                "{\"type\":12,\"data\":{\"url\":\"u\",\"title\":\"t\",\"describe\":\"d\"}}")).getDescribe());
        assertEquals("u", ((ReportListAttachment) parser.parse(
                "{\"type\":13,\"data\":{\"url\":\"u\",\"title\":\"t\"}}")).getReportUrl());
    }

    @Test
    public void aMessageWithoutDataIsReadFromTheWholeObject() {
        // With no "data" key, the fields are read from the top-level object next to "type".
        NewsAttachment news = (NewsAttachment) parser.parse("{\"type\":12,\"url\":\"u\",\"title\":\"t\"}");
        assertEquals("t", news.getNewsTitle());
        // H1 device data is read from "data" only: without it nothing is made.
        assertNull(parser.parse("{\"type\":7}"));
    }

    @Test
    public void unknownTypesKeepTheirJsonAndBrokenInputGivesNothing() {
        MsgAttachment unknown = parser.parse("{\"type\":5,\"data\":{\"amount\":8}}");
        // For the unmapped type 5, the data object is kept re-serialized as compact JSON.
        assertEquals("{\"amount\":8}", ((DefaultCustomAttachment) unknown).getContent());
        assertNull(parser.parse("not json"));
        // Without a "type" key nothing is made, the same outcome as for text that is not JSON.
        assertNull(parser.parse("{\"data\":{}}"));
    }

    @Test
    public void aReportSurvivesTheWireBothWays() {
        ReportAttachment sent = (ReportAttachment) parser.parse(
                "{\"type\":11,\"data\":{\"url\":\"u\",\"title\":\"B超\",\"time\":\"30\",\"sendtime\":\"5\"}}");
        // The JSON from toJson(true) parses back into a report with the same title and send time.
        ReportAttachment received = (ReportAttachment) parser.parse(sent.toJson(true));
        assertEquals("B超", received.getReportTitle());
        assertEquals("5", received.getSendTime());
    }
}
