/*
 * Wires eleven views of TianKongActivity's layout to its onClick with debouncing listeners that
 * pass the tapped view on; no view is stored in an activity field. The ids are the eight bound in
 * MainActivity_ViewBinding plus all_info_layout, all_info_close and jieshi_iv.
 */
package com.mellator.idiom.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class TianKongActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread. findRequiredView throws when an id is missing from the source view,
   * citing the onClick description, so the layout must contain all eleven ids.
   */
  @UiThread
  public TianKongActivity_ViewBinding(final TianKongActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    // A second click that arrives before the main thread has handled the first debounced click is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The info layout and its close icon both go to the same handler, which tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.all_info_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_info_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jieshi_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanbei_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaguan_iv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The guoguan_layout container is itself clickable.
    view = Utils.findRequiredView(source, R.id.guoguan_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * There is nothing to clear: no fields were assigned, and the binding keeps no reference to the
   * target.
   */
  @Override
  public void unbind() {
  }
}
