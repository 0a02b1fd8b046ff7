/*
 * Serializable article page: policylist holds article entries with text, cover, detail url and
 * classification, and more holds one url for further content.
 */
package com.dalmetro.user.network.bean;

import java.io.Serializable;
import java.util.List;

public class MotherKnowledgeABean implements Serializable {
    public List<PolicylistBean> policylist;
    /**
     * more is a single object rather than a list, and it is null when absent.
     */
    public MoreBean more;

    public static class PolicylistBean implements Serializable {
        public int id;
        public String title;
        public String article_introduction;
        public String article_content;
        public String detailed_url;
        public String article_cover;
        public int classifi_id;
        public String classifi_name;
        public String key_word;
    }

    public static class MoreBean implements Serializable {
        public String moreto_url;
    }
}
