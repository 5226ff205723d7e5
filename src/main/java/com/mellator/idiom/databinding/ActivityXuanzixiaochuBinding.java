/*
 * Holds typed references to views of activity_xuanzixiaochu. inflate finds each required view in a
 * fixed order, nesting each null check inside the previous one, and only the innermost branch
 * builds the binding. Any failed check falls out through every enclosing block to one throw that
 * reports the id tried last. Two included layouts are wrapped in their own bindings as soon as
 * they are found. The constructor keeps eight views and the root out of eighteen arguments.
 */
package com.mellator.idiom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.glwl.idiom.mi.R;

public final class ActivityXuanzixiaochuBinding implements ViewBinding
{

    /**
     * Root of the inflated layout, returned by getRoot; inflate casts it from View.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding for the all_info_layout include, made by IncludeAllJieshiBinding.bind.
     */
    @NonNull
    public final IncludeAllJieshiBinding allJieshi;

    /**
     * From answer_recyclerView.
     */
    @NonNull
    public final RecyclerView answerRecyclerView;

    /**
     * From bannerContainer; unlike ActivityLianxianBinding, this binding keeps it as a field.
     */
    @NonNull
    public final RelativeLayout bannerContainer;

    /**
     * Binding for the guoguan_layout include.
     */
    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    /**
     * From jinbi_tv.
     */
    @NonNull
    public final TextView jinbiText;

    /**
     * From round_tv.
     */
    @NonNull
    public final TextView roundText;

    /**
     * From select_recyclerView.
     */
    @NonNull
    public final RecyclerView selectRecyclerView;

    /**
     * From title_tv.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Only nine arguments are stored. autoIv, backJr, bottomLayout, centerGuiline, goHelpIv,
     * goStoreIv, storeIv, tipIv and topicLayout are checked for presence in inflate but cannot be
     * reached from this binding.
     */
    public ActivityXuanzixiaochuBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAllJieshiBinding allJieshi, @NonNull ImageView autoIv, @NonNull RecyclerView answerRecyclerView, @NonNull ImageView backJr, @NonNull RelativeLayout bannerContainer, @NonNull RelativeLayout bottomLayout, @NonNull Guideline centerGuiline, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView goHelpIv, @NonNull ImageView goStoreIv, @NonNull TextView jinbiTv, @NonNull TextView roundTv, @NonNull RecyclerView selectRecyclerView, @NonNull ImageView storeIv, @NonNull ImageView tipIv, @NonNull TextView titleTv, @NonNull ConstraintLayout topicLayout) {
        this.rootView = rootView;
        this.allJieshi = allJieshi;
        this.answerRecyclerView = answerRecyclerView;
        this.bannerContainer = bannerContainer;
        this.gongxiguoguan = gongxiguoguan;
        this.jinbiText = jinbiTv;
        this.roundText = roundTv;
        this.selectRecyclerView = selectRecyclerView;
        this.titleText = titleTv;
    }

    /**
     * Returns a binding over a new tree, or throws NullPointerException naming the first missing
     * id. Checks run in the order of the constructor's parameters, so that order decides which id
     * is reported when several are absent.
     */
    @NonNull
    public static ActivityXuanzixiaochuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Nothing is attached, so the returned root is free to be placed by the caller.
        View view = layoutInflater.inflate(R.layout.activity_xuanzixiaochu, /* root= */ null, /* attachToRoot= */ false);
        // id is reassigned before each lookup so that, on failure, it still holds the id that was
        // not found.
        int id = R.id.all_info_layout;
        View allInfoLayout = view.findViewById(id);
        // Each check wraps the next. A null result skips everything inside and drops to the throw
        // after the outermost block.
        if (allInfoLayout != null) {
            // bind runs before the later lookups, so a missing child inside the include is
            // reported by bind's own exception, even if later outer views are missing too.
            IncludeAllJieshiBinding allJieshi = IncludeAllJieshiBinding.bind(allInfoLayout);
            id = R.id.answer_iv;
            // answer_iv fills the parameter autoIv. Names and ids differ throughout this method,
            // so pair them by position, not by name.
            ImageView autoIv = view.findViewById(id);
            if (autoIv != null) {
                id = R.id.answer_recyclerView;
                RecyclerView answerRecyclerView = view.findViewById(id);
                if (answerRecyclerView != null) {
                    id = R.id.back_iv;
                    ImageView backJr = view.findViewById(id);
                    if (backJr != null) {
                        id = R.id.bannerContainer;
                        RelativeLayout bannerContainer = view.findViewById(id);
                        if (bannerContainer != null) {
                            // bottom_view fills the bottomLayout parameter, which the constructor
                            // does not store.
                            id = R.id.bottom_view;
                            RelativeLayout bottomViewView = view.findViewById(id);
                            if (bottomViewView != null) {
                                id = R.id.guideline;
                                // A Guideline is a View, so it is found and checked like any other
                                // child.
                                Guideline centerGuiline = view.findViewById(id);
                                if (centerGuiline != null) {
                                    id = R.id.guoguan_layout;
                                    View guoguanLayout = view.findViewById(id);
                                    if (guoguanLayout != null) {
                                        // As with allJieshi, this include's own children are
                                        // checked here before the outer lookups go on.
                                        IncludeGongxiguoguanBinding gongxiguoguan = IncludeGongxiguoguanBinding.bind(guoguanLayout);
                                        id = R.id.help_iv;
                                        ImageView goHelpIv = view.findViewById(id);
                                        if (goHelpIv != null) {
                                            id = R.id.jinbi_iv;
                                            // jinbi_iv fills goStoreIv, while store_iv further
                                            // down fills storeIv.
                                            ImageView goStoreIv = view.findViewById(id);
                                            if (goStoreIv != null) {
                                                id = R.id.jinbi_tv;
                                                TextView jinbiTv = view.findViewById(id);
                                                if (jinbiTv != null) {
                                                    id = R.id.round_tv;
                                                    TextView roundTv = view.findViewById(id);
                                                    if (roundTv != null) {
                                                        id = R.id.select_recyclerView;
                                                        RecyclerView selectRecyclerView = view.findViewById(id);
                                                        if (selectRecyclerView != null) {
                                                            id = R.id.store_iv;
                                                            ImageView storeIv = view.findViewById(id);
                                                            if (storeIv != null) {
                                                                id = R.id.tips_iv;
                                                                // tips_iv fills tipIv.
                                                                ImageView tipIv = view.findViewById(id);
                                                                if (tipIv != null) {
                                                                    id = R.id.title_tv;
                                                                    TextView titleTv = view.findViewById(id);
                                                                    if (titleTv != null) {
                                                                        id = R.id.topic_layout;
                                                                        ConstraintLayout topicLayout = view.findViewById(id);
                                                                        if (topicLayout != null) {
                                                                            // The root is cast to ConstraintLayout, so another
                                                                            // root class throws ClassCastException here, after
                                                                            // every check has passed. Many arguments share
                                                                            // ImageView or TextView, so a swapped pair would
                                                                            // still compile.
                                                                            return new ActivityXuanzixiaochuBinding((ConstraintLayout) view, allJieshi,
                                                                                    autoIv, answerRecyclerView, backJr, bannerContainer, bottomViewView,
                                                                                    centerGuiline, gongxiguoguan, goHelpIv, goStoreIv, jinbiTv,
                                                                                    roundTv, selectRecyclerView, storeIv, tipIv, titleTv, topicLayout);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check failed, because the innermost branch returns. Example: if
        // round_tv is absent, id was last set to round_tv, and its resource name is what gets
        // reported.
        String missingId = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the name in package:type/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        // The same view inflate created and passed to the constructor.
        return rootView;
    }

}
