/*
 * Stand-in for the NetEase NIM SDK's SDKOptions: only the storage root the app sets.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Folder where the SDK keeps received audio, images, video and other files. */
    public String sdkStorageRootPath;
}
