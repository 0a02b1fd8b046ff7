/*
 * Response shape for a list of advertisement entries, each with text, image and link fields plus
 * an int id and display_area, carried in data.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.util.List;

public class ADbean extends BaseNotDataResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String advertising_type;
        public String title;
        public int id;
        public String describe;
        public String img_url;
        public int display_area;
        public String advertising_url;
        public String advertising_content;
    }
}
