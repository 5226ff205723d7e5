package com.mellator.idiom.databinding;

import android.view.LayoutInflater;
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

import com.glwl.idiom.mi.R;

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

    /**
     * Inflates activity_main with no parent. topLayout is the banner container, firstText the coin
     * count, secondText the clue, thirdText the title, titleText the level. The first missing view
     * is named in the thrown exception.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_main, /* root= */ null, /* attachToRoot= */ false);
        ImageView jinbiIv = find(view, R.id.jinbi_iv);
        return new ActivityMainBinding((ConstraintLayout) view, find(view, R.id.back_iv), find(view, R.id.answer_recyclerView),
                find(view, R.id.help_iv), find(view, R.id.bannerContainer), find(view, R.id.bottom_view),
                find(view, R.id.guideline), IncludeGongxiguoguanBinding.bind(find(view, R.id.guoguan_layout)),
                find(view, R.id.store_iv), jinbiIv, find(view, R.id.jinbi_tv), find(view, R.id.jieshi_tv),
                find(view, R.id.select_recyclerView), find(view, R.id.answer_iv), find(view, R.id.tips_iv),
                find(view, R.id.title_tv), jinbiIv, find(view, R.id.topic_layout), find(view, R.id.round_tv));
    }

    public static <T extends View> T find(View view, int id) {
        T found = view.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    @androidx.annotation.NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
