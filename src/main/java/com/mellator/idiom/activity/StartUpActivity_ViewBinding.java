/*
 * Connects the start screen's layout to StartUpActivity. It assigns three fields (jinbiTv,
 * gengduoLayout, musicIv) and attaches a debouncing click listener to fifteen views, each passing
 * the tapped view to target.onClick, which switches on the id. Because that method's @OnClick
 * names no ids, this list alone decides which views respond to taps. Lookups go through the source
 * view, so the activity must pass a root that contains every id here; a missing id throws during
 * construction.
 */
package com.mellator.idiom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class StartUpActivity_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread. Steps run in order, so a failure at one id stops binding: listeners
   * attached before it stay in place and fields bound after it stay null.
   */
  @UiThread
  public StartUpActivity_ViewBinding(final StartUpActivity target, View source) {
    View view;
    // The description is the text the thrown error cites when the id is missing; it names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    // The cast result is discarded. This call only checks that the view is a TextView and throws
    // if it is not; no target field receives it. The same applies to start1 and start2.
    Utils.castView(view, R.id.start, "field 'start'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.start1, "field 'start1' and method 'onClick'");
    Utils.castView(view, R.id.start1, "field 'start1'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.start2, "field 'start2' and method 'onClick'");
    Utils.castView(view, R.id.start2, "field 'start2'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The coin counter is bound as a field only, with no listener; onResume writes the count into
    // it.
    target.jinbiTv = Utils.castView(Utils.findRequiredView(source, R.id.jinbi_tv, "field 'jinbiTv'"), R.id.jinbi_tv, "field 'jinbiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gengduo_layout, "field 'gengduoLayout' and method 'onClick'");
    // The panel is both stored, for the show and hide logic, and clickable, so a tap on the open
    // panel reaches the hide case in onClick.
    target.gengduoLayout = Utils.castView(view, R.id.gengduo_layout, "field 'gengduoLayout'", ConstraintLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music, "field 'musicIv' and method 'onClick'");
    // The icon is stored so onClick can read and flip its selected state.
    target.musicIv = Utils.castView(view, R.id.music, "field 'musicIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The remaining views only get listeners; the activity keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.xiaochu_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jielong_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.kuaixiao_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lianxian_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yonghu_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiankong_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gengduo_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Taps on gengduo_bg reach onClick, whose switch has no case for this id, so they fall to the
    // default branch.
    view = Utils.findRequiredView(source, R.id.gengduo_bg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Empty: the fields set above keep their views, and the listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
