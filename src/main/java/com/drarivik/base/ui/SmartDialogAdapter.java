/*
 * A list adapter that shows items as checkable text rows, with at most one checked row, the one at
 * checkedPosition, and an optional text size for each row. Rows are recycled through a ViewHolder
 * kept in each view's tag, so getView resets the checked state every time it binds a row.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.cmcm.assistant.R;

public class SmartDialogAdapter extends BaseAdapter {
    private Context context;
    private CharSequence[] items;
    private int checkedPosition;
    private LayoutInflater inflater;
    private int[] textSizes;

    public SmartDialogAdapter(Context context, CharSequence[] items,
            int checkedPosition) {
        this.context = context;
        this.items = items;
        this.checkedPosition = checkedPosition;
        inflater = LayoutInflater.from(this.context);
    }

    public void setCheckedPosition(int pos) {
        // No refresh is triggered here, so rows already on screen keep their old check mark until
        // they are bound again.
        checkedPosition = pos;
    }

    /**
     * The adapter checks one row, so of several checked items the first one is shown checked.
     */
    public void setCheckedItems(int[] items) {
        if (items.length > 0) {
            setCheckedPosition(items[0]);
        }
    }

    /**
     * items的每一行文字大小，长度要和items大小一致
     */
    public void setTextSizes(int[] textSizes) {
        // When the array is shorter than items, or null, the rows it does not cover keep their
        // default size.
        this.textSizes = textSizes;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
		if (convertView == null) {
		    convertView = inflater.inflate(R.layout.smart_dialog_adapter, null);
		    holder = new ViewHolder(this);
		    holder.container = (LinearLayout) convertView.findViewById(R.id.container);
		    holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.item);
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
        int currentApiVersion = Build.VERSION.SDK_INT;

        // Both branches are needed because a recycled row may still carry the previous row's
        // check; a checkedPosition of -1, or one past the end of the list, checks nothing.
        if (position == checkedPosition) {
            holder.checkedText.setChecked(true);
        } else {
            holder.checkedText.setChecked(false);
        }

        if (position != -1 && position < items.length) {
            // A null item leaves the text untouched, so a recycled row keeps the text it showed
            // before.
            if (items[position] != null) {
                CharSequence text = items[position];
                holder.checkedText.setText(text);
            }
        }

        int textSize = getTextSize(position);
        // A size of 0 means none was set, and a recycled row then keeps its last size; setTextSize
        // takes the value in sp.
        if (textSize != 0) {
            holder.checkedText.setTextSize(textSize);
        }

        return convertView;
    }

    /**
     * 获取指定位置中Item的文字大小
     */
    private int getTextSize(int pos) {
        if (textSizes != null && pos >= 0 && pos < textSizes.length) {
            return textSizes[pos];
        }
        return 0;
    }
}
