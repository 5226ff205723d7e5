package app.idiom.core.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.glwl.idiom.mi.R;

/**
 * The one background music player; plays only while the MUSIC setting is on.
 */
public class MusicPlayer {

    public static MediaPlayer mediaPlayer;
    public static int music = R.raw.xiaochu_bgm;

    /** Resumes the current music, restarting it after a stop. */
    public static void play(Context context) {
        if (!AppPrefs.getInstance(context).isMusicEnabled()) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context.getApplicationContext(), music);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setLooping(true);
        } else if (mediaPlayer.isPlaying()) {
            return;
        } else {
            try {
                // needed after stop(); a paused player refuses it and resumes where it was
                mediaPlayer.prepare();
            } catch (Exception ignored) {
            }
        }
        mediaPlayer.start();
    }

    /** Switches to the given music and plays it. */
    public static void play(Context context, int resId) {
        if (resId != music && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        music = resId;
        play(context);
    }

    public static void pause(Context context) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
