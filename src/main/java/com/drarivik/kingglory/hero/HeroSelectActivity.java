/*
 * Picks the heroes to follow: every hero in a list, a tap follows or unfollows it.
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
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.data.HeroDataSync;
import com.drarivik.kingglory.hero.model.HeroEntity;
import com.drarivik.kingglory.herolist.HeroList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeroSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView listView;
    final List<HeroEntity> heroes = new ArrayList<HeroEntity>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HeroSelectActivity.class));
    }

    protected int getLayoutId() {
        return R.layout.activity_hero_select;
    }

    protected List<HeroEntity> loadHeroes() {
        return HeroDataSync.getInstance().getHeroes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        for (HeroEntity hero : loadHeroes()) {
            hero.setFollowed(FollowHeroDBManager.getInstance().isFollowed(hero.getHeroId()));
            heroes.add(hero);
        }
        listView = (ListView) findViewById(R.id.hero_list);
        listView.setAdapter(new ArrayAdapter<HeroEntity>(this, R.layout.hero_collection_item, heroes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
                view.setText(heroes.get(position).getName());
                view.setChecked(heroes.get(position).isFollowed());
                return view;
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeroEntity hero = heroes.get(position);
        if (hero.isFollowed()) {
            FollowHeroDBManager.getInstance().removeFollowed(hero.getHeroId());
        } else {
            List<HeroEntity> one = new ArrayList<HeroEntity>();
            one.add(hero);
            FollowHeroDBManager.getInstance().saveHeroes(one);
        }
        hero.setFollowed(!hero.isFollowed());
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        EventBus.getDefault().post(new HeroList(FollowHeroDBManager.getInstance().getHeroes()));
    }
}
