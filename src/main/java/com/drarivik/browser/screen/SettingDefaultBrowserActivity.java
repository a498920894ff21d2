/*
 * Lists the installed apps that can open web links and opens the system chooser for picking a
 * default browser. Each resume re-queries these apps into browsers, then either shows the empty
 * layout or fills the list and stretches it to its full content height. Tapping a row goes through
 * DefaultBrowserItemClickListener to that app's details screen. The set-default button launches
 * the platform resolver with a view intent.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.controller.ScreenSettingsController;

import java.util.ArrayList;

public class SettingDefaultBrowserActivity extends TintModeActivity implements
        View.OnClickListener {

    /**
     * This field is package-private so DefaultBrowserItemClickListener can map a tapped position
     * back to its app. It is replaced on every resume.
     */
    ArrayList<ResolveInfo> browsers;

    private RelativeLayout listLayout;

    private RelativeLayout emptyLayout;

    private ListView listView;

    private TextView backButton;

    private TextView summaryText;

    /**
     * The listener is created with this during field initialization, before onCreate. It only
     * reads browsers when a row is tapped, and by then onResume has filled the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DefaultBrowserItemClickListener(
            this);

    private ImageView iconView;

    private TextView setDefaultButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_default_browser_activity);

        listView = (ListView) findViewById(R.id.default_browser_list);
        listView.setOnItemClickListener(itemClickListener);
        listLayout = (RelativeLayout) findViewById(R.id.default_browser_list_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.default_browser_list_empty);
        iconView = (ImageView) findViewById(R.id.default_browser_title_icon);
        setDefaultButton = (TextView) findViewById(R.id.settings_default_browser_be);

        backButton = (TextView) findViewById(R.id.tab_back_button);
        summaryText = (TextView) findViewById(R.id.tab_main_title);
        setDefaultButton.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingDefaultBrowserActivity.this.onBackPressed();
            }
        });

        // When ScreenSettingsController holds no screenshot, the icon keeps whatever the layout
        // sets.
        if (ScreenSettingsController.getInstance().getScreenShot() != null) {
            iconView.setImageBitmap(ScreenSettingsController.getInstance().getScreenShot());
        }
        // Without a live BrowserActivity there is no icon typeface to borrow, so the back button
        // gets FileUtils3's default typeface instead.
        Typeface typeface = BrowserActivity.getInstance() == null ? FileUtils3.getDefaultTypeface()
                : BrowserActivity.getInstance().getIconTypeface();

        backButton.setTypeface(typeface);

        backButton.setText(getResources().getString(R.string.setting_back_icon));

        summaryText.setText(R.string.setting_default_browser_title);

        setTitle(R.string.setting_default_browser_title);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.setting_back_enter,
                    R.anim.setting_back_exit);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        browsers = SystemUtils.getBrowsableApps((Context) this);
        // When the list is empty, the screen switches to the empty layout and leaves any earlier
        // adapter in place. Otherwise a fresh adapter is built from the new list on each resume.
        if (browsers.size() <= 0) {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            DefaultBrowserAdapter adapter = new DefaultBrowserAdapter(this,
                    browsers);
            listView.setAdapter(adapter);
            // This runs after setAdapter because the height is computed from the adapter's rows.
            setListViewHeightToContent(listView);
        }

    }

    /**
     * Sums the measured height of every row plus the dividers between them and sets that as the
     * list's fixed height, so the ListView shows all rows at once. For example, three rows of 48
     * px with a 2 px divider give 144 + 2 × 2 = 148 px. A list without an adapter is left
     * unchanged, and onResume only calls this with at least one row.
     */
    public static void setListViewHeightToContent(ListView targetView) {

        ListAdapter adapter = targetView.getAdapter();

        if (adapter == null) {
            return;
        }

        int totalHeight = 0;

        /*
         * 循环计算每个子项的高度
         */
        for (int index = 0; index < adapter.getCount(); index++) {
            View listViewItem = adapter.getView(index, null, targetView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height. A new row view is built for each index because convertView is null.
            listViewItem.measure(0, 0);

            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.height = totalHeight
                + (targetView.getDividerHeight() * (adapter.getCount() - 1));

        targetView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.settings_default_browser_be:
            //打开设置默认浏览器选择器
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("set_browser_congratulation",
                        "set_browser_congratulation");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("http://bbs.example"));
                // The explicit component sends the http view intent to the resolver activity in
                // the platform's "android" package, which lists the apps able to handle it, rather
                // than to whichever app would open it directly.
                intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                startActivity(intent);
            } catch (Exception e2) {   //设备没有选择器页面时进行提示
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_no_chooser), Toast.LENGTH_SHORT).show();
            }

            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
