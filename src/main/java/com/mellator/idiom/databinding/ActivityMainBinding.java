package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Field names do not follow parameter names: several fields are filled from differently named
 * parameters.
 */
public final class ActivityMainBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Only ten of the parameters are stored; the others are accepted and dropped.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon, @NonNull RecyclerView firstRecyclerView, @NonNull ImageView helpIv, @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bannerContainer, @NonNull Guideline guideline, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView goStoreIv, @NonNull ImageView imageView, @NonNull TextView jinbiTv, @NonNull TextView firstText, @NonNull RecyclerView secondRecyclerView, @NonNull ImageView refreshIv, @NonNull ImageView tipsIv, @NonNull TextView thirdText, @NonNull ImageView jinbiIcon, @NonNull ConstraintLayout topicLayout, @NonNull AppCompatTextView roundTv) {
        this.rootView = rootView;
        this.firstRecyclerView = firstRecyclerView;
        this.topLayout = topLayout;
        this.gongxiguoguan = gongxiguoguan;
        // firstText holds the view passed as jinbiTv.
        this.firstText = jinbiTv;
        // secondText holds the view passed as firstText.
        this.secondText = firstText;
        this.secondRecyclerView = secondRecyclerView;
        // imageView holds the view passed as tipsIv, not the one passed as imageView.
        this.imageView = tipsIv;
        this.thirdText = thirdText;
        // titleText holds the view passed as roundTv.
        this.titleText = roundTv;
    }

    @androidx.annotation.NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
