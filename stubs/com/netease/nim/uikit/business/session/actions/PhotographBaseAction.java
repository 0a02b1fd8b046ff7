/*
 * Stand-in for the NIM UIKit's PhotographBaseAction (not in the tree; the app's TakePhotoAction
 * extends it): takes a picture with the camera app and hands the saved JPEG file to onPicked.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PhotographBaseAction extends BaseAction {
    private static final int REQUEST_CAPTURE = 1;

    protected PhotographBaseAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    /** Called with the file of the picture taken. */
    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_CAPTURE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK || data == null
                || data.getExtras() == null) {
            return;
        }
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File file = new File(getActivity().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        onPicked(file);
    }
}
