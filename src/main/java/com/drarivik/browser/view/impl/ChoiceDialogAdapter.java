/*
 * The choice list of SmartDialog.showChoiceWithImages: checkable rows as in SmartDialogAdapter,
 * each with its image at the start of the row.
 */
package com.drarivik.browser.view.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.SmartDialogAdapter;

import java.util.List;

public class ChoiceDialogAdapter extends SmartDialogAdapter {
    /**
     * May be null or shorter than the items; rows without a matching bitmap get no image.
     */
    private final List<Bitmap> images;

    public ChoiceDialogAdapter(Context context, CharSequence[] items, List<Bitmap> images, int checkedPosition) {
        super(context, items, checkedPosition);
        this.images = images;
    }

    public void setSelectedItem(int position) {
        setCheckedPosition(position);
        // Redraws the rows so the check mark moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // With three items and two images, position 2 gets null.
        Bitmap image = images != null && position < images.size() ? images.get(position) : null;
        CheckedTextView text = (CheckedTextView) view.findViewById(R.id.item);
        // A null image still clears the start drawable, so a recycled row does not keep a previous
        // row's picture.
        text.setCompoundDrawablesWithIntrinsicBounds(
                image == null ? null : new BitmapDrawable(view.getResources(), image), null, null, null);
        return view;
    }
}
