/*
 * Robolectric walk through the first launch: the launcher's consent dialog with its three links,
 * accepting it, the permission request and grant, the check that moves on to StartUpActivity, and
 * that screen's agreement dialog, data file and coin count. A second test covers refusing consent
 * and later launches.
 */
package com.glwl.idiom.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mellator.idiom.activity.LauncherActivity;
import com.mellator.idiom.activity.StartUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;

/** The program's start as a device runs it: first launch to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void idle() {
        // Runs whatever work each test left posted on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main looper idled until the launcher's background check has started the next screen. */
    static Intent nextScreen(LauncherActivity launcher) throws InterruptedException {
        // Up to 200 rounds of idling plus a 10 ms sleep, about two seconds, because the launcher's
        // permission check may run off the main thread and only then posts to its handler; returns
        // null if nothing started.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            // An intent without a component is not a screen start and is skipped.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstLaunchReachesTheStartScreen() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The consent dialog is the fragment under tag fix_type.
        ItemDialogFragment consent = (ItemDialogFragment) launcher.getFragmentManager().findFragmentByTag("fix_type");
        TextView content = consent.contentView.findViewById(R.id.content_tv);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The test expects the links in the order privacy policy, user agreement, permission
        // notice, and each click must show its own string resource in the latest alert.
        assertEquals(3, links.length);
        int[] texts = {R.string.yinsizhence, R.string.yonghuxieyi, R.string.quanxianshuoming};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            assertEquals(launcher.getString(texts[i]),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }

        consent.contentView.findViewById(R.id.submit_tv).performClick();
        // Accepting stores START_TIPS_INIT and asks for five permissions at once.
        assertTrue(AppPrefs.preferences.getBoolean("START_TIPS_INIT", false));
        assertEquals(5, shadowOf(launcher).getLastRequestedPermission().requestedPermissions.length);
        // the host's part: the user grants what was asked
        shadowOf(launcher.getApplication()).grantPermissions(launcher.permissions);
        // A zeroed array means every result is PERMISSION_GRANTED, which is 0.
        int[] granted = new int[launcher.permissions.length];
        launcher.onRequestPermissionsResult(1, launcher.permissions, granted);
        Intent next = nextScreen(launcher);
        assertEquals(StartUpActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself once it hands over.
        assertTrue(launcher.isFinishing());

        StartUpActivity start = Robolectric.buildActivity(StartUpActivity.class, next).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the agreement, which is stored in the userAgreementResult
        // preferences.
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE).getBoolean("userAgreementResult", false));
        File data = new File(Environment.getExternalStorageDirectory(), "Idiom/data/xiaochu_jieshi.data");
        // the SDK signs in off the main thread; the session is ready a moment later
        for (int i = 0; i < 500 && !data.exists(); i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data.exists());
        // A first run starts with 100 coins.
        assertEquals("100", start.jinbiTv.getText().toString());
    }

    @Test
    public void refusingConsentLeavesAndLaterLaunchesGoStraightOn() throws Exception {
        // turned, the launcher shows one consent dialog, and it works
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate only one fragment may be attached, not a second consent dialog.
        assertEquals(1, launcher.getFragmentManager().getFragments().size());
        ItemDialogFragment consent = (ItemDialogFragment) launcher.getFragmentManager().findFragmentByTag("fix_type");
        consent.contentView.findViewById(R.id.cancel_tv).performClick();
        // Cancelling finishes the launcher without recording consent.
        assertTrue(launcher.isFinishing());
        assertFalse(AppPrefs.preferences.getBoolean("START_TIPS_INIT", false));

        // Marks consent as given, so the next launch skips the dialog.
        AppPrefs.preferences.edit().putBoolean("START_TIPS_INIT", true).commit();
        // without the permissions a later launch asks again; a denial is asked once more only
        // where it is not for good
        LauncherActivity asking = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(5, shadowOf(asking).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(asking.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // -1 is PERMISSION_DENIED; with a rationale allowed only for READ_PHONE_STATE, only that
        // permission is requested again.
        asking.onRequestPermissionsResult(1, asking.permissions, new int[]{-1, -1, -1, -1, -1});
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        shadowOf(launcher.getApplication()).grantPermissions(launcher.permissions);
        LauncherActivity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With everything granted, a fresh launcher goes straight on to StartUpActivity.
        assertEquals(StartUpActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }
}
