/*
 * Wraps an included view whose root is a ConstraintLayout after checking that it holds carry_on
 * and game_over_iv. Only the root is kept, exposed both as rootView and as layout.
 */
package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.glwl.idiom.mi.R;

public final class IncludeGameoverBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    /**
     * carryOn and gameOverInfo are required by bind but not kept as fields.
     */
    public IncludeGameoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView carryOn, @NonNull ImageView gameOverInfo, @NonNull ConstraintLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @NonNull
    public static IncludeGameoverBinding bind(@NonNull View view) {
        int id = R.id.carry_on;
        ImageView carryOn = view.findViewById(id);
        if (carryOn != null) {
            id = R.id.game_over_iv;
            ImageView gameOverInfo = view.findViewById(id);
            if (gameOverInfo != null) {
                // The one root fills both the rootView and the layout argument. The cast runs only
                // after both lookups succeed.
                ConstraintLayout layout = (ConstraintLayout) view;
                return new IncludeGameoverBinding(layout, carryOn, gameOverInfo, layout);
            }
        }
        // If carry_on is missing, id still holds carry_on, so game_over_iv is neither looked up
        // nor reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
