/*
 * Draws a row of page-indicator dots for a paged grid card, one ImageView child per dot, where the
 * child whose index equals the current page shows the selected drawable and the others show the
 * plain one. At construction the page count and night mode are read once from BrowserSettings and
 * the dots are built. Later the controller drives the view through notifyPageChange, which appends
 * or trims dots to match a new page count, and through onPageScrolled, which moves the selected
 * image from one dot to another. Because page numbers are used directly as child indices, children
 * must stay in page order. Visibility changes made by notifyPageChange are reported to a single
 * GridDotsVisibilityChangeListener.
 */
package com.drarivik.browser.plugin.card.grid;

import com.cmcm.assistant.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarivik.base.utils.DeviceProfile;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.model.impl.BrowserSettings;

public class GridDotsLayout extends LinearLayout implements
        GridLayoutCardController.OnNightModeChangeListener,
        GridLayoutCardController.OnPageScrolledListener,
        GridLayoutCardController.OnPagesChangeListener {

    /**
     * Number of pages last seen. After buildDots the view holds pageCount + 1 dot children, and
     * notifyPageChange keeps that difference by adding or removing as many dots as the count
     * changed.
     */
    private int pageCount = 0;

    private int currentPage = 0;

    private int dayActiveDot = R.drawable.grid_dot_day_selected;

    private int dayInactiveDot = R.drawable.grid_dot_day;

    private int nightActiveDot = R.drawable.grid_dot_night_selected;

    private int nightInactiveDot = R.drawable.grid_dot_night;

    /**
     * Static, so the dp-to-pixel conversion runs once when the class loads; it is used as the left
     * margin between neighbouring dots.
     */
    private static final int dotSpacing = DeviceProfile.dpToPx(8.0F);

    private int dotPadding = DeviceProfile.dpToPx(4.0F);

    /**
     * Read only when the dots are built, so every later image choice uses this stored value.
     */
    private boolean nightMode;

    /**
     * Set once through setGridDotsVisibilityChangeListener; notifyPageChange calls it whenever it
     * shows or hides the row.
     */
    GridDotsVisibilityChangeListener visibilityListener;

    private Context context;

    private static final int screenWidth = com.drarivik.base.utils.DensityUtils.getScreenWidthPixels();

    public GridDotsLayout(Context context) {
        this(context, null);
    }

    public GridDotsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridDotsLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        buildDots();
    }

    private void buildDots() {

        this.pageCount = BrowserSettings.getInstance().getGridPageCount();
        nightMode = BrowserSettings.getInstance().isNightMode();

        //设置白天黑夜下dots背景图
        if (nightMode) {
            setBackgroundResource(R.color.home_gridlayout_dotsbg_night);
        } else {
            setBackgroundResource(R.color.home_gridlayout_dotsbg);
        }

        //当没有页数时，隐藏dots view ,反之显示
        if (pageCount == 0) {
            this.setVisibility(GONE);
        } else if (pageCount > 0 && this.getVisibility() != VISIBLE) {
            this.setVisibility(VISIBLE);
        }

        int margin = (screenWidth - pageCount * dotSpacing - (pageCount+1) *
                dotPadding) / 2 ;
        // The loop runs pageCount + 1 times, so with 3 pages it adds children 0 to 3. Child 0
        // starts selected with no left margin, and the others start unselected, each dotSpacing to
        // the right of its neighbour.
        for (int i = 0; i <= pageCount; i++) {
            ImageView iv = new ImageView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                if (nightMode) {
                    iv.setImageResource(nightActiveDot);
                } else {
                    iv.setImageResource(dayActiveDot);
                }
                lp.leftMargin = 0;
            } else {
                if (nightMode) {
                    iv.setImageResource(nightInactiveDot);
                } else {
                    iv.setImageResource(dayInactiveDot);
                }
                lp.leftMargin = dotSpacing;
            }
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(iv, lp);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 只在尚未设置监听器时保存监听器
     *
     * @param pl 小圆点显示状态变化监听器
     */
    public void setGridDotsVisibilityChangeListener(GridDotsVisibilityChangeListener pl) {
        // A second call is ignored, so the first listener passed in stays in place.
        if (null == visibilityListener)
            this.visibilityListener = pl;
    }

    @Override
    public void notifyPageChange(int page, int max) {
        // A positive sub means pages were added and a negative one means pages were removed. For
        // example, pageCount 3 and max 5 give sub 2, so two dots are appended.
        int sub = max - this.pageCount;

        if (sub == 0) {
            return;
        }
        //记录页数变化
        int diff = Math.abs(sub);
        // The count is updated before addOrRemoveDots runs, because that method relies on
        // pageCount already holding the new value when it works out which indices to remove.
        this.pageCount = max;

        //当页数增加时，在现有小圆点基础上增加小圆点,并且显示小圆点view
        if (sub > 0) {

            addOrRemoveDots(true, diff);
            if (this.pageCount > 0 && this.getVisibility() != VISIBLE) {
                // The reveal is posted 500 ms later through ThreadUtils, and the listener is told
                // GONE to VISIBLE just before the view is shown.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        visibilityListener.notifyVisibilityChange(View.GONE, View.VISIBLE);
                        setVisibility(VISIBLE);
                    }
                }, 500);
            }
        } else {
            //当页数减少时，移除后面的小圆点，如果页数为0时，隐藏dots view.
            addOrRemoveDots(false, diff);
            // Hiding happens at once, unlike the delayed reveal above, and the listener hears
            // VISIBLE to GONE after the view is hidden.
            if (this.pageCount == 0 && this.getVisibility() == VISIBLE) {
                setVisibility(GONE);
                visibilityListener.notifyVisibilityChange(View.VISIBLE, View.GONE);
            }
        }

    }

    /**
     * 页数变化时，增加或者移除点的动作
     *
     * @param isAdd    是增加还是移除
     * @param howMany  增加或移除个数
     */
    private void addOrRemoveDots(boolean isAdd, int howMany) {
        int margin = (screenWidth - pageCount * dotSpacing - (pageCount+1) *
                dotPadding)/2;

        // Everything below depends on the first dot existing; with no children the call changes
        // nothing.
        View dotLastView = getChildAt(0);
        if (dotLastView != null) {
            //第一个点不需要左边距
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) dotLastView.getLayoutParams();
            lp.leftMargin = 0;
            dotLastView.setLayoutParams(lp);

            if (isAdd) {

                for (int i = 0; i < howMany; i++) {
                    ImageView iv = new ImageView(context);

                    if (nightMode) {
                        iv.setImageResource(nightInactiveDot);
                    } else {
                        iv.setImageResource(dayInactiveDot);
                    }
                    LinearLayout.LayoutParams newlp =
                            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                    newlp.leftMargin = dotSpacing;
                    newlp.gravity = Gravity.CENTER_VERTICAL;
                    addView(iv, newlp);
                }

            } else {
                // Removal walks from the highest index down so the lower indices stay valid. Going
                // from 5 pages to 3 gives removeTo 5, so children 5 and then 4 are removed,
                // leaving children 0 to 3.
                int removeTo = pageCount;
                removeTo += howMany;
                for (int i = removeTo; i > pageCount; i--) {
                    removeViewAt(i);
                }
            }

        }
    }

    @Override
    public void onPageScrolled(int from, int to) {
        //先取出点对象
        //点到达另一页后，根据夜间模式切换点的图片
        this.currentPage = to;
        ImageView fromView = ((ImageView) getChildAt(from));
        ImageView toView = ((ImageView) getChildAt(to));
        if (fromView != null && toView != null) {
            if (nightMode) {
                fromView.setImageResource(nightInactiveDot);
                toView.setImageResource(nightActiveDot);
            } else {
                fromView.setImageResource(dayInactiveDot);
                toView.setImageResource(dayActiveDot);
            }
        } else if (toView != null) {
            if (nightMode) {
                toView.setImageResource(nightActiveDot);
            } else {
                toView.setImageResource(dayActiveDot);
            }
        }
    }

    /**
     * Receives the old and new View visibility constants whenever notifyPageChange shows or hides
     * the row.
     */
    public interface GridDotsVisibilityChangeListener {
        void notifyVisibilityChange(int from, int to);
    }

}
