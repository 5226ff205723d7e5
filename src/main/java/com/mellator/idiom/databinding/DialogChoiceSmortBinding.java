/*
 * Holds no views: the constructor takes no arguments, and getRoot returns null rather than a root.
 */
package com.mellator.idiom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogChoiceSmortBinding implements ViewBinding
{

    public DialogChoiceSmortBinding() {
    }

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
