/*
 * Fills JieLongAnswerAdapter.AnswerHolder's textView and jianTou from the item view's
 * R.id.text_view and R.id.jiantou children. ButterKnife.bind finds this class by name.
 */
package com.mellator.idiom.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class JieLongAnswerAdapter$AnswerHolder_ViewBinding implements Unbinder {
  @UiThread
  public JieLongAnswerAdapter$AnswerHolder_ViewBinding(JieLongAnswerAdapter.AnswerHolder target,
      View source) {
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the quoted field.
    target.textView = Utils.castView(Utils.findRequiredView(source,  R.id.text_view, "field 'textView'"),  R.id.text_view, "field 'textView'", AppCompatTextView.class);
    target.jianTou = Utils.castView(Utils.findRequiredView(source,  R.id.jiantou, "field 'jianTou'"),  R.id.jiantou, "field 'jianTou'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
