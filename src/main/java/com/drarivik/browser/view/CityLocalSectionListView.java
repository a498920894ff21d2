package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The local channel's city picker: one row per city (by name); a tap hands the city to the
 * section listener.
 */
public class CityLocalSectionListView extends ListView {

    /** A city the local news can be asked for: its name, its section letter and its code. */
    public static class NewsCity {
        private final String name;
        private final String section;
        private final String code;

        public NewsCity(String name, String section, String code) {
            this.name = name;
            this.section = section;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getSection() {
            return section;
        }

        public String getCityCode() {
            return code;
        }

        public String getCityId() {
            return code;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public interface OnSectionItemClickListener {
        void onSectionItemClick(Object item);
    }

    private final List<Object> items = new ArrayList<Object>();
    private OnSectionItemClickListener listener;

    public CityLocalSectionListView(Context context) {
        this(context, null);
    }

    public CityLocalSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSectionItemClick(parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnSectionItemClickListener listener) {
        this.listener = listener;
    }

    /** Takes the cities from any thread; the rows are built on the UI thread. */
    public void setData(List data) {
        final List<Object> copy = new ArrayList<Object>(data == null ? new ArrayList<Object>() : data);
        post(new Runnable() {
            @Override
            public void run() {
                items.clear();
                items.addAll(copy);
                setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, items));
            }
        });
    }
}
