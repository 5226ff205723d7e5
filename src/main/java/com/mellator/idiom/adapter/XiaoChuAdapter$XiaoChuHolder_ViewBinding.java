/*
 * Connects a XiaoChuHolder to its row view: the constructor finds the required text_view inside
 * source, casts it to AppCompatTextView and stores it in target.textView. unbind does nothing.
 */
package com.mellator.idiom.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class XiaoChuAdapter$XiaoChuHolder_ViewBinding implements Unbinder {
  @UiThread
  public XiaoChuAdapter$XiaoChuHolder_ViewBinding(XiaoChuAdapter.XiaoChuHolder target, View source) {
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text_view, "field 'textView'"), R.id.text_view, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
