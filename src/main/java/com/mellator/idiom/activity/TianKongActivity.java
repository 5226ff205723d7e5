package com.mellator.idiom.activity;

import android.view.View;

public class TianKongActivity extends AdAcitvity {

    public void onClick(View view) {
    }
}
