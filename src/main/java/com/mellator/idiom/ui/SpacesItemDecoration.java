/*
 * Gives each RecyclerView item a margin of half the spacing on all four sides, so neighbouring
 * items end up one full spacing apart.
 */
package com.mellator.idiom.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public float spacing;

    public SpacesItemDecoration(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The int cast truncates: a spacing of 15 gives 7 px per side, so the gap between two
        // items is 14.
        outRect.left = (int) (spacing / 2);
        outRect.right = (int) (spacing / 2);
        outRect.top = (int) (spacing / 2) ;
        outRect.bottom = (int) (spacing / 2) ;
    }
}
