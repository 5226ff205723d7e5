/*
 * Shared base for the game screens: on create it loads the sound effects into the SoundPlayer and
 * keeps immersive full-screen mode. On each resume and pause it tracks itself in the application's
 * activityList and pauses the music when the list empties. It also offers openAppMarket, which
 * opens this app's store page.
 */
package com.mellator.idiom.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.HyApplication;

import app.idiom.core.manager.MusicPlayer;
import app.idiom.core.manager.SoundPlayer;
import util.FileUtil;

public class BaseAcitvity extends Activity {

    public SoundPlayer soundManager;

    public void playTipSound() {
        // tipSoundId is set in onCreate, so this must not run before onCreate.
        soundManager.play(soundManager.tipSoundId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SoundPool.load returns an ID at once while the sound decodes in the background, so a
        // play call made right after onCreate may not be heard yet. Each returned ID is kept in
        // the SoundPlayer field that the play calls use.
        soundManager = SoundPlayer.getInstance(this);
        // Preload the game's sound effects
        soundManager.errorSoundId = soundManager.soundPool.load(soundManager.context, R.raw.error, 0);
        soundManager.soundPool.load(soundManager.context, R.raw.wan_zheng_cheng_yu, 0);
        soundManager.passLevelSoundId = soundManager.soundPool.load(soundManager.context, R.raw.chuan_guan_cheng_gong, 0);
        soundManager.tipSoundId = soundManager.soundPool.load(soundManager.context, R.raw.tips, 0);
        soundManager.clickSoundId = soundManager.soundPool.load(soundManager.context, R.raw.click, 0);
        soundManager.completeIdiomSoundId = soundManager.soundPool.load(soundManager.context, R.raw.wan_zheng_cheng_yu, 0);
        soundManager.coinAddSoundId = soundManager.soundPool.load(soundManager.context, R.raw.jinbi_jia, 0);
        soundManager.coinSubtractSoundId = soundManager.soundPool.load(soundManager.context, R.raw.jinbi_jian, 0);
        soundManager.quickClearClickSoundId = soundManager.soundPool.load(soundManager.context, R.raw.kuaixiao_click, 0);
        soundManager.quickClearErrorSoundId = soundManager.soundPool.load(soundManager.context, R.raw.kuaixiao_error, 0);
        soundManager.quickClearSuccessSoundId = soundManager.soundPool.load(soundManager.context, R.raw.kuaixiao_success, 0);
        soundManager.linkSuccessSoundId = soundManager.soundPool.load(soundManager.context, R.raw.lianxian_success, 0);
        soundManager.linkErrorSoundId = soundManager.soundPool.load(soundManager.context, R.raw.lianxian_error, 0);
        soundManager.addItemSoundId = soundManager.soundPool.load(soundManager.context, R.raw.add_item, 0);
        soundManager.gameOverSoundId = soundManager.soundPool.load(soundManager.context, R.raw.game_over, 0);
        int uiOptions =View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Hides the navigation and status bars; sticky immersive lets a swipe show them for a
        // moment before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

    }

    public String marketPackage="com.xiaomi.market";

    // Opens this app's store page, preferring the market app when it is installed
    public void openAppMarket() {
        boolean hasMarket = false;
        // An empty marketPackage skips the lookup and falls through to the generic store intent.
        if (!TextUtils.isEmpty(marketPackage)) {
            try {
                // NameNotFoundException means the market app is not installed and leaves hasMarket
                // false.
                getPackageManager().getApplicationInfo(marketPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
                hasMarket = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!hasMarket) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // pkgName stays null if the lookup throws, and the empty check below then skips the
            // launch without any message.
            String pkgName = null;
            synchronized (FileUtil.class) {
                try {
                    String pkg = getPackageName();
                    PackageManager pm = getPackageManager();
                    PackageInfo hostPackageInfo = pm.getPackageInfo(pkg, 0);
                    pkgName = hostPackageInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!TextUtils.isEmpty(pkgName)) {
                    Uri uri = Uri.parse("market://details?id=" + pkgName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (!TextUtils.isEmpty(marketPackage)) {
                        // Pinning the intent to marketPackage stops the system from offering other
                        // store apps.
                        intent.setPackage(marketPackage);
                    }
                    // New-task flag starts the store in its own task rather than on top of the
                    // game's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs HyApplication.instance to be set. Each resume adds this activity and the matching
        // pause removes one entry, so a resumed activity appears once.
        HyApplication.instance.activityList.add(this);
        int uiOptions =View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Re-applied on every resume because the system can clear these flags while the activity
        // is away.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onPause() {
        super.onPause();
        HyApplication.instance.activityList.remove(this);
        // An empty list means no tracked activity is in front, so the background music is paused.
        if(HyApplication.instance.activityList.size()==0){
            MusicPlayer.pause(HyApplication.instance);
        }

    }
}
