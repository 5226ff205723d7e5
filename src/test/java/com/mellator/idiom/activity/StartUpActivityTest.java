/*
 * Exercises the start screen with Robolectric. It covers the user-agreement dialog on a first
 * launch, the background music and click sound, and the controls that open panels, dialogs and the
 * other game screens. The agreement answer lives in the "userAgreementResult" shared preferences.
 * agreedStart writes true there before building the activity, so those tests begin past the
 * agreement. Music state is read through the static MusicPlayer.mediaPlayer and its setting
 * through AppPrefs. Every click idles the main looper so that posted work is done before the
 * asserts.
 */
package com.mellator.idiom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.glwl.idiom.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import app.idiom.core.manager.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Before
    public void playableMusic() {
        // Robolectric's media player needs media info for a data source before it can prepare it.
        // This provider gives any source 60000 ms of length and no preparation delay, so the music
        // can actually play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void idle() {
        // Drains queued main-looper work so that nothing posted by the test runs after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<StartUpActivity> agreedStart() {
        // commit writes synchronously, so the flag is in place before setup() creates the activity
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).edit()
                .putBoolean("userAgreementResult", true).commit();
        // setup() takes the activity through create, start and resume, leaving it on screen.
        return Robolectric.buildActivity(StartUpActivity.class).setup();
    }

    private void click(StartUpActivity start, int id) {
        start.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusingTheAgreementClosesTheScreen() {
        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // With no stored agreement, the launch shows an AlertDialog, and its negative button is
        // the refusal.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        agreement.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing finishes the screen and leaves the stored flag false.
        assertTrue(start.isFinishing());
        assertFalse(start.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).getBoolean("userAgreementResult", false));
    }

    @Test
    public void musicIsHeardTurnedOffAndOnKeptAndPausedWithTheApp() {
        ActivityController<StartUpActivity> controller = agreedStart();
        StartUpActivity start = controller.get();
        // Music is on by default: the toggle is selected and the shared player is playing right
        // after setup.
        assertTrue(start.musicIv.isSelected());
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());

        // Each tap on the music control flips the stored setting and starts or stops playback to
        // match it.
        click(start, R.id.music);
        assertFalse(AppPrefs.getInstance(start).isMusicEnabled());
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        click(start, R.id.music);
        assertTrue(AppPrefs.getInstance(start).isMusicEnabled());
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());

        // pause() drives onPause, which must stop the shared player.
        controller.pause();
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        // effects load into the one pool
        assertSame(SoundPlayer.getInstance(start), start.soundManager);
        // A nonzero clickSoundId shows that the click effect has been loaded.
        assertNotEquals(0, start.soundManager.clickSoundId);
    }

    @Test
    public void controlsOpenTheirPanelsDialogsAndScreens() {
        // Coins are saved before the activity is built, so the label shows the stored 230 from the
        // start.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).saveCoins(230);
        StartUpActivity start = agreedStart().get();
        assertEquals("230", start.jinbiTv.getText().toString());

        click(start, R.id.gengduo_iv);
        assertEquals(View.VISIBLE, start.gengduoLayout.getVisibility());
        click(start, R.id.close_iv);
        assertEquals(View.GONE, start.gengduoLayout.getVisibility());

        // The two arrays are parallel: the control at index i must start screens[i], which is
        // checked by the class name of the next started intent.
        int[] modes = {R.id.xiaochu_iv, R.id.jielong_iv, R.id.tiankong_iv, R.id.lianxian_iv, R.id.kuaixiao_iv};
        Class<?>[] screens = {XiaoChuActivity.class, JieLongActivity.class, TianKongActivity.class,
                LianXianActivity.class, KuaiXiaoActivity.class};
        for (int i = 0; i < modes.length; i++) {
            click(start, modes[i]);
            assertEquals(screens[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
        // These three controls sit in the more panel, so the panel is reopened each time. Each
        // control's index is the "type" extra it passes on (0, 1 or 2), and launching closes the
        // panel again.
        int[] quiz = {R.id.start, R.id.start1, R.id.start2};
        for (int type = 0; type < quiz.length; type++) {
            click(start, R.id.gengduo_iv);
            click(start, quiz[type]);
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
            assertEquals(View.GONE, start.gengduoLayout.getVisibility());
        }

        click(start, R.id.yinsi_tv);
        // The privacy and agreement texts both open in an ItemDialogFragment tagged "fix_type",
        // whose content_tv shows the string resource.
        ItemDialogFragment privacy = (ItemDialogFragment) start.getFragmentManager().findFragmentByTag("fix_type");
        assertEquals(start.getString(R.string.yinsizhence),
                ((TextView) privacy.contentView.findViewById(R.id.content_tv)).getText().toString());
        // Confirming the privacy dialog only closes it, and the screen stays open.
        privacy.contentView.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isFinishing());
        click(start, R.id.yonghu_tv);
        ItemDialogFragment agreement = (ItemDialogFragment) start.getFragmentManager().findFragmentByTag("fix_type");
        assertEquals(start.getString(R.string.yonghuxieyi),
                ((TextView) agreement.contentView.findViewById(R.id.content_tv)).getText().toString());
        // Cancelling the agreement dialog finishes the start screen, as refusing the first-run
        // dialog does.
        agreement.contentView.findViewById(R.id.cancel_tv).performClick();
        assertTrue(start.isFinishing());
    }
}
