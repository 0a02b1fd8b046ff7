/*
 * Shows one group of reports for a patient, lists its reports and lets the user ask a doctor to
 * interpret them. onCreate reads the group and the selected person id from the intent, starts an
 * asynchronous doctor-state request, builds the views and fills the list from the group's
 * report_list. When the state response arrives, initReportState takes the interpretation state
 * from the server, or from the group when the server sends none, and sets the header texts. The
 * title bar's right button asks for confirmation and then calls apply. apply posts every report as
 * JSON, reports the outcome through a static callback and closes the screen.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.DoctorStateBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.adapter.LineReportGroupClassAdapter;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.opsrc.guide.util.LogUtil;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutpatientActivity extends BaseFastActivity {
    /**
     * Report group passed as "jumpData"; getReportList, initReportState and apply read its fields
     * without their own null checks.
     */
    private ReportGroupBean.ListsBean mListsBean;
    private TitleBarCustom mTitleBar;
    private RecyclerView mRvOutpatientList;
    private LineReportGroupClassAdapter mOnLineReportAdapter;
    private List<ReportGroupBean.ListsBean.ReportListBean> mReportListBeans;
    /**
     * Sent as owner_persinfo_id in both the doctor-state request and the apply request.
     */
    private String basePersonId;
    /**
     * Stays null until a doctor-state response is stored; initReportState treats null as "no
     * server state".
     */
    private DoctorStateBean mDoctorStateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient);
        mListsBean = (ReportGroupBean.ListsBean) getIntent().getSerializableExtra("jumpData");
        // 选中的就诊人id
        basePersonId = getIntent().getStringExtra("selectPersonId");
        // 获取医生的当前的状态
        getDoctorState();
        // The state request is asynchronous and its callback runs later on the main thread. So
        // initViews has already set mTitleBar and the adapter by the time initReportState
        // uses them.
        initViews();
        // Must run after initViews because it calls setNewData on the adapter created there.
        getReportList();
    }

    /**
     * Hides the doctor name and time rows first, so only the "1" branch below shows them again.
     */
    private void initReportState() {
        findViewById(R.id.btn_doctor_jd_name).setVisibility(View.GONE);
        findViewById(R.id.btn_doctor_jd_time).setVisibility(View.GONE);
        String interpreting_state = "";
        // The server value wins when it is non-empty; for example, server "" with group "0" yields
        // "0".
        if (mDoctorStateBean == null || StringUtils.isEmpty(mDoctorStateBean.interpreting_state)) {
            // 服务器没有返回状态时使用列表里的状态
            interpreting_state = mListsBean.interpreting_state;
        } else {
            interpreting_state = mDoctorStateBean.interpreting_state;
        }
        // "-1" returns before the switch, so the title bar's right title is left as it is, while
        // "0" and "1" clear it.
        if ("-1".equals(interpreting_state)) {
            ((TextView) findViewById(R.id.btn_report_state_click)).setText("我的报告");
            ((TextView) findViewById(R.id.tv_doctor_reply)).setText("对报告有疑惑,去向医生申请解读");
            return;
        }
        switch (interpreting_state) {
            case "1":
                // State "1" needs the doctor fields from the server; when the response carried no
                // data the screen closes instead of showing empty fields.
                if (mDoctorStateBean == null) {
                    ToastUtils.showCenterToast("UserResidentsInterpretationList服务器返回是空的");
                    finish();
                    return;
                }
                mTitleBar.setRightTitle("");
                ((TextView) findViewById(R.id.btn_report_state_click)).setText("报告解读结果");
                ((TextView) findViewById(R.id.tv_doctor_reply)).setText(mDoctorStateBean.doctor_interpr);
                TextView btn_doctor_jd_name = findViewById(R.id.btn_doctor_jd_name);
                btn_doctor_jd_name.setVisibility(View.VISIBLE);
                btn_doctor_jd_name.setText(String.format("解读医生:%s", mDoctorStateBean.doctor_name));
                ((TextView) findViewById(R.id.btn_doctor_jd_time)).setText(mDoctorStateBean.interpreting_time);
                findViewById(R.id.btn_doctor_jd_time).setVisibility(View.VISIBLE);
                break;
            case "0":
                mTitleBar.setRightTitle("");
                // Both branches use report_date for the heading; only DoctorStatus true names the
                // doctor, while false or no server data shows the offline message.
                if (mDoctorStateBean != null && mDoctorStateBean.DoctorStatus) {
                    ((TextView) findViewById(R.id.btn_report_state_click)).setText(String.format("%s申请的报告", mListsBean.report_date));
                    ((TextView) findViewById(R.id.tv_doctor_reply)).setText(String.format("报告解读申请已经发送给了‘%s’医生", mDoctorStateBean.doctor_name));
                } else {
                    ((TextView) findViewById(R.id.btn_report_state_click)).setText(String.format("%s申请的报告", mListsBean.report_date));
                    ((TextView) findViewById(R.id.tv_doctor_reply)).setText("医生当前离线中，已经给TA留言了呢");
                }
                break;
            // Any other state keeps the laid-out texts, with the name and time rows hidden.
            default:
                break;
        }

    }

    /**
     * Fetches nothing; it binds the group's own report_list to the adapter.
     */
    private void getReportList() {
        mReportListBeans = mListsBean.report_list;
        mOnLineReportAdapter.setNewData(mReportListBeans);
    }

    private void initViews() {
        mTitleBar = findViewById(R.id.title_opc);
        // Left closes the screen; right opens the confirm dialog; a title tap does nothing.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
                // apply is passed as the confirm listener, so it runs only when the user confirms.
                new XPopup.Builder(getBaseActivity())
                        .asConfirm("提示", "需要医生帮您解读当前页面的报告吗？",
                                OutpatientActivity.this::apply)
                        .show();
            }
        });
        mRvOutpatientList = findViewById(R.id.rv_outpatient_list);
        mRvOutpatientList.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // 在线报告展示list
        mOnLineReportAdapter = new LineReportGroupClassAdapter(new ArrayList<>());
        mRvOutpatientList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvOutpatientList.setAdapter(mOnLineReportAdapter);
        // The clicked report is read from the adapter's current data by position.
        mOnLineReportAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            ReportGroupBean.ListsBean.ReportListBean mReportListBean = (ReportGroupBean.ListsBean.ReportListBean) baseQuickAdapter.getData().get(i);
            jumpWeb(mReportListBean);
        });
    }

    // 跳转Web查看报告
    private void jumpWeb(ReportGroupBean.ListsBean.ReportListBean mReportListBean) {
        openWebView(OpenApiUserUrls.getHostReportUrl(mReportListBean.report_url, "0", 0)); // 直接查看
    }

    /**
     * 打开Web浏览器
     *
     * @param url 网页url
     */
    private void openWebView(String url) {
        // Flags go into the bundle as the strings "true" and "false", not as booleans.
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("isShowTitle", "true");
        bundle.putString("isShowStateTab", "false");
        bundle.putString("sourceTag", "report");
        // The report page hands the group on to the doctor picker (router.app.open-report-parse).
        bundle.putSerializable("Report", mListsBean);
        RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(getBaseActivity());
    }


    /**
     * Shows loading, then builds the request; loading is hidden in both the success and the error
     * callback.
     */
    public void apply() {
        showLoading();
        List<Map<String, Object>> list = new ArrayList<>();
        for (ReportGroupBean.ListsBean.ReportListBean d : mListsBean.report_list) {
            // Each report becomes one map with three keys, so two reports serialize to a JSON
            // array of two objects.
            Map<String, Object> dataMap = new HashMap(16);
            dataMap.put("report_id", d.recordId);
            dataMap.put("report_url", d.report_url);
            dataMap.put("report_name", d.report_name);
            list.add(dataMap);
        }
        String report_list = JsonUtil.objectToJsonString(list);
        String Name;
        // An empty or null report_list, or a null first entry, throws here, and the stored user
        // name is used instead.
        try {
            Name = mListsBean.report_list.get(0).Name;
        } catch (Exception e) {
            Name = UserPreference.getInstance().getsUserName();
        }
        int department_type;
        // department_type is 2 when the group's id card matches the logged-in user's id card, and
        // 1 otherwise.
        if (mListsBean.idcard.equals(UserPreference.getInstance().getsUserIdCard())) {
            department_type = 2; // 本人
        } else {
            department_type = 1; // 报告的病人是就诊人而不是本人
        }
        LogUtil.e("xyz>>>>>>>>" + department_type);
        // document_record_id uses the same "report_date|idcard" form as getDoctorState, so date D
        // and card X give "D|X" in both requests.
        PostRequest postRequest = OKGO.<BaseDataBean>post(OpenApiUserUrls.API_APPLY_FOR_EXPLAIN)
                .params("orgid", UserPreference.getInstance().getsHospitalId())
                .params("department_type", department_type)
                .params("doctor_id", mListsBean.apply_doctorid)
                .params("doctor_name", mListsBean.apply_doctor)
                .params("report_list", report_list)
                .params("resident_imaccount", UserPreference.getInstance().getsImAccount())
                .params("application_content", "患者" + Name + "向您发出" + mListsBean.report_date + "的报告解读申请.")
                .params("outpatient_number", mListsBean.patient_number)
                .params("medical_card_number", mListsBean.card_No)
                .params("document_record_id", mListsBean.report_date + "|" + mListsBean.idcard)
                .params("report_applicati_time", mListsBean.report_date)
                .params("owner_persinfo_id", basePersonId);
        // On success it refreshes the doctor state, toasts the server's errormessage, notifies the
        // static callback and closes the screen.
        postRequest.execute(new JsonNoEncryptionCallback<BaseDataBean>() {
            @Override
            public void onSuccess(Response<BaseDataBean> response) {
                // Any exception from starting the refresh is swallowed, so the toast, the callback
                // and finish still run.
                try {
                    // 成功刷新
                    getDoctorState();
                } catch (Exception e) {
                }
                ToastUtils.showCenterToast(response.body().errormessage);
                hideLoading();
                if (mDataCallBack != null) mDataCallBack.succeed();
                finish();
            }

            @Override
            public void onError(Response<BaseDataBean> response) {
                super.onError(response);
                hideLoading();
                ToastUtils.showCenterToast(response.getException().getMessage());
                if (mDataCallBack != null) mDataCallBack.fail();
                finish();
            }
        });
    }

    /**
     * If mListsBean is null, building the key throws, the exception is caught, and the request is
     * still sent with a null key.
     */
    public void getDoctorState() {
        String document_record_id = null;
        try {
            document_record_id = mListsBean.report_date + "|" + mListsBean.idcard;
        } catch (Exception e) {
        }
        PostRequest<BaseDataBean<DoctorStateBean>> getdoctor = OKGO.<BaseDataBean<DoctorStateBean>>post(OpenApiUserUrls.API_APPLY_DOCTOR_STATE)
                .params("document_record_id", document_record_id)
                .params("owner_persinfo_id", basePersonId);
        getdoctor.execute(new JsonCallback<BaseDataBean<DoctorStateBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<DoctorStateBean>> response) {
                // A null body or any exception thrown inside initReportState is swallowed, leaving
                // the screen as initViews built it.
                try {
                    mDoctorStateBean = response.body().data;
                    initReportState();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<BaseDataBean<DoctorStateBean>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Static, so it is shared by every instance and holds whichever listener was set last; nothing
     * here clears it.
     */
    private static dataCallBack mDataCallBack;

    public interface dataCallBack {
        void succeed();

        void fail();
    }

    /**
     * Callers set this before starting the activity so that apply's result reaches them.
     */
    public static void setDataCallBack(dataCallBack mDataCallBack) {
        OutpatientActivity.mDataCallBack = mDataCallBack;
    }
}
