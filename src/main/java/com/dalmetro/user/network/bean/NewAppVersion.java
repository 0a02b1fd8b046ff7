/*
 * Describes an available version: detail text, a url and a mustUpdate flag.
 */
package com.dalmetro.user.network.bean;

public class NewAppVersion {

        /**
         * detail : 11111
         * mustUpdate : false
         */

        public String detail;
        public boolean mustUpdate;
        public String url;

}
