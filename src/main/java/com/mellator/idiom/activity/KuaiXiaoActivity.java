package com.mellator.idiom.activity;

import com.mellator.idiom.view.SuXiaoGameView;

import java.util.List;

import model.PointData;

public class KuaiXiaoActivity extends AdAcitvity implements SuXiaoGameView.GameViewCallback {

    public void updateSelectedItems(List<PointData> items) {
    }
}
