package com.drarivik.browser.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cmcm.assistant.R;

/**
 * The add/edit form of a quick-access cell: a title and an address, filled from the arguments
 * (url, title, GRID_POSITION). Confirming an address ends the activity with RESULT_OK and the
 * url, title (the address when no title is given) and grid position.
 */
public class AddEditQuickAccessSiteFragment extends Fragment {
    public static final String GRID_POSITION = "grid_position";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kui_quick_access_add_site, container, false);
        final EditText title = (EditText) view.findViewById(R.id.quick_site_title);
        final EditText url = (EditText) view.findViewById(R.id.quick_site_url);
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        title.setText(args.getString("title"));
        url.setText(args.getString("url"));
        view.findViewById(R.id.quick_site_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = url.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                String name = title.getText().toString().trim();
                Intent data = new Intent();
                data.putExtra("url", address);
                data.putExtra("title", TextUtils.isEmpty(name) ? address : name);
                data.putExtra(GRID_POSITION, args.getInt(GRID_POSITION, -1));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        return view;
    }
}
