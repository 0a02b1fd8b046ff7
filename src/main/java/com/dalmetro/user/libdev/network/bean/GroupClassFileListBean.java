/*
 * Paged response of collected articles. The inherited code and errormessage sit beside a DataBean
 * holding total and a Lists page of ListsBean items. Each item mirrors one object of the sample
 * and adds fields the sample lacks: collection_id, favorite_id, and the isEnable and isOpen flags,
 * which start false.
 */
package com.dalmetro.user.libdev.network.bean;

import java.util.List;

public class GroupClassFileListBean extends BaseNotDataResponse {

    /**
     * data : {"total":63,"Lists":[{"collection_source":5,"collection_time":"2018-11-07 13:13:42","state":0,"article_content":"我是2","article_title":"我是美女2","pagesize":0,"cover_url":null,"article_linkurl":"","collection_type":8,"pageindex":0,"articleId":"229732881634451402","accountId":"","ID":"5dbd5838-8e26-11"}]}
     * code : 0
     * errormessage :
     */

    public DataBean data;


    /**
     * total counts all matching items (63 in the sample), while Lists holds only the entries that
     * were returned.
     */
    public static class DataBean {
        /**
         * total : 63
         * Lists : [{"collection_source":5,"collection_time":"2018-11-07 13:13:42","state":0,"article_content":"我是2","article_title":"我是美女2","pagesize":0,"cover_url":null,"article_linkurl":"","collection_type":8,"pageindex":0,"articleId":"229732881634451402","accountId":"","ID":"5dbd5838-8e26-11"}]
         */

        public int total;
        public List<ListsBean> Lists;

        public static class ListsBean {
            /**
             * collection_source : 5
             * collection_time : 2018-11-07 13:13:42
             * state : 0
             * article_content : 我是2
             * article_title : 我是美女2
             * pagesize : 0
             * cover_url : null
             * article_linkurl :
             * collection_type : 8
             * pageindex : 0
             * articleId : 229732881634451402
             * accountId :
             * ID : 5dbd5838-8e26-11
             */



            public int collection_source;
            /**
             * Timestamps are kept as text in the sample's yyyy-MM-dd HH:mm:ss form and are never
             * parsed here.
             */
            public String collection_time;
            public String state;
            public String article_content;
            public String article_title;
            /**
             * pagesize and pageindex appear on every item, and both are 0 in the sample.
             */
            public int pagesize;
            public String cover_url;
            public String article_linkurl;
            public int collection_type;
            public int pageindex;
            public String articleId;
            public String accountId;
            public String ID;
            /**
             * Not in the sample response, so it stays null unless something assigns it.
             */
            public String collection_id;

            public boolean isEnable = false;    //是否处在编辑状态
            /**
             * Defaults to false and is not in the sample response.
             */
            public boolean isOpen;

            /**
             * Not in the sample response, so it stays 0 unless assigned.
             */
            public int favorite_id;
        }
    }
}
