/*
 * Drives the idiom quiz screen through Robolectric the way a player would. Each test either opens
 * the screen from the start screen's more panel or builds it directly with a "type" extra. It then
 * taps pool cells by character and reads back the binding, the typed array and the coins. Every
 * click idles the main looper so that its posted work has run. tap also moves the clock forward
 * 300 ms so the queued row check runs. Coins and the per-type round are kept in AppPrefs, so tests
 * check both the on-screen text and the stored value.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.glwl.idiom.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import animation.StorageVolumeManager;
import app.idiom.core.manager.AppPrefs;

/** The quiz (成语答题), opened from the start screen's more panel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void copyData() {
        // Copies the "data" asset model before each test, because the questions the screen shows,
        // starting with 守株待兔, are read from it.
        StorageVolumeManager.getInstance(RuntimeEnvironment.getApplication()).copyModelFromAssets("data");
    }

    @After
    public void idle() {
        // Drains any work still queued on the main looper so that a pending check or dialog cannot
        // run after the test has ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        // Runs the click's posted work at once, so the asserts that follow see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first free pool cell holding c, then lets the queued row check run. */
    static void tap(MainActivity quiz, char c) {
        // A character can appear more than once among the pool cells, so this picks the first cell
        // holding c that is not already selected, and break stops after one tap. If no cell
        // matches, nothing is tapped and only the clock moves.
        for (int p = 0; p < quiz.pool.length(); p++) {
            if (quiz.pool.charAt(p) == c && !quiz.letterAdapter.isSelected(p)) {
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out, so this needs cell p to be on screen.
                click(quiz.binding.selectRecyclerView.findViewHolderForAdapterPosition(p).itemView);
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static MainActivity open(int type) {
        // The "type" extra chooses the kind of clue; the last test uses 0, 1 and 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void opensFromTheMorePanelAndSolvesALevel() {
        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // Opens the more panel first, because its start control is what launches the quiz with
        // type 0.
        click(start.findViewById(R.id.gengduo_iv));
        click(start.findViewById(R.id.start));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));
        // Building the quiz from the intent the start screen fired means it receives the real
        // extras.
        MainActivity quiz = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("关卡1", quiz.binding.roundText.getText().toString());
        assertEquals("比喻死守狭隘经验，不知变通，或妄想不劳而获。", quiz.binding.jieshiText.getText().toString());
        // Round 1 offers 12 pool cells for a four-character answer.
        assertEquals(12, quiz.letterAdapter.getItemCount());

        for (char c : "守株待兔".toCharArray()) tap(quiz, c);
        assertEquals(View.VISIBLE, quiz.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("+10", quiz.binding.gongxiguoguan.addJinbiText.getText().toString());
        // The +10 reward takes the coins from 100 to 110, both on the label and in AppPrefs.
        assertEquals("110", quiz.binding.jinbiText.getText().toString());
        assertEquals(110, AppPrefs.getInstance(quiz).getCoins());

        click(quiz.findViewById(R.id.xiaguan_iv));
        assertEquals(View.GONE, quiz.binding.gongxiguoguan.layout.getVisibility());
        assertEquals("关卡2", quiz.binding.roundText.getText().toString());
        assertEquals("画蛇添足", quiz.answer);
        // The round is stored under "DATI_ROUND0" and is zero-based, so 1 means 关卡2.
        assertEquals(1, AppPrefs.preferences.getInt("DATI_ROUND0", 0));
    }

    @Test
    public void wrongRowGoesBackAndAFilledCellIsGivenBack() {
        MainActivity quiz = open(0);
        tap(quiz, '兔');
        // Records which pool cell the tap used, so the test can check that clearing answer cell 0
        // frees that same pool cell.
        int taken = quiz.indices[0];
        click(quiz.binding.answerRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        // An empty answer cell holds '\0' in typed.
        assertEquals(0, quiz.typed[0]);
        assertEquals(false, quiz.letterAdapter.isSelected(taken));

        // The right characters in the wrong order still fail the check.
        for (char c : "兔待株守".toCharArray()) tap(quiz, c);
        assertEquals("答案错误！", ShadowToast.getTextOfLatestToast());
        // A wrong row empties every answer cell and frees every pool cell.
        assertEquals("\0\0\0\0", new String(quiz.typed));
        for (int p = 0; p < quiz.pool.length(); p++) assertEquals(false, quiz.letterAdapter.isSelected(p));
        assertEquals(View.GONE, quiz.binding.gongxiguoguan.layout.getVisibility());
    }

    @Test
    public void hintAndRevealCostCoinsAndARevealedPassPaysNothing() {
        MainActivity quiz = open(0);
        tap(quiz, '株');
        // With 株 in cell 0, the hint puts the right 守 there in place of 株 and costs 10 coins (100
        // to 90).
        click(quiz.findViewById(R.id.tips_iv));
        assertEquals("守\0\0\0", new String(quiz.typed));
        assertEquals(90, quiz.coins);
        // The reveal shows the whole answer in a toast and costs 20 more (90 to 70).
        click(quiz.findViewById(R.id.answer_iv));
        assertEquals("答案：守株待兔", ShadowToast.getTextOfLatestToast());
        assertEquals(70, quiz.coins);
        for (char c : "株待兔".toCharArray()) tap(quiz, c);
        // After a reveal the pass pays +0, so the stored coins stay at 70.
        assertEquals("+0", quiz.binding.gongxiguoguan.addJinbiText.getText().toString());
        assertEquals(70, AppPrefs.getInstance(quiz).getCoins());

        // Setting coins to 5, below the hint's cost of 10, makes the hint refuse. It shows a
        // toast, opens the "fix_type" dialog and leaves the coins as they were.
        quiz.coins = 5;
        click(quiz.findViewById(R.id.tips_iv));
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertNotNull(quiz.getFragmentManager().findFragmentByTag("fix_type"));
        assertEquals(5, quiz.coins);
    }

    @Test
    public void otherTypesShowOtherCluesAndKeepTheirOwnLevel() {
        // getInstance runs first so that the static preferences field can be written directly on
        // the next line.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Round 3 stored for type 0 must not move type 1, which still opens at 关卡1.
        AppPrefs.preferences.edit().putInt("DATI_ROUND0", 3).commit();
        MainActivity pinyin = open(1);
        assertEquals("关卡1", pinyin.binding.roundText.getText().toString());
        // For the same idiom, type 1 shows only the pinyin, while type 2 shows the pinyin and the
        // explanation on two lines.
        assertEquals("shǒu zhū dài tù", pinyin.binding.jieshiText.getText().toString());
        assertEquals("shǒu zhū dài tù\n比喻死守狭隘经验，不知变通，或妄想不劳而获。",
                open(2).binding.jieshiText.getText().toString());
    }
}
