/*
 * Gates app start behind a one-time consent dialog and a runtime permission request, then hands
 * off to a background permission check. On first launch (stored START_TIPS_INIT flag false) it
 * builds the consent text with three tappable titles and shows a choice dialog. On later launches
 * it either starts the check directly or requests the five permissions. The result callback
 * re-asks for denied permissions and posts message 4 to uiHandler, which starts the check at most
 * once, guarded by the shared canStart flag; message 0 moves on to StartUpActivity.
 */
package com.mellator.idiom.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.glwl.idiom.mi.R;

import util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ItemDialogFragment;

import idiom.app.core.launcher.ChoiceDialogListener;
import idiom.app.core.launcher.PermissionCheckTask;
import idiom.app.core.launcher.PermissionNoticeSpan;
import idiom.app.core.launcher.PrivacyPolicySpan;
import idiom.app.core.launcher.UserAgreementSpan;
import app.idiom.core.manager.AppPrefs;

public class LauncherActivity extends Activity {

    // 控制启动入口只触发一个动作，是否进行处理
    public boolean canStart = true;

    /**
     * Holds the consent text with its link spans; built only on first launch and left null
     * otherwise.
     */
    public SpannableString privacySpan;
    //权限申请 动态权限
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Opens the next screen and finishes this one, so Back does not return to the
                // launcher.
                case 0:
                    startActivity(new Intent(LauncherActivity.this, StartUpActivity.class));
                    finish();
                    break;
                // Posted after a permission grant; the canStart test turns repeated posts into
                // no-ops.
                case 4:
                    if (canStart) {
                        canStart = false;
                        startPermissionCheck();
                    }
                    break;
            }
        }
    };
    public void startPermissionCheck(){
        // Runs the check off the main thread, passing this activity to PermissionCheckTask.
        new Thread(new PermissionCheckTask(this)).start();
    }

    public long lastStartTime;

    public long lastBackTime;
    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        prefs = AppPrefs.getInstance(this);
        // Read from the static AppPrefs.preferences right after getInstance; false, which is also
        // the result when the key is absent, means the consent dialog is shown.
        boolean is_init_start_tips = AppPrefs.preferences.getBoolean("START_TIPS_INIT",false);
        if (!is_init_start_tips) {
            String content =
                    "\r"+
                            "\r"+
                            "感谢您信任并使用本APP"+"\r\n"+
                            "\r"+
                            "\r"+
                            "当您使用本APP前，请仔细阅读《隐私政策》、《用户协议》、《权限说明》并确认您已充分理解，了解我们对您个人信息的处理规则及申请权限的目的。"+"\r\n"+
                            "\r"+
                            "\r"+
                            "如您同意《隐私政策》、《用户协议》和《权限说明》，请点击“继续使用”开始使用我们的产品和服务。";

            privacySpan = new SpannableString(content);
            // Offsets count chars from the start: two \r (0-1), the 12-char greeting plus \r\n
            // (2-15), two \r (16-17), then the sentence up to 读 at 32, so 《隐私政策》 fills 33-38 with
            // exclusive end 39; each title is 6 chars with a 、 between them, giving 40-46 and
            // 47-53. Any edit before or inside these titles means moving all six ranges.
            privacySpan.setSpan(new UnderlineSpan(), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new UnderlineSpan(), 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new UnderlineSpan(), 47, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Click spans use the same ranges as the underlines, so what looks like a link is
            // exactly what responds to a tap.
            privacySpan.setSpan(new PrivacyPolicySpan(this), 33, 39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new UserAgreementSpan(this), 40, 46,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpan.setSpan(new PermissionNoticeSpan(this), 47, 53,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The cancel and submit ids are the dialog's clickable items; ChoiceDialogListener
            // receives whichever is chosen.
            ItemDialogFragment dialogFragment = ItemDialogFragment.newInstance(this,
                    R.layout.dialog_start_choice, new int[]{R.id.cancel_tv, R.id.submit_tv});
            dialogFragment.listener = new ChoiceDialogListener(this);
            dialogFragment.setLinkText(privacySpan, R.id.content_tv);
            dialogFragment.showDialog();
        } else {
            // On later launches the check starts here when all five permissions are already held;
            // otherwise they are asked for again, and the answer starts the check.
            boolean hasPermission = FileUtil.hasPermissions(this, permissions);
            if (hasPermission) {
                if (canStart) {
                    canStart = false;
                    startPermissionCheck();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 nothing happens when a permission is missing, so no check is
                // started on that path.
                requestPermissions(permissions, 1);
            }
        }
    }

    /**
     *  授予权限后进行下一步操作，被拒绝的权限重新申请
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("LauncherActivity","onRequestPermissionsResult:"
                +permissions.toString()+"  "+grantResults.toString());
        // Only code 1 is handled; results for other codes are ignored.
        switch (requestCode) {
            case 1:
                // One pass per requested permission: grants may post message 4; denials that may
                // still be asked again (not denied for good) are re-requested together with the
                // same code 1.
                List<String> denied = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // 检测是否有权限申请弹框
                        if (!FileUtil.shouldShowPermissionRationale(this, permissions)) {
                            // hasMessages(4) keeps several grants in one result from queueing
                            // several copies of the message.
                            if (!uiHandler.hasMessages(4)){
                                uiHandler.sendEmptyMessage(4);
                            }
                        }
                    } else {
                        // Denials for which the system would no longer show its dialog are left
                        // out, so re-asking does not repeat on permissions denied for good.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissions[i])) {
                            denied.add(permissions[i]);
                        }
                    }
                }
                if (!denied.isEmpty()) {
                    // The re-request returns to this method, so the cycle repeats until each
                    // permission is either granted or denied for good.
                    requestPermissions(denied.toArray(new String[0]), 1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
