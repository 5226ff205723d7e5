/*
 * Holds typed references to the views of the activity_lianxian layout. inflate builds the tree and
 * checks each required id in turn inside a labelled block. It then either passes everything to the
 * constructor, or breaks out and throws with the resource name of the last id tried. Three
 * included layouts are wrapped in their own bindings through bind, which runs its own checks. The
 * constructor keeps ten of its nineteen arguments as fields; the rest are only checked for
 * presence.
 */
package com.mellator.idiom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.glwl.idiom.mi.R;
import com.mellator.idiom.view.GameView;

public final class ActivityLianxianBinding implements ViewBinding
{

    /**
     * The inflated layout root; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding over the all_info_layout include.
     */
    @NonNull
    public final IncludeAllJieshiBinding allJieshi;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final GameView gameView;

    /**
     * Binding over gameover_layout_include.
     */
    @NonNull
    public final IncludeGameoverBinding gameOver;

    /**
     * Binding over guoguan_layout.
     */
    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    /**
     * Field names differ from ids: roundText comes from round_tv, jinbiText from jinbi_tv,
     * progressText from progress_tv.
     */
    @NonNull
    public final TextView roundText;

    @NonNull
    public final TextView jinbiText;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final RoundCornerProgressBar progressBar;

    /**
     * Only ten arguments are kept. goHelpIv, goStoreIv, bannerContainer, answerIv, tipsIv,
     * storeIv, backJr, titleTv and topicLayout are dropped after inflate's null checks, so callers
     * cannot reach them through this binding.
     */
    public ActivityLianxianBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAllJieshiBinding allJieshi, @NonNull ImageView goHelpIv, @NonNull ImageView goStoreIv, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout bannerContainer, @NonNull GameView gameView, @NonNull IncludeGameoverBinding gameOver, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView answerIv, @NonNull TextView roundTv, @NonNull ImageView tipsIv, @NonNull TextView jinbiTv, @NonNull TextView progressTv, @NonNull ImageView storeIv, @NonNull RoundCornerProgressBar progressBar, @NonNull ImageView backJr, @NonNull TextView titleTv, @NonNull ConstraintLayout topicLayout) {
        this.rootView = rootView;
        this.allJieshi = allJieshi;
        this.frameLayout = frameLayout;
        this.gameView = gameView;
        this.gameOver = gameOver;
        this.gongxiguoguan = gongxiguoguan;
        this.roundText = roundTv;
        this.jinbiText = jinbiTv;
        this.progressText = progressTv;
        this.progressBar = progressBar;
    }

    /**
     * Inflates activity_lianxian with no parent and looks up each required view in the
     * constructor's order; the first missing one is named in the thrown exception.
     */
    @NonNull
    public static ActivityLianxianBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null root and attachToRoot false, the returned tree is not attached to any
        // parent.
        View view = layoutInflater.inflate(R.layout.activity_lianxian, /* root= */ null, /* attachToRoot= */ false);
        // Set before every lookup, so after a break it still holds the id that was not found.
        int id;
        // The block ends in a return, so the code after it is reached only through a break.
        missingId: {
            id = R.id.all_info_layout;
            View allInfoLayout = view.findViewById(id);
            if (allInfoLayout == null) break missingId;
            // bind checks the include's own children and throws its own exception if one is
            // missing, before the outer checks continue.
            IncludeAllJieshiBinding allJieshi = IncludeAllJieshiBinding.bind(allInfoLayout);
            id = R.id.help_iv;
            ImageView goHelpIv = view.findViewById(id);
            if (goHelpIv == null) break missingId;
            id = R.id.jinbi_iv;
            ImageView goStoreIv = view.findViewById(id);
            if (goStoreIv == null) break missingId;
            id = R.id.frame_layout;
            FrameLayout frameLayout = view.findViewById(id);
            if (frameLayout == null) break missingId;
            // The RelativeLayout parameter is the banner's container.
            id = R.id.bannerContainer;
            RelativeLayout bannerContainer = view.findViewById(id);
            if (bannerContainer == null) break missingId;
            id = R.id.game_view;
            GameView gameView = view.findViewById(id);
            if (gameView == null) break missingId;
            id = R.id.gameover_layout_include;
            View gameoverLayout = view.findViewById(id);
            if (gameoverLayout == null) break missingId;
            // As with allJieshi, a missing child inside this include is reported by bind, not by
            // the shared throw below.
            IncludeGameoverBinding gameOver = IncludeGameoverBinding.bind(gameoverLayout);
            id = R.id.guoguan_layout;
            View guoguanLayout = view.findViewById(id);
            if (guoguanLayout == null) break missingId;
            IncludeGongxiguoguanBinding gongxiguoguan = IncludeGongxiguoguanBinding.bind(guoguanLayout);
            id = R.id.answer_iv;
            ImageView answerIv = view.findViewById(id);
            if (answerIv == null) break missingId;
            id = R.id.round_tv;
            TextView roundTv = view.findViewById(id);
            if (roundTv == null) break missingId;
            id = R.id.tips_iv;
            ImageView tipsIv = view.findViewById(id);
            if (tipsIv == null) break missingId;
            id = R.id.jinbi_tv;
            TextView jinbiTv = view.findViewById(id);
            if (jinbiTv == null) break missingId;
            id = R.id.progress_tv;
            TextView progressTv = view.findViewById(id);
            if (progressTv == null) break missingId;
            id = R.id.store_iv;
            ImageView storeIv = view.findViewById(id);
            if (storeIv == null) break missingId;
            id = R.id.progress_bar;
            RoundCornerProgressBar progressBar = view.findViewById(id);
            if (progressBar == null) break missingId;
            id = R.id.back_iv;
            ImageView backIv = view.findViewById(id);
            if (backIv == null) break missingId;
            id = R.id.title_tv;
            TextView titleTv = view.findViewById(id);
            if (titleTv == null) break missingId;
            id = R.id.topic_layout;
            ConstraintLayout topicLayout = view.findViewById(id);
            if (topicLayout == null) break missingId;
            // The root is cast to ConstraintLayout, so another root class throws
            // ClassCastException here. Arguments must follow the constructor's order: many
            // neighbours share ImageView or TextView, so a swap would still compile.
            return new ActivityLianxianBinding((ConstraintLayout) view, allJieshi, goHelpIv, goStoreIv, frameLayout,
                    bannerContainer, gameView, gameOver, gongxiguoguan, answerIv, roundTv, tipsIv, jinbiTv,
                    progressTv, storeIv, progressBar, backIv, titleTv, topicLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form; it throws
        // Resources.NotFoundException for an id it does not know.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
