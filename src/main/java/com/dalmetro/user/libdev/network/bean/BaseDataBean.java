/*
 * Generic response wrapper that pairs a numeric code and an errormessage with a payload of any
 * type T.
 */
package com.dalmetro.user.libdev.network.bean;

import java.io.Serializable;

/**
 * 服务器返回值
 */

public class BaseDataBean<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    /**
     * code : 200
     * msg : abc
     * data :
     */

    public int code;
    public String errormessage;
    public T data;

    @Override
    public String toString() {
        return "BaseDataBean{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + errormessage + '\'' +
                "\n\tdata=" + data +
                "\n" + '}';
    }
}
