/*
 * The surface a video ad plays on.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VastTextureView extends TextureView {

    /**
     * This constructor is for views built in code.
     */
    public VastTextureView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor and passes the XML attributes on.
     */
    public VastTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
