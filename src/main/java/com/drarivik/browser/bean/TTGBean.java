/*
 * The shopping-guide server's reply as parsed into fields: a result code and a nested Data holding
 * two lists, items and specials, both classes extending TTGBaseBean with plain getters and
 * setters.
 */
package com.drarivik.browser.bean;

import java.util.List;

/** The shopping-guide (TTG) server's answer: a code ("200" when done) and its items or specials. */
public class TTGBean extends TTGBaseBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The payload under data; either list stays null when the reply carries none, since nothing
     * here gives a default, so callers check before iterating.
     */
    public static class Data extends TTGBaseBean {
        private List<TTGItemBean> items;
        private List<TTGSpecialBean> specials;

        public List<TTGItemBean> getItems() {
            return items;
        }

        public void setItems(List<TTGItemBean> items) {
            this.items = items;
        }

        public List<TTGSpecialBean> getSpecials() {
            return specials;
        }

        public void setSpecials(List<TTGSpecialBean> specials) {
            this.specials = specials;
        }
    }
}
