package com.drarivik.media.myvideo;

import android.os.Bundle;
import android.app.Activity;
import android.widget.FrameLayout;

/**
 * My videos: the video downloads and the local videos. Callers name a tab (extra set_tab 0-3), but
 * the code holds only this page, so every tab opens it.
 */
public class MyVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(content.getId(), new VideoDownloadFragment()).commitNow();
        }
    }
}
