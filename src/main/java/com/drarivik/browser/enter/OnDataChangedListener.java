package com.drarivik.browser.enter;

import com.drarivik.browser.bean.TTGItemBean;
import com.drarivik.browser.bean.TTGSpecialBean;

import java.util.List;

/** Told on the UI thread when DataManager has new data of a type. */
public interface OnDataChangedListener {
    void onHomeCardChanged(List<HomeCard> cards);

    /** One of the two lists is null: the call carries either items or specials. */
    void onTtgChanged(List<TTGItemBean> items, List<TTGSpecialBean> specials);

    void onVideoSubNumChanged(int num);

    void onMessageNumChanged(int num);
}
