/*
 * Reuses the online-consultant doctor list to pick a doctor who will interpret a report passed in
 * the intent. Tapping a doctor asks for confirmation, and apply then posts one interpretation
 * request. The request carries the report's items as a JSON array together with doctor, patient
 * and hospital fields. On success the outpatient screen is closed along with this one, and on
 * error a toast shows the failure before this screen closes.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.ReportGroupBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.OutpatientActivity;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.opsrc.guide.util.LogUtil;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDoctorActivity extends OnlineConsultantActivity {

    private ReportGroupBean.ListsBean mReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBarCustom.setTitle("选择医生帮您解读");
        try{
            // A failed cast of the "Report" extra is caught, shown as a toast, and finishes the
            // screen.
            mReport = (ReportGroupBean.ListsBean) getIntent().getSerializableExtra("Report");
            LogUtil.e("qqz>>>>>");
        }catch (Exception exception){
            ToastUtils.showCenterToast("未获取到报告数据");
            finish();
        }
        // Every doctor row tap goes through a confirm dialog; only confirming calls apply with
        // that row's doctor.
        setDoctorItemClick((activity,data)->{
            new XPopup.Builder(getBaseActivity())

                    .asConfirm("提示", "选择[" + data.DoctorName + "]医生帮你解读吗?", () -> {
                        apply(data);
                    }).show();
        });
    }
    public void apply(CustomOnlineBean model) {
        showLoading();
        // Each report item becomes a map of report_id, report_url and report_name, and the list is
        // serialized to a JSON string for the report_list parameter.
        List<Map<String, Object>> array = new ArrayList<>();
        for (ReportGroupBean.ListsBean.ReportListBean reportItem : mReport.report_list) {
            Map<String, Object>map = new HashMap<>(16);
            map.put("report_id",reportItem.recordId);
            map.put("report_url",reportItem.report_url);
            map.put("report_name",reportItem.report_name);
            array.add(map);
        }

        String json = JsonUtil.objectToJsonString(array);

        // department_type is 2 when the report's ID card matches the logged-in user's stored ID
        // card and 1 otherwise, so a report for someone else is sent as type 1.
        int departmentType = mReport.idcard.equals(UserPreference.getInstance().getsUserIdCard())?2:1;
        // The record id joins the report date and ID card with "|", so two reports with the same
        // date and ID card share one id.
        OKGO.<BaseDataBean>post(OpenApiUserUrls.API_APPLY_FOR_EXPLAIN)
                .params("orgid", UserPreference.getInstance().getsHospitalId())
                .params("department_type", departmentType)
                .params("doctor_id", model.DoctorId)
                .params("doctor_name", model.DoctorName)
                .params("doctor_imaccount", model.IMAccid)
                .params("report_list", json)
                .params("resident_imaccount", UserPreference.getInstance().getsImAccount())
                .params("application_content", "患者"+UserPreference.getInstance().getsUserName()+"向您发出" + mReport.report_date + "的报告解读申请.")
                .params("outpatient_number", mReport.patient_number)
                .params("medical_card_number", mReport.card_No)
                .params("document_record_id", mReport.report_date + "|" + mReport.idcard)
                .params("report_applicati_time", mReport.report_date)
                .execute(new JsonNoEncryptionCallback<BaseDataBean>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean> response) {

                        // The server's message is shown as the toast, and OutpatientActivity
                        // instances are closed before this screen finishes.
                        ToastUtils.showCenterToast(response.body().errormessage);
                        ActivityUtils.finishActivity(OutpatientActivity.class);

                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseDataBean> response) {
                        super.onError(response);
                        hideLoading();
                        // The error toast uses the exception message from the failed response, and
                        // the screen closes either way.
                        ToastUtils.showCenterToast(response.getException().getMessage());
                        finish();
                    }
                });
    }
}
