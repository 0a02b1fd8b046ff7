// Stand-in for Umeng share's SHARE_MEDIA: the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("sina"), WEIXIN("weixin"), WEIXIN_CIRCLE("weixin_circle"), QQ("qq"), QZONE("qzone"), MORE("more");

    private final String mName;

    SHARE_MEDIA(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
