/*
 * Picks the heroes to follow: every hero in a list, its check box follows or unfollows it, a tap on
 * the hero opens its page (the assistant's hero page, through the server setting).
 */
package com.drarivik.kingglory.hero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.assistant.CommonWebViewActivity;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.data.HeroDataSync;
import com.drarivik.kingglory.hero.model.HeroEntity;
import com.drarivik.kingglory.herolist.HeroList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses change the screen by overriding getLayoutId and loadHeroes. Any layout they give must
 * hold hero_list.
 */
public class HeroSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * The list the adapter shows. Its order fixes each row's position, and item clicks and check
     * boxes look heroes up by that position.
     */
    final List<HeroEntity> heroes = new ArrayList<HeroEntity>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HeroSelectActivity.class));
    }

    protected int getLayoutId() {
        return R.layout.activity_hero_select;
    }

    /**
     * These entities are HeroDataSync's cached objects, so the followed flags set here land on
     * shared objects.
     */
    protected List<HeroEntity> loadHeroes() {
        return HeroDataSync.getInstance().getHeroes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Each hero's followed flag is read from the database with one query per hero before the
        // list is built.
        for (HeroEntity hero : loadHeroes()) {
            hero.setFollowed(FollowHeroDBManager.getInstance().isFollowed(hero.getHeroId()));
            heroes.add(hero);
        }
        listView = (ListView) findViewById(R.id.hero_list);
        // ArrayAdapter fills hero_name in hero_collection_item with toString(); getView overwrites
        // it with the hero's name.
        listView.setAdapter(new ArrayAdapter<HeroEntity>(this, R.layout.hero_collection_item, R.id.hero_name, heroes) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.hero_name)).setText(heroes.get(position).getName());
                CheckBox follow = (CheckBox) view.findViewById(R.id.hero_follow);
                // Rows are recycled, so the checked state and the click listener are both reset
                // for each position.
                follow.setChecked(heroes.get(position).isFollowed());
                // A click listener, not a checked-change listener, so setChecked above never fires
                // a toggle.
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFollow(heroes.get(position));
                    }
                });
                return view;
            }
        });
        listView.setOnItemClickListener(this);
    }

    /** Back from a hero's page, where the hero may have been followed or unfollowed. */
    @Override
    protected void onResume() {
        super.onResume();
        // Every flag is re-read from the database before the list is redrawn.
        for (HeroEntity hero : heroes) {
            hero.setFollowed(FollowHeroDBManager.getInstance().isFollowed(hero.getHeroId()));
        }
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonWebViewActivity.startWithHero(this, CommonWebViewActivity.HERO_PAGE, heroes.get(position));
    }

    /**
     * Writes the change first, then flips the in-memory flag from its old value, redraws, and
     * posts a HeroList so other screens follow.
     */
    void toggleFollow(HeroEntity hero) {
        if (hero.isFollowed()) {
            FollowHeroDBManager.getInstance().removeFollowed(hero.getHeroId());
        } else {
            List<HeroEntity> one = new ArrayList<HeroEntity>();
            one.add(hero);
            // saveHeroes takes a list, so the one hero is wrapped. Its save time puts it first in
            // the followed list.
            FollowHeroDBManager.getInstance().saveHeroes(one);
        }
        hero.setFollowed(!hero.isFollowed());
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        // getHeroes queries on this thread, and the posted entities are new objects read from the
        // table, not those in this list.
        EventBus.getDefault().post(new HeroList(FollowHeroDBManager.getInstance().getHeroes()));
    }
}
