package com.drarivik.browser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.impl.WebAppIcon;
import com.drarivik.browser.webui_interface.WebAppIconProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Web-app icons are stored per host; the provider finds them by host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebAppIconStoreTest {

    @Test
    public void iconStoredAndFoundByHost() throws Exception {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        Field instance = WebAppIconStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        WebAppIconStore.getInstance().insertIcon("m.example.com", icon, "Example", "#ffffff");

        WebAppIcon found = new WebAppIconProvider().queryIcon("m.example.com");
        assertNotNull(found);
        assertEquals("Example", found.getName());
        assertEquals(64, found.getIcon().getWidth());
        assertNull(new WebAppIconProvider().queryIcon("other.example.com"));
    }
}
