// Stand-in for PictureSelector's PictureMimeType: the media kinds a gallery can be opened for.
// Only images are picked by this stand-in.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
