/*
 * Robolectric tests of the KuaiXiaoActivity tile game while its GameView thread moves tiles in
 * real time: the tests wait for the board to settle, tap tiles at their coordinates, and check
 * clears, the pass and next level, wrong picks and unpicking, the paid tip, and the game over and
 * carry on when time runs out.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.glwl.idiom.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import animation.StorageVolumeManager;
import app.idiom.core.manager.AppPrefs;
import model.PointData;

/** 快消 as a player plays it; the view's own game thread moves the tiles in real time. */
@RunWith(RobolectricTestRunner.class)
public class KuaiXiaoActivityTest {
    ActivityController<KuaiXiaoActivity> controller;
    KuaiXiaoActivity act;

    @Before
    public void setUp() {
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
        controller = Robolectric.buildActivity(KuaiXiaoActivity.class).setup();
        act = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy, so each test ends its full
        // lifecycle.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the word's characters are on the board and no tile moves any more. */
    List<PointData> settle(String word) throws InterruptedException {
        String last = null;
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list is copied because the game thread keeps changing items while they are read.
            List<PointData> items = new ArrayList<>(act.gameView.items);
            StringBuilder board = new StringBuilder();
            // Each tile adds its character and y, so a tile that is still falling changes the
            // string.
            for (PointData p : items) board.append(p.character).append(p.y).append(',');
            boolean all = true;
            for (char c : word.toCharArray()) all &= board.indexOf("" + c) >= 0;
            // Settled means every character of word is present and two snapshots taken 100 ms
            // apart match; 150 rounds give about 15 seconds.
            if (all && board.toString().equals(last)) return items;
            last = board.toString();
            Thread.sleep(100);
        }
        throw new AssertionError("tiles never settled: " + last);
    }

    void tap(PointData p) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the tile's own x and y, with no movement between, form one tap.
        act.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        act.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Taps the word's characters in order, each on a tile not picked yet. */
    void pick(String word) throws InterruptedException {
        List<PointData> items = settle(word);
        for (char c : word.toCharArray()) {
            for (PointData p : items) {
                // Selected tiles are skipped, so a repeated character picks another copy.
                if (!p.selected && p.character.equals("" + c)) {
                    tap(p);
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return act.<android.widget.TextView>findViewById(id).getText().toString();
    }

    @Test
    public void clearsALevelByTapsToThePassAndTheNextLevel() throws Exception {
        assertEquals("关卡1", text(R.id.round_tv));
        settle("守株待兔");
        // Level 1 fills the board with 10 tiles.
        assertEquals(10, act.gameView.items.size());
        pick("守株待兔");
        assertEquals("消除：1/3", text(R.id.count_tv));
        // the last two characters of 亡羊补牢 fall after the first clear
        pick("亡羊补牢");
        pick("画蛇添足");
        assertEquals("消除：3/3", text(R.id.count_tv));
        // After three clears the board is empty; the pass layout shows after 500 ms of idling.
        assertEquals(0, act.gameView.items.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, act.guoguanLayout.getVisibility());
        assertEquals("+30", text(R.id.add_jinbi_tv));
        // The pass pays 30, so 100 coins become 130.
        assertEquals(130, AppPrefs.getInstance(act).getCoins());
        assertEquals("130", text(R.id.jinbi_tv));

        act.findViewById(R.id.xiaguan_iv).performClick();
        assertEquals(View.GONE, act.guoguanLayout.getVisibility());
        assertEquals("关卡2", text(R.id.round_tv));
        assertEquals("消除：0/4", text(R.id.count_tv));
        // The saved round index is 1 while 关卡2 is shown, with 10 new tiles and the game running.
        assertEquals(1, AppPrefs.preferences.getInt("KUAIXIAO_ROUND", 0));
        assertEquals(10, act.gameView.items.size());
        assertFalse(act.gameView.paused);
    }

    @Test
    public void wrongPickUnpickTipAndGameOverWhenTimeRunsOut() throws Exception {
        List<PointData> items = settle("守株待兔");
        PointData shou = null;
        for (PointData p : items) if (p.character.equals("守")) shou = p;
        tap(shou);
        assertEquals("守", text(R.id.pick_tv));
        // Tapping a picked tile again unpicks it.
        tap(shou);
        assertEquals("", text(R.id.pick_tv));

        // A wrong word is rejected: the selection is cleared, all 10 tiles stay and nothing is
        // counted.
        pick("守株待画");
        assertEquals("答案错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.pick_tv));
        assertEquals(0, act.gameView.selectedItems.size());
        assertEquals(10, act.gameView.items.size());
        assertEquals("消除：0/3", text(R.id.count_tv));

        act.findViewById(R.id.tips_iv).performClick();
        // A tip costs 10 coins and names an idiom still on the board; the test accepts either of
        // two.
        assertEquals("90", text(R.id.jinbi_tv));
        String tip = ShadowToast.getTextOfLatestToast();
        assertTrue(tip, tip.equals("提示：守株待兔") || tip.equals("提示：画蛇添足"));

        // time nearly out, and a wall quick enough to reach the top within the test
        act.gameView.setStopTime(100);
        // upSpeed is set to a 25th of the view height, so the wall climbs fast.
        act.gameView.upSpeed = act.gameView.height / 25f;
        // Waits up to 100 times 50 ms for the game over layout.
        for (int i = 0; i < 100 && act.gameoverLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, act.gameoverLayout.getVisibility());
        assertEquals("时间：0", text(R.id.time_tv));
        assertTrue(act.gameView.paused);

        act.findViewById(R.id.carry_on).performClick();
        assertEquals(View.GONE, act.gameoverLayout.getVisibility());
        // Carry on restores 60 seconds, a full board of 10, scrollY back at the view height and an
        // unpaused game.
        assertEquals("时间：60", text(R.id.time_tv));
        assertEquals(10, act.gameView.items.size());
        assertEquals(act.gameView.height, act.gameView.scrollY, 0f);
        assertFalse(act.gameView.paused);
    }
}
