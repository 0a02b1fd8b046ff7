package com.dalmetro.user.libdev.network.bean;

public class NewAppVersion {
    /**
     * url :
     * detail : 3、点赞功能的优化3\r\n5、优化了1，2，3\r\n6、修复65\r\n7、hh
     * mustUpdate : false
     */

    public String url;
    /**
     * Lines are separated by \r\n, as in the sample.
     */
    public String detail;
    /**
     * Defaults to false when not set.
     */
    public boolean mustUpdate;
}
