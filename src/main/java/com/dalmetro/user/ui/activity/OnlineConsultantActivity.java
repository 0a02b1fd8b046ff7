/*
 * Shows the doctors for the chosen city as a list grouped under pinned hospital header rows,
 * narrowed by a three-tab bar and a bottom filter popup. The current mode is kept as display text
 * in filtrateText. A tab or filter choice stores that text, shows the progress bar and asks the
 * presenter for data. responseGetAllDoctorResult then maps the text to a case that rebuilds
 * mListAllDoctorBeans as header and doctor rows, while responseHospitalConsultantResult builds a
 * single-hospital list from an OnLineDoctorBean. Row taps go to CardJumpEventCms.openDoctorInfo
 * unless a DoctorItemClick has been set.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.TabEntity;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.mvp.contract.IOnlineConsultantContract;
import com.dalmetro.user.mvp.presenter.OnlineConsultantPresenter;
import com.dalmetro.user.network.bean.AllDoctorList;
import com.dalmetro.user.network.bean.HospitalListBean;
import com.dalmetro.user.network.bean.OnLineDoctorBean;
import com.dalmetro.user.opsrc.base.entity.MultiItemEntity;
import com.dalmetro.user.opsrc.tablayout.CommonTabLayout;
import com.dalmetro.user.opsrc.tablayout.listener.CustomTabEntity;
import com.dalmetro.user.opsrc.tablayout.listener.OnTabSelectListener;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.adapter.DoctorOnLineAdapter;
import com.dalmetro.user.ui.widget.PopupBottomSelectHospital;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.LogUtils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上线咨询医生
 */
public class OnlineConsultantActivity extends BaseMvpFastActivity<IOnlineConsultantContract.View, OnlineConsultantPresenter>
        implements IOnlineConsultantContract.View,
        OnTabSelectListener {
    public TitleBarCustom mTitleBarCustom;
    ProgressBar  progressBar;
    RecyclerView mRvDoctor;
    private DoctorOnLineAdapter mDoctorOnLineAdapter;
    TextView     tvFiltrateTitle;
    /**
     * Mode text read by both response handlers. It holds a tab title or a filter item, and starts
     * as "按本市显示", which is laid out the same way as "全部".
     */
    String       filtrateText           = "按本市显示";
    private CommonTabLayout           mCommonTabLayout;
    private LinearLayout              mLlOnlineSubtitleFiltrateParent;
    private ArrayList<CustomTabEntity> mCustomTabEntities;
    /**
     * Optional row-tap handler; while it is null, taps go to CardJumpEventCms.openDoctorInfo.
     */
    private        DoctorItemClick               mDoctorItemClick;
    /**
     * Offline rows gathered only by the "仅显示已咨询" case, so they can be appended after every
     * hospital group; cleared at the start of each successful all-doctor response.
     */
    private        List<CustomOnlineBean>        listOfflineDoctorListBeans = new ArrayList<>();
    /**
     * Rows handed to the adapter, mixing TYPE_STICKY headers and TYPE_ITEM doctors; each
     * successful response clears it and refills it in display order.
     */
    private        List<CustomOnlineBean>        mListAllDoctorBeans        = new ArrayList<>();
    /**
     * Scratch counter for per-hospital header counts, reset to 0 before and after each hospital.
     */
    private int                                  doctorSizeCount            = 0;
    /**
     * Hospital name from the last pick in the hospital popup, copied into the header row of the
     * single-hospital list.
     */
    String       mHospitalName;

    @Override
    protected int setContentView() {
        return R.layout.activity_online_consultant;
    }

    @Override
    protected void initView() {
        mTitleBarCustom = findViewById(R.id.title_happy_school);
        mTitleBarCustom.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        // The tab titles double as mode texts matched in responseGetAllDoctorResult, so renaming
        // one here must be matched in its switch.
        mCommonTabLayout = findViewById(R.id.tab_store_all_comment_layout);
        mCustomTabEntities = new ArrayList<>();
        mCustomTabEntities.add(new TabEntity("全部", 0, 0, null));
        mCustomTabEntities.add(new TabEntity("儿保", 0, 0, null));
        mCustomTabEntities.add(new TabEntity("孕产", 0, 0, null));
        mCommonTabLayout.setTabData(mCustomTabEntities);
        // Tab clicks go to onTabSelect, which reloads with the tab title as the mode.
        mCommonTabLayout.setOnTabSelectListener(this);
        progressBar = findViewById(R.id.vp_doctor_pg_bar);
        mLlOnlineSubtitleFiltrateParent = findViewById(R.id.ll_online_subtitle);
        mRvDoctor = findViewById(R.id.rv_doctor_list);
        tvFiltrateTitle = findViewById(R.id.tv_filtrate_title);

        // Starts empty; rows arrive through setNewData in the response handlers.
        mDoctorOnLineAdapter = new DoctorOnLineAdapter(new ArrayList<>());
        mRvDoctor.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only rows of the header type TYPE_STICKY, set in the response handlers, pin to the top
        // while scrolling.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(DoctorOnLineAdapter.TYPE_STICKY).
                setClickIds(R.id.tv_online_filtrate)
                .setHeaderClickListener(new OnHeaderClickListener() {
                    // Only views listed in setClickIds report clicks on the pinned header; the
                    // filter view there opens the same popup as elsewhere.
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        if (id == R.id.tv_online_filtrate) {
                            filtrate();
                        }
                    }

                    @Override
                    public void onHeaderLongClick(View view, int id, int position) {
                    }
                }).create();
        mRvDoctor.addItemDecoration(decoration);
        // Inflated against the list's parent for layout params but not attached, then added as the
        // adapter's footer.
        mDoctorOnLineAdapter.setFooterView(getLayoutInflater().inflate(R.layout.include_no_more,
                (ViewGroup) mRvDoctor.getParent(), false));
        mRvDoctor.setAdapter(mDoctorOnLineAdapter);
        // The progress bar serves later reloads; the first load shows the skeleton instead, which
        // either response handler hides.
        progressBar.setVisibility(View.GONE);
        mRvDoctor.setVisibility(View.VISIBLE);
        // Child clicks on a row: the sub-title is ignored, the filter view opens the popup, and
        // any other child treats the row as a doctor.
        mDoctorOnLineAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_sub_title) {
                return;
            }
            if (view.getId() == R.id.tv_online_filtrate) {
                filtrate();
                return;
            }

            // Positions index adapter.getData(), which holds CustomOnlineBean for both header and
            // doctor rows, so the cast holds for either.
            CustomOnlineBean customOnlineBean = (CustomOnlineBean) adapter.getData().get(position);
            // A set DoctorItemClick replaces the default call that passes DoctorId and
            // DepartmentName.
            if (mDoctorItemClick == null) {
                CardJumpEventCms.openDoctorInfo(getBaseActivity(), customOnlineBean.DoctorId, customOnlineBean.DepartmentName);
            } else {
                mDoctorItemClick.itemClick(getBaseActivity(), customOnlineBean);
            }
        });
        // Filter view in the activity layout, outside the list, opening the same popup.
        findViewById(R.id.tv_online_filtrate).setOnClickListener(v -> {
            filtrate();
        });

        showLoadSkeleton(mRvDoctor, mDoctorOnLineAdapter, 0);
        // First load for the city code saved in UserPreference, made while filtrateText still
        // holds its initial mode.
        mPresenter.requestGetAllDoctor(UserPreference.getInstance().getsChooseCityCode());
    }

    /**
     * Bottom list of three filters. Each choice first stores its text as the mode and resets the
     * tab bar to the first tab. Item 0 also shows the subtitle row, item 2 opens a hospital
     * picker, and the others reload all doctors for the city. The texts must match the cases in
     * responseGetAllDoctorResult and the "按医院显示" check in responseHospitalConsultantResult.
     */
    private void filtrate() {
        String[] filtrateItem = {"仅显示已咨询", "仅显示在线", "按医院显示"};
        new XPopup.Builder(getBaseActivity())
                .asBottomList("筛选", filtrateItem, (position1, selectedText) -> {
                    // The mode changes at once, even for the hospital item whose data loads only
                    // after a hospital is picked; closing the picker leaves the mode as "按医院显示"
                    // with the old rows shown.
                    filtrateText = selectedText;
                    mCommonTabLayout.setCurrentTab(0);
                    if (position1 == 0) {
                        // Only this choice makes the subtitle row visible; no code in this class
                        // hides it again.
                        mLlOnlineSubtitleFiltrateParent.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        mRvDoctor.setVisibility(View.GONE);
                        tvFiltrateTitle.setText(filtrateText);
                        mPresenter.requestGetAllDoctor(UserPreference.getInstance().getsChooseCityCode());
                    } else if (position1 == 2) {
                        // Hospital picker. Its item listener is registered in onCreated, once the
                        // popup has been created, and reads a HospitalListBean.DataBean from the
                        // picked row.
                        PopupBottomSelectHospital popupBottomSelectHospital = new PopupBottomSelectHospital(getContext());
                        new XPopup.Builder(getContext())
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public void onCreated() {
                                        super.onCreated();
                                        popupBottomSelectHospital.getSelectOnItemClick((adapter, view, position) -> {
                                            HospitalListBean.DataBean dataBean = (HospitalListBean.DataBean) adapter.getData().get(position);
                                            progressBar.setVisibility(View.VISIBLE);
                                            mRvDoctor.setVisibility(View.GONE);
                                            // With the hospital item as selectedText, the picked
                                            // hospital's name is kept in mHospitalName for the
                                            // single-hospital header.
                                            if ("按医院显示".equals(selectedText)) {
                                                tvFiltrateTitle.setText(filtrateText);
                                                mHospitalName = dataBean.hospitalName;
                                            } else {
                                                tvFiltrateTitle.setText(filtrateText);
                                            }
                                            if ("按本市显示".equals(selectedText)) {
                                                mPresenter.requestGetAllDoctor(UserPreference.getInstance().getsChooseCityCode());
                                            } else {
                                                mPresenter.requestOnlineConsultant(dataBean.hospitalPid);
                                            }
                                            // The picker is dismissed only after the request has
                                            // been sent.
                                            popupBottomSelectHospital.dismiss();
                                        });
                                    }
                                })
                                .asCustom(popupBottomSelectHospital)
                                .show();
                    } else {
                        // Covers item 1, "仅显示在线": it reloads all doctors and lets response case 3
                        // keep only the online ones.
                        progressBar.setVisibility(View.VISIBLE);
                        mRvDoctor.setVisibility(View.GONE);
                        tvFiltrateTitle.setText(filtrateText);
                        mPresenter.requestGetAllDoctor(UserPreference.getInstance().getsChooseCityCode());
                    }
                })
                .show();
    }

    @Override
    protected OnlineConsultantPresenter createPresenter() {
        return new OnlineConsultantPresenter();
    }

    /**
     * Builds a single-hospital list. On success in mode "按医院显示", offline and then online doctors
     * are appended through buildBean, a header with the count and mHospitalName is appended last,
     * and the list is reversed. Example: offline A and B with online C give A, B, C, H with
     * DoctorSize "3", and reversing yields H, C, B, A, so online doctors follow the header. On
     * failure, or in any other mode, setNewData is not called. The empty view, skeleton and
     * progress bar are reset either way.
     */
    @Override
    public void responseHospitalConsultantResult(boolean isSuccess, OnLineDoctorBean onLineDoctorBean) {
        if (isSuccess) {
            mListAllDoctorBeans.clear();
            if (filtrateText.equals("按医院显示")) {
                for (OnLineDoctorBean.OfflineBean offlineBean : onLineDoctorBean.Offline) {
                    buildBean(offlineBean.DepartmentName, offlineBean.Doctordesc, offlineBean.DoctorHead, offlineBean.DoctorType, offlineBean.IMAccid, offlineBean.DoctorId,
                            offlineBean.DoctorName, offlineBean.DoctorStatus);
                }
                for (OnLineDoctorBean.OnlineBean onlineBean : onLineDoctorBean.Online) {
                    buildBean(onlineBean.DepartmentName, onlineBean.Doctordesc, onlineBean.DoctorHead, onlineBean.DoctorType, onlineBean.IMAccid, onlineBean.DoctorId,
                            onlineBean.DoctorName, onlineBean.DoctorStatus);
                }
                CustomOnlineBean customOnlineBean = new CustomOnlineBean();
                customOnlineBean.type = DoctorOnLineAdapter.TYPE_STICKY;
                customOnlineBean.DoctorSize = String.valueOf(mListAllDoctorBeans.size());
                customOnlineBean.hospitalName = mHospitalName;
                mListAllDoctorBeans.add(customOnlineBean);
                // 反转后 header 位于列表首位
                Collections.reverse(mListAllDoctorBeans);
                mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
            }
            mRvDoctor.setVisibility(View.VISIBLE);
        }
        mDoctorOnLineAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                (ViewGroup) mRvDoctor.getParent(),
                false));
        // Hides whichever is showing: the skeleton from the first load or the progress bar from a
        // reload. The recycler's visibility is restored only on success.
        hindLoadSkeleton();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Appends one TYPE_ITEM doctor row to mListAllDoctorBeans from plain field values, serving
     * both the OfflineBean and OnlineBean types. It leaves hospitalName unset.
     */
    private void buildBean(String departmentName, String doctordesc, String doctorHead,
                           String doctorType, String IMAccid, String doctorId, String doctorName, boolean doctorStatus) {
        CustomOnlineBean customOnlineBean = new CustomOnlineBean();
        customOnlineBean.DepartmentName = departmentName;
        customOnlineBean.Doctordesc = doctordesc;
        customOnlineBean.DoctorHead = doctorHead;
        customOnlineBean.DoctorType = doctorType;
        customOnlineBean.IMAccid = IMAccid;
        customOnlineBean.DoctorId = doctorId;
        customOnlineBean.DoctorName = doctorName;
        customOnlineBean.DoctorStatus = doctorStatus;
        customOnlineBean.type = DoctorOnLineAdapter.TYPE_ITEM;
        mListAllDoctorBeans.add(customOnlineBean);
    }

    /**
     * Rebuilds the list from every hospital's doctors for the city. The mode text is first mapped
     * to a case number, and each case then emits rows. Cases 0 and 3 put a header with a filtered
     * count before each hospital's matching doctors. Cases 1 and 2 list every doctor under a
     * full-count header. Cases 4 and 5 emit flat doctor rows filtered by department text, with no
     * headers. "按医院显示" maps to no case, so setNewData is not called. Each case writes its own
     * title text.
     */
    @Override
    public void responseGetAllDoctorResult(boolean isSuccess, List<AllDoctorList.DataBean> allDoctorListsBeans) {
        if (isSuccess) {
            mListAllDoctorBeans.clear();
            listOfflineDoctorListBeans.clear();
            // A missing list is taken as empty, so the list is emptied and the loading UI hidden.
            if (allDoctorListsBeans == null) {
                allDoctorListsBeans = new ArrayList<>();
            }

            // -1 stays for any text not listed, which falls to the default case.
            int i = -1;
            switch (filtrateText) {
                case "仅显示已咨询":
                    i = 0;
                    break;
                case "仅显示在线":
                    i = 3;
                    break;
                case "全部":
                    i = 2;
                    break;
                case "按本市显示":
                    i = 1;
                    break;
                case "儿保":
                    i = 4;
                    break;
                case "孕产":
                    i = 5;
                    break;
                default:
                    break;
            }
            switch (i) {
                case 0:
                    // Case 0, friends only: FriendService.isMyFriend judges each doctor twice,
                    // once to count and once to add rows. Online friends go right after their
                    // hospital header, and offline friends are collected across all hospitals and
                    // appended once after the last group. Example: hospital X with friends P
                    // online and Q offline, and hospital Y with friend R online, give X(2), P,
                    // Y(1), R, Q. A hospital with no friends still gets a "0" header.
                    doctorSizeCount = 0;
                    for (AllDoctorList.DataBean dataBean : allDoctorListsBeans) {
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (NIMClient.getService(FriendService.class).isMyFriend(doctorListBean.IMAccid)) {
                                doctorSizeCount++;
                            }
                        }
                        // The header is added before its doctors so it sits above them; its count
                        // includes offline friends that are listed at the end.
                        CustomOnlineBean customOnlineBean = new CustomOnlineBean();
                        customOnlineBean.type = DoctorOnLineAdapter.TYPE_STICKY;
                        customOnlineBean.hospitalName = dataBean.hospitalName;
                        customOnlineBean.DoctorSize = doctorSizeCount + "";
                        mListAllDoctorBeans.add(customOnlineBean);
                        // Reset so the next hospital counts from zero.
                        doctorSizeCount = 0;
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (NIMClient.getService(FriendService.class).isMyFriend(doctorListBean.IMAccid)) {
                                CustomOnlineBean doctorRow = getCustomOnlineBean(doctorListBean);
                                if (!doctorListBean.DoctorStatus) {
                                    listOfflineDoctorListBeans.add(doctorRow);
                                } else {
                                    mListAllDoctorBeans.add(doctorRow);
                                }
                            }
                        }
                    }
                    mListAllDoctorBeans.addAll(listOfflineDoctorListBeans);
                    mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
                    tvFiltrateTitle.setText("仅显示已咨询");
                    break;
                // Cases 1 and 2 share a layout: a header with the full DoctorList size, then every
                // doctor in server order.
                case 1:
                case 2:
                    for (AllDoctorList.DataBean dataBean : allDoctorListsBeans) {
                        CustomOnlineBean customOnlineBean = new CustomOnlineBean();
                        customOnlineBean.type = DoctorOnLineAdapter.TYPE_STICKY;
                        customOnlineBean.hospitalName = dataBean.hospitalName;
                        customOnlineBean.DoctorSize = String.valueOf(dataBean.DoctorList.size());
                        mListAllDoctorBeans.add(customOnlineBean);
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            mListAllDoctorBeans.add(getCustomOnlineBean(doctorListBean));
                        }
                    }
                    mListAllDoctorBeans.addAll(listOfflineDoctorListBeans);
                    mRvDoctor.setVisibility(View.VISIBLE);
                    mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
                    // The title reads "全部" for both the initial "按本市显示" mode and the tab.
                    tvFiltrateTitle.setText("全部");
                    break;
                // Case 3, online only: a first pass counts doctors with DoctorStatus true, the
                // header takes that count, and a second pass adds just those doctors. A hospital
                // with 3 doctors, 2 of them online, shows a "2" header and two rows. A hospital
                // with none online still gets a "0" header.
                case 3:
                    doctorSizeCount = 0;
                    for (AllDoctorList.DataBean dataBean : allDoctorListsBeans) {
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (!doctorListBean.DoctorStatus) {
                                continue;
                            }
                            doctorSizeCount++;
                        }
                        CustomOnlineBean customOnlineBean = new CustomOnlineBean();
                        customOnlineBean.type = DoctorOnLineAdapter.TYPE_STICKY;
                        customOnlineBean.hospitalName = dataBean.hospitalName;
                        customOnlineBean.DoctorSize = String.valueOf(doctorSizeCount);
                        doctorSizeCount = 0;
                        mListAllDoctorBeans.add(customOnlineBean);
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (!doctorListBean.DoctorStatus) {
                                continue;
                            }
                            mListAllDoctorBeans.add(getCustomOnlineBean(doctorListBean));
                        }
                    }
                    mRvDoctor.setVisibility(View.VISIBLE);
                    mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
                    tvFiltrateTitle.setText("仅显示在线");
                    break;
                // Case 4: a flat list with no headers, holding doctors whose DepartmentName
                // contains "儿", in server order across hospitals.
                case 4:
                    for (AllDoctorList.DataBean dataBean : allDoctorListsBeans) {
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (!doctorListBean.DepartmentName.contains("儿")) {
                                continue;
                            }
                            CustomOnlineBean customOnlineBean = getCustomOnlineBean(doctorListBean);
                            mListAllDoctorBeans.add(customOnlineBean);
                        }
                    }
                    mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
                    tvFiltrateTitle.setText("儿保");
                    break;
                // Case 5: like case 4, but keeps departments containing "妇" or "产".
                case 5:
                    for (AllDoctorList.DataBean dataBean : allDoctorListsBeans) {
                        for (AllDoctorList.DataBean.DoctorListBean doctorListBean : dataBean.DoctorList) {
                            if (!(doctorListBean.DepartmentName.contains("妇") || doctorListBean.DepartmentName.contains("产"))) {
                                continue;
                            }
                            CustomOnlineBean customOnlineBean = getCustomOnlineBean(doctorListBean);
                            mListAllDoctorBeans.add(customOnlineBean);
                        }
                    }
                    mDoctorOnLineAdapter.setNewData(mListAllDoctorBeans);
                    tvFiltrateTitle.setText("孕产");
                    break;
                default:
                    break;
            }
            // The list is shown on any success, since a reload has hidden it.
            mRvDoctor.setVisibility(View.VISIBLE);
        }
        mDoctorOnLineAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,
                (ViewGroup) mRvDoctor.getParent(),
                false));
        hindLoadSkeleton();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Copies a server doctor into a TYPE_ITEM row; unlike buildBean, it also carries hospitalName.
     */
    private CustomOnlineBean getCustomOnlineBean(AllDoctorList.DataBean.DoctorListBean doctorListBean) {
        CustomOnlineBean customOnlineBean = new CustomOnlineBean();
        customOnlineBean.DepartmentName = doctorListBean.DepartmentName;
        customOnlineBean.IMAccid = doctorListBean.IMAccid;
        customOnlineBean.Doctordesc = doctorListBean.Doctordesc;
        customOnlineBean.hospitalName = doctorListBean.hospitalName;
        customOnlineBean.DoctorName = doctorListBean.DoctorName;
        customOnlineBean.DoctorHead = doctorListBean.DoctorHead;
        customOnlineBean.DoctorType = doctorListBean.DoctorType;
        customOnlineBean.DoctorId = doctorListBean.DoctorId;
        customOnlineBean.DoctorStatus = doctorListBean.DoctorStatus;
        customOnlineBean.type = DoctorOnLineAdapter.TYPE_ITEM;
        return customOnlineBean;
    }


    /**
     * Stores the tab title ("全部", "儿保" or "孕产") as the mode and reloads all doctors; the response
     * case is chosen from that title.
     */
    @Override
    public void onTabSelect(int position) {
        filtrateText = mCustomTabEntities.get(position).getTabTitle();
        LogUtils.e("dev>>>>>>>>>>", filtrateText);
        progressBar.setVisibility(View.VISIBLE);
        mRvDoctor.setVisibility(View.GONE);
        mPresenter.requestGetAllDoctor(UserPreference.getInstance().getsChooseCityCode());

    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Lets a caller replace the default row-tap navigation; only taps made after this call use it.
     */
    public void setDoctorItemClick(DoctorItemClick doctorItemClick) {
        mDoctorItemClick = doctorItemClick;
    }

    /**
     * Callback receiving the activity and the tapped row's CustomOnlineBean.
     */
    public interface DoctorItemClick {

        void itemClick(BaseActivity baseActivity, CustomOnlineBean customOnlineBean);

    }

    /**
     * One adapter row, whose type chooses between header and doctor. Header rows fill only
     * hospitalName and DoctorSize. Doctor rows fill the doctor fields, and hospitalName only when
     * built by getCustomOnlineBean. As a non-static inner class, each instance holds a reference
     * to the activity.
     */
    public class CustomOnlineBean implements MultiItemEntity {

        public int type;

        /**
         * 11 : 医院 header
         * 200 : 正常数据结构
         */
        @Override
        public int getItemType() {
            return type;
        }


        public String hospitalName;
        public String DepartmentName;
        public String DoctorHead;
        public String DoctorId;
        public String DoctorName;
        public boolean DoctorStatus;
        public String DoctorType;
        public String Doctordesc;
        public String IMAccid;
        /**
         * Count shown on a header row, stored as text; it stays null on doctor rows.
         */
        public String DoctorSize;
    }
}
