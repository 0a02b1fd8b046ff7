/*
 * Serializable response shape for a two-level area list: each entry in data is an area with a Code
 * and AreaName, and child lists the areas under it.
 */
package com.dalmetro.user.network.bean;

import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;

import java.io.Serializable;
import java.util.List;

public class CityListBean extends BaseNotDataResponse implements Serializable{

    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * Code : 440000
         * AreaName : 广东省
         * child : [{"Code":"440100","AreaName":"广州市"},{"Code":"440200","AreaName":"韶关市"},{"Code":"440300","AreaName":"深圳市"},{"Code":"440400","AreaName":"珠海市"},{"Code":"440500","AreaName":"汕头市"},{"Code":"440600","AreaName":"佛山市"},{"Code":"440700","AreaName":"江门市"},{"Code":"440800","AreaName":"湛江市"},{"Code":"440900","AreaName":"茂名市"},{"Code":"441200","AreaName":"肇庆市"},{"Code":"441300","AreaName":"惠州市"},{"Code":"441400","AreaName":"梅州市"},{"Code":"441500","AreaName":"汕尾市"},{"Code":"441600","AreaName":"河源市"},{"Code":"441700","AreaName":"阳江市"},{"Code":"441800","AreaName":"清远市"},{"Code":"441900","AreaName":"东莞市"},{"Code":"442000","AreaName":"中山市"},{"Code":"445100","AreaName":"潮州市"},{"Code":"445200","AreaName":"揭阳市"},{"Code":"445300","AreaName":"云浮市"}]
         */

        public String Code;
        public String AreaName;
        /**
         * child is null when the response carries no list for this area, so readers must allow for
         * that.
         */
        public List<ChildBean> child;

        /**
         * ChildBean repeats Code and AreaName but has no child list of its own, so the nesting
         * stops at two levels.
         */
        public static class ChildBean implements Serializable{
            /**
             * Code : 440100
             * AreaName : 广州市
             */

            public String Code;
            public String AreaName;
        }
    }
}
