package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps eight of the views its constructor takes.
 */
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
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final RecyclerView optionRecyclerView;

    public ActivityTiankongBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAllJieshiBinding allJieshi, @NonNull ImageView backJr, @NonNull RecyclerView answerRecyclerView, @NonNull ImageView helpIv, @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bannerContainer, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView goStoreIv, @NonNull ImageView imageView, @NonNull TextView jinbiTv, @NonNull TextView firstText, @NonNull RecyclerView optionRecyclerView, @NonNull ImageView refreshIv, @NonNull ImageView tipsIv, @NonNull TextView thirdText, @NonNull ConstraintLayout topicLayout) {
        this.rootView = rootView;
        this.allJieshi = allJieshi;
        this.answerRecyclerView = answerRecyclerView;
        this.bottomLayout = bottomLayout;
        this.gongxiguoguan = gongxiguoguan;
        // firstText holds the view passed as jinbiTv, and secondText on the next line holds the
        // view passed as firstText.
        this.firstText = jinbiTv;
        this.secondText = firstText;
        this.optionRecyclerView = optionRecyclerView;
    }

    @androidx.annotation.NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
