/*
 * Holds no views: the constructor takes no arguments, and getRoot returns null instead of a root.
 */
package com.mellator.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeJieshiBinding implements ViewBinding
{

    public IncludeJieshiBinding() {
    }

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
