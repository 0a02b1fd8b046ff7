/*
 * Scans a QR code with the camera and hands the decoded text to a static callback. Preview and
 * recognition start in onStart and stop in onStop, so they run only while the screen is visible,
 * and onDestroy releases the view. On a decode it vibrates, passes the text on and finishes. A
 * camera-open error notifies the callback but leaves the screen open. Changes in brightness add or
 * remove a warning in the scan box tip.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ToastUtils;

public class ScanQrActivity extends BaseFastActivity implements QRCodeView.Delegate {
    private ZXingView mZXingView; //视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_q_r);
        mZXingView = findViewById(R.id.zxingview);
        // The delegate is set before onStart starts recognition, so every result reaches this
        // activity.
        mZXingView.setDelegate(ScanQrActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera();// 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e("xyz>>>>识别结果", result);
        vibrate();
        // The callback is optional; with none set, the result is only logged.
        if (mScanCallBackResult != null) {
            mScanCallBackResult.onSucceed(result);
        }
        finish(); // 需要关闭
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // The contains check stops repeated dark events from stacking the warning; when it gets
        // light, the warning and anything after it are cut, so tip "T" returns to "T".
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showCenterToast("打开相机出错,请退出喵咪,重新打开。");
        if (mScanCallBackResult != null) {
            mScanCallBackResult.onError("error");
        }
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    /**
     * Static and shared by all instances; it holds the last listener set and is never cleared
     * here.
     */
    private static ScanCallBackResult mScanCallBackResult;

    public interface ScanCallBackResult {
        void onError(String error);

        void onSucceed(String data);
    }

    public static void setScanCallBackResult(ScanCallBackResult mScanCallBackResult) {
        ScanQrActivity.mScanCallBackResult = mScanCallBackResult;
    }

}
