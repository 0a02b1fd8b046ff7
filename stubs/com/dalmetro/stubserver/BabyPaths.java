/*
 * Stand-in for the server's family, health-record and self-record paths (part of the StubServer
 * stand-in for the app's back end). Each account's family is the mother (social_relations "0")
 * and the babies the hospital registered for her (data.json "babies", copied per account); the
 * mother includes a baby in her records (BabyManage) once it has a checked ID (ModifyBabyInformation).
 * Health records are read from data.json "healthRecords" (mother / baby rows), filtered by date and
 * paged. Self records (AddEditPhrRecord) are kept in memory per account and read back by
 * GetPhrRecordDetail, GetSelfRecording(Time), GetParentingHistory and the two curve pages.
 */
package com.dalmetro.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class BabyPaths {
    static final String TABLE_DAILY = "phr_孕产情况自我记录";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private static final Map<StubServer, BabyPaths> BY_SERVER = new HashMap<>();

    private final StubServer s;
    private final Map<Integer, List<Map<String, Object>>> families = new HashMap<>();
    /** account id -> table name -> record id -> record. */
    private final Map<Integer, Map<String, TreeMap<Integer, Map<String, Object>>>> tables = new HashMap<>();
    private int nextId = 50001;

    private BabyPaths(StubServer s) {
        this.s = s;
    }

    static void add(StubServer s) {
        BabyPaths p = new BabyPaths(s);
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, p);
        }
        s.addPath("/api/ResidentAPI/GetBabyList", "", p::babyList);
        s.addPath("/api/ResidentAPI/BabyManage", "操作成功", p::babyManage);
        s.addPath("/api/ResidentAPI/ModifyBabyInformation", "修改成功", p::modifyBaby);
        s.addPath("/api/MedicalReport/HealthRecords", "", p::healthRecords);
        s.addPath("/api/ResidentAPI/AddEditPhrRecord", "保存成功", p::addEditRecord);
        s.addPath("/api/ResidentAPI/GetPhrRecordDetail", "", p::recordDetail);
        s.addPath("/api/ResidentAPI/GetSelfRecording", "", p::selfRecording);
        s.addPath("/api/ResidentAPI/GetSelfRecordingTime", "", p::selfRecordingTime);
        s.addPath("/api/ResidentAPI/GetParentingHistory", "", p::parentingHistory);
        s.addPath("/WebUI/PreRecord/TempCurve.html", "", params -> p.curve(params, "temper", "体温曲线", "℃"));
        s.addPath("/WebUI/PreRecord/WeightCurve.html", "", params -> p.curve(params, "weight_now", "体重曲线", "kg"));
    }

    // ---------------------------------------------------------------- family

    /** The hospital registering a member the mother already includes in her records. */
    static void addMember(StubServer s, StubServer.Account account, Map<String, Object> member) {
        BabyPaths p;
        synchronized (BY_SERVER) {
            p = BY_SERVER.get(s);
        }
        synchronized (p) {
            member.put("basic_persinfo_id", p.nextId++);
            p.family(account).add(member);
        }
    }

    /** The babies the account includes in its records, as the home card lists them: name, age and member id. */
    static List<Object> homeBabies(StubServer s, StubServer.Account account) throws StubServer.Refused {
        BabyPaths p;
        synchronized (BY_SERVER) {
            p = BY_SERVER.get(s);
        }
        List<Object> list = new ArrayList<>();
        synchronized (p) {
            for (Map<String, Object> member : p.family(account)) {
                if ("0".equals(member.get("social_relations")) || !Integer.valueOf(1).equals(member.get("is_babymanagement"))) {
                    continue;
                }
                Map<String, Object> baby = new LinkedHashMap<>();
                baby.put("baby_name", member.get("name"));
                baby.put("baby_age", member.get("birth") == null ? "" : age(String.valueOf(member.get("birth")), new Date()));
                baby.put("baby_personalid", member.get("basic_persinfo_id"));
                list.add(baby);
            }
        }
        return list;
    }

    /** The account's family: the mother first, then her babies (made from data.json on first use). */
    private List<Map<String, Object>> family(StubServer.Account account) {
        List<Map<String, Object>> family = families.get(account.accountId);
        if (family == null) {
            family = new ArrayList<>();
            Map<String, Object> mother = new LinkedHashMap<>();
            mother.put("social_relations", "0");
            mother.put("gender", "女");
            mother.put("is_babymanagement", 1);
            mother.put("baby_age", "");
            family.add(mother);
            Object babies = s.data.get("babies");
            for (Object row : babies instanceof List ? (List<?>) babies : new ArrayList<>()) {
                Map<String, Object> baby = new LinkedHashMap<>(StubServer.castMap(row));
                baby.put("basic_persinfo_id", nextId++);
                baby.put("is_babymanagement", 0);
                family.add(baby);
            }
            families.put(account.accountId, family);
        }
        // The mother's row follows her profile (name and ID may change through other paths).
        Map<String, Object> mother = family.get(0);
        Object persinfo = account.profile.get("basic_persinfo_id");
        mother.put("basic_persinfo_id", persinfo instanceof Number && ((Number) persinfo).intValue() > 0
                ? ((Number) persinfo).intValue() : account.accountId);
        Object name = account.profile.get("name");
        mother.put("name", name == null || "".equals(name) ? account.profile.get("user_nickname") : name);
        mother.put("idcard", String.valueOf(account.profile.getOrDefault("id_number", "")));
        mother.put("idcardtype", "二代身份证");
        return family;
    }

    private Map<String, Object> member(StubServer.Account account, String id) throws StubServer.Refused {
        for (Map<String, Object> m : family(account)) {
            if (String.valueOf(m.get("basic_persinfo_id")).equals(id)) {
                return m;
            }
        }
        throw new StubServer.Refused("家庭成员不存在");
    }

    /** member_type: 1 all family members, 4 the babies' pages; the same rows, each with its age. */
    private synchronized Object babyList(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : family(account)) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            if (row.get("birth") != null) {
                row.put("baby_age", age(String.valueOf(row.get("birth")), new Date()));
            }
            list.add(row);
        }
        return list;
    }

    /** basic_persinfo_id, is_babymanagement 1 (include; needs the baby's ID) or 0 (remove). */
    private synchronized Object babyManage(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        Map<String, Object> baby = member(account, StubServer.require(params, "basic_persinfo_id"));
        String flag = StubServer.require(params, "is_babymanagement");
        if ("0".equals(baby.get("social_relations"))) {
            throw new StubServer.Refused("本人无需管理");
        }
        if (!flag.equals("0") && !flag.equals("1")) {
            throw new StubServer.Refused("is_babymanagement 不正确: " + flag);
        }
        if (flag.equals("1") && String.valueOf(baby.getOrDefault("idcard", "")).isEmpty()) {
            throw new StubServer.Refused("请先补充宝宝身份证信息");
        }
        baby.put("is_babymanagement", Integer.parseInt(flag));
        return null;
    }

    /** basic_persinfo_id, name, idcard: the baby's name and a checked ID number, whose birth date becomes hers. */
    private synchronized Object modifyBaby(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        Map<String, Object> baby = member(account, StubServer.require(params, "basic_persinfo_id"));
        String name = params.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            throw new StubServer.Refused("请输入宝宝姓名");
        }
        String idcard = params.getOrDefault("idcard", "").trim().toUpperCase(Locale.ROOT);
        if (!validId(idcard)) {
            throw new StubServer.Refused("身份证号不正确");
        }
        baby.put("name", name);
        baby.put("idcard", idcard);
        String birth = birthDigits(idcard);
        baby.put("birth", birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8));
        return null;
    }

    /** The yyyyMMdd birth date an ID number holds (a 15-digit one gives its year without "19"). */
    private static String birthDigits(String id) {
        return id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
    }

    /** 15 digits, or 17 digits and the ISO 7064 check character; the birth date must be real. */
    static boolean validId(String id) {
        if (!id.matches("\\d{15}|\\d{17}[\\dX]")) {
            return false;
        }
        String birth = birthDigits(id);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(birth);
        } catch (ParseException e) {
            return false;
        }
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    /** "1岁2个月", "8个月" or "15天" from a yyyy-MM-dd birth date. */
    static String age(String birth, Date today) throws StubServer.Refused {
        Calendar from = Calendar.getInstance();
        from.setTime(parseDay(birth));
        Calendar to = Calendar.getInstance();
        to.setTime(today);
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        if (to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months <= 0) {
            return Math.max(0, (to.getTimeInMillis() - from.getTimeInMillis()) / 86400000L) + "天";
        }
        return months >= 12 ? months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "") : months + "个月";
    }

    // ---------------------------------------------------------------- health records

    /**
     * personal_id (a family member), pageindex, pagesize, starttime / endtime (yyyy-MM-dd, either may
     * be empty): the member's records, newest first, within the dates; document_url (a record id in
     * data.json) becomes the address of its report page.
     */
    private synchronized Object healthRecords(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        Map<String, Object> member = member(account, StubServer.require(params, "personal_id"));
        boolean mother = "0".equals(member.get("social_relations"));
        Object source = StubServer.castMap(s.data.get("healthRecords")).get(mother ? "mother" : "baby");
        String start = params.getOrDefault("starttime", "").trim();
        String end = params.getOrDefault("endtime", "").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : (List<?>) source) {
            Map<String, Object> row = new LinkedHashMap<>(StubServer.castMap(o));
            String day = String.valueOf(row.get("service_time")).substring(0, 10);
            if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            row.put("name", member.get("name"));
            row.put("personal_id", member.get("basic_persinfo_id"));
            row.put("document_url", ReportPaths.reportUrl(s, String.valueOf(row.get("document_url"))));
            found.add(row);
        }
        found.sort((a, b) -> String.valueOf(b.get("service_time")).compareTo(String.valueOf(a.get("service_time"))));
        int page = number(params.getOrDefault("pageindex", "1"), "pageindex");
        int size = number(params.getOrDefault("pagesize", "20"), "pagesize");
        int from = Math.min(found.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    // ---------------------------------------------------------------- self records

    private TreeMap<Integer, Map<String, Object>> table(StubServer.Account account, String name) {
        return tables.computeIfAbsent(account.accountId, k -> new HashMap<>())
                .computeIfAbsent(name, k -> new TreeMap<>());
    }

    /**
     * table_name, operation_type 1 (add) or 2 (edit), parameter (a JSON object of the record's
     * fields; on an edit, "id" picks the record). The daily table keeps one record per day (temper_time),
     * the other tables one record per account.
     */
    private synchronized Object addEditRecord(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String tableName = StubServer.require(params, "table_name");
        String type = StubServer.require(params, "operation_type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new StubServer.Refused("operation_type 不正确: " + type);
        }
        Object parsed;
        try {
            parsed = StubServer.Json.parse(StubServer.require(params, "parameter"));
        } catch (IllegalArgumentException e) {
            throw new StubServer.Refused("parameter 不是JSON");
        }
        if (!(parsed instanceof Map)) {
            throw new StubServer.Refused("parameter 不是JSON");
        }
        Map<String, Object> fields = StubServer.castMap(parsed);
        TreeMap<Integer, Map<String, Object>> table = table(account, tableName);
        Map<String, Object> record = null;
        if (type.equals("2") && fields.get("id") != null) {
            record = table.get(number(String.valueOf(fields.get("id")), "id"));
            if (record == null) {
                throw new StubServer.Refused("记录不存在");
            }
        } else if (type.equals("2") && TABLE_DAILY.equals(tableName)) {
            // A day's record is changed by its id.
            throw new StubServer.Refused("记录不存在");
        } else if (TABLE_DAILY.equals(tableName)) {
            String day = day(fields.get("temper_time"));
            for (Map<String, Object> r : table.values()) {
                if (day.equals(day(r.get("temper_time")))) {
                    record = r;
                }
            }
        } else if (!table.isEmpty()) {
            record = table.firstEntry().getValue();
        }
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("id", nextId++);
            record.put("creation_time", StubServer.now());
            table.put((Integer) record.get("id"), record);
        }
        fields.remove("id");
        record.putAll(fields);
        record.put("personal_id", family(account).get(0).get("basic_persinfo_id"));
        if (TABLE_DAILY.equals(tableName)) {
            String day = day(record.get("temper_time"));
            parseDay(day);
            record.put("recording_time", day + " 00:00:00");
            record.put("gestatage_measu", week(account, day));
        }
        return null;
    }

    /** table_name: the account's record of that table; code 204 when there is none yet. */
    private synchronized Object recordDetail(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        TreeMap<Integer, Map<String, Object>> table = table(account, StubServer.require(params, "table_name"));
        if (table.isEmpty()) {
            throw new StubServer.Refused(204, "204");
        }
        return table.firstEntry().getValue();
    }

    /** query_date (yyyy-MM-dd): that day's self record; an empty one (id 0, the day's dates) when the day has none. */
    private synchronized Object selfRecording(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        String day = StubServer.require(params, "query_date");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", 0);
        for (String field : new String[]{"temper_time", "weight_time", "monit_time"}) {
            out.put(field, day);
        }
        for (Map<String, Object> r : table(account, TABLE_DAILY).values()) {
            if (day.equals(day(r.get("temper_time")))) {
                out = new LinkedHashMap<>(r);
            }
        }
        out.put("is_data_today", day.equals(StubServer.now().substring(0, 10)) ? 1 : 0);
        return out;
    }

    /** The days that hold a self record, oldest first. */
    private synchronized Object selfRecordingTime(Map<String, String> params) throws StubServer.Refused {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : dailyByDay(s.accountForToken(params)).values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("recording_time", r.get("recording_time"));
            list.add(row);
        }
        return list;
    }

    /** gestatage_measu: a pregnancy week, or -1 for all: the days with counted fetal movements. */
    private synchronized Object parentingHistory(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        int week = number(params.getOrDefault("gestatage_measu", "-1"), "gestatage_measu");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : dailyByDay(account).descendingMap().values()) {
            int count = number(String.valueOf(r.getOrDefault("fetal_movement_frequency", "0")), "fetal_movement_frequency");
            if (count <= 0 || (week != -1 && week != ((Number) r.get("gestatage_measu")).intValue())) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", r.get("id"));
            row.put("personal_id", r.get("personal_id"));
            row.put("gestatage_measu", r.get("gestatage_measu"));
            row.put("recording_time", r.get("recording_time"));
            row.put("start_time", r.get("monit_time"));
            row.put("fetal_movement", count);
            list.add(row);
        }
        return list;
    }

    /**
     * The curve pages: the days (all, or of week_times when it is above 0) whose field is above 0,
     * in date order, drawn as an SVG line with one point per day.
     */
    private synchronized Object curve(Map<String, String> params, String field, String title, String unit)
            throws StubServer.Refused {
        StubServer.Account account = s.accountForToken(params);
        int week = number(params.getOrDefault("week_times", "0"), "week_times");
        List<String[]> points = new ArrayList<>();
        for (Map<String, Object> r : dailyByDay(account).values()) {
            double value = Double.parseDouble(String.valueOf(r.getOrDefault(field, "0")));
            if (value > 0 && (week <= 0 || week == ((Number) r.get("gestatage_measu")).intValue())) {
                points.add(new String[]{day(r.get("temper_time")), String.valueOf(r.get(field))});
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        if (points.isEmpty()) {
            return new StubServer.Page(html.append("<p>暂无记录</p></body></html>").toString());
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (String[] p : points) {
            min = Math.min(min, Double.parseDouble(p[1]));
            max = Math.max(max, Double.parseDouble(p[1]));
        }
        StringBuilder line = new StringBuilder();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            double x = 20 + (points.size() == 1 ? 140 : i * 280.0 / (points.size() - 1));
            double y = 130 - (max == min ? 55 : (Double.parseDouble(points.get(i)[1]) - min) * 110 / (max - min));
            line.append(String.format(Locale.ROOT, "%.1f,%.1f ", x, y));
            rows.append("<li class=\"point\">").append(points.get(i)[0]).append(' ')
                    .append(points.get(i)[1]).append(' ').append(unit).append("</li>");
        }
        html.append("<svg width=\"320\" height=\"150\"><polyline fill=\"none\" stroke=\"#e8578a\" stroke-width=\"2\" points=\"")
                .append(line.toString().trim()).append("\"/></svg><ul>").append(rows).append("</ul></body></html>");
        return new StubServer.Page(html.toString());
    }

    private TreeMap<String, Map<String, Object>> dailyByDay(StubServer.Account account) {
        TreeMap<String, Map<String, Object>> byDay = new TreeMap<>();
        for (Map<String, Object> r : table(account, TABLE_DAILY).values()) {
            byDay.put(day(r.get("temper_time")), r);
        }
        return byDay;
    }

    /** Pregnancy week of a day, counted from the last menstrual period in the profile (0 if unknown). */
    private int week(StubServer.Account account, String day) throws StubServer.Refused {
        String last = String.valueOf(account.profile.getOrDefault("last_menstrual", ""));
        if (last.length() < 10) {
            return 0;
        }
        long days = (parseDay(day).getTime() - parseDay(last.substring(0, 10)).getTime()) / 86400000L;
        return days < 0 ? 0 : (int) (days / 7);
    }

    private static String day(Object value) {
        String text = value == null ? "" : String.valueOf(value).trim();
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    private static Date parseDay(String day) throws StubServer.Refused {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(day);
        } catch (ParseException e) {
            throw new StubServer.Refused("日期格式不正确: " + day);
        }
    }

    private static int number(String text, String name) throws StubServer.Refused {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refused(name + " 不正确: " + text);
        }
    }
}
