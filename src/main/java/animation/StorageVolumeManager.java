/*
 * Finds mounted, writable storage volumes through reflective StorageManager calls, keeps a
 * non-removable path as the internal path and a removable path containing "sd" as the external
 * path, and creates an Idiom folder under each. The constructor does all of this discovery, and
 * getInstance creates one shared instance under a class lock. The two paths are static, so
 * getIdiomDirectory and copyModelFromAssets only see real locations after a first construction.
 * getIdiomDirectory prefers the external path, and copyModelFromAssets copies an assets folder
 * beneath whichever directory it returns.
 */
package animation;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/***
 *
 * 存储设备管理
 */
public class StorageVolumeManager {
    /**
     * Shared instance, created lazily inside getInstance while holding the class lock.
     */
    public static StorageVolumeManager instance;

    /**
     * Static, so every instance sees these paths; the last volume that matches in the constructor
     * loop sets them, even to null.
     */
    public static String internalPath;
    public static String externalPath;
    public Context context;

    /**
     * Replaced in the constructor by the filtered, trimmed list of mounted volumes.
     */
    public ArrayList<VolumeInfo> volumes = new ArrayList<>();

    public StorageVolumeManager(final Context context) {
        this.context = context;

        // Filled locally and assigned to the field only after discovery ends, so the field never
        // holds a half-filled list.
        ArrayList<VolumeInfo> volumes = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {
            // Looked up by name through reflection; a lookup or invocation failure goes to the
            // catch clauses below, and volumes added before it are kept.
            Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] results = (Object[]) getVolumeList.invoke(sm);

            if (results != null) {
                for (Object result : results) {
                    String path = (String) result.getClass().getMethod("getPath").invoke(result);
                    VolumeInfo info = new VolumeInfo(path);
                    Log.i("DevMountUtil", "info.path = " + info.path);
                    File file = new File(info.path);

                    // Entries that do not exist, are not directories or cannot be written are
                    // skipped before any state lookup.
                    if (file.exists() && file.isDirectory() && file.canWrite()) {
                        Method isRemovable = result.getClass().getMethod("isRemovable");

                        // A failed state lookup is caught here on its own, so state stays null and
                        // the mounted check below drops the volume.
                        try {
                            Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
                            info.state = (String) getVolumeState.invoke(sm, info.path);
                            Log.i("DevMountUtil", "info.path11 = " + info.path + " info.state = " + info.state);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (Environment.MEDIA_MOUNTED.equals(info.state)) {
                            // Every volume kept here is already mounted.
                            info.removable = (Boolean) isRemovable.invoke(result);
                            volumes.add(info);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        volumes.trimToSize();
        this.volumes = volumes;

        // Example: a non-removable /storage/emulated/0 and a removable /storage/sdcard1 give
        // internalPath /storage/emulated/0 and externalPath /storage/sdcard1; a removable path
        // without "sd" sets neither.
        for (int i = 0; i < this.volumes.size(); i++) {
            Log.e("DevMountUtil", "init"+this.volumes.get(i).removable);
            if (this.volumes.get(i).removable) {
                String path = this.volumes.get(i).path;
                if (path.contains("sd")) {
                    externalPath = checkWritablePath(path);
                }
            } else {
                internalPath = checkWritablePath(this.volumes.get(i).path);
            }
        }

        // The result of mkdirs is not checked, so the folder may still be missing afterwards.
        if (!TextUtils.isEmpty(externalPath)) {
            String fvcDirectoryPath = externalPath + "/Idiom";
            File baseDirectory = new File(fvcDirectoryPath);

            if (!baseDirectory.exists()) {
                baseDirectory.mkdirs();
            }
        }
        if (!TextUtils.isEmpty(internalPath)) {
            String fvcDirectoryPath = internalPath + "/Idiom";
            File baseDirectory = new File(fvcDirectoryPath);

            if (!baseDirectory.exists()) {
                baseDirectory.mkdirs();
            }
        }

        Log.e("DevMountUtil", "internalPath = " + internalPath + "/externalPath = " + externalPath);
    }

    public static StorageVolumeManager getInstance(Context context) {
        // The lock makes concurrent first calls build only one instance; later calls ignore their
        // context argument.
        synchronized (StorageVolumeManager.class) {
            if (instance == null) {
                instance = new StorageVolumeManager(context);
            }
            return instance;
        }
    }

    /**
     * copy files from an assets folder into getIdiomDirectory(), skipping files that already exist
     *
     * @param path File directory path from assets
     * @return true if successfully
     */
    public boolean copyModelFromAssets(String path) {
        Log.i("DevMountUtil", "copyMVModelFromAssets:" + path);
        try {
            // Lists only the direct entries of the assets folder; an exception at any point stops
            // the loop and returns false, and files already copied stay in place.
            String[] files = context.getAssets().list(path);

            for (int i = 0; i < files.length; i++) {
                Log.i("DevMountUtil", i + "-----files--" + files[i]);
                // Example: path "model" and entry "a.bin" give <Idiom directory>/model/a.bin.
                File locationFile = new File(getIdiomDirectory() + "/" + path + "/" + files[i]);
                Log.i("DevMountUtil", i + "-----files--" + files[i] + " exists:" + locationFile.exists() + "; locationFile.path:" + locationFile.toString());

                // An existing target is never overwritten, so repeated calls copy only the missing
                // files.
                if (!locationFile.exists()) {
                    File parent = locationFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    String filePath = files[i];
                    try (InputStream in = context.getAssets().open(path + "/" + filePath);
                         FileOutputStream out = new FileOutputStream(locationFile)) {
                        // Copies in 1 KB chunks until read returns -1; try-with-resources closes
                        // both streams even when a write fails.
                        byte[] bf = new byte[1024];
                        int len;
                        while ((len = in.read(bf)) != -1) {
                            out.write(bf, 0, len);
                        }
                        out.flush();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DevMountUtil", "Exception:" + e.toString());
        }
        return false;
    }

    /**
     * Inner (non-static) class; state stays null until the constructor's lookup succeeds.
     */
    public class VolumeInfo {
        public String path;
        public String state;
        public boolean removable;

        public VolumeInfo(String path) {
            this.path = path;
        }
    }

    /**
     * @return  the Idiom directory on external storage if known, otherwise on internal storage
     */
    public String getIdiomDirectory() {
        // Example: externalPath /storage/sdcard1 gives /storage/sdcard1/Idiom; with an empty or
        // null externalPath, internalPath is used instead.
        String fvcDirectoryPath = externalPath + "/Idiom";
        if (!TextUtils.isEmpty(externalPath)) {
            return fvcDirectoryPath;
        }
        fvcDirectoryPath = internalPath + "/Idiom";
        return fvcDirectoryPath;
    }

    /**
     * Tests the path by creating a marker file; only an exception from createNewFile turns the
     * result into null, while a false return or an existing marker keeps the path.
     */
    public String checkWritablePath(String path) {
        Log.e("DevMountUtil", "isWrite");
        if (path == null) {
            return null;
        }
        File test = new File(path + File.separator + "isFVPWrite_test.text");

        if (!test.exists()) {
            try {
                test.createNewFile();
            } catch (Exception e) {
                Log.e("DevMountUtil", "createNewFile e:" + e.toString());
                path = null;
            } finally {
                // Runs on success and failure alike, so the probe file is removed whenever it was
                // created.
                if (test.exists()) {
                    test.delete();
                }
            }
        }
        return path;
    }
}
