package com.mellator.idiom.activity;

import android.view.View;

public class MainActivity extends AdAcitvity {

    public void onClick(View view) {
    }
}
