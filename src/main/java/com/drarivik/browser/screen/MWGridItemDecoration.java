package com.drarivik.browser.screen;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws dividers on the right and bottom edges of visible grid cells wherever space is reserved
 * for them, and reserves that space.
 */
class MWGridItemDecoration extends RecyclerView.ItemDecoration {
    final MWGridLayout layout;
    private Drawable horizontalDivider;
    private Drawable verticalDivider;

    public MWGridItemDecoration(MWGridLayout layout,
                                Drawable horizontalDivider,
                                Drawable verticalDivider) {
        this.layout = layout;
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
    }

    // 绘制所有可见 item 的竖线和横线
    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }

    // 绘制竖线
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent){
        final int childCount = parent.getChildCount(); // 可见的总 item 数量
        final int span = getSpanCount(parent);
        final int adapterCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); // 第 i 个可见 item view

            // 获取第 i 个 item view 布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int position = params.getViewAdapterPosition();
            if (isLastColumn(position, span) && !isLastRow(position, span, adapterCount)) continue;

            // 计算竖线的顶端坐标系统与底端坐标系统
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            // 计算竖线的左端坐标系统与右端坐标系统
            final int left = child.getRight() + params.rightMargin;
            // The divider starts right after the child's right margin and is as wide as the
            // drawable's intrinsic width.
            final int right = left + verticalDivider.getIntrinsicWidth();
            verticalDivider.setBounds(left, top, right, bottom);
            verticalDivider.draw(canvas);
        }
    }

    // 绘制横线
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();      // 可见 item 的总数量
        final int span = getSpanCount(parent);
        final int adapterCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); // 第 i 个可见 item view

            // 获取第 i 个 item view 布局参数
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (isLastRow(params.getViewAdapterPosition(), span, adapterCount)) continue;

            // 计算横线的左端坐标系统与右端坐标系统
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;

            // 计算横线的顶端坐标系统与底端坐标系统
            final int top = child.getBottom() + params.bottomMargin;
            // The line sits just below the child's bottom margin and is one intrinsic height tall.
            final int bottom = top + horizontalDivider.getIntrinsicHeight();
            horizontalDivider.setBounds(left, top, right, bottom);
            horizontalDivider.draw(canvas);
        }
    }

    // 获取当前 grid 布局 span 个数
    private int getSpanCount(RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        return manager.getSpanCount();
    }

    // 某个 position 对应的 item 是否是最后一列
    private boolean isLastColumn(int position, int span) {
        // Positions are 0-based, so with span 3 the positions 2, 5, 8 are the last column.
        return (position + 1) % span == 0;
    }

    // 某个 position 对应的 item 是否是最后一行
    private boolean isLastRow(int adapterPosition, int span, int adapterCount) {
        // With 10 items and span 3 only position 9 counts as the last row; when the count divides
        // evenly (9 items), positions 6, 7 and 8 form the full last row and reserve no bottom
        // space.
        return adapterPosition >= adapterCount - ((adapterCount - 1) % span + 1);
    }

    // 按 position 调整 item 四周空出的空间，这里沿用父类实现
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        super.getItemOffsets(outRect, itemPosition, parent);
    }

    // 按 item 所在行列设置四周空出的空间
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets must match what the draw pass paints, otherwise dividers overlap cell content.
        int adapterCount = parent.getAdapter().getItemCount(); // 总 item 数量
        int span = getSpanCount(parent); // 当前 Grid 每行的列数
        int adapterPostion = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // 最后一行不需要绘制横线
        if (isLastRow(adapterPostion, span, adapterCount))
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(), 0);
        else if (isLastColumn(adapterPostion, span))
            // 最后一列不需要绘制竖线
            outRect.set(0, 0, 0, horizontalDivider.getIntrinsicHeight());
        else
            // 普通情况需要绘制竖线和横线
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(),
                    horizontalDivider.getIntrinsicHeight());
    }
}
