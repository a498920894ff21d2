/*
 * Models one attribute entry with an id, name, unit and value text. getAttrValueString joins value
 * and unit for display, and compareTo orders entries by id. The id-based constructor leaves the
 * value empty until setAttrValue fills it. The name/value constructor leaves the id at 0.
 */
package com.drarivik.browser.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 道具属性条目
 */
public class MWAttrItem implements Comparable<MWAttrItem> {
    private int mId;                //属性ID
    private String mAttrName;       //属性名
    private String mUnit;           //单位
    private String mAttrValue = ""; //属性值

    /**
     * 构造函数
     *
     * @param _id       属性ID
     * @param attrName  属性名
     * @param unit      属性值单位
     */
    public MWAttrItem(int _id, String attrName, String unit) {
        this.mId = _id;
        this.mAttrName = attrName;
        this.mUnit = unit;
    }

    /**
     * The unit must be non-null because it is trimmed here. The id stays 0, so all entries built
     * this way sort together.
     */
    public MWAttrItem(String attrName, String attrValue, String unit) {
        this.mAttrName = attrName;
        this.mAttrValue = attrValue;
        this.mUnit = unit.trim();
    }

    /**
     * 属性ID
     */
    public void setId(int _id){
        this.mId = _id;
    }
    public int getId() {
        return this.mId;
    }

    /**
     * 属性名
     */
    public String getAttrName() {
        return this.mAttrName;
    }

    /**
     * 属性值单位
     */
    public String getUnit() {
        return this.mUnit;
    }

    /**
     * 属性值
     */
    public String getAttrValue() {
        return this.mAttrValue;
    }

    public void setAttrValue(String attrValue) {
        this.mAttrValue = attrValue;
    }

    /**
     * 属性值+单位的 STRING
     */
    public String getAttrValueString() {
        // An empty value yields "" whatever the unit is. An empty unit yields the bare value.
        // Otherwise value and unit are joined, e.g. "15" with "%" gives "15%" and "12" with "cm"
        // gives "12cm".
        if (TextUtils.isEmpty(mAttrValue)) {
            return "";
        } else if (TextUtils.isEmpty(mUnit)) {
            return mAttrValue;
        } else if (mUnit != null && mUnit.equals("%")) {
            return mAttrValue + "%";
        } else {
            return mAttrValue + mUnit;
        }
    }

    @Override
    public int compareTo(@NonNull MWAttrItem another) {
        // Sorts ascending by id using subtraction, e.g. ids 3 and 7 give -4, so 3 comes first.
        return this.mId - another.getId();
    }
}
