/*
 * Wires eight views of MainActivity's layout to MainActivity.onClick. Each view is looked up by id
 * in the source view and given a debouncing listener that passes the tapped view on, so the
 * activity's single handler tells the buttons apart by id. No view is stored in an activity field;
 * only click listeners are attached.
 */
package com.mellator.idiom.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread because it touches views. findRequiredView throws when an id is absent
   * from the layout, and the quoted text names the binding in that error. A layout that drops any
   * of these ids therefore fails here, not at the first tap.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // One local is reused for every lookup, since only the listener outlives each step.
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // handled the previous debounced click, so a quick double tap calls onClick once.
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
    // The guoguan_layout container is itself clickable and goes through the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.guoguan_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * There is nothing to release: the binding keeps no reference to the target or its views, and
   * the listeners stay attached after unbinding.
   */
  @Override
  public void unbind() {
  }
}
