/*
 * Builds the storage selection screen, makes sure it lists at least one volume, and clicks the
 * first row. The path of the `StorageInfo` in that row's view holder must then become
 * `SdCardManager`'s current directory.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.base.utils.StorageInfo;
import com.drarivik.download.SdCardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingSDCardSelActivityTest {
    @Test
    public void listsVolumesAndTheChoiceBecomesTheDownloadTarget() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        SettingSDCardSelActivity activity = Robolectric.buildActivity(SettingSDCardSelActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The list must offer at least one volume, since row 0 is used below.
        assertTrue(list.getAdapter().getCount() > 0);
        // Asks the adapter for a new row view (a `null` convertView). That row is not attached to
        // the list, so the click relies on a listener set on the row itself.
        android.view.View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        // The row's tag is expected to be an `SdCardViewHolder` whose data is a `StorageInfo`. A
        // different tag type fails the test with a `ClassCastException`.
        String chosen = ((StorageInfo) ((SdCardViewHolder) row.getTag()).getData()).getPath();
        assertEquals(chosen, SdCardManager.getCurrentSdCardDir());
    }
}
