/*
 * Satisfies the ViewBinding interface with a single getRoot method, which returns null instead of
 * a root view.
 */
package com.mellator.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemJieshiBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }
}
