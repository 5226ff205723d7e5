/*
 * Holds one process-wide SoundPool for short effects, created on the first getInstance call. The
 * int fields hold the sound ids that loading code stores in them, and play fires one of them.
 */
package app.idiom.core.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The one sound-effect pool; BaseAcitvity loads the effects into the *SoundId fields.
 */
public class SoundPlayer {

    public static SoundPlayer instance;
    public SoundPool soundPool;
    public Context context;

    public int errorSoundId;
    public int passLevelSoundId;
    public int tipSoundId;
    public int clickSoundId;
    public int completeIdiomSoundId;
    public int coinAddSoundId;
    public int coinSubtractSoundId;
    public int quickClearClickSoundId;
    public int quickClearErrorSoundId;
    public int quickClearSuccessSoundId;
    public int linkSuccessSoundId;
    public int linkErrorSoundId;
    public int addItemSoundId;
    public int gameOverSoundId;

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
            instance.context = context.getApplicationContext();
            // Up to 10 effects sound at once; past that the pool stops a stream to start the new
            // one.
            instance.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        return instance;
    }

    public void play(int soundId) {
        // Left and right volume 1, priority 0, no loop and normal rate 1; a field never assigned
        // stays 0, which the pool treats as no sound.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
