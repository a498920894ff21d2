/*
 * Checks that a geolocation info bar sends the user's answer for its origin back through its
 * callback and leaves the container. The test also checks that clearing the container for a new
 * page URL removes every remaining bar and fires its dismissed listener.
 */
package com.drarivik.browser.content.widget.infobar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoBarContainerTest {

    @Test
    public void geolocationBarAnswersThePageAndGoesWithTheNextPage() {
        final List<String> answers = new ArrayList<>();
        InfoBarContainer container = new InfoBarContainer(RuntimeEnvironment.getApplication());
        // The callback records the origin and the allow flag as one string, so the answers list
        // shows both.
        container.addInfoBar(new GeolocationInfoBar((origin, allow, retain) -> answers.add(origin + " " + allow),
                "http://127.0.0.1/", RuntimeEnvironment.getApplication()).build());
        InfoBar second = new GeolocationInfoBar((origin, allow, retain) -> answers.add(origin + " " + allow),
                "http://127.0.0.2/", RuntimeEnvironment.getApplication()).build();
        final List<InfoBar> dismissed = new ArrayList<>();
        // Only the second bar gets a dismissed listener, so the list shows whether clearForUrl
        // dismissed it.
        second.setDismissedListener(dismissed::add);
        container.addInfoBar(second);

        // the first bar's second button denies
        ((ViewGroup) container.getChildAt(0)).getChildAt(2).performClick();
        // The deny button answers false for the first bar's origin only.
        assertEquals(List.of("http://127.0.0.1/ false"), answers);
        // After its answer, the first bar leaves the container and only the second is left.
        assertEquals(1, container.getChildCount());

        // The next page's URL clears the bar for the other origin too, so the container ends up
        // empty.
        container.clearForUrl("http://127.0.0.1/next.html");
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(second), dismissed);
    }
}
