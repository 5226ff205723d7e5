/*
 * Wraps an already inflated include whose root is a ConstraintLayout. bind checks for the
 * all_info_close and recyclerView children, then keeps the root, the same root again as
 * infoLayout, and the list.
 */
package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.glwl.idiom.mi.R;

public final class IncludeAllJieshiBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * allInfoClose is required by bind but not stored.
     */
    public IncludeAllJieshiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allInfoClose, @NonNull ConstraintLayout infoLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static IncludeAllJieshiBinding bind(@NonNull View view) {
        int id = R.id.all_info_close;
        TextView allInfoClose = view.findViewById(id);
        if (allInfoClose != null) {
            // The passed view itself, so rootView and infoLayout end up as the same object. The
            // cast runs only after all_info_close is found, and throws ClassCastException for any
            // other root class.
            ConstraintLayout infoLayout = (ConstraintLayout) view;
            id = R.id.recyclerView;
            RecyclerView recyclerView = view.findViewById(id);
            if (recyclerView != null) {
                return new IncludeAllJieshiBinding((ConstraintLayout) view, allInfoClose, infoLayout, recyclerView);
            }
        }
        // Reached when either lookup fails; id still names the one that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
