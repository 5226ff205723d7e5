/*
 * Holds typed references to views of activity_main. inflate looks up each required view through
 * find, which throws at the first missing id, and hands the views to the constructor. The
 * constructor keeps nine of them plus the root. Lookups happen while the argument list is being
 * built, so Java's left-to-right argument evaluation decides which missing view is reported first.
 */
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

public final class ActivityMainBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView answerRecyclerView;

    @NonNull
    public final RelativeLayout bannerContainer;

    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    @NonNull
    public final TextView jinbiText;

    @NonNull
    public final TextView jieshiText;

    @NonNull
    public final RecyclerView selectRecyclerView;

    @NonNull
    public final ImageView tipsIv;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatTextView roundText;

    /**
     * Unstored parameters (backIcon, helpIv, bottomLayout, guideline, goStoreIv, imageView,
     * refreshIv, jinbiIcon, topicLayout) are still required, since inflate finds each one before
     * calling this.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon, @NonNull RecyclerView answerRecyclerView, @NonNull ImageView helpIv, @NonNull RelativeLayout bannerContainer, @NonNull RelativeLayout bottomLayout, @NonNull Guideline guideline, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView goStoreIv, @NonNull ImageView imageView, @NonNull TextView jinbiTv, @NonNull TextView jieshiTv, @NonNull RecyclerView selectRecyclerView, @NonNull ImageView refreshIv, @NonNull ImageView tipsIv, @NonNull TextView titleTv, @NonNull ImageView jinbiIcon, @NonNull ConstraintLayout topicLayout, @NonNull AppCompatTextView roundTv) {
        this.rootView = rootView;
        this.answerRecyclerView = answerRecyclerView;
        this.bannerContainer = bannerContainer;
        this.gongxiguoguan = gongxiguoguan;
        this.jinbiText = jinbiTv;
        this.jieshiText = jieshiTv;
        this.selectRecyclerView = selectRecyclerView;
        this.tipsIv = tipsIv;
        this.titleText = titleTv;
        this.roundText = roundTv;
    }

    /**
     * Inflates activity_main with no parent. jieshiText is the clue, roundText the level. The first
     * missing view is named in the thrown exception.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_main, /* root= */ null, /* attachToRoot= */ false);
        // Looked up once and passed twice, as both imageView and jinbiIcon, so those two
        // parameters refer to the same view. Being first, jinbi_iv is also the first id checked.
        ImageView jinbiIv = find(view, R.id.jinbi_iv);
        // The argument order sets both the parameter each view fills and the order of find calls.
        // For example, if help_iv and tips_iv were both missing, help_iv is reported because it is
        // evaluated first. Names do not follow ids: answer_iv fills refreshIv, store_iv fills
        // goStoreIv, and back_iv fills backIcon.
        return new ActivityMainBinding((ConstraintLayout) view, find(view, R.id.back_iv), find(view, R.id.answer_recyclerView),
                find(view, R.id.help_iv), find(view, R.id.bannerContainer), find(view, R.id.bottom_view),
                find(view, R.id.guideline), IncludeGongxiguoguanBinding.bind(find(view, R.id.guoguan_layout)),
                find(view, R.id.store_iv), jinbiIv, find(view, R.id.jinbi_tv), find(view, R.id.jieshi_tv),
                find(view, R.id.select_recyclerView), find(view, R.id.answer_iv), find(view, R.id.tips_iv),
                find(view, R.id.title_tv), jinbiIv, find(view, R.id.topic_layout), find(view, R.id.round_tv));
    }

    /**
     * T is inferred from the parameter at each call site. The cast is unchecked, so a view of the
     * wrong class throws ClassCastException at the call in inflate, not inside this method.
     */
    public static <T extends View> T find(View view, int id) {
        T found = view.findViewById(id);
        if (found == null) {
            // The resource name is resolved only on failure, so successful lookups build no
            // string.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
