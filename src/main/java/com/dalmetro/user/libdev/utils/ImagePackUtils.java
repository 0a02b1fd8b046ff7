package com.dalmetro.user.libdev.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the image picker. Picked images are always compressed, so callers read
 * LocalMedia.getCompressPath(); the result comes back to the activity's onActivityResult under
 * the given request code.
 */
public class ImagePackUtils {

    private static final ImagePackUtils INSTANCE = new ImagePackUtils();

    private ImagePackUtils() {
    }

    public static ImagePackUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param selected     images picked before
     * @param maxSelectNum how many images may be picked; 1 picks a single image
     * @param requestCode  request code of the result
     */
    public void getImageInstance(Activity activity, List<LocalMedia> selected, int maxSelectNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .compress(true)
                .selectionMedia(selected)
                .forResult(requestCode);
    }
}
