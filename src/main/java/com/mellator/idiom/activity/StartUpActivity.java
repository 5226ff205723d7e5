/*
 * Hub screen that opens the game modes. onCreate binds views, restores the music toggle, and then
 * either asks for user-agreement consent or, if consent is already stored, starts the HyDJ SDK
 * session, whose ready callback copies the "data" assets. Every tap arrives in one onClick that
 * switches on the view id: it opens a mode activity, launches MainActivity with a type extra of 0
 * to 2, shows the privacy or user-agreement dialog, slides the more panel in or out, or toggles
 * music. onResume restarts music and refreshes the coin count; onDestroy stops music, releases the
 * sound pool and notifies the SDK.
 */
package com.mellator.idiom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import animation.AnimationFactory;
import animation.StorageVolumeManager;

import app.dialog.ItemDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.glwl.idiom.mi.R;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.SessionReadyCallback;

import app.idiom.core.listener.AgreeListener;
import app.idiom.core.listener.RefuseListener;
import app.idiom.core.manager.AppPrefs;
import app.idiom.core.manager.MusicPlayer;
import app.idiom.core.manager.SoundPlayer;

public class StartUpActivity extends BaseAcitvity {
  /**
   * Set in onCreate; onResume reads coins from it, so it must be assigned before the first resume.
   */
  public AppPrefs settings;

  @BindView(R.id.music)
  public ImageView musicIv;
  @BindView(R.id.jinbi_tv)
  public TextView jinbiTv;
  @BindView(R.id.gengduo_layout)
  public ConstraintLayout gengduoLayout;

  /**
   * Passed to onUserAgreed in onCreate when consent is already stored; the SDK calls it once its
   * session is ready.
   */
  public SessionReadyCallback sessionCallback = new SessionReadyCallback() {
    @Override
    public void onSessionReady() {
      Log.e("StartUpActivity", "onSessionReady: session 准备好了，可执行其它逻辑");
      StorageVolumeManager.getInstance(StartUpActivity.this).copyModelFromAssets("data");
    }

  };

  /**
   * Acts only while the panel is visible, so the several buttons that call it never replay the
   * exit animation on a hidden panel.
   */
  public final void hideMorePanel() {
    if (gengduoLayout.getVisibility() == View.VISIBLE) {
      gengduoLayout.setVisibility(View.GONE);
      gengduoLayout.startAnimation(AnimationFactory.getInstance(this).leftExit);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start_up);
    // Binding through the decor view lets ButterKnife find StartUpActivity_ViewBinding. It must
    // come after setContentView, because that binding throws when a required id is not yet in the
    // view tree.
    ButterKnife.bind(this, getWindow().getDecorView());
    settings = AppPrefs.getInstance(this);
    // The icon's selected state mirrors whether music is on, and the music case in onClick reads
    // it to decide which way to toggle.
    if (settings.isMusicEnabled()) musicIv.setSelected(true);
    SharedPreferences preferences = getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    // The preferences file and the key share the name "userAgreementResult"; a missing key reads
    // as false, so a first launch shows the consent dialog.
    boolean userAgreed = preferences.getBoolean("userAgreementResult", false);
    // Ask for the user agreement before starting the SDK session
    if (!userAgreed) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("重要提示");
      builder.setMessage("请同意用户协议");
      // The agree listener gets the same preferences object, while the refuse listener gets only
      // the activity.
      builder.setPositiveButton("同意", new AgreeListener(this, preferences));
      builder.setNegativeButton("拒绝", new RefuseListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
    } else {
      Log.e("StartUpActivity", "onUserAgreed: start");
      // The SDK session starts here only when consent was stored on an earlier run.
      HyDJ.getInstance().onUserAgreed(this, sessionCallback);
      Log.e("StartUpActivity", "onUserAgreed: end");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // MusicPlayer holds a static player; stopping it here ends the background music along with
    // this screen.
    MediaPlayer player = MusicPlayer.mediaPlayer;
    if (player != null) {
      player.stop();
    }
    // soundManager is an inherited field. Its pool is released only when a SoundPlayer instance
    // exists, and the static reference is then cleared in either case.
    if (SoundPlayer.instance != null) {
      soundManager.soundPool.release();
    }
    SoundPlayer.instance = null;
    HyDJ.getInstance().onMainActivityDestory(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Music restarts on every resume, including returns from game screens; the music toggle and
    // onDestroy stop it.
    MusicPlayer.play(this);
    // Refreshing on resume shows coins earned or spent on other screens; concatenating with ""
    // turns the count into text for setText.
    jinbiTv.setText(settings.getCoins() + "");
  }

  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.xiaochu_iv:
        startActivity(new Intent(this, XiaoChuActivity.class));
        break;
      case R.id.jielong_iv:
        startActivity(new Intent(this, JieLongActivity.class));
        break;
      case R.id.kuaixiao_iv:
        startActivity(new Intent(this, KuaiXiaoActivity.class));
        break;
      case R.id.lianxian_iv:
        startActivity(new Intent(this, LianXianActivity.class));
        break;
      case R.id.yinsi_tv:
        // The two ids become the dialog's clickable items, and the listener below receives the id
        // that was tapped.
        ItemDialogFragment dialog = ItemDialogFragment.newInstance(this, R.layout.dialog_choice,
            new int[]{R.id.cancel_tv, R.id.submit_tv});
        dialog.listener = new ItemDialogFragment.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int id, ItemDialogFragment dialog) {
            // Cancel closes this screen as well as the dialog; the other item only dismisses the
            // dialog.
            if (id == R.id.cancel_tv) {
              StartUpActivity.this.finish();
            }
            dialog.dismiss();
          }
        };
        dialog.setLinkText(getResources().getString(R.string.yinsizhence), R.id.content_tv);
        dialog.showDialog();
        break;
      case R.id.yonghu_tv:

        // Reuses the dialog local declared in the yinsi_tv case, because all cases share one
        // switch scope. Moving or deleting that case needs a declaration here.
        dialog = ItemDialogFragment.newInstance(this, R.layout.dialog_choice,
            new int[]{R.id.cancel_tv, R.id.submit_tv});
        dialog.listener = new ItemDialogFragment.OnItemClickListener() {
          @Override
          public void onItemClick(View view, int id, ItemDialogFragment dialog) {
            if (id == R.id.cancel_tv) {
              StartUpActivity.this.finish();
            }
            dialog.dismiss();
          }
        };
        dialog.setLinkText(getResources().getString(R.string.yonghuxieyi), R.id.content_tv);
        dialog.showDialog();
        break;
      case R.id.tiankong_iv:
        startActivity(new Intent(this, TianKongActivity.class));
        break;
      case R.id.start:
        // The start buttons launch MainActivity with an int "type" extra of 0, 1 or 2
        // respectively. The panel is then hidden so it is closed when the user comes back.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
        hideMorePanel();
        break;
      case R.id.start1:
        // Reuses the intent local declared in the start case, which is in the same switch scope.
        intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        hideMorePanel();
        break;
      case R.id.start2:
        intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
        hideMorePanel();
        break;
      case R.id.gengduo_layout:
      // Tapping the panel itself or its close icon hides it.
      case R.id.close_iv:
        hideMorePanel();
        break;
      case R.id.gengduo_iv:
        // This guard keeps the enter animation from replaying when the panel is already showing.
        if (gengduoLayout.getVisibility() != View.VISIBLE){
          gengduoLayout.setVisibility(View.VISIBLE);
          gengduoLayout.startAnimation(AnimationFactory.getInstance(this).leftEnter);
        }
        break;
      case R.id.music:
        // Toggle background music and store the choice
        if (musicIv.isSelected()) {
          musicIv.setSelected(false);
          // Writes "MUSIC" to the preferences held by AppPrefs. commit stores it synchronously,
          // before the player is stopped.
          SharedPreferences.Editor editor = AppPrefs.preferences.edit();
          editor.putBoolean("MUSIC", false);
          editor.commit();
          MediaPlayer player = MusicPlayer.mediaPlayer;
          if (player != null) {
            player.stop();
          }
        } else {
          musicIv.setSelected(true);
          SharedPreferences.Editor editor = AppPrefs.preferences.edit();
          editor.putBoolean("MUSIC", true);
          editor.commit();
          // Switching music back on starts the shared player again.
          MusicPlayer.play(this);
        }
        break;
      default:
        break;
    }
  }
}
