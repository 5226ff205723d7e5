/*
 * Connects thirteen views of a LianXianActivity layout to its single onClick method. The
 * constructor looks up each view by id inside source and gives it a listener that forwards the
 * clicked view to target.onClick, so that one method must tell the views apart by the view it
 * receives. Neither target nor the views are stored, which is why unbind has nothing to release.
 */
package com.mellator.idiom.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

public class LianXianActivity_ViewBinding implements Unbinder {
   /**
    * Sets listeners on views, so it must run on the UI thread; source is the root searched for
    * each id.
    */
   @UiThread
   public LianXianActivity_ViewBinding(final LianXianActivity target, View source) {
      // findRequiredView throws IllegalStateException naming the id and the "method 'onClick'"
      // text when the id is missing, so every id listed here must exist in the bound layout.
      // DebouncingOnClickListener drops a click that arrives while an earlier one is still
      // pending.
      Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.store_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.answer_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.tips_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.help_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      // The info panel and its close control both go to the same handler, which must branch on the
      // view's id to open or close.
      Utils.findRequiredView(source, R.id.all_info_layout, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.all_info_close, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.jieshi_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.fanbei_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.xiaguan_iv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.guoguan_layout, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      Utils.findRequiredView(source, R.id.carry_on, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      // The whole included game-over layout gets a listener, so taps anywhere inside it reach
      // onClick unless a child view consumes them first.
      Utils.findRequiredView(source, R.id.gameover_layout_include, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
   }

   /**
    * Empty because the constructor keeps no references; the listeners stay on the views until
    * those views are discarded.
    */
   public void unbind() {
   }
}
