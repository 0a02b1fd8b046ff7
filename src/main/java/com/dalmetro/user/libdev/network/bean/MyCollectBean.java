/*
 * Page of collected articles: a total count plus a Lists page whose items carry the title,
 * content, cover, link and collection time.
 */
package com.dalmetro.user.libdev.network.bean;

import java.util.List;

public class MyCollectBean {

    /**
     * total : 1
     * Lists : [{"collection_time":"2018-10-30 09:54:56","article_content":"我是新建美女拉拉拉拉拉拉拉拉拉","article_title":"我是新建美女","cover_url":"","article_linkurl":"","accountId":"","ID":"70d4f1ac-d99b-11"}]
     */

    public int total;
    public List<ListsBean> Lists;

    public static class ListsBean {
        /**
         * collection_time : 2018-10-30 09:54:56
         * article_content : 我是新建美女拉拉拉拉拉拉拉拉拉
         * article_title : 我是新建美女
         * cover_url :
         * article_linkurl :
         * accountId :
         * ID : 70d4f1ac-d99b-11
         */

        public String collection_time;
        public String article_content;
        public String article_title;
        public String cover_url;
        public String article_linkurl;
        public String accountId;
        public String ID;
        /**
         * articleId and isOpen are not in the sample, so they stay null and false unless set.
         */
        public String articleId;
        public boolean isOpen;
    }
}
