// Part of the Baidu face SDK stand-in: the shared screen of FaceLivenessActivity and
// FaceDetectActivity. The SDK's camera detector and liveness actions are not rebuilt: the screen
// asks the system camera app for one photo and hands it, Base64-encoded JPEG, to the subclass.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

abstract class FaceCaptureBaseActivity extends Activity {

    static final int REQUEST_CAPTURE = 0xFACE;

    protected TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        mTipsView = new TextView(this);
        mTipsView.setTextColor(Color.parseColor("#333333"));
        mTipsView.setTextSize(16);
        mTipsView.setGravity(Gravity.CENTER);
        mTipsView.setText("请正对手机，拍摄一张清晰的正脸照片");
        root.addView(mTipsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button start = new Button(this);
        start.setText("开始采集");
        start.setOnClickListener(v -> startCapture());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(start, lp);

        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(v -> onBackPressed());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This extra is not part of the Android API, so a camera app may ignore it and open the
        // rear camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (intent.resolveActivity(getPackageManager()) == null) {
            onCaptureCompletion(FaceStatusNewEnum.Error, "没有可用的相机", null);
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The intent sets no EXTRA_OUTPUT, so the camera app returns only a small thumbnail
            // Bitmap in the "data" extra, not the full photo.
            Object extra = data.getExtras().get("data");
            if (extra instanceof Bitmap) {
                bitmap = (Bitmap) extra;
            }
        }
        if (bitmap == null) {
            onCaptureCompletion(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected, "未采集到人脸", null);
            return;
        }
        HashMap<String, String> images = new HashMap<>();
        images.put("bestImage0", toBase64(bitmap));
        onCaptureCompletion(FaceStatusNewEnum.OK, "采集成功", images);
    }

    static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * status OK: base64ImageMap holds at least one image (key "bestImage0"); otherwise it is null.
     */
    abstract void onCaptureCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap);
}
