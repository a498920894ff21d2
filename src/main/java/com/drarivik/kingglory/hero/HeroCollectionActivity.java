/*
 * More heroes to follow (the page's "more" link): the whole collection, as the select screen shows it.
 */
package com.drarivik.kingglory.hero;

import android.content.Context;
import android.content.Intent;

import com.cmcm.assistant.R;

public class HeroCollectionActivity extends HeroSelectActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HeroCollectionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hero_collection;
    }
}
