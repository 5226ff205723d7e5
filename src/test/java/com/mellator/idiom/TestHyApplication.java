package com.mellator.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;

import animation.AnimationFactory;
import animation.StorageVolumeManager;
import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import app.idiom.core.manager.SoundPlayer;

/**
 * The host's part for every test (Robolectric uses it in place of HyApplication): a device with a
 * mounted storage volume at the external storage directory, and the app's process-wide singletons
 * cleared as a new process would have them.
 */
public class TestHyApplication extends HyApplication {

    @Override
    public void onCreate() {
        AppPrefs.instance = null;
        SoundPlayer.instance = null;
        MusicPlayer.mediaPlayer = null;
        AnimationFactory.factory = null;
        StorageVolumeManager.instance = null;
        StorageVolumeManager.internalPath = null;
        StorageVolumeManager.externalPath = null;
        java.io.File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        shadowOf(getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "primary", storage, "storage", UserHandle.getUserHandleForUid(Process.myUid()),
                Environment.MEDIA_MOUNTED).build());
        super.onCreate();
    }
}
