package com.alterel.base.crash.util.system;

/** The product a build belongs to; its value picks the crash server language in ConflictCommons. */
public enum ProductId {
    CN(ConflictCommons.PRODUCT_ID_CN),
    OU(ConflictCommons.PRODUCT_ID_OU),
    CN_PAD(ConflictCommons.PRODUCT_ID_CN_PAD),
    OU_PAD(ConflictCommons.PRODUCT_ID_OU_PAD);

    private final int value;

    ProductId(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
