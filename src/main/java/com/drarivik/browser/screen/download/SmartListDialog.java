/*
 * A plain dialog whose list shows the given string resource ids as text and tags each row with its
 * id, so an item click listener can tell which action was picked.
 */
package com.drarivik.browser.screen.download;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;

/** A dialog listing actions by their string ids; each row carries its id as the tag R.id.download_action_tag. */
public class SmartListDialog extends Dialog {
    private final ListView listView;

    public SmartListDialog(Context context, String title, Integer[] actions) {
        super(context);
        setTitle(title);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<Integer>(context, android.R.layout.simple_list_item_1, actions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // getItem returns an Integer, which unboxes into setText(int) and shows the string
                // resource rather than the id's number.
                view.setText(getItem(position));
                view.setTag(R.id.download_action_tag, getItem(position));
                return view;
            }
        });
        setContentView(listView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
