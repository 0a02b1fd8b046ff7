/*
 * Edits the signed-in user's profile: it shows the stored avatar, nickname, address, masked phone
 * and, when verified, identity details, all read from UserPreference. Avatar changes run picker →
 * Base64 JSON → file upload → presenter call with the returned file id, and nickname changes come
 * back from the rename screen through onActivityResult. The address picker is filled from the
 * bundled area.json by loadCity, and each selection is sent straight to the presenter. On destroy,
 * a user-update event is posted on EventBus.
 */
package com.dalmetro.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalmetro.user.bean.AreaData;
import com.dalmetro.user.bean.AreaModel;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.UpFileBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.CommBase64;
import com.dalmetro.user.libdev.utils.ImagePackUtils;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.mvp.contract.IModificationPersonalDataContract;
import com.dalmetro.user.mvp.presenter.ModificationPersonalDataPresenter;
import com.dalmetro.user.network.UpFile;
import com.dalmetro.user.ui.widget.AppDialog;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ModificationPersonalDataActivity extends BaseMvpFastActivity<IModificationPersonalDataContract.View, ModificationPersonalDataPresenter> implements IModificationPersonalDataContract.View {

    private ImageView mImageView;
    /**
     * Replaced by each picker result; only element 0, its compressed file, is decoded and
     * uploaded.
     */
    private List<LocalMedia> mLocalMedia = new ArrayList<>();
    private TextGroupView mUserNick;
    /**
     * Created in initView before loadCity runs and filled later by loadCity's subscriber, so
     * tapping the address row early can show an empty picker.
     */
    private OptionsPickerView mOptionsPickerView;

    @Override
    protected int setContentView() {
        return R.layout.activity_modification_personal_data;
    }

    @Override
    protected void initView() {

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_modification_personal_info);
        titleImageMaxViewBar.setTitle("个人资料");
        titleImageMaxViewBar.setOnBackClick(view -> {
            finish();
        });
        realNameTips();
        //    用户头像ImageView
        mImageView = findViewById(R.id.iv_modification_user_head);
        //      修改用户头像
        findViewById(R.id.rl_user_setting_ico_parent_click).setOnClickListener(v -> ImagePackUtils.getInstance().getImageInstance(getBaseActivity(), mLocalMedia, 1, 5));
         //       加载用户头像
        UserPreference.getInstance().loadUserIcon(mImageView);

        //         用户昵称
        mUserNick = findViewById(R.id.tv_user_nick);
        // Starts as the stored nickname; only the request-code-1 result in onActivityResult
        // changes it later.
        mUserNick.setRightText(UserPreference.getInstance().getsUserNick());
        mUserNick.setRightTextColor(Color.parseColor("#959595"));

        // Request code 1 must match the branch in onActivityResult that reads the "userName"
        // extra.
        mUserNick.setOnClickListener(v -> {
            //            修改昵称
            startActivityForResultEx(ModificationUserNameActivity.class, 1);
        });



    // 获取用户地址
        mOptionsPickerView = new OptionsPickerView(getBaseActivity());

        TextGroupView userAddress = findViewById(R.id.tv_user_address);
        userAddress.setRightText(UserPreference.getInstance().getsAddress());
        userAddress.setRightTextColor(Color.parseColor("#959595"));


        // Must run after mOptionsPickerView is assigned, because the subscriber skips setup when
        // the picker is null.
        loadCity(userAddress);


        userAddress.setOnClickListener(v -> {
            mOptionsPickerView.show();
        });

        TextGroupView textGroupView = findViewById(R.id.tv_user_phone);
        // The stored phone goes through hideChar with the bounds 3 and 8 before it is displayed.
        textGroupView.setRightText(StringUtils.hideChar(UserPreference.getInstance().getPhone(), 3, 8));
        textGroupView.setRightTextColor(Color.parseColor("#959595"));
        textGroupView.setOnClickListener(view -> {
            startActivityEx(ModifyPhoneActivity.class);
        });

        // Identity rows are filled only for the values 1 and 2; any other value leaves them with
        // whatever the layout defines.
        int sIsRealName = UserPreference.getInstance().getsIsRealName();
        if (sIsRealName == 1 || sIsRealName == 2) {
            TextGroupView userIdCard = findViewById(R.id.tv_user_real_id_card_number);
            userIdCard.setRightTextColor(Color.parseColor("#959595"));
            userIdCard.setRightText(StringUtils.hideChar(UserPreference.getInstance().getsUserIdCard(), 4, 13));

            // 真实姓名
            TextGroupView userName = findViewById(R.id.tv_user_real_name);
            userName.setRightTextColor(Color.parseColor("#959595"));
            // The end bound is the name's own length, so every character from index 1 onward falls
            // in the hidden range.
            userName.setRightText(StringUtils.hideChar(UserPreference.getInstance().getsUserName(), 1, UserPreference.getInstance().getsUserName().length()));


            // 用户民族
            TextGroupView userNation = findViewById(R.id.tv_user_nation);
            userNation.setRightTextColor(Color.parseColor("#959595"));
            userNation.setRightText(UserPreference.getInstance().getsUserNation());

            // 出生日期
            TextGroupView userBirth = findViewById(R.id.tv_user_date_of_birth);
            userBirth.setRightTextColor(Color.parseColor("#959595"));
            userBirth.setRightText(UserPreference.getInstance().getsDateBirth());

        }

    }

    /**
     * Maps the stored real-name state string to a small code first, so two different strings can
     * share one UI branch.
     */
    private void realNameTips() {
        TextView realNameTipsView = findViewById(R.id.tv_real_name_tips_view);
        int state;
        switch (UserPreference.getInstance().getRealNameState()) {
            case "-1过期":
                state = 1;
                break;
            case "审核中":
                state = 2;
                break;
            case "已实名":
                state = 3;
                break;
            case "未实名":
                state = 0;
                break;
            default:
                state = -1;
        }
        // Code -1, for an unrecognised string, matches no case, so the tips view keeps its layout
        // visibility, text and click behaviour.
        switch (state) {
            case 0:
            case 1:
                realNameTipsView.setVisibility(View.VISIBLE);
                realNameTipsView.setOnClickListener(v -> {
                    AppDialog.getInstance(getBaseActivity()).isApprove();
                });

                break;
            // The text changes here but visibility is not set, so this relies on the view being
            // visible in the layout.
            case 2:
                realNameTipsView.setText("小主别急，实名认证正在审核中");
                realNameTipsView.setOnClickListener(v -> {
                    AppDialog.getInstance(getBaseActivity()).isApprove();
                });
                break;
            case 3:
                realNameTipsView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either child screen are ignored, so the displayed
        // values stay unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The rename screen returns the nickname it sent under "userName"; only the label is
        // updated here.
        if (requestCode == 1) {
            String userName = data.getStringExtra("userName");
            //            设置用户昵称
            mUserNick.setRightText(userName);
        }


        // Picker result: the preview is shown at once, before the upload has started or succeeded.
        if (requestCode == 5) {
            // 图片选择结果回调
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            //    设置上传图片
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mLocalMedia.get(0).getCompressPath()));
            // Work is subscribed on the io scheduler. The body wraps the image in a one-element
            // JSON array and emits it as a string, and any exception becomes onError, which the
            // second subscribe lambda handles.
            Observable.create(subscriber -> {
                JSONArray mArray = new JSONArray();
                JSONObject mObject = new JSONObject();
                try {
                    showLoading();
                    // The compressed file is decoded a second time here and then Base64-encoded by
                    // CommBase64 into the "file_item" field.
                    mObject.put("file_item", CommBase64.bitmapToBase64(BitmapFactory.decodeFile(mLocalMedia.get(0).getCompressPath())));
                    mArray.put(mObject);
                    subscriber.onNext(mArray.toString());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }).map(p -> {
                // An empty payload only shows a toast; it is still passed downstream and uploaded.
                if (StringUtils.isEmpty((String) p)) {
                    ToastUtils.showCenterToast("请重新尝试");
                }
                return p;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // Runs on the main thread because of observeOn; the JSON string is
                            // uploaded with the head-image type.
                            UpFile.upFile((String) o, UpFile.TYPE_HEAD, new JsonNoEncryptionCallback<BaseDataBean<UpFileBean>>() {
                                @Override
                                public void onSuccess(Response<BaseDataBean<UpFileBean>> response) {
                                    if (mPresenter != null) {
                                        // The server's file_id, not the image itself, is what the
                                        // presenter sends in the avatar update.
                                        mPresenter.requestModificationAvatarData(response.body().data.file_id);
                                        hideLoading();
                                    }
                                }

                                @Override
                                public void onError(Response<BaseDataBean<UpFileBean>> response) {
                                    super.onError(response);
                                    if (mPresenter != null) {
                                         ToastUtils.showCenterToast(response.getException().getMessage());
                                        hideLoading();
                                    }
                                }
                            });
                        }
                    }, throwable -> {
                        // Reached only when building the payload throws, for example when the
                        // image cannot be decoded; upload failures go to onError above.
                        hideLoading();
                        ToastUtils.showCenterToast("请重新尝试");
                    });

        }
    }

    @Override
    protected ModificationPersonalDataPresenter createPresenter() {
        return new ModificationPersonalDataPresenter();
    }


    /**
     * Presenter callback after a profile update: on success the server message is shown and the
     * screen closes; on failure only the loading indicator is hidden.
     */
    @Override
    public void responseModificationPersonalDataResult(boolean isSuccess, String errMsg) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast(errMsg);
            finish();
        }
    }

    @Override
    public void responseModificationCity(boolean isSuccess, String errMsg) {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not anything changed, so listeners for this event
        // reload user data each time the screen closes.
        EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));

    }




    /**
     * Builds a two-level picker with provinces in the first column and, in the second, the city
     * list of the province at the same index.
     */
    private void loadCity(TextGroupView userAddress) {
        // Observable.just evaluates its argument at once, so area.json is read and parsed on the
        // calling main thread. The subscriber below, which configures the picker view, runs on the
        // main thread.
        Observable.just(readAreaJson(getApplicationContext(), AreaModel.class))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(areaModel -> {
                  if (areaModel == null) {
                      return;
                  }
                  List<AreaData> areaModelData = areaModel.getData();
                  if (areaModelData == null || areaModelData.isEmpty()) {
                      return;
                  }
                  // 省/市
                  final ArrayList<String> provinceNames = new ArrayList<>();
                  final ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
                  // Null entries are skipped entirely, and a province with an empty name adds
                  // nothing to provinceNames but still adds its cities to areaNames.
                  for (AreaData areaData : areaModelData) {
                      if (areaData == null) {
                          continue;
                      }
                      if (!TextUtils.isEmpty(areaData.getName())) {
                          provinceNames.add(areaData.getName());
                      }
                      areaNames.add(areaData.getCities());
                  }
                  if (mOptionsPickerView != null)
                      try {
                          mOptionsPickerView.setPicker(provinceNames, areaNames, true);
                          mOptionsPickerView.setCyclic(false);
                          mOptionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
                                // The address is "province - city"; for example, indices 0 and 2
                                // give provinceNames[0] + " - " + areaNames[0][2].
                                String address = provinceNames.get(options1) + " - " + areaNames.get(options1).get(option2);


                              userAddress.setRightText(address);
                               // Each selection is sent immediately, with no confirm step; the
                               // label is updated before the server answers.
                               mPresenter.requestModificationCityData(address);

                          });
                      } catch (Exception e) {
                      }
              });
    }

    /**
     * Returns the parsed asset, or null when the file cannot be read; the caller's subscriber
     * treats null as no data.
     */
    public static <V> V readAreaJson(Context context, Class<V> clazz) {
        try {
            InputStreamReader input = new InputStreamReader(context.getResources().getAssets().open("area.json"));
            BufferedReader reader = new BufferedReader(input);
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined with no separator, which keeps the JSON valid as long as no string
            // value spans a line break.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return JsonUtil.stringToObject(builder.toString(), clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
