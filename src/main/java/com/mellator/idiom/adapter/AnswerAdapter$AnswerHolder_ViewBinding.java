/*
 * Sets AnswerAdapter.AnswerHolder's textView from the item view's R.id.text_view child.
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding, so renaming
 * either class breaks binding.
 */
package com.mellator.idiom.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class AnswerAdapter$AnswerHolder_ViewBinding implements Unbinder {
  @UiThread
  public AnswerAdapter$AnswerHolder_ViewBinding(AnswerAdapter.AnswerHolder target, View source) {
    target.textView = Utils.castView(Utils.findRequiredView(source,  R.id.text_view, "field 'textView'"),  R.id.text_view, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
