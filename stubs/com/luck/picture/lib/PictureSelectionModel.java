// Stand-in for PictureSelector's PictureSelectionModel: the options of one pick.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final Activity mActivity;
    private final int mMimeType;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;
    private boolean mCompress;

    PictureSelectionModel(Activity activity, int mimeType) {
        mActivity = activity;
        mMimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /**
     * Files picked earlier. The system picker cannot pre-select them, so a new pick replaces them.
     */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        // The list is ignored in this stub, whereas PictureSelector's own gallery opens with these
        // files already checked.
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(mActivity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mMimeType);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_NUM,
                mSelectionMode == PictureConfig.SINGLE ? 1 : mMaxSelectNum);
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, mCompress);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
