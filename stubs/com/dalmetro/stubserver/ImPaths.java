/*
 * Part of the server stand-in: the paths of the chat and class-group area (ImSocialChat,
 * class files). Consultation records, class invitations and group exits live in memory per
 * account; the classes and their files are fixed rows here (the sensitive words are in data.json).
 */
package com.dalmetro.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ImPaths {

    /**
     * The classes the back office holds (the IM stand-in's teams take name and ext from them): group
     * id, group_type, class_type, inviting doctor (null: joined by QR code only), name.
     */
    public static final String[][] CLASSES = {
            {"2878143916", "1", "1", "ys1001", "孕早期一班"},
            {"2878143917", "2", "1", "ys1002", "乐童一班"},
            {"2878143918", "1", "2", null, "孕中期一班"},
            {"2878143919", "1", "3", null, "孕晚期一班"},
    };

    /** Class files by group id: title, link (URL-encoded as the server stores it), time. */
    static final Map<String, String[][]> CLASS_FILES = new HashMap<>();

    static {
        CLASS_FILES.put("2878143916", new String[][]{
                {"孕早期营养指南", "http%3A%2F%2Fwww.webhome.example%2Fclass%2Fnutrition.html", "2026-12-01 09:00:00"},
                {"孕早期产检时间表", "http%3A%2F%2Fwww.webhome.example%2Fclass%2Fcheckup.html", "2026-12-02 09:00:00"},
        });
        CLASS_FILES.put("2878143917", new String[][]{
                {"宝宝辅食添加", "http%3A%2F%2Fwww.webhome.example%2Fclass%2Ffood.html", "2026-12-03 09:00:00"},
        });
    }

    /** Consultation records by account id, then doctor IM account. */
    private static final Map<Integer, Map<String, Map<String, Object>>> CHATS = new HashMap<>();
    /** Class invitations by account id. */
    private static final Map<Integer, List<Map<String, Object>>> TIPS = new HashMap<>();

    private ImPaths() {
    }

    static void add(StubServer s) {
        s.addPath("/api/ImSocialChat/GetLastChat", "", params -> lastChat(s, params));
        s.addPath("/api/ImSocialChat/GroupAlert", "", params -> tipsOf(s.accountForToken(params)));
        s.addPath("/api/ImSocialChat/UpdateGroupAlertState", "修改成功", params -> setTipState(s, params, null, "1"));
        s.addPath("/api/ImSocialChat/UpdateGroupAlertWithdraw", "已退出", params -> withdraw(s, params));
        s.addPath("/api/KnowledgeCircle/GetClassArticleList", "", ImPaths::classFiles);
    }

    /**
     * doctor_im_account: the account's consultation with that doctor, registered today when there
     * is none yet (dates kept to the day, as the server keeps them); end_time empty while open.
     */
    private static Object lastChat(StubServer s, Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String doctor = StubServer.require(params, "doctor_im_account");
        synchronized (CHATS) {
            Map<String, Map<String, Object>> chats = CHATS.computeIfAbsent(account.accountId, k -> new HashMap<>());
            Map<String, Object> chat = chats.get(doctor);
            if (chat == null) {
                String today = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.ROOT).format(new Date());
                chat = new LinkedHashMap<>();
                chat.put("id", chats.size() + 1);
                chat.put("register_time", today);
                chat.put("report_date", today);
                chat.put("doctor_pid", 0);
                chat.put("end_time", "");
                chat.put("account_id", account.accountId);
                chat.put("review_time", null);
                chat.put("orgid", params.containsKey("orgid") ? params.get("orgid") : "0");
                chat.put("end_review", 0);
                String[] known = DoctorPaths.doctor(doctor);
                if (known != null && "1".equals(known[10])) {   // a consultation that doctor has ended
                    chat.put("end_time", StubServer.now());
                    chat.put("end_review", 1);
                }
                chats.put(doctor, chat);
            }
            return chat;
        }
    }

    /** The account's class invitations, made on first asking: state "0" until answered. */
    private static List<Map<String, Object>> tipsOf(StubServer.Account account) {
        synchronized (TIPS) {
            List<Map<String, Object>> tips = TIPS.get(account.accountId);
            if (tips == null) {
                tips = new ArrayList<>();
                for (String[] c : CLASSES) {
                    if (c[3] == null) {
                        continue;
                    }
                    Map<String, Object> tip = new LinkedHashMap<>();
                    tip.put("id", String.valueOf(account.accountId * 10 + tips.size() + 1));
                    tip.put("group_id", c[0]);
                    tip.put("invitation_id", String.valueOf(tips.size() + 1));
                    tip.put("im_account", account.profile.get("im_account"));
                    tip.put("class_type", c[2]);
                    tip.put("membership_type", "1");
                    tip.put("invitation_time", StubServer.now());
                    tip.put("state", "0");
                    tip.put("group_type", c[1]);
                    tip.put("invitee_id", String.valueOf(account.accountId));
                    tip.put("doctor_account", c[3]);
                    tips.add(tip);
                }
                TIPS.put(account.accountId, tips);
            }
            return tips;
        }
    }

    /** id (or group_id when id is null): sets the invitation's state; 1 accepted, 2 left. */
    private static Object setTipState(StubServer s, Map<String, String> params, String groupId, String state)
            throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String id = groupId == null ? StubServer.require(params, "id") : null;
        synchronized (TIPS) {
            for (Map<String, Object> tip : tipsOf(account)) {
                if (id != null ? id.equals(tip.get("id")) : groupId.equals(tip.get("group_id"))) {
                    tip.put("state", state);
                    return null;
                }
            }
        }
        if (id != null) {
            throw new StubServer.Refused("邀请不存在");
        }
        return null;
    }

    /** im_account, group_id: records that the account left the class. */
    private static Object withdraw(StubServer s, Map<String, String> params) throws StubServer.Refused {
        String imAccount = StubServer.require(params, "im_account");
        String groupId = StubServer.require(params, "group_id");
        StubServer.Account account = s.accountForToken(params);
        if (!imAccount.equals(account.profile.get("im_account"))) {
            throw new StubServer.Refused("账号不符");
        }
        StubServer.log("account " + account.accountId + " left group " + groupId);
        return setTipState(s, params, groupId, "2");
    }

    /** group_im_id, pageindex, pagesize: one page of the class's files. */
    private static Object classFiles(Map<String, String> params) throws StubServer.Refused {
        String group = StubServer.require(params, "group_im_id");
        int index = Math.max(1, Integer.parseInt(params.getOrDefault("pageindex", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("pagesize", "12")));
        String[][] files = CLASS_FILES.getOrDefault(group, new String[0][]);
        List<Object> lists = new ArrayList<>();
        for (int i = (index - 1) * size; i < files.length && i < index * size; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ID", group + "-" + (i + 1));
            row.put("articleId", group + "-" + (i + 1));
            row.put("article_title", files[i][0]);
            row.put("article_linkurl", files[i][1]);
            row.put("collection_time", files[i][2]);
            row.put("cover_url", "");
            row.put("pageindex", index);
            row.put("pagesize", size);
            lists.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", files.length);
        data.put("Lists", lists);
        return data;
    }
}
