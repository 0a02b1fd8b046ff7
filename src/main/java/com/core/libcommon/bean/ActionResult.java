/*
 * Result carrying a status code, a result string and its creation time as a millisecond epoch
 * string.
 */
package com.core.libcommon.bean;

/**
 * 封装返回数据
 *
 */
public class ActionResult extends BaseActionResult {
    public int code;
    public String result;
    public String date;

    public ActionResult(int code, String result) {
        this.code = code;
        this.result = result;
        this.date = String.valueOf(System.currentTimeMillis());
    }
}
