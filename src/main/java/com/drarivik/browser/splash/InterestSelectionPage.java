package com.drarivik.browser.splash;

import java.util.ArrayList;

/** The guide's interest page: the interests it offers, each with its picked state. */
public class InterestSelectionPage {
    public final ArrayList<InterestItem> interestItems = new ArrayList<InterestItem>();
}
