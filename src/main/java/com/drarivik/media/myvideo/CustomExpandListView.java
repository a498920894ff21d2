package com.drarivik.media.myvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** An expandable list whose child rows can show their context menu on a long press. */
public class CustomExpandListView extends ExpandableListView {
    public CustomExpandListView(Context context) {
        super(context);
    }

    public CustomExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the context menu of a child row's view. */
    public boolean showChildContextMenu(View view, int groupPosition, int childPosition, long id) {
        return view.showContextMenu();
    }
}
