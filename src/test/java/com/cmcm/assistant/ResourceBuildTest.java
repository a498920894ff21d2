package com.cmcm.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource build: the app's own layouts inflate by the ids that aapt made and public.xml pins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the resources alone, without the app's start
public class ResourceBuildTest {

    @Test
    public void inflatesTheCrashLogLayoutByItsPinnedId() {
        assertEquals(2130903314, R.layout.main);
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.main, null);
        assertNotNull(root.findViewById(R.id.loglist));
        assertEquals(ListView.class, root.findViewById(R.id.loglist).getClass());
    }
}
