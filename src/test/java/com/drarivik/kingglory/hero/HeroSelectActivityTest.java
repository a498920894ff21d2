/*
 * Opens the hero selection activity and uses the follow check box in a list row to follow and then
 * unfollow a hero, checking the follow store after each tap. The store's singleton is reset by
 * reflection before each test, so each test works with a newly built store. The store's query
 * answers through a callback, which the test waits for with a latch.
 */
package com.drarivik.kingglory.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;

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

/** Following heroes: a hero's check box follows, a second tap unfollows; the store answers the page's query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeroSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Sets the private static "instance" field to null, so getInstance builds a new store.
        Field instance = FollowHeroDBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tapFollowsThenUnfollows() throws Exception {
        HeroSelectActivity activity = Robolectric.setupActivity(HeroSelectActivity.class);
        String id = activity.heroes.get(1).getHeroId();
        // Builds row 1 from the adapter with no view to reuse and clicks its check box, following
        // the second hero.
        activity.listView.getAdapter().getView(1, null, activity.listView).findViewById(R.id.hero_follow).performClick();
        assertTrue(FollowHeroDBManager.getInstance().isFollowed(id));
        // The row is built again without reusing the clicked view, so the checked box shows the
        // adapter rendering the followed state.
        View row = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertTrue(((CheckBox) row.findViewById(R.id.hero_follow)).isChecked());

        // A one-element array lets the anonymous callback hand back its result; the latch waits up
        // to 5 seconds for it.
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

        // A second tap on the checked box unfollows the hero. A further removal then returns false
        // because nothing is left to remove.
        row.findViewById(R.id.hero_follow).performClick();
        assertFalse(FollowHeroDBManager.getInstance().isFollowed(id));
        assertFalse(FollowHeroDBManager.getInstance().removeFollowed(id));
    }
}
