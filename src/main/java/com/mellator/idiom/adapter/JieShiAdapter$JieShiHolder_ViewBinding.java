/*
 * Sets the three views of JieShiAdapter.JieShiHolder from the item view's R.id.jieshi_tv,
 * R.id.biaoti_tv and R.id.pingyin_tv children. ButterKnife.bind in the holder finds this class by
 * the holder's binary name plus _ViewBinding.
 */
package com.mellator.idiom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class JieShiAdapter$JieShiHolder_ViewBinding implements Unbinder {
  @UiThread
  public JieShiAdapter$JieShiHolder_ViewBinding(JieShiAdapter.JieShiHolder target, View source) {
    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the quoted field.
    target.jieshiTv = Utils.castView(Utils.findRequiredView(source,  R.id.jieshi_tv, "field 'jieshiTv'"),  R.id.jieshi_tv, "field 'jieshiTv'", AppCompatTextView.class);
    target.biaotiTv = Utils.castView(Utils.findRequiredView(source,  R.id.biaoti_tv, "field 'biaotiTv'"),  R.id.biaoti_tv, "field 'biaotiTv'", TextView.class);
    target.pingyinTv = Utils.castView(Utils.findRequiredView(source,  R.id.pingyin_tv, "field 'pingyinTv'"),  R.id.pingyin_tv, "field 'pingyinTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
