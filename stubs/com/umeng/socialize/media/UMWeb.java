// Stand-in for Umeng share's UMWeb: a web page to share (URL, title, description, thumbnail).
package com.umeng.socialize.media;

public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** The thumbnail is not kept: no share platform here shows it. */
    public void setThumb(UMImage thumb) {
    }
}
