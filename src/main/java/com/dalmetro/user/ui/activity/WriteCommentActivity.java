/*
 * Comment screen for the doctor passed in the intent. It shows the doctor, then collects a star
 * rating, an anonymous flag, comment text and optional photos. Submitting with no photos calls
 * requestWriteComment directly. With photos, upImageFile encodes the first one into JSON off the
 * main thread, UpFile.upFile uploads it, and the returned file_id goes into the same request. The
 * loading shown at submit is hidden by responseWriteCommentResult or by either failure path.
 * onAddPicClick opens the photo picker, and onActivityResult stores the picked photos in
 * mLocalMedia and the grid adapter.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.UpFileBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.adapter.FullyGridLayoutManager;
import com.dalmetro.user.libdev.ui.adapter.GridImageAdapter;
import com.dalmetro.user.libdev.utils.CommBase64;
import com.dalmetro.user.libdev.utils.ImagePackUtils;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.mvp.contract.IWriteCommentContract;
import com.dalmetro.user.mvp.presenter.WriteCommentPresenter;
import com.dalmetro.user.network.UpFile;
import com.dalmetro.user.network.bean.DoctorInfo;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.libcommon.utils.loader.Options;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.willy.ratingbar.RotationRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WriteCommentActivity extends BaseMvpFastActivity<IWriteCommentContract.View, WriteCommentPresenter>
        implements IWriteCommentContract.View, GridImageAdapter.onAddPicClickListener {

    /**
     * Star count from the rating listener. It starts at 0, changes only there, and is sent as
     * text, e.g. 4.5f becomes "4.5".
     */
    float mRatingCount;//获得选中的星数

    /**
     * Anonymous flag from the checkbox listener; when true the comment is sent with the nickname
     * 匿名 instead of the user's nickname.
     */
    private boolean mIsChecked;
    private SmoothCheckBox mSmoothCheckBox;
    private GridImageAdapter mGridImageAdapter;
    /**
     * The photos picked so far. They are handed to the picker as its current selection and
     * replaced on each OK result; only the first one is uploaded.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>();//选择的图片

    @Override
    protected void initView() {

        TitleImageViewBar tvWroteComment = findViewById(R.id.tv_wrote_comment);
        tvWroteComment.setTitleImageView(R.drawable.ic_title_top_bg);
        tvWroteComment.setTitle("对这次服务满意吗?");
        tvWroteComment.setTitleColor("#333333");
        tvWroteComment.setOnBackClick(view -> {
            finish();
        });

        // Keeps the soft keyboard hidden when the screen opens, even though it has an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        DoctorInfo doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
        String departmentName = getIntent().getStringExtra("DepartmentName");
        // The views below and the submit lambda read doctorInfo fields, so the screen closes
        // before any listener is set when there is no doctor or no serviceOrgId.
        if (doctorInfo == null || StringUtils.isEmpty(doctorInfo.serviceOrgId)) {
            ToastUtils.showCenterToast("没有查询到顾问信息,或没有机构");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_doctor_user_field)).setText(departmentName);
        // Loads the avatar with the ic_doctor_defalt drawable passed as both Options images.
        LoaderFactory.getILoader().loadNet(
                findViewById(R.id.iv_doctor_user_ico),
                "http", new Options(R.drawable.ic_doctor_defalt, R.drawable.ic_doctor_defalt));
        TextView tvDoctorUserName = findViewById(R.id.tv_doctor_user_name);
        TextView tvDoctorIntroduce = findViewById(R.id.tv_doctor_introduce);

        tvDoctorUserName.setText(doctorInfo.DoctorName);
        // An empty description falls back to fixed filler text instead of an empty view.
        if (StringUtils.isEmpty(doctorInfo.Doctordesc)) {
            tvDoctorIntroduce.setText("这个人很懒,什么都没写");
        } else {
            tvDoctorIntroduce.setText(doctorInfo.Doctordesc);
        }

        initSelectPhoto();
        //星星评分
        RotationRatingBar rotationRatingBar = findStar(R.id.rr_bar);
        // The listener is registered before setNumStars and setRating, so mRatingCount follows any
        // rating change reported from then on.
        rotationRatingBar.setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            mRatingCount = ratingBar.getRating();
        });
        rotationRatingBar.setNumStars(5);
        rotationRatingBar.setRating(5.0f);

        //匿名
        mSmoothCheckBox = findViewById(R.id.sb_write_comment);
        mSmoothCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            mIsChecked = isChecked;
        });
        // The box itself is disabled; the anonymous row forwards its clicks to it with
        // performClick.
        mSmoothCheckBox.setEnabled(false);
        findViewById(R.id.ll_write_ni_name).setOnClickListener(view -> {
            mSmoothCheckBox.performClick();
        });

        EditText etComment = findViewById(R.id.et_hotel_comment);
        findViewById(R.id.btn_write_comment_click).setOnClickListener((view) -> {
            // The nickname is taken at click time, so a change of the anonymous flag any time
            // before submit counts.
            String userNick = mIsChecked ? "匿名" : UserPreference.getInstance().getsUserNick();
            String writeComment = etComment.getText().toString();
            // An empty comment returns before showLoading, so no spinner is left behind.
            if (StringUtils.isEmpty(writeComment)) {
                ToastUtils.showCenterToast("您对这次的服务满意吗?");
                return;
            }
            // Loading stays visible until responseWriteCommentResult, the upload onError or a failed
            // image encoding hides it.
            showLoading();

            // 有图片时先上传第一张图片,再提交评论
            List<LocalMedia> list = mLocalMedia;
            // Without photos the comment is sent at once with an empty file id.
            if (list == null || list.size() == 0) {
                mPresenter.requestWriteComment(doctorInfo.DoctorName, doctorInfo.DoctorId, UserPreference.getInstance().getUserId(),
                        userNick, String.valueOf(mRatingCount), etComment.getText().toString(), doctorInfo.serviceOrgId, doctorInfo.serviceOrg, "");
                return;
            }
            // With photos, encoding runs on the io scheduler and the result comes back to the main
            // thread, where UpFile.upFile sends it. The comment is submitted only after the upload
            // succeeds.
            upImageFile(list.get(0).getCompressPath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            UpFile.upFile(s, 16, new JsonNoEncryptionCallback<BaseDataBean<UpFileBean>>() {
                                @Override
                                public void onSuccess(Response<BaseDataBean<UpFileBean>> response) {
                                    // The comment text is read again here, so the text as edited
                                    // while the upload ran is what gets sent, together with the
                                    // uploaded file_id.
                                    mPresenter.requestWriteComment(doctorInfo.DoctorName, doctorInfo.DoctorId, UserPreference.getInstance().getUserId(),
                                            userNick, String.valueOf(mRatingCount), etComment.getText().toString(), doctorInfo.serviceOrgId, doctorInfo.serviceOrg, response.body().data.file_id);
                                }

                                @Override
                                public void onError(Response<BaseDataBean<UpFileBean>> response) {
                                    super.onError(response);
                                    ToastUtils.showCenterToast(response.getException().getMessage());
                                    WriteCommentActivity.this.hideLoading();
                                }
                            });
                        }
                    }, throwable -> {
                        // Encoding failures reach this handler, which hides the loading opened
                        // before the upload.
                        ToastUtils.showCenterToast("请重新尝试");
                        hideLoading();
                    });


        });
    }

    /**
     * Four-column vertical grid; the adapter gets this activity as its add-picture listener, which
     * leads to onAddPicClick.
     */
    private void initSelectPhoto() {
        RecyclerView recyclerPhoto = findViewById(R.id.recycler_mark_photo);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mGridImageAdapter = new GridImageAdapter(getContext(), this);
        recyclerPhoto.setLayoutManager(manager);

        recyclerPhoto.setAdapter(mGridImageAdapter);
    }

    /**
     * Looks up the rating bar and makes it editable: not an indicator, clickable, scrollable and
     * with clearing enabled.
     */
    private RotationRatingBar findStar(@IdRes int id) {
        RotationRatingBar rotationRatingBar = findViewById(id);
        rotationRatingBar.setIsIndicator(false);
        rotationRatingBar.setClickable(true);
        rotationRatingBar.setScrollable(true);
        rotationRatingBar.setClearRatingEnabled(true);

        return rotationRatingBar;
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected WriteCommentPresenter createPresenter() {
        return new WriteCommentPresenter();
    }

    /**
     * Loading is hidden on both outcomes. Only success shows a toast and closes, so after a
     * failure the user can submit again.
     */
    @Override
    public void responseWriteCommentResult(boolean isSuccess, String result) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast("评论成功");
            finish();
        }

    }

    @Override
    public void onAddPicClick() {
        // Passes the current selection and PictureConfig.CHOOSE_REQUEST, so the picker's answer
        // comes back through onActivityResult.
        ImagePackUtils.getInstance().getImageInstance(getBaseActivity(), mLocalMedia, 1, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and keeps the previous selection.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The old list is cleared, then mLocalMedia points to the picker's new result, and the
            // adapter gets that new list so the grid shows it.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                mLocalMedia.clear();
                mLocalMedia = PictureSelector.obtainMultipleResult(data);

                mGridImageAdapter.setList(mLocalMedia);
                mGridImageAdapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Emits one JSON array string that holds a single object whose file_item is the Base64 of the
     * decoded image, then completes, e.g. [{"file_item":"..."}]. Any exception during decoding,
     * encoding or JSON building goes to onError, where the caller's throwable handler receives it.
     * The map step swaps an empty string for the text image data is null.
     */
    private Observable upImageFile(String filePath) {
        return Observable.create(
                (Observable.OnSubscribe<String>) subscriber -> {
                    JSONArray array = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("file_item", CommBase64.bitmapToBase64(BitmapFactory.decodeFile(filePath)));
                        array.put(jsonObject);
                        subscriber.onNext(array.toString());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }).map(s -> {
            if (StringUtils.isEmpty(s)) {
                return "image data is null";
            }
            return s;
        });
    }


}
