/*
 * Runs after a successful face capture and sends the captured face to the server for real-name
 * checking. onCreate starts requestFaceCheck. That method Base64-encodes and URL-encodes the
 * bitmap on an io thread, then posts it on the main thread with the stored name and ID card
 * number. On success it shows the result and, after one second, closes every activity and opens
 * MainActivity. On error it shows the message and lets the user return or capture again.
 * finishPage also closes the capture activity named by the parent's mDestroyType.
 */
package com.dalmetro.user.ui.baidu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.CollectionSuccessActivity;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.dalmetro.user.libdev.utils.CommBase64;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.SimpleRealNameActivity;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.ClickUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CollectionSuccessExpActivity extends CollectionSuccessActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ClickUtils reports a fast repeat, the face check is not sent and the page stays
        // open without a result.
        if (ClickUtils.isFastClick())  return;
        requestFaceCheck(getSucceedBmp());
    }

    @Override
    public void onReturnHome(View view) {
        // After the parent's handling, finishPage also closes the capture activity behind this
        // page.
        super.onReturnHome(view);
        finishPage();
    }

    @Override
    public void onRecollect(View view) {
        // Recapturing closes this page and its capture activity. It reopens SimpleRealNameActivity
        // only when IS_CHANGE_PHONE is false.
        finishPage();
        if (!DynamicValue.IS_CHANGE_PHONE) {
            goBackPage();
        }
    }

    /**
     * mDestroyType comes from the parent class and holds the simple name of the capture activity
     * that started this page. Only that one is closed before this page finishes.
     */
    private void finishPage(){
        if ("FaceLivenessExpActivity".equals(mDestroyType)) {
            ActivityUtils.finishActivity(FaceLivenessExpActivity.class);
        }
        if ("FaceDetectExpActivity".equals(mDestroyType)) {
            ActivityUtils.finishActivity(FaceDetectExpActivity.class);
        }
        finish();
    }

    /**
     * 提交人脸图片进行实名核验
     *
     * @param bitmap 采集到的人脸图片
     */
    public void requestFaceCheck(Bitmap bitmap) {
        // Name and ID card number are read from UserPreference when the check starts and are sent
        // with the face image.
        String name = UserPreference.getInstance().getsUserName();
        String idCard = UserPreference.getInstance().getsUserIdCard();
        LoadAnimUtils.getInstance().show(this, "验证中...");
        // The encoding runs on an io thread because turning a bitmap into Base64 can be slow. An
        // encoding error goes to the error handler below, not to the request.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String base64 = CommBase64.bitmapToBase64(bitmap);
                    subscriber.onNext(URLEncoder.encode(base64, "UTF-8"));
                    subscriber.onCompleted();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // This callback runs on the main thread, so the request and its callbacks
                        // may touch views directly.
                        OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_BAIDU_FACE_TOKEN)
                                .params("userrealname", name)
                                .params("userrealcard", idCard)
                                .params("faceimage", s)
                                .execute(new JsonNoEncryptionCallback<BaseNotDataResponse>() {

                                    @Override
                                    public void onSuccess(Response<BaseNotDataResponse> response) {
                                        findViewById(R.id.btn_recollect).setVisibility(View.GONE);
                                        findViewById(R.id.btn_return_home).setVisibility(View.VISIBLE);
                                        ((TextView) findViewById(R.id.tv_face_result)).setText("采集成功！");
                                        // Any exception from the toast, the event post or the
                                        // delayed return is caught and ignored, so the success
                                        // screen stays as set above.
                                        try {
                                            ToastUtils.showCenterToast(response.body().errormessage);
                                            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
                                            delayedTimeBack();
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onError(Response<BaseNotDataResponse> response) {
                                        // Both buttons are shown on error so the user can either
                                        // leave or capture again. The server's exception message
                                        // is shown after "提示:".
                                        super.onError(response);
                                        findViewById(R.id.btn_return_home).setVisibility(View.VISIBLE);
                                        findViewById(R.id.btn_recollect).setVisibility(View.VISIBLE);
                                        LoadAnimUtils.getInstance().hide();
                                        ((TextView) findViewById(R.id.tv_face_result)).setText("提示:" + response.getException().getMessage());
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    // Failing to encode the image closes this page at once and shows a retry
                    // toast.
                    @Override
                    public void call(Throwable throwable) {
                        LoadAnimUtils.getInstance().hide();
                        finish();
                        ToastUtils.showCenterToast("验证失败,请重新尝试");
                    }
                });
    }


    private void goBackPage() {
        Intent intent = new Intent(this, SimpleRealNameActivity.class);
        // SimpleRealNameActivity is started with request code 100.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onBackPressed() {
        // Back closes this page and, through finishPage, the capture activity named in
        // mDestroyType.
        super.onBackPressed();
        finishPage();
    }

    /**
     * A Handler on the calling thread's looper waits 1000 ms. It then hides the loader, finishes
     * every activity and starts MainActivity. The user-update event is posted again from there, so
     * it is sent both on success and after the restart. If starting MainActivity throws, this page
     * just finishes.
     */
    private void delayedTimeBack() {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                LoadAnimUtils.getInstance().hide();
                ActivityUtils.finishAllActivities();
                try {
                    startActivity(new Intent(CollectionSuccessExpActivity.this, MainActivity.class));
                    EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));
                }catch (Exception e){
                    finish();
                }
            }
        };
        handler.postDelayed(r, 1000);
    }
}
