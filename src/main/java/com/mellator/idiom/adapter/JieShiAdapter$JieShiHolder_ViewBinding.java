package com.mellator.idiom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.glwl.idiom.mi.R;

public class JieShiAdapter$JieShiHolder_ViewBinding implements Unbinder {
  @UiThread
  public JieShiAdapter$JieShiHolder_ViewBinding(JieShiAdapter.JieShiHolder target, View source) {
    target.jieshiTv = c_2.a(c_2.b(source,  R.id.jieshi_tv, "field 'jieshiTv'"),  R.id.jieshi_tv, "field 'jieshiTv'", AppCompatTextView.class);
    // The title and pinyin views are bound as plain TextView. The explanation view is bound as
    // AppCompatTextView.
    target.biaotiTv = c_2.a(c_2.b(source,  R.id.biaoti_tv, "field 'biaotiTv'"),  R.id.biaoti_tv, "field 'biaotiTv'", TextView.class);
    target.pingyinTv = c_2.a(c_2.b(source,  R.id.pingyin_tv, "field 'pingyinTv'"),  R.id.pingyin_tv, "field 'pingyinTv'", TextView.class);
  }

}
