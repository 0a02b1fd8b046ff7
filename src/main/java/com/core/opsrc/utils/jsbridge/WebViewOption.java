/*
 * Carries the options for opening a web page between components as a Parcelable. writeToParcel
 * writes the url and then four booleans, and the Parcel constructor reads them back in that order
 * through CREATOR.
 */
package com.core.opsrc.utils.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开网页的选项，放在 Bundle 的 "extra_options" 里传给浏览页。
 */
public class WebViewOption implements Parcelable {

    /**
     * 页面地址
     */
    public String url;
    /**
     * 显示标题栏
     */
    public boolean showTitleBar = true;
    /**
     * 使用缓存加载
     */
    public boolean loadCache = true;
    /**
     * 先不加载网络图片
     */
    public boolean blockNetworkImage = false;
    /**
     * 加载进度用不确定样式
     */
    public boolean indeterminate = true;

    /**
     * Defaults: title bar shown, cache used, network images loaded, progress shown as
     * indeterminate.
     */
    public WebViewOption() {
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel, otherwise later fields
     * pick up the wrong bytes.
     */
    protected WebViewOption(Parcel in) {
        url = in.readString();
        showTitleBar = in.readByte() != 0;
        loadCache = in.readByte() != 0;
        blockNetworkImage = in.readByte() != 0;
        indeterminate = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // Each boolean goes out as one byte, 1 or 0, and the constructor treats any non-zero byte
        // as true.
        dest.writeByte((byte) (showTitleBar ? 1 : 0));
        dest.writeByte((byte) (loadCache ? 1 : 0));
        dest.writeByte((byte) (blockNetworkImage ? 1 : 0));
        dest.writeByte((byte) (indeterminate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 tells the system that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static field so the system can rebuild the options, and arrays of
     * them, on the receiving side.
     */
    public static final Creator<WebViewOption> CREATOR = new Creator<WebViewOption>() {
        @Override
        public WebViewOption createFromParcel(Parcel in) {
            return new WebViewOption(in);
        }

        @Override
        public WebViewOption[] newArray(int size) {
            return new WebViewOption[size];
        }
    };
}
