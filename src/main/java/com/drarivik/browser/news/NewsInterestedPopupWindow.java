/*
 * Popup that offers up to six short tags as checkboxes: up to three from the news item and up to
 * three from LocalTagStore. It reports which tags the user picked. The constructor inflates the
 * layout, applies night-mode resources, fills the tag boxes and measures a width; showAtAnchor
 * then places the panel above or below an anchor view. Checkbox clicks only recolour the confirm
 * button, and confirm sorts the checked labels into localTags or newsTags by each box's tag. Every
 * dismissal ends in onDismiss, which passes hasSubmitted and both lists to the listener set
 * through setDismissListener.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.tags.LocalTagStore;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.BasePopupWindow;
import com.drarivik.browser.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsInterestedPopupWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Holds only the CheckBoxes built by populateTags. The confirm handler and showAtAnchor cast
     * every child to CheckBox.
     */
    FlowLayout tagsLayout;
    /**
     * True once confirm is pressed or showAtAnchor finds no tags. An outside tap leaves it false.
     */
    boolean hasSubmitted;
    /**
     * Filled with the labels of checked boxes whose tag is "local". newsTags receives the labels
     * of all other checked boxes.
     */
    List<String> localTags;
    List<String> newsTags;
    private NewsItem newsItem;
    private LayoutInflater inflater;
    private LinearLayout panelLayout;
    private NewsInterestedPopupWindow$OnDismissListener dismissListener;
    /**
     * Number of tags populateTags accepted. Zero makes showAtAnchor dismiss the popup at once.
     */
    private int tagCount;
    /**
     * Net count of checkbox toggles. onClick uses it to recolour the confirm button when the count
     * reaches 0 or 1.
     */
    private int checkedCount;
    private Button confirmButton;
    private boolean nightMode;
    /**
     * Set in initView to the wider of the tags layout and the title, plus horizontal padding,
     * capped at the screen width.
     */
    private int popupWidth;
    private View popupView;

    public NewsInterestedPopupWindow(Context context, NewsItem item) {
        super(context);
        this.hasSubmitted = false;
        this.nightMode = false;
        this.popupWidth = 0;
        this.localTags = new ArrayList<>();
        this.newsTags = new ArrayList<>();
        this.tagCount = 0;
        this.checkedCount = 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.newsItem = item;
        // inflater and newsItem must be assigned before this call, because initView inflates the
        // layout and populateTags reads the item's tags.
        initView(R.layout.news_interested_popup);
    }

    public void initView(int layoutResId) {
        this.popupView = (ViewGroup) this.inflater.inflate(layoutResId, null);
        this.popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setPopupContent(this.popupView);
        this.panelLayout = (LinearLayout) this.popupView.findViewById(R.id.ll_navigation_panel);
        // The panel's listener keeps taps on the panel from reaching the outer view, whose
        // listener dismisses the popup.
        this.panelLayout.setOnClickListener(new NewsInterestedPopupWindow$1(this));
        this.popupView.setOnClickListener(new NewsInterestedPopupWindow$2(this));
        this.tagsLayout = (FlowLayout) this.popupView.findViewById(R.id.tags_layout);
        // Night mode is read once here. The checkbox styling in populateTags and the colours in
        // onClick follow this value.
        this.nightMode = BrowserSettings.getInstance().isNightMode();
        this.confirmButton = (Button) this.popupView.findViewById(R.id.confirm_button);
        TextView titleText = (TextView) this.popupView.findViewById(R.id.text1);
        if (this.nightMode) {
            titleText.setBackgroundResource(R.drawable.nv_news_interested_popup_title_night);
            this.confirmButton.setBackgroundResource(R.drawable.nv_news_interested_popup_confirm_button_night);
            this.tagsLayout.setBackgroundResource(R.drawable.nv_news_interested_popup_tags_background_night);
            this.popupView.findViewById(R.id.interested_popup_arrow).setBackgroundResource(R.drawable.nv_news_interested_popup_arrow_night);
            ImageView likeImage = (ImageView) this.popupView.findViewById(R.id.nv_interested_like_image);
            likeImage.setImageResource(R.drawable.nv_news_interested_popup_title_like_night);
            ImageView dislikeImage = (ImageView) this.popupView.findViewById(R.id.nv_interested_dislike_image);
            dislikeImage.setImageResource(R.drawable.nv_news_interested_popup_title_dislike_night);
            this.confirmButton.setTextColor(BaseManager.getAppContext().getResources().getColor(R.color.nv_interested_popup_non_click_color));
            titleText.setTextColor(BaseManager.getAppContext().getResources().getColorStateList(R.drawable.nv_interested_popup_title_color_night));
        }
        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, Integer.MIN_VALUE);
        // populateTags must run before the tags layout is measured, because the measured width
        // comes from the boxes it adds.
        populateTags();
        this.tagsLayout.measure(widthSpec, heightSpec);
        this.popupWidth = this.tagsLayout.getMeasuredWidth();
        titleText.measure(View.MeasureSpec.makeMeasureSpec(0, 0), heightSpec);
        this.popupWidth = Math.max(this.popupWidth, titleText.getMeasuredWidth());
        // Example: tags 600px wide and a title 400px wide give 600, and 20px padding on each side
        // makes 640. That value is kept on a 720px screen but cut to 600 on a 600px screen.
        this.popupWidth += this.popupView.getPaddingLeft() + this.popupView.getPaddingRight();
        this.popupWidth = Math.min(this.popupWidth, screenWidth);

        this.confirmButton.setOnClickListener(new NewsInterestedPopupWindow$3(this));
    }

    /**
     * Rebuilds the checkboxes from at most three news tags followed by at most three local tags.
     * Each tag is kept only if it is nonempty and shorter than seven characters.
     */
    private void populateTags() {
        int i;
        this.tagsLayout.removeAllViews();
        ArrayList<String> newsItemTags = this.newsItem.getTags();
        ArrayList<String> localTags = LocalTagStore.getInstance().getTags();
        ArrayList<String> tagSource = new ArrayList<>();
        // Runs parallel to tagSource and holds the type each box receives as its view tag. That
        // tag is read back when the checked labels are collected.
        ArrayList<String> tagTypes = new ArrayList<>();
        try {
            this.tagCount = 0;
            int count = 0;
            // count caps the accepted tags, not the scanned ones, so a long tag is skipped and the
            // loop keeps looking. Example: tags of lengths 8, 3, 5, 2 and 4 yield the tags of 3, 5
            // and 2 characters.
            for (i = 0; i < newsItemTags.size() && count < 3; i++) {
                String tag = (String) newsItemTags.get(i);
                if (tag.length() < 7 && !TextUtils.isEmpty(tag)) {
                    tagSource.add(tag);
                    tagTypes.add("news");
                    count++;
                    this.tagCount++;
                }
            }
            count = 0;
            for (i = 0; i < localTags.size() && count < 3; i++) {
                if (((String) localTags.get(i)).length() < 7 && !TextUtils.isEmpty((CharSequence) localTags.get(i))) {
                    tagSource.add(localTags.get(i));
                    tagTypes.add("local");
                    count++;
                    this.tagCount++;
                }
            }
            int maxHeightSpec = View.MeasureSpec.makeMeasureSpec(500, Integer.MIN_VALUE);
            int maxWidthSpec = View.MeasureSpec.makeMeasureSpec(500, Integer.MIN_VALUE);
            for (i = 0; i < tagSource.size(); i++) {
                CheckBox box = (CheckBox) this.inflater.inflate(R.layout.interested_popup_checkbox, null);
                if (this.nightMode) {
                    box.setBackgroundResource(R.drawable.nv_interested_popup_cb_night);
                    box.setTextColor(BaseManager.getAppContext().getResources().getColorStateList(R.drawable.nv_interested_popup_title_color_night));
                }
                String tag = (String) tagSource.get(i);
                box.setText(tag);
                box.setTag(tagTypes.get(i));
                tag.length();
                box.measure(maxHeightSpec, maxWidthSpec);
                int width = box.getMeasuredWidth();
                // Example: if 69.5dp converts to 139px and the box measures 100px, each side gets
                // 139 − 50 = 89px. Wider boxes therefore get less side padding.
                int padding = DeviceProfile.dpToPx(69.5f);
                int paddingLeft = padding - width / 2;
                box.setPadding(paddingLeft, box.getPaddingTop(), paddingLeft, box.getPaddingBottom());
                // Checkbox clicks go to this popup's onClick, which tracks checkedCount.
                box.setOnClickListener(this);
                this.tagsLayout.addView(box);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The window is always shown at offset 0, 0, and the panel is placed vertically by translating
     * it by y.
     */
    public void showAtAnchor(View anchor) {
        int x = 0;
        int y = 0;
        setTouchable(true);
        try {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorY = location[1];
            // x is the anchor's right margin, which assumes the anchor uses FrameLayout params. An
            // exception here or later in the try leaves x and y at the values reached so far and
            // skips placing the arrow.
            x = ((FrameLayout.LayoutParams) anchor.getLayoutParams()).rightMargin;
            int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, Integer.MIN_VALUE);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            this.popupWindow.getContentView().measure(widthSpec, heightSpec);
            // Example: an anchor at 800px with a 500px tall popup gives y = 300, which places the
            // panel above the anchor.
            y = anchorY - this.popupWindow.getContentView().getMeasuredHeight();
            Rect rectF = new Rect();
            BrowserActivity.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectF);
            View arrowView = this.popupView.findViewById(R.id.nv_interested_dislike_arrow);
            // Not enough room above the anchor: show the popup below it
            if (rectF.top * 2 > y) {
                // Example: with a visible frame top of 75px the limit is 150, so y = 300 stays
                // above. An anchor at 400px gives y = -100, which moves the panel to 400 plus the
                // anchor height.
                y = anchorY + anchor.getHeight();
                this.popupView.findViewById(R.id.nv_interested_dislike_arrow).setVisibility(View.GONE);
                arrowView = this.popupView.findViewById(R.id.nv_interested_like_arrow);
                arrowView.setVisibility(View.VISIBLE);
            }
            ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).rightMargin = DeviceProfile.dpToPx(10.0f) + x;
        } catch (Exception e) {
        }
        this.popupWindow.setFocusable(true);
        this.popupWindow.showAtLocation(anchor, 53, 0, 0);
        this.panelLayout.setTranslationY((float) y);
        // No tags were accepted, so the popup closes immediately as a submission. With no boxes to
        // scan, the listener receives true and the lists as they stand.
        if (this.tagCount == 0) {
            this.hasSubmitted = true;
            int i;
            for (i = 0; i < this.tagsLayout.getChildCount(); i++) {
                CheckBox childAt = (CheckBox) this.tagsLayout.getChildAt(i);
                if (childAt.isChecked()) {
                    if (childAt.getTag().equals("local")) {
                        this.localTags.add(childAt.getText().toString());
                    } else {
                        this.newsTags.add(childAt.getText().toString());
                    }
                }
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether it comes from confirm, an outside tap or the no-tag
        // path.
        if (this.dismissListener != null) {
            this.dismissListener.onTagsSelected(this.hasSubmitted, this.localTags, this.newsTags);
        }
    }

    public void setDismissListener(NewsInterestedPopupWindow$OnDismissListener listener) {
        // Registers this window as the base popup's dismiss callback so that onDismiss relays to
        // the given listener. Without this call no listener is told of a dismissal.
        super.setDismissListener(this);
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled when its click listener runs, so isChecked gives the
        // new state.
        if (v instanceof CheckBox) {
            if (((CheckBox) v).isChecked()) {
                this.checkedCount++;
            } else {
                this.checkedCount--;
            }
            // The colour changes only when the count reaches 0 or 1. Example: checking two boxes
            // goes to 1 and then 2, setting the active colour once. Unchecking both goes back to
            // 1, setting the active colour again, and then to 0, setting the inactive colour.
            if (this.nightMode) {
                if (this.checkedCount == 1) {
                    this.confirmButton.setTextColor(BaseManager.getAppContext().getResources().getColor(R.color.nv_interested_popup_confirm_color));
                    return;
                } else if (this.checkedCount == 0) {
                    this.confirmButton.setTextColor(BaseManager.getAppContext().getResources().getColor(R.color.nv_interested_popup_non_click_color));
                    return;
                } else {
                    return;
                }
            } else if (this.checkedCount == 1) {
                this.confirmButton.setTextColor(BaseManager.getAppContext().getResources().getColor(R.color.interested_popup_confirm_color));
                return;
            } else if (this.checkedCount == 0) {
                this.confirmButton.setTextColor(BaseManager.getAppContext().getResources().getColor(R.color.interested_This_Highlight_RedColor));
                return;
            } else {
                return;
            }
        }
        return;
    }
}
