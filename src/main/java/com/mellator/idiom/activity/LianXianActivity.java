package com.mellator.idiom.activity;

import android.view.View;

import com.mellator.idiom.view.GameView;

public class LianXianActivity extends AdAcitvity implements GameView.GameCallback {

    public void updateProgress(int solved, boolean notAll) {
    }

    public void onClick(View view) {
    }
}
