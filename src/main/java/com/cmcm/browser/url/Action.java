/*
 * Holds the empty ACTION annotation that marks Bubble's action parameter.
 */
package com.cmcm.browser.url;

public class Action {

    public @interface ACTION {

    }

}
