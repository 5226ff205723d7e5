/*
 * Plays the fill-in-the-blank mode, in which the five idioms of a level share one grid of answer
 * cells and some characters are given. Helpers find pool tiles by their text, because a taken tile
 * shows none. They click answer cells to choose the current blank and advance 300 ms of virtual
 * time so the delayed idiom check runs. Each topic holds its idiom, the grid positions of its four
 * characters and whether it is solved, and solve uses these to fill only the empty blanks. Coins,
 * and the round under "TIANKONG_ROUND", persist in AppPrefs.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.glwl.idiom.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import animation.StorageVolumeManager;
import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;
import model.BlankTopicInfo;

/** 成语填空 played as a player plays it (level 1: 一心一意 意气风发 发扬光大 大公无私 私心杂念). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TianKongActivityTest {

    @Before
    public void copyData() {
        // Copies the asset model before each test, since the levels are read from it.
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TianKongActivity open() {
        TianKongActivity a = Robolectric.buildActivity(TianKongActivity.class).setup().get();
        // The extra idle lets any work the activity posted while starting finish before the test
        // reads its cells.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a free pool tile showing c (taken tiles show no text). */
    static void tap(TianKongActivity a, char c) {
        RecyclerView pool = a.binding.optionRecyclerView;
        // Only laid-out children are scanned, in child order. A taken tile has empty text and is
        // skipped. A character with no free tile fails the test at once instead of doing nothing.
        for (int i = 0; i < pool.getChildCount(); i++) {
            if (((TextView) pool.getChildAt(i)).getText().toString().equals("" + c)) {
                click(pool.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no free tile " + c);
    }

    static TextView cell(TianKongActivity a, int i) {
        // Answer cells are addressed by grid position, the same numbers that
        // BlankTopicInfo.indexes holds.
        return (TextView) a.binding.answerRecyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Lets the delayed idiom check run. */
    static void check() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Taps each empty blank of the idiom, then its character in the pool. */
    static void solve(TianKongActivity a, BlankTopicInfo t) {
        // k indexes both title and indexes, so title.charAt(k) belongs at grid position
        // indexes[k]. Given cells are skipped, and clicking an empty cell makes it the current
        // blank before the pool tap fills it.
        for (int k = 0; k < 4; k++) {
            if (a.isEmptyBlank(t.indexes[k])) {
                click(cell(a, t.indexes[k]));
                tap(a, t.title.charAt(k));
            }
        }
        // Runs the delayed check once, after the last blank of the idiom is filled.
        check();
    }

    @Test
    public void fillsALevelToThePassAndKeepsTheNextLevel() {
        TianKongActivity a = open();
        assertEquals("关卡1", a.binding.roundText.getText().toString());
        assertEquals("100", a.binding.jinbiText.getText().toString());
        // Level 1 gives 意 in cell 3, while cell 0 is an empty blank.
        assertEquals("意", cell(a, 3).getText().toString());
        assertEquals("", cell(a, 0).getText().toString());
        // the pool fills the current blank and moves on: 一心一 then the given 意
        tap(a, '一');
        tap(a, '心');
        tap(a, '一');
        check();
        assertEquals("一心一意", a.wordOf(a.topics.get(0)));
        assertTrue(a.topics.get(0).allFind);
        // Once its idiom is solved, a cell can no longer be selected.
        assertFalse(a.cells.get(0).canSelect);
        // Topic 0 was solved by hand above, and the other four are filled through solve.
        for (int i = 1; i < a.topics.size(); i++) solve(a, a.topics.get(i));

        assertEquals(View.VISIBLE, a.binding.gongxiguoguan.layout.getVisibility());
        // Five idioms at 10 coins each pay +50, taking the coins from 100 to 150.
        assertEquals("+50", a.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(150, AppPrefs.getInstance(a).getCoins());
        click(a.findViewById(R.id.jieshi_iv));
        // The explanation list holds one entry for each idiom of the level.
        assertEquals(5, a.binding.allJieshi.recyclerView.getAdapter().getItemCount());
        click(a.findViewById(R.id.all_info_close));
        click(a.findViewById(R.id.xiaguan_iv));
        // The next-level control stores the zero-based round 1. Level 2 gives 天 in cell 10, and a
        // freshly opened screen resumes at 关卡2.
        assertEquals(1, AppPrefs.preferences.getInt("TIANKONG_ROUND", 0));
        assertEquals("关卡2", a.binding.roundText.getText().toString());
        assertEquals("天", cell(a, 10).getText().toString());
        assertEquals("关卡2", open().binding.roundText.getText().toString());
    }

    @Test
    public void wrongIdiomGoesBackATapGivesACharacterBackAndHintsFillRightly() {
        TianKongActivity a = open();
        tap(a, '心');
        tap(a, '一');
        tap(a, '一');
        check();
        // 心一一 plus the given 意 is wrong. The check keeps only the given 意, sets every pool tile
        // back to state 0 and moves the current blank back to cell 0.
        assertEquals("答案错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("意", a.wordOf(a.topics.get(0)));
        for (int s : a.letterAdapter.states) assertEquals(0, s);
        assertEquals(0, a.answerAdapter.currentPosition);

        tap(a, '气');  // wrong place: cell 0
        tap(a, '心');  // cell 1
        // Tapping a filled cell gives its character back to the pool and makes that cell current
        // again.
        click(cell(a, 1));
        assertEquals("", cell(a, 1).getText().toString());
        assertEquals(1, a.answerAdapter.currentPosition);
        tap(a, '心');
        // the hint on 气's own cell takes 气 back from cell 0
        click(cell(a, 13));
        // The hint costs 10 coins (100 to 90).
        click(a.findViewById(R.id.tips_iv));
        assertEquals("气", cell(a, 13).getText().toString());
        assertEquals("", cell(a, 0).getText().toString());
        assertEquals(90, AppPrefs.getInstance(a).getCoins());
        // A second hint, with cell 0 selected, fills that cell with its right character, so one
        // more tap completes the idiom. The two hints cost 20 in all, leaving 80 coins.
        click(cell(a, 0));
        click(a.findViewById(R.id.tips_iv));
        tap(a, '一');
        check();
        assertTrue(a.topics.get(0).allFind);
        assertEquals(80, AppPrefs.getInstance(a).getCoins());
    }

    @Test
    public void tooFewCoinsOpenTheStoreAndARevealPaysNothing() {
        // 15 coins are below the reveal's cost of 20, so the reveal is refused and the store
        // dialog opens.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).saveCoins(15);
        TianKongActivity a = open();
        click(a.findViewById(R.id.answer_iv));
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        ItemDialogFragment store = (ItemDialogFragment) a.getFragmentManager().findFragmentByTag("fix_type");
        assertNotNull(store);
        // The video reward pays 50 coins (15 to 65).
        click(store.contentView.findViewById(R.id.read_video));
        assertEquals(65, AppPrefs.getInstance(a).getCoins());

        // The reveal costs 20 (65 to 45) and shows the first idiom in a toast.
        click(a.findViewById(R.id.answer_iv));
        assertEquals("答案：一心一意", ShadowToast.getTextOfLatestToast());
        assertEquals(45, AppPrefs.getInstance(a).getCoins());
        // Solving every topic, the revealed one included, passes the level with +0, so the coins
        // stay at 45.
        for (BlankTopicInfo t : a.topics) solve(a, t);
        assertEquals("+0", a.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(45, AppPrefs.getInstance(a).getCoins());
    }
}
