package com.cmcm.adware;

/**
 * A reporting product name such as "kcmutil_cmb": the part before the first '_' is the primary
 * value, the rest the secondary value ("" when there is no '_').
 */
public class ProductConfig {
    private final String primaryValue;
    private final String secondaryValue;

    public ProductConfig(String productName) {
        int split = productName.indexOf('_');
        primaryValue = split < 0 ? productName : productName.substring(0, split);
        secondaryValue = split < 0 ? "" : productName.substring(split + 1);
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }
}
