package com.mellator.idiom.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mellator.idiom.view.GameView;

/**
 * Keeps only some of the views its constructor takes; the rest are accepted and dropped.
 */
public final class ActivityLianxianBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final IncludeAllJieshiBinding allJieshi;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final GameView gameView;

    @NonNull
    public final IncludeGameoverBinding gameOver;

    @NonNull
    public final IncludeGongxiguoguanBinding gongxiguoguan;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final RoundCornerProgressBar progressBar;

    /**
     * gameView is typed as a RelativeLayout here, and the field of that name receives gameView1
     * instead.
     */
    public ActivityLianxianBinding(@NonNull ConstraintLayout rootView, @NonNull IncludeAllJieshiBinding allJieshi, @NonNull ImageView goHelpIv, @NonNull ImageView goStoreIv, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout gameView, @NonNull GameView gameView1, @NonNull IncludeGameoverBinding gameOver, @NonNull IncludeGongxiguoguanBinding gongxiguoguan, @NonNull ImageView infoLayout, @NonNull TextView firstText, @NonNull ImageView refreshJiemuIv, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ImageView xiaguanIv, @NonNull RoundCornerProgressBar progressBar, @NonNull ImageView backJr, @NonNull TextView ivStore, @NonNull ConstraintLayout jinbiLayout) {
        this.rootView = rootView;
        this.allJieshi = allJieshi;
        this.frameLayout = frameLayout;
        // The GameView passed as gameView1, not the RelativeLayout parameter named gameView.
        this.gameView = gameView1;
        this.gameOver = gameOver;
        this.gongxiguoguan = gongxiguoguan;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.progressBar = progressBar;
    }

    @androidx.annotation.NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

}
