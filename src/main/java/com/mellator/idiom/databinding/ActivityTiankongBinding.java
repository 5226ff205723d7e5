/*
 * Holds typed references to views of activity_tiankong. inflate works in two passes. First it
 * walks a fixed list of ids and throws for the first one absent from the tree. Then it looks each
 * id up again to build the constructor's arguments, wrapping the all_info_layout and
 * guoguan_layout includes in their own bindings. The constructor keeps seven views and the root.
 */
package com.mellator.idiom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.glwl.idiom.mi.R;

public final class ActivityTiankongBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final IncludeAllJieshiBinding allJieshi;

    @NonNull
    public final RecyclerView answerRecyclerView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    @NonNull
    public final TextView jinbiText;

    @NonNull
    public final TextView roundText;

    @NonNull
    public final RecyclerView optionRecyclerView;

    /**
     * Unstored parameters (backJr, helpIv, bannerContainer, goStoreIv, imageView, refreshIv,
     * tipsIv, titleTv, topicLayout) are still required by inflate's first pass.
     */
    public ActivityTiankongBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAllJieshiBinding allJieshi, @NonNull ImageView backJr, @NonNull RecyclerView answerRecyclerView, @NonNull ImageView helpIv, @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bannerContainer, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView goStoreIv, @NonNull ImageView imageView, @NonNull TextView jinbiTv, @NonNull TextView roundTv, @NonNull RecyclerView optionRecyclerView, @NonNull ImageView refreshIv, @NonNull ImageView tipsIv, @NonNull TextView titleTv, @NonNull ConstraintLayout topicLayout) {
        this.rootView = rootView;
        this.allJieshi = allJieshi;
        this.answerRecyclerView = answerRecyclerView;
        this.bottomLayout = bottomLayout;
        this.gongxiguoguan = gongxiguoguan;
        this.jinbiText = jinbiTv;
        this.roundText = roundTv;
        this.optionRecyclerView = optionRecyclerView;
    }

    /**
     * Inflates activity_tiankong with no parent; the message names the first required view missing.
     */
    @NonNull
    public static ActivityTiankongBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The tree is returned unattached. Its root must be a ConstraintLayout for the cast in the
        // return.
        View view = layoutInflater.inflate(R.layout.activity_tiankong, null, false);
        // Sixteen ids, one per constructor argument after the root and in the same order. The
        // second pass never checks for null, so any id used below must also appear here.
        int[] ids = {R.id.all_info_layout, R.id.back_iv, R.id.answer_recyclerView, R.id.help_iv, R.id.bottom_view,
                R.id.bannerContainer, R.id.guoguan_layout, R.id.store_iv, R.id.jinbi_iv, R.id.jinbi_tv, R.id.round_tv,
                R.id.select_recyclerView, R.id.answer_iv, R.id.tips_iv, R.id.title_tv, R.id.topic_layout};
        // The order of ids decides the report. If round_tv and tips_iv were both absent, round_tv
        // is named because it comes first.
        for (int id : ids) {
            if (view.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // Every lookup here repeats one the loop already passed, so none is null, though each bind
        // call may still throw for a missing child of its include. Positions, not names, pair
        // views with parameters: select_recyclerView becomes optionRecyclerView, answer_iv becomes
        // refreshIv, bottom_view becomes bottomLayout.
        return new ActivityTiankongBinding((ConstraintLayout) view,
                IncludeAllJieshiBinding.bind(view.findViewById(R.id.all_info_layout)),
                view.findViewById(R.id.back_iv), view.findViewById(R.id.answer_recyclerView),
                view.findViewById(R.id.help_iv), view.findViewById(R.id.bottom_view),
                view.findViewById(R.id.bannerContainer),
                IncludeGongxiguoguanBinding.bind(view.findViewById(R.id.guoguan_layout)),
                view.findViewById(R.id.store_iv), view.findViewById(R.id.jinbi_iv),
                view.findViewById(R.id.jinbi_tv), view.findViewById(R.id.round_tv),
                view.findViewById(R.id.select_recyclerView), view.findViewById(R.id.answer_iv),
                view.findViewById(R.id.tips_iv), view.findViewById(R.id.title_tv),
                view.findViewById(R.id.topic_layout));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
