/*
 * Stand-in for the app's server (part of StubServer): the doctors of data.json's hospitals by area,
 * a doctor's profile, comments on doctors and the appointment-registration user (card and phone)
 * with the card-type lookup.
 * Doctors are the few rows below; comments and registrations are kept in memory per account.
 */
package com.dalmetro.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DoctorPaths {

    /**
     * DoctorId, name, department, hospitalPid, online (1/0), IM account, title, description,
     * specialities, experience, consultation ended (1/0).
     */
    public static final String[][] DOCTORS = {
            {"2001", "李文", "儿童保健科", "1001", "1", "doc_liwen", "主治医师", "儿童生长发育评估",
                    "儿童营养、生长发育", "从事儿童保健工作十年", "0"},
            {"2002", "王芳", "产科", "1001", "0", "doc_wangfang", "副主任医师", "", "孕期保健、产后康复",
                    "产科临床十五年", "0"},
            {"2003", "张敏", "妇产科", "1002", "1", "doc_zhangmin", "主任医师", "高危妊娠管理",
                    "高危妊娠", "妇产科临床二十年", "1"},
            {"2004", "赵强", "儿科", "1002", "0", "doc_zhaoqiang", "医师", "儿童常见病", "儿童呼吸道疾病",
                    "儿科临床五年", "0"},
    };

    private final StubServer s;
    private static final Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
    private final Map<Integer, Map<String, Object>> registrations = new HashMap<>();

    private DoctorPaths(StubServer s) {
        this.s = s;
    }

    static void add(StubServer s) {
        DoctorPaths p = new DoctorPaths(s);
        s.addPath("/api/CloudHospital/GetDoclistInfoByAreaCode", "", p::doctorsByArea);
        s.addPath("/api/CloudHospital/GetHospitalDoctorlist", "", p::hospitalDoctors);
        s.addPath("/api/CloudHospital/GetHospitalDoctorInfo", "", p::doctorInfo);
        s.addPath("/api/CloudHospital/SubmitCommentToDoctor", "评价成功", p::submitComment);
        s.addPath("/api/UploadFile/GetOpenGuiZhougetThreeUser", "", p::registrationUser);
        s.addPath("/api/UploadFile/PutOpenGuiZhouRegUserThree", "认证成功", p::register);
        s.addPath("/validateAndCacheCardInfo.json", "", p::cardType);
        ReportPaths.add(s);
    }

    static String[] doctor(String id) {
        for (String[] d : DOCTORS) {
            if (d[0].equals(id) || d[5].equalsIgnoreCase(id)) {
                return d;
            }
        }
        return null;
    }

    static String hospitalName(StubServer s, String pid) {
        for (Map<String, Object> h : s.rows("hospitals")) {
            if (pid.equals(h.get("hospitalPid"))) {
                return String.valueOf(h.get("hospitalName"));
            }
        }
        return "";
    }

    private Map<String, Object> doctorRow(String[] d) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("DoctorId", d[0]);
        row.put("DoctorName", d[1]);
        row.put("DepartmentName", d[2]);
        row.put("hospitalName", hospitalName(s, d[3]));
        row.put("DoctorStatus", "1".equals(d[4]));
        row.put("isOnline", "1".equals(d[4]));
        row.put("IMAccid", d[5]);
        row.put("DoctorType", d[6]);
        row.put("Doctordesc", d[7]);
        row.put("DoctorHead", "");
        return row;
    }

    private List<Map<String, Object>> hospitalsIn(Map<String, String> params) {
        String area = params.get("AdministrativeCode");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : s.rows("hospitals")) {
            if (area == null || area.isEmpty() || area.equals(h.get("areaCode"))) {
                list.add(h);
            }
        }
        return list;
    }

    /** AdministrativeCode: the area's hospitals, each with its doctors under DoctorList. */
    private Object doctorsByArea(Map<String, String> params) throws StubServer.Refused {
        s.accountForToken(params);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> h : hospitalsIn(params)) {
            Map<String, Object> hospital = new LinkedHashMap<>(h);
            List<Object> doctors = new ArrayList<>();
            boolean online = false;
            for (String[] d : DOCTORS) {
                if (d[3].equals(h.get("hospitalPid"))) {
                    doctors.add(doctorRow(d));
                    online |= "1".equals(d[4]);
                }
            }
            hospital.put("isOnline", online);
            hospital.put("DoctorList", doctors);
            list.add(hospital);
        }
        return list;
    }

    /** OrganId: the hospital's doctors split into Online and Offline. */
    private Object hospitalDoctors(Map<String, String> params) throws StubServer.Refused {
        s.accountForToken(params);
        String organ = StubServer.require(params, "OrganId");
        List<Object> online = new ArrayList<>();
        List<Object> offline = new ArrayList<>();
        for (String[] d : DOCTORS) {
            if (d[3].equals(organ)) {
                ("1".equals(d[4]) ? online : offline).add(doctorRow(d));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("integral", 0);
        answer.put("Online", online);
        answer.put("Offline", offline);
        return answer;
    }

    /** DoctorId: the doctor's profile with the hospital that serves the consultation. */
    private Object doctorInfo(Map<String, String> params) throws StubServer.Refused {
        s.accountForToken(params);
        String[] d = doctor(StubServer.require(params, "DoctorId"));
        if (d == null) {
            throw new StubServer.Refused("顾问不存在");
        }
        Map<String, Object> profile = doctorRow(d);
        profile.put("DoctorPosition", d[6]);
        profile.put("DoctorProject", d[8]);
        profile.put("DoctorExperience", d[9]);
        profile.put("serviceOrgId", d[3]);
        profile.put("serviceOrg", hospitalName(s, d[3]));
        return profile;
    }

    /** doctorPid, serviceStar (0 to 5), servicecontent, optional photos (a file id): kept per account. */
    private synchronized Object submitComment(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String[] d = doctor(StubServer.require(params, "doctorPid"));
        if (d == null) {
            throw new StubServer.Refused("顾问不存在");
        }
        String content = StubServer.require(params, "servicecontent");
        double star;
        try {
            star = Double.parseDouble(StubServer.require(params, "serviceStar"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refused("评分不正确");
        }
        if (star < 0 || star > 5) {
            throw new StubServer.Refused("评分不正确");
        }
        String photo = params.get("photos");
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("doctorPid", d[0]);
        comment.put("serviceStar", star);
        comment.put("servicecontent", content);
        comment.put("photos", photo == null ? "" : photo);
        comment.put("UserName", params.get("UserName"));
        comment.put("time", StubServer.now());
        comments.computeIfAbsent(account.accountId, k -> new ArrayList<>()).add(comment);
        return null;
    }

    /** The comments an account has written, as the server keeps them (UserName, servicecontent, photos...). */
    public static List<Map<String, Object>> comments(StubServer s, String phone) {
        return comments.getOrDefault(s.accountsByPhone.get(phone).accountId, List.of());
    }

    /** The account's registration user; refused while none is stored. */
    private synchronized Object registrationUser(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        Map<String, Object> user = registrations.get(account.accountId);
        if (user == null) {
            throw new StubServer.Refused("挂号用户不存在,请先认证");
        }
        return user;
    }

    /** cardNo: the card-bin service's bare answer, cardType (DC or CC) from the prefixes in data.json "cardTypes". */
    private Object cardType(Map<String, String> params) throws StubServer.Refused {
        String card = StubServer.require(params, "cardNo");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", card);
        answer.put("validated", false);
        for (Map.Entry<String, Object> prefix : StubServer.castMap(s.data.get("cardTypes")).entrySet()) {
            if (card.startsWith(prefix.getKey())) {
                answer.put("validated", true);
                answer.put("cardType", prefix.getValue());
            }
        }
        return new StubServer.Page(StubServer.Json.write(answer));
    }

    /** accNo (card number), cvn2, expired, phone: stores the account's registration user. */
    private synchronized Object register(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String phone = StubServer.require(params, "phone");
        String card = params.get("accNo") == null ? "" : params.get("accNo").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refused("手机号格式不正确");
        }
        if (!card.matches("\\d{13}|\\d{15,16}|\\d{19}")) {
            throw new StubServer.Refused("银行卡号不正确");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("status", true);
        user.put("stat", "ok");
        user.put("information", phone + " 尾号" + card.substring(card.length() - 4));
        user.put("token", "GZ" + account.accountId + Long.toHexString(System.nanoTime()));
        user.put("appCode", "lebao");
        registrations.put(account.accountId, user);
        return user;
    }
}
