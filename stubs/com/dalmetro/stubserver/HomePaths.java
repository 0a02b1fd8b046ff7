/*
 * Stand-in paths of the main screen (home cards, adverts, knowledge lists),
 * part of the server stand-in StubServer. The home card is built from the account's profile (life
 * stage, dates, picked hospital) and the babies it includes in its records (BabyPaths); adverts and
 * articles come from data.json ("adverts", "knowledge"), with their page addresses on this server's
 * web base.
 */
package com.dalmetro.stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomePaths {
    /** Life stages by preg_stage; an account that has not chosen one counts as preparing. */
    private static final String[] STAGE_NAMES = {"备孕中", "备孕中", "孕妈咪", "儿童期"};

    private HomePaths() {
    }

    static void add(StubServer s) {
        s.addPath("/api/ResidentAPI/UserHomeCard", "", params -> homeCard(s, s.accountForToken(params)));
        s.addPath("/api/PublicAPI/GetAdvertisement", "", params -> adverts(s, params));
        s.addPath("/api/KnowledgeCircle/GetMotherChildBookList", "", params -> knowledge(s, params));
    }

    /** The server's back office changing a field of an account's profile (life stage, dates). */
    public static void setProfile(StubServer s, String phone, String field, Object value) {
        synchronized (s) {
            s.accountsByPhone.get(phone).profile.put(field, value);
        }
    }

    private static Object homeCard(StubServer s, StubServer.Account account) throws StubServer.Refused {
        Map<String, Object> profile = account.profile;
        int stage = ((Number) profile.getOrDefault("preg_stage", 0L)).intValue();
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("real_name", profile.get("real_name"));
        card.put("user_head", profile.get("user_head"));
        card.put("user_nickname", profile.get("user_nickname"));
        card.put("regist_time", profile.get("regis_time"));
        card.put("preg_stage", stage);
        card.put("preg_stage_name", stage >= 0 && stage <= 3 ? STAGE_NAMES[stage] : "");
        card.put("last_menstrual", profile.get("last_menstrual"));
        LocalDate today = LocalDate.now();
        List<Object> changes = new ArrayList<>();
        List<Object> babies = new ArrayList<>();
        if (stage == 2 && profile.get("due_date") != null) {
            LocalDate due = LocalDate.parse(String.valueOf(profile.get("due_date")).substring(0, 10));
            long days = 280 - ChronoUnit.DAYS.between(today, due);
            card.put("expected_date", due.toString());
            card.put("days_pregna", "孕" + days / 7 + "周+" + days % 7 + "天");
            card.put("the_days", "第" + days + "天");
            changes.add(change("宝宝变化：孕" + days / 7 + "周，宝宝在长大", "妈妈变化：注意休息，按时产检"));
        } else if (stage == 3 && profile.get("baby_date") != null) {
            LocalDate born = LocalDate.parse(String.valueOf(profile.get("baby_date")).substring(0, 10));
            long days = ChronoUnit.DAYS.between(born, today);
            card.put("the_days", "第" + days + "天");
            babies.addAll(BabyPaths.homeBabies(s, account));
        } else {
            changes.add(change("", "妈妈变化：备孕期间注意补充叶酸"));
        }
        card.put("homepage_changes", changes);
        card.put("baby_info", babies);
        // The hospital the user picked (ModifyPersonalInfo default_hospital), else the first of the
        // hospital list, with its services; no filing is recorded here.
        Map<String, Object> hospital = new LinkedHashMap<>();
        Object picked = profile.getOrDefault("default_hospital", s.rows("hospitals").get(0).get("hospitalPid"));
        for (Map<String, Object> h : s.rows("hospitals")) {
            if (String.valueOf(picked).equals(h.get("hospitalPid"))) {
                hospital.put("hospital_id", Integer.parseInt(String.valueOf(picked)));
                hospital.put("hospital_name", h.get("hospitalName"));
                hospital.put("hospital_business", h.get("hospitalBusiness"));
                hospital.put("is_delivery", h.get("isDelivery"));
            }
        }
        hospital.put("filing_status", 0);
        hospital.put("isdefault_hospital", 1);
        card.put("archiving_hospital", hospital);
        return card;
    }

    private static Map<String, Object> change(String baby, String mom) {
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("baby_change", baby);
        change.put("reminde_content", mom);
        return change;
    }

    /** region: the display area whose adverts are listed. */
    private static Object adverts(StubServer s, Map<String, String> params) throws StubServer.Refused {
        String region = StubServer.require(params, "region");
        List<Object> list = new ArrayList<>();
        for (Object row : (List<?>) s.data.get("adverts")) {
            Map<String, Object> ad = new LinkedHashMap<>(StubServer.castMap(row));
            if (region.equals(String.valueOf(ad.get("display_area")))) {
                ad.put("img_url", s.baseUrl() + ad.get("img_url"));
                ad.put("advertising_url", s.baseUrl() + ad.get("advertising_url"));
                list.add(ad);
            }
        }
        return list;
    }

    /** classifyid, pageindex (from 1), pagesize: one page of the class's articles and the link to its whole list. */
    private static Object knowledge(StubServer s, Map<String, String> params) throws StubServer.Refused {
        String classify = StubServer.require(params, "classifyid");
        int index = Integer.parseInt(StubServer.require(params, "pageindex"));
        int size = Integer.parseInt(StubServer.require(params, "pagesize"));
        Object rows = StubServer.castMap(s.data.get("knowledge")).get(classify);
        List<?> all = rows == null ? new ArrayList<>() : (List<?>) rows;
        List<Object> page = new ArrayList<>();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            List<?> row = (List<?>) all.get(i);
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("id", Integer.parseInt(classify) * 100 + i + 1);
            article.put("title", row.get(0));
            article.put("article_introduction", row.get(1));
            article.put("detailed_url", s.baseUrl() + "WebUI/Knowledge/Article.html?id=" + article.get("id"));
            article.put("article_cover", "");
            article.put("classifi_id", Integer.parseInt(classify));
            page.add(article);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("policylist", page);
        Map<String, Object> more = new LinkedHashMap<>();
        more.put("moreto_url", s.baseUrl() + "WebUI/Knowledge/List.html?classifyid=" + classify);
        data.put("more", more);
        return data;
    }
}
