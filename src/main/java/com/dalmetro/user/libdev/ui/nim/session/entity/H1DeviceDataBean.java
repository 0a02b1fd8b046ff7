/*
 * A plain bean for the H1 device measurement message: a list of items, each holding a type code
 * and a display string.
 */
package com.dalmetro.user.libdev.ui.nim.session.entity;

import java.util.List;

/**
 * H1 设备测量结果消息的内容：各项测量（type 见 NimMessageItemH1DeviceAdapter，value 为显示值）。
 */
public class H1DeviceDataBean {
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<H1Item> h1data;

    public List<H1Item> getH1data() {
        return h1data;
    }

    public void setH1data(List<H1Item> h1data) {
        this.h1data = h1data;
    }

    public static class H1Item {
        private int type;
        private String value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
