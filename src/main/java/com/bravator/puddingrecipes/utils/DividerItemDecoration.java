/*
 * Draws a horizontal divider under each child that the RecyclerView has laid out. The divider is
 * either the theme's listDivider or a drawable resource passed in. onDraw paints it beneath the
 * item views. No item offsets are added, so the divider sits in the child's bottom margin or under
 * whatever view lies there.
 */
package com.bravator.puddingrecipes.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider,
    };

    private Drawable mDivider;

    // Default Divider
    public DividerItemDecoration(Context context) {
        // Resolves listDivider from the context's theme; index 0 is the one requested attribute,
        // and recycle gives the array back.
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    // Custom Divider
    public DividerItemDecoration(Context context, int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width minus its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are drawn, so only laid-out rows get a divider.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: child bottom 200, bottom margin 4 and intrinsic height 2 give bounds from
            // 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);

            mDivider.draw(c);
        }
    }
}
