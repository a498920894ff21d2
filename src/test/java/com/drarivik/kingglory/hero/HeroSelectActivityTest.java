package com.drarivik.kingglory.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckedTextView;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.kingglory.data.FollowHeroDBManager;
import com.drarivik.kingglory.hero.model.HeroEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Following heroes: a tap on the select screen follows, a second unfollows; the store answers the page's query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeroSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        Field instance = FollowHeroDBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tapFollowsThenUnfollows() throws Exception {
        HeroSelectActivity activity = Robolectric.setupActivity(HeroSelectActivity.class);
        String id = activity.heroes.get(1).getHeroId();
        activity.listView.performItemClick(null, 1, 1);
        assertTrue(FollowHeroDBManager.getInstance().isFollowed(id));
        CheckedTextView row = (CheckedTextView) activity.listView.getAdapter().getView(1, null, activity.listView);
        assertTrue(row.isChecked());

        final List<HeroEntity>[] answer = new List[1];
        final CountDownLatch done = new CountDownLatch(1);
        FollowHeroDBManager.getInstance().queryHeroes(new FollowHeroDBManager.OnQueryResponse<List<HeroEntity>>() {
            @Override
            public void onResult(List<HeroEntity> data) {
                answer[0] = data;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, answer[0].size());
        assertEquals(id, answer[0].get(0).getHeroId());

        activity.listView.performItemClick(null, 1, 1);
        assertFalse(FollowHeroDBManager.getInstance().isFollowed(id));
        assertFalse(FollowHeroDBManager.getInstance().removeFollowed(id));
    }
}
