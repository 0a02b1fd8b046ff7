/*
 * Stand-in for the app's server (part of StubServer): lab reports per ID card (groups by visit
 * date, and the flat list), the grant periods for sending reports, interpretation requests (kept
 * per account, their state read back); addMember records a family member in BabyPaths' family list
 * (GetBabyList). Reports are the few rows below.
 */
package com.dalmetro.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportPaths {

    /** ID card, visit date, group name, doctor id, then report id and name pairs. */
    static final String[][] GROUPS = {
            {"520181199203150022", "2026-03-02", "孕早期检查", "2003", "R101", "血常规", "R102", "尿常规"},
            {"520181199203150022", "2026-05-10", "产前检查", "2002", "R103", "B超检查", "R104", "肝功能"},
            {"520102202504100028", "2026-06-01", "儿童体检", "2001", "R201", "血常规", "R202", "微量元素"},
            {"520102202504100028", "2026-07-15", "儿保复查", "2004", "R203", "骨密度", "R204", "视力筛查"},
    };

    private final StubServer s;
    /** account id -> document_record_id -> interpretation request. */
    private final Map<Integer, Map<String, Map<String, Object>>> requests = new HashMap<>();

    private ReportPaths(StubServer s) {
        this.s = s;
    }

    static void add(StubServer s) {
        ReportPaths p = new ReportPaths(s);
        s.addPath("/api/MedicalReport/GetPersonReportGroupList", "", p::groups);
        s.addPath("/api/MedicalReport/GetPersonReportList", "", p::reports);
        s.addPath("/api/MedicalReport/GetReportGrantTime", "", p::grantTimes);
        s.addPath("/api/MedicalReport/UserReportInterpretation", "解读申请已发送", p::interpret);
        s.addPath("/api/MedicalReport/UserResidentsInterpretationList", "", p::interpretState);
    }

    /**
     * Records a family member of the account, as the real-name and baby-management screens would:
     * relation "0" is the account holder (sets the profile's name and ID card).
     */
    public static void addMember(StubServer s, String phone, String name, String relation, String idcard, String gender) {
        StubServer.Account account;
        synchronized (s) {
            account = s.accountsByPhone.get(phone);
            if ("0".equals(relation)) {
                account.profile.put("name", name);
                account.profile.put("id_number", idcard);
                account.profile.put("gender", gender);
                return;
            }
        }
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("idcard", idcard);
        member.put("name", name);
        member.put("social_relations", relation);
        member.put("gender", gender);
        member.put("idcardtype", "二代身份证");
        member.put("is_babymanagement", 1);
        BabyPaths.addMember(s, account, member);
    }

    /** The report page of a record id on the web base, URL-encoded as the server gives it. */
    static String reportUrl(StubServer s, String id) {
        try {
            return URLEncoder.encode(s.baseUrl() + "WebUI/Report/ReportView.html?recordId=" + id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> report(String[] g, int k) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("p_hospitalId", Integer.parseInt(DoctorPaths.doctor(g[3])[3]));
        row.put("recordId", g[k]);
        row.put("report_name", g[k + 1]);
        row.put("Name", g[k + 1]);
        row.put("report_type", 1);
        row.put("call_type", 1);
        row.put("report_url", reportUrl(s, g[k]));
        row.put("hospital_name", DoctorPaths.hospitalName(s, DoctorPaths.doctor(g[3])[3]));
        row.put("report_time", g[1]);
        return row;
    }

    /** idcard: the person's report groups, newest first, with the account's interpretation state. */
    private Object groups(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String idcard = StubServer.require(params, "idcard");
        List<Object> lists = new ArrayList<>();
        for (int i = GROUPS.length - 1; i >= 0; i--) {
            String[] g = GROUPS[i];
            if (!g[0].equals(idcard)) {
                continue;
            }
            String[] d = DoctorPaths.doctor(g[3]);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("report_date", g[1]);
            row.put("report_name", g[2]);
            row.put("idcard", g[0]);
            row.put("patient_number", "MZ" + g[1].replace("-", ""));
            row.put("card_No", "JZK" + g[0].substring(g[0].length() - 6));
            row.put("apply_doctor", d[1]);
            row.put("apply_doctorid", d[0]);
            Map<String, Object> request = requestOf(account, g[1] + "|" + g[0]);
            row.put("interpreting_state", request == null ? "-1" : request.get("interpreting_state"));
            row.put("doctor_interpr", "");
            List<Object> reports = new ArrayList<>();
            for (int k = 4; k + 1 < g.length; k += 2) {
                reports.add(report(g, k));
            }
            row.put("report_list", reports);
            lists.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Total", lists.size());
        data.put("Lists", lists);
        return data;
    }

    /** idcard: every report of the person. */
    private Object reports(Map<String, String> params) throws StubServer.Refused {
        s.accountForToken(params);
        String idcard = StubServer.require(params, "idcard");
        List<Object> lists = new ArrayList<>();
        for (String[] g : GROUPS) {
            if (g[0].equals(idcard)) {
                for (int k = 4; k + 1 < g.length; k += 2) {
                    lists.add(report(g, k));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Lists", lists);
        return data;
    }

    /** The grant periods, each with its value in minutes (the report messages count minutes). */
    private Object grantTimes(Map<String, String> params) throws StubServer.Refused {
        s.accountForToken(params);
        List<Object> lists = new ArrayList<>();
        for (String[] t : new String[][]{{"1天", "1440"}, {"3天", "4320"}, {"7天", "10080"}, {"30天", "43200"}}) {
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("name", t[0]);
            period.put("value", t[1]);
            lists.add(period);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Lists", lists);
        return data;
    }

    private synchronized Map<String, Object> requestOf(StubServer.Account account, String recordId) {
        Map<String, Map<String, Object>> map = requests.get(account.accountId);
        return map == null ? null : map.get(recordId);
    }

    /** doctor_id, document_record_id (date|idcard), report_list (JSON array): one request per group. */
    private synchronized Object interpret(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String[] d = DoctorPaths.doctor(StubServer.require(params, "doctor_id"));
        if (d == null) {
            throw new StubServer.Refused("解读医生不存在");
        }
        String recordId = StubServer.require(params, "document_record_id");
        Object reports = StubServer.Json.parse(StubServer.require(params, "report_list"));
        if (!(reports instanceof List) || ((List<?>) reports).isEmpty()) {
            throw new StubServer.Refused("没有选择报告");
        }
        if (requestOf(account, recordId) != null) {
            throw new StubServer.Refused("该报告已申请解读");
        }
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", requests.size() + 1);
        request.put("persinfo_id", account.accountId);
        request.put("doctor_id", d[0]);
        request.put("doctor_name", d[1]);
        request.put("doctor_imaccount", d[5]);
        request.put("interpreting_state", "0");
        request.put("DoctorStatus", "1".equals(d[4]));
        request.put("application_content", params.get("application_content"));
        request.put("sending_time", StubServer.now());
        request.put("report_applicati_time", params.get("report_applicati_time"));
        request.put("report_list", params.get("report_list"));
        requests.computeIfAbsent(account.accountId, k -> new HashMap<>()).put(recordId, request);
        return null;
    }

    /** document_record_id: the request's state, or no data while none was sent. */
    private Object interpretState(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        return requestOf(account, StubServer.require(params, "document_record_id"));
    }
}
