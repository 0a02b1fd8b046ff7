/*
 * Plain data holder that pairs a number string with a text string.
 */
package com.dalmetro.user.bean;

public class SelectDataBaen {

    public String number;
    public String text;
}
