/*
 * Questionnaire list held in private fields with getters and setters. Each ItemsBean getter turns
 * a null String into an empty string, while getItems returns the stored list as-is.
 */
package com.dalmetro.user.libdev.network.bean;

import java.util.List;

public class SiteQuestionnaireBean {


    /**
     * total : 3
     * items : [{"pid":"618c585256934552a106ab7661addace","name":"糖尿病自我管理知识评分","siteid":"sdbs","answer_number":"4"},{"pid":"fb7a6ceff25d4204bd26643154fb4c64","name":"老年疾病防治的健康素养水平评分","siteid":"sdbs","answer_number":"1"},{"pid":"79c21f712af644e59f3af50c88e22c02","name":"人群健康素养水平评分","siteid":"sdbs","answer_number":"2"}]
     */

    private int total;
    /**
     * Unlike the item getters, getItems adds no null guard, so callers must handle a null list.
     */
    private List<ItemsBean> items;

    /**
     * Returns 0 when no total was set, because int fields default to 0.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        /**
         * pid : 618c585256934552a106ab7661addace
         * name : 糖尿病自我管理知识评分
         * siteid : sdbs
         * answer_number : 4
         */

        private String pid;
        private String name;
        private String siteid;
        private String answer_number;

        public String getPid() {
            // Returns "" when pid is null, so callers can compare or display it without a null
            // check. The other getters in this class follow the same pattern.
            return pid == null ? "" : pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSiteid() {
            return siteid == null ? "" : siteid;
        }

        public void setSiteid(String siteid) {
            this.siteid = siteid;
        }

        /**
         * answer_number is a String, not an int; the sample holds values like "4". Parse it before
         * doing arithmetic, and note that a null value comes back as "".
         */
        public String getAnswer_number() {
            return answer_number == null ? "" : answer_number;
        }

        public void setAnswer_number(String answer_number) {
            this.answer_number = answer_number;
        }
    }
}
