/*
 * Attaches JieLongActivity.onClick as the click handler of eleven views in the activity's layout,
 * one listener per view id; ButterKnife.bind in the activity's onCreate constructs this class by
 * name.
 */
package com.mellator.idiom.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.glwl.idiom.mi.R;

/**
 * Holds no view references, only listeners set on the views themselves.
 */
public class JieLongActivity_ViewBinding implements Unbinder {
    /**
     * Each id must exist under source, or findRequiredView throws an IllegalStateException naming
     * the onClick method, so a missing view fails when the activity is created rather than on
     * click.
     */
    @UiThread
    public JieLongActivity_ViewBinding(final JieLongActivity target, View source) {
        // DebouncingOnClickListener ignores further clicks on this or any other debounced view
        // until a re-enable posted to the main thread has run, so two taps handled in the same
        // pass call onClick once.
        Utils.findRequiredView(source, R.id.back_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.store_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.answer_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.tips_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.help_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.guoguan_layout , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.all_info_layout , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.all_info_close , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.jieshi_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.fanbei_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next-level button shares the same debounce, so a double tap loads only one level.
        Utils.findRequiredView(source, R.id.xiaguan_iv , "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nothing to release: the constructor stores no fields, and the listeners stay attached to the
     * views.
     */
    public void unbind() {
    }
}
