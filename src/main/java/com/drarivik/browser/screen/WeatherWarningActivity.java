/*
 * Shows the weather warnings passed in the launching intent, after dropping disabled warnings and
 * overdue ones other than the selected one. onCreate sets up a hidden list and posts a task that
 * fills an expanding layout with as many warning cards as the screen height allows, then starts
 * its expand animation. When the expansion ends the list is shown and the card container hidden;
 * the start of a collapse hides the list again. If the activity was opened from a notification,
 * each resume asks the push service to update weather warnings.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;

import com.drarivik.base.BaseManager;
import com.drarivik.base.ui.SmartActivity;
import com.drarivik.browser.location_weather.WeatherWarningData;
import com.drarivik.browser.service.LiebaoPush;
import com.drarivik.browser.view.ExpandAniLinearLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 天气预警显示Activity
 *
 */
public class WeatherWarningActivity extends SmartActivity implements ExpandAniLinearLayout.OnLayoutAnimatListener {

	private ListView listView;
    private BaseAdapter adapter;

    LayoutInflater inflater;
    /**
     * Filtered warnings, read by index by WeatherWarningAdapter and by the card builder; filled
     * once from the intent.
     */
    List<WeatherWarningData> warnings = new ArrayList<WeatherWarningData>();

    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;

    private Calendar calendar = Calendar.getInstance();

    private ViewGroup warningContainer;
    private ExpandAniLinearLayout expandLayout;

	private Handler handler;

    /**
     * Taken from the from_notify extra; when true, every onResume sends the update request.
     */
    private boolean fromNotify = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_weather_warning);

        handler = new Handler();

        listView = (ListView) findViewById(R.id.list);
        warningContainer = (ViewGroup) findViewById(R.id.warning_containner);
        expandLayout = (ExpandAniLinearLayout) findViewById(R.id.animat_view);
        expandLayout.setOnLayoutAnimatListener(this);
        inflater = LayoutInflater.from(this);

        // A color of 0 is fully transparent, so both the list and the cards get invisible
        // dividers.
        ColorDrawable divider = new ColorDrawable(0);
        listView.setDivider(divider);
        expandLayout.setDividerDrawable(divider);

        // Loaded before the adapter is made and the card task is posted, since both read warnings.
        loadWarningsFromIntent();

        adapter = new WeatherWarningAdapter(this);
		listView.setAdapter(adapter);

        setTitle(R.string.weather_warning);

        String dateFormatStr = getString(R.string.weather_warning_date_format);
        String timeFmtStr = getString(R.string.weather_warning_time_format);
        dateFormat = new SimpleDateFormat(dateFormatStr);
        timeFormat = new SimpleDateFormat(timeFmtStr);

		listView.setVisibility(View.GONE);

        // Even with zero delay, the cards are built in a later message, after onCreate returns.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                addWarningViews();
            }
        }, 0);
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Only when opened from a notification, a start request goes to the push service, carrying
        // an action extra that asks for a weather warning update and a clear_weather_warning
        // extra.
        if (fromNotify) {
            Intent intent = new Intent(BaseManager.getAppContext(), LiebaoPush.class);
            intent.setAction("lbps.action.START_LIEBAO_PUSHSERVICE_BROADCAST");

            intent.putExtra("EXTRAS_ACTION",
                    "com.drarivik.browser.action.UPDATE_WEATHER_WARNING");
            intent.putExtra("clear_weather_warning", "");

            BaseManager.getAppContext().startService(intent);
        }
    }

    /**
     * Adds one card per warning up to the index that measureFittingCount returns, then starts the
     * expand with a duration based on the card count.
     */
    final void addWarningViews() {
        View itemView = inflater.inflate(R.layout.weather_warning_item_for_expand, null);
        if (warnings.size() > 0) {
            int count = measureFittingCount(warnings, itemView);
            // The bound is inclusive: count is the last index measured, so count + 1 cards are
            // added, including the one that pushed the total past the screen height.
            for (int i = 0; i <= count; i++) {
                WeatherWarningData warning = warnings.get(i);
                View v = createWarningItemView();
                WeatherWarningViewHolder holder = (WeatherWarningViewHolder) v.getTag();
                bindWarning(holder, warning);
                setupTextLines(holder);
                expandLayout.addItemView(v, R.id.divider, -1, -1, false);
            }

            // The duration grows by 400 per card with a floor of 1200: two cards give 1200 and
            // five cards give 2000.
            int downTime = Math.max(1200, 400 * (count + 1));
            expandLayout.setDownTime(downTime);
            expandLayout.startExpand();
        }
    }

    /**
     * Measures the shared item view once per warning and adds up the heights until the sum exceeds
     * the screen height, returning the index reached. With a 1920-pixel-high screen and cards 700
     * pixels tall, the sums run 700, 1400, 2100, so it stops at index 2. If all cards fit it
     * returns the last index; an empty or null list returns -1.
     */
    private int measureFittingCount(List<WeatherWarningData> warnings, View itemView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int index = -1;

        if (warnings != null && warnings.size() != 0) {
            int h = 0;
            int hSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            int wSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            for (int i = 0; i < warnings.size(); i++) {
                WeatherWarningData warning = warnings.get(i);
                // Only the description is set per warning; the title and time keep the layout's
                // default text while measuring.
                TextView desView = (TextView) itemView.findViewById(R.id.weather_warning_description);
                desView.setText(warning.getDescription());
                itemView.measure(wSpec, hSpec);
                index = i;
                h += itemView.getMeasuredHeight();
                if (h > height) {
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Inflates a fresh card and stores a holder with its four views as the tag, which
     * addWarningViews reads back.
     */
    private View createWarningItemView() {
        View itemView = inflater.inflate(R.layout.weather_warning_item_for_expand, null);
        WeatherWarningViewHolder holder = new WeatherWarningViewHolder();
        holder.iconView = (ImageView) itemView.findViewById(R.id.shape);
        holder.titleView = (TextView) itemView.findViewById(R.id.weather_warning_title);
        holder.descriptionView = (TextView) itemView.findViewById(R.id.weather_warning_description);
        holder.timeView = (TextView) itemView.findViewById(R.id.weather_warning_time);
        itemView.setTag(holder);
        return itemView;
    }

    private void loadWarningsFromIntent() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            Serializable value = arguments.getSerializable("weather_warning");
            // A missing index extra reads as 0, so the first warning is then kept even if overdue.
            int index = arguments.getInt("current_warning_index");
            fromNotify = arguments.getBoolean("from_notify");
            // The extra must be an ArrayList of WeatherWarningData; the element cast is unchecked,
            // so elements are only checked when read.
            if (value != null && value instanceof ArrayList<?>) {
                List<WeatherWarningData> tmpWarnings = (List<WeatherWarningData>) value;

                if (tmpWarnings != null) {
                    warnings.clear();

                    for (int i = 0; i < tmpWarnings.size(); i++) {
                        WeatherWarningData data = tmpWarnings.get(i);
                        // overdue warnings are skipped, except the one currently selected
                        if (data.isOverDue() && i != index) {
                            continue;
                        }
                        // Disabled warnings are dropped even when selected, since this check
                        // follows the overdue exception.
                        if (!data.isEnable()) {
                            continue;
                        }
                        warnings.add(data);
                    }
                }
            }
        }
    }

    /**
     * Lets the title wrap and the description take any number of lines; both the cards and the
     * adapter's new rows call this once per view.
     */
    void setupTextLines(WeatherWarningViewHolder holder) {
        holder.titleView.setSingleLine(false);
        holder.descriptionView.setMaxLines(Integer.MAX_VALUE);
    }

	/**
	 * Shared by the card builder and WeatherWarningAdapter: fills a holder's four views from one
	 * warning, turning the report time into text with formatReportTime.
	 */
	void bindWarning(WeatherWarningViewHolder holder, WeatherWarningData item) {
        holder.descriptionView.setText(item.getDescription());
        holder.titleView.setText(item.getWarningTypeTitle());
        long time = item.getReportTime();
        String text = formatReportTime(time);
        holder.timeView.setText(text);
        holder.iconView.setImageResource(item.getWarningTypeIconRes());
        holder.iconView.setBackgroundDrawable(item.getWarningArcShape());
	}

    /**
     * Compares the year and day of the year with today. The same day gets the "today" label, one day
     * less gets "yesterday", and anything else gets the full date.
     */
    private String formatReportTime(long time) {
        calendar.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int reportDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is found by stepping a calendar back one day, so the check also works across a
        // year boundary: a report from a year's last day, read on the next year's first day,
        // counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == reportDayOfYear;

        String text;
        if (sameYear && todayDayOfYear == reportDayOfYear) {
            text = timeFormat.format(calendar.getTimeInMillis()) + " " + getString(R.string.today);
        } else if (isYesterday) {
            text = timeFormat.format(calendar.getTimeInMillis()) + " " + getString(R.string.yesterday);
        } else {
            // Older reports, and future ones, get the time followed by the full date.
            text = timeFormat.format(calendar.getTimeInMillis()) + " " + dateFormat.format(calendar.getTimeInMillis());
        }
        return text;
    }

    @Override
    public void onExpandAnimationEnd() {
        listView.setVisibility(View.VISIBLE);
        warningContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCollapseAnimationStart() {
        listView.setVisibility(View.GONE);
    }

}
