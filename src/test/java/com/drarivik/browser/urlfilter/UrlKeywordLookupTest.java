package com.drarivik.browser.urlfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarivik.base.utils.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Ad block: an element URL that a rule matches is blocked; cancelling lifts the rule on that page only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlKeywordLookupTest {

    @Before
    public void setUp() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        Field instance = UrlKeywordLookup.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void cancelLiftsTheRuleOnThatPage() {
        UrlKeywordLookup lookup = UrlKeywordLookup.getInstance();
        String page = UrlKeywordLookup.pageKey("http://news.example/a.html?x=1#top");
        assertEquals("http://news.example/a.html", page);
        assertTrue(lookup.matchBlockRule("img", "http://cdn.example/ad/banner.png", page));
        assertFalse(lookup.matchBlockRule("img", "http://cdn.example/photo.png", page));
        assertFalse(lookup.matchBlockRule("script", "http://cdn.example/ad/x.js", page));

        lookup.addKeyword("img", page);
        assertFalse(lookup.matchBlockRule("img", "http://cdn.example/ad/banner.png", page));
        assertTrue(lookup.matchBlockRule("img", "http://cdn.example/ad/banner.png", "http://other.example/"));
        assertFalse(lookup.lookup("http://news.example/a.html").contains("\"img\""));
        assertTrue(lookup.lookup("http://other.example/").contains("\"img\""));
    }
}
