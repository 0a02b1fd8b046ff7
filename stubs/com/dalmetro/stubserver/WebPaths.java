/*
 * Server stand-in paths for system messages and favourites. Each account gets its own copy of a
 * few messages (with read marks) and favourites, kept in memory: reading a message marks it read,
 * PersonCollection with state -1 removes a favourite. The profile (UserInformation) is answered
 * here, with the count of the account's unread messages.
 */
package com.dalmetro.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WebPaths {

    /** Message categories: typeId, typeName. */
    private static final String[][] TYPES = {{"1", "系统消息"}, {"2", "预约消息"}, {"3", "报告提醒"}};

    /** msgId, typeId, title, introduction, content, times, pushPerson. */
    private static final String[][] MESSAGES = {
            {"101", "1", "版本更新说明", "新增报告解读功能", "新版本新增了报告解读功能，欢迎体验。", "2026-12-01 09:00:00", "系统管理员"},
            {"102", "1", "孕期课堂开课", "本周六线上孕期课堂", "本周六上午十点线上孕期课堂开课。", "2026-12-05 10:00:00", "健康教育科"},
            {"103", "2", "预约成功", "产科门诊预约成功", "您已成功预约12月20日上午产科门诊。", "2026-12-10 08:30:00", "产科门诊"},
    };

    /** articleId, title, content, time, page. */
    private static final String[][] FAVORITES = {
            {"a1", "孕早期饮食指南", "孕早期要注意叶酸补充", "2026-11-20 09:54:56", "WebUI/Knowledge/Article.html?id=a1"},
            {"a2", "新生儿护理要点", "脐带护理与洗澡", "2026-11-25 14:10:00", "WebUI/Knowledge/Article.html?id=a2"},
            {"a3", "产检时间表", "每次产检做什么", "2026-12-02 16:30:00", "WebUI/Knowledge/Article.html?id=a3"},
    };

    private final StubServer server;
    private final Map<Integer, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> favorites = new HashMap<>();

    private WebPaths(StubServer server) {
        this.server = server;
    }

    static void add(StubServer s) {
        WebPaths paths = new WebPaths(s);
        s.addPath("/api/ResidentAPI/UserInformation", "", paths::userInformation);
        s.addPath("/api/CloudHospital/GetUserMessageIndex", "", paths::messageIndex);
        s.addPath("/api/CloudHospital/GetUserMessagelist", "", paths::messageList);
        s.addPath("/api/CloudHospital/GetUserMessageInfo", "", paths::messageInfo);
        s.addPath("/api/KnowledgeCircle/GetPersonCollectionList", "", paths::favoriteList);
        s.addPath("/api/KnowledgeCircle/PersonCollection", "已取消收藏", paths::collect);
    }

    private List<Map<String, Object>> messagesOf(StubServer.Account account) {
        List<Map<String, Object>> list = messages.get(account.accountId);
        if (list == null) {
            list = new ArrayList<>();
            for (String[] m : MESSAGES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msgId", Integer.parseInt(m[0]));
                row.put("typeId", m[1]);
                row.put("types", m[1]);
                row.put("title", m[2]);
                row.put("introduction", m[3]);
                row.put("contonct", m[4]);
                row.put("times", m[5]);
                row.put("plusUserName", m[6]);
                row.put("status", true);
                list.add(row);
            }
            messages.put(account.accountId, list);
        }
        return list;
    }

    /** The profile of the token's account; unread_message counts its unread messages. */
    private synchronized Object userInformation(Map<String, String> params) throws StubServer.Refused {
        StubServer.Account account = server.accountForToken(params);
        Map<String, Object> profile;
        synchronized (server) {
            profile = StubServer.profileOf(account);
        }
        int unread = 0;
        for (Map<String, Object> m : messagesOf(account)) {
            if (Boolean.TRUE.equals(m.get("status"))) unread++;
        }
        profile.put("unread_message", unread);
        return profile;
    }

    /** Per category: unread count, total, and its latest message as info (red dot while unread). */
    private synchronized Object messageIndex(Map<String, String> params) throws StubServer.Refused {
        List<Map<String, Object>> all = messagesOf(server.accountForToken(params));
        List<Object> result = new ArrayList<>();
        for (String[] type : TYPES) {
            int unread = 0;
            int number = 0;
            Map<String, Object> latest = null;
            for (Map<String, Object> m : all) {
                if (type[0].equals(m.get("typeId"))) {
                    number++;
                    if (Boolean.TRUE.equals(m.get("status"))) unread++;
                    if (latest == null || String.valueOf(m.get("times")).compareTo(String.valueOf(latest.get("times"))) > 0) {
                        latest = m;
                    }
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("msgId", latest == null ? 0 : latest.get("msgId"));
            info.put("times", latest == null ? "" : latest.get("times"));
            info.put("title", latest == null ? "" : latest.get("title"));
            info.put("contonct", latest == null ? "" : latest.get("introduction"));
            info.put("status", unread > 0);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("typeName", type[1]);
            row.put("typeId", Integer.parseInt(type[0]));
            row.put("unread", unread);
            row.put("number", number);
            row.put("info", info);
            result.add(row);
        }
        return result;
    }

    /** typeId: the category's messages, newest first. */
    private synchronized Object messageList(Map<String, String> params) throws StubServer.Refused {
        List<Map<String, Object>> all = messagesOf(server.accountForToken(params));
        String typeId = StubServer.require(params, "typeId");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (typeId.equals(m.get("typeId"))) result.add(0, new LinkedHashMap<>(m));
        }
        return result;
    }

    /** msgId, typeId: the message's details; it is marked read. */
    private synchronized Object messageInfo(Map<String, String> params) throws StubServer.Refused {
        List<Map<String, Object>> all = messagesOf(server.accountForToken(params));
        String msgId = StubServer.require(params, "msgId");
        String typeId = StubServer.require(params, "typeId");
        for (Map<String, Object> m : all) {
            if (msgId.equals(String.valueOf(m.get("msgId"))) && typeId.equals(m.get("typeId"))) {
                m.put("status", false);
                Map<String, Object> details = new LinkedHashMap<>();
                details.put("messageId", m.get("msgId"));
                details.put("messageTypes", Integer.parseInt(typeId));
                details.put("megTitle", m.get("title"));
                details.put("msgDesc", m.get("introduction"));
                details.put("msgContont", m.get("contonct"));
                details.put("pushPerson", m.get("plusUserName"));
                details.put("Expiration", m.get("times"));
                details.put("PushUrl", "");
                return details;
            }
        }
        throw new StubServer.Refused("消息不存在");
    }

    private List<Map<String, Object>> favoritesOf(StubServer.Account account) {
        List<Map<String, Object>> list = favorites.get(account.accountId);
        if (list == null) {
            list = new ArrayList<>();
            for (String[] f : FAVORITES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", f[0]);
                row.put("articleId", f[0]);
                row.put("accountId", String.valueOf(account.accountId));
                row.put("article_title", f[1]);
                row.put("article_content", f[2]);
                row.put("collection_time", f[3]);
                row.put("cover_url", "");
                try {
                    row.put("article_linkurl", URLEncoder.encode(server.baseUrl() + f[4], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                list.add(row);
            }
            favorites.put(account.accountId, list);
        }
        return list;
    }

    /** pageindex (from 1), pagesize: {total, Lists}. */
    private synchronized Object favoriteList(Map<String, String> params) throws StubServer.Refused {
        List<Map<String, Object>> all = favoritesOf(server.accountForToken(params));
        int size = Integer.parseInt(StubServer.require(params, "pagesize"));
        int from = Math.max(0, (Integer.parseInt(StubServer.require(params, "pageindex")) - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", all.size());
        page.put("Lists", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return page;
    }

    /** articleId, state -1: removes the favourite. */
    private synchronized Object collect(Map<String, String> params) throws StubServer.Refused {
        List<Map<String, Object>> all = favoritesOf(server.accountForToken(params));
        String articleId = StubServer.require(params, "articleId");
        if (!"-1".equals(StubServer.require(params, "state"))) {
            throw new StubServer.Refused("不支持的操作");
        }
        for (Map<String, Object> f : all) {
            if (articleId.equals(f.get("articleId"))) {
                all.remove(f);
                return null;
            }
        }
        throw new StubServer.Refused("该收藏不存在");
    }
}
