/*
 * Robolectric tests of the JieLongActivity chain game, opened from the start screen's button: taps
 * on pool cells fill the answer row, and the tests check the pass reward and next level, the
 * wrong-answer toast, taking back a cell, hints and their cost, the low-coin store dialog, and how
 * the screen handles a missing or malformed level file.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import animation.StorageVolumeManager;
import app.idiom.core.manager.AppPrefs;
import cache.IdiomData;

/** 成语接龙 played by taps: a chain to the pass, a wrong idiom, the take-back, a hint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JieLongActivityTest {
    JieLongActivity a;

    @Before
    public void setUp() {
        // Each test starts with the level data copied from assets to storage.
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start screen's 成语接龙 button opens the mode. */
    void open() {
        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        start.findViewById(R.id.jielong_iv).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        a = Robolectric.buildActivity(JieLongActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(View v) {
        v.performClick();
        // Idling 300 ms lets the work posted after a tap run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    void cell(RecyclerView list, int position) {
        // The holder is null when that position is not laid out, which is why the screen size is
        // fixed.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        click(holder.itemView);
    }

    /** Taps a free pool cell showing c. */
    void tap(char c) {
        String text = a.selectAdapter.text;
        for (int k = 0; k < text.length(); k++) {
            // A state of 1 marks a pool cell already used, so a repeated character goes to its
            // next free copy.
            if (text.charAt(k) == c && a.selectAdapter.states[k] != 1) {
                cell(a.binding.selectRecyclerView, k);
                return;
            }
        }
        throw new AssertionError("no free " + c);
    }

    String row() {
        StringBuilder s = new StringBuilder();
        // Empty cells, char 0, show as _; the literal 0 characters left in a row are cells holding
        // '0' between idioms.
        for (char c : a.answerAdapter.chars) s.append(c == 0 ? '_' : c);
        return s.toString();
    }

    @Test
    public void chainPlayedToThePassPaysAndMovesOn() {
        open();
        assertEquals("一___0________0________", row());
        for (String idiom : new String[]{"一心一意", "意气风发", "发扬光大", "大公无私", "私心杂念"})
            for (int i = 1; i < 4; i++) tap(idiom.charAt(i));
        assertEquals("一心一意0意气风发发扬光大0大公无私私心杂念", row());
        assertEquals(View.VISIBLE, a.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("+50", a.binding.gongxiguoguan.addJinbiText.getText().toString());
        // The pass pays 50, so 100 coins become 150, both shown and saved.
        assertEquals("150", a.binding.jinbiText.getText().toString());
        assertEquals(150, AppPrefs.getInstance(a).getCoins());

        click(a.binding.gongxiguoguan.xiaguanIv);
        assertEquals(View.GONE, a.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("关卡2", a.binding.roundText.getText().toString());
        assertEquals('天', a.answerAdapter.chars[0]);
        // The saved round index is 1 while level 2 is shown.
        assertEquals(1, AppPrefs.preferences.getInt("JIELONG_ROUND", 0));
    }

    @Test
    public void wrongIdiomTakeBackAndHint() {
        open();
        // a wrong idiom: 答案错误, its characters go back to the pool
        tap('心');
        tap('意');
        // 心, 意, 一 spell 一心意一, which is not an idiom.
        tap('一');
        assertEquals("答案错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("一___", row().substring(0, 4));
        assertEquals(0, a.selectAdapter.states[a.selectAdapter.text.indexOf('意')]);

        // the last filled cell is taken back
        tap('心');
        tap('意');
        // Tapping answer cell 2 removes the last filled character and returns it to the pool.
        cell(a.binding.answerRecyclerView, 2);
        assertEquals("一心__", row().substring(0, 4));

        // a hint clears the wrong character and puts the right one
        tap('意');
        // With 意 wrongly in cell 3, the hint puts 一 there and costs 10 coins, taking 100 to 90.
        click(a.findViewById(R.id.tips_iv));
        assertEquals("一心一_", row().substring(0, 4));
        assertEquals(90, a.coins);
        tap('意');
        // Completing 一心一意 carries 意 into the next idiom.
        assertEquals("一心一意0意", row().substring(0, 6));

        // too few coins: 金币不足 and the store dialog
        a.coins = 5;
        click(a.findViewById(R.id.answer_iv));
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertNotNull(a.getFragmentManager().findFragmentByTag("fix_type"));
    }

    @Test
    public void unreadableLevelsCloseTheScreenAndAreReadAgain() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "Idiom/data/jielong.data");
        // Dropping the cached IdiomData makes open read the file again.
        IdiomData.instance = null;
        data.delete();
        open();
        assertTrue(a.isFinishing());
        // read again: a level that is no list of idioms
        Files.write(data.toPath(), "[\"一心一意\"]".getBytes(StandardCharsets.UTF_8));
        open();
        assertTrue(a.isFinishing());

        data.delete();
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
        IdiomData.instance = null;
        open();
        assertFalse(a.isFinishing());
        assertEquals("一___0________0________", row());
    }
}
