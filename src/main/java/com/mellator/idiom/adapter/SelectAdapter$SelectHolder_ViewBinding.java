/*
 * Sets SelectAdapter.SelectHolder's textView from the item view's R.id.text_view child.
 * ButterKnife.bind finds this class by name, and the lookup throws if that child is missing or is
 * not an AppCompatTextView.
 */
package com.mellator.idiom.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class SelectAdapter$SelectHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelectAdapter$SelectHolder_ViewBinding(SelectAdapter.SelectHolder target, View source) {
    target.textView = Utils.castView(Utils.findRequiredView(source,  R.id.text_view, "field 'textView'"),  R.id.text_view, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
