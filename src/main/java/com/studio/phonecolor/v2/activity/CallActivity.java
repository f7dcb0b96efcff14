/*
 * Shows a full-screen call screen over the lock screen for the call held in
 * CallService.currentCall, unless the "inCall" preference is false or there is no call. onCreate
 * reads theme paths from PreferenceStore, loads the background and the answer and reject images
 * with Glide, and fills in the caller name and number. The name comes from the call details on
 * Android 11 and later, or from a contacts lookup before that. The answer and reject buttons get
 * listeners holding the same call and a shared bouncing animation. AppBase.callScreenShown is true
 * from attachBaseContext until onDestroy.
 */
package com.studio.phonecolor.v2.activity;

import static android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
import static android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import app.AppBase;

import base.CallAnswerListener;
import base.CallRejectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;
import com.studio.phonecolor.v2.service.CallService;

import databinding.ActivityCallBinding;

import kotlin.io.CloseableKt;

import prefs.PreferenceStore;

import ui.BaseActivity;

public final class CallActivity extends BaseActivity {
  /**
   * Created in onCreate, so it is null until then.
   */
  public ActivityCallBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = ActivityCallBinding.inflate(this.getLayoutInflater());
    this.setContentView(this.binding.rootView);

    Call call = CallService.currentCall;

    PreferenceStore.init(this);
    // A missing preference counts as true, so the screen is filled in by default; returning here
    // leaves the inflated layout unfilled.
    if (!PreferenceStore.preferences.getBoolean("inCall", true) || call == null) {
      return;
    }


    Call.Details details = call.getDetails();

    Typeface fonts = Typeface.createFromAsset(this.getAssets(), "Roboto-Medium.ttf");

      this.binding.nameText.setTypeface(fonts);
      this.binding.numberText.setTypeface(fonts);

    PreferenceStore.init(this);
    // skipMemoryCache(true) keeps the background out of Glide's memory cache, while
    // DiskCacheStrategy.ALL still caches it on disk.
    String bgPath = PreferenceStore.preferences.getString("bgThemePath", "file:///android_asset/theme/bg2.png");
      RequestBuilder<Drawable> backgroundRequest = Glide.get(this).getRequestManagerRetriever().get(this).load(bgPath)
              .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop();

      backgroundRequest.into(this.binding.backgroundImage);

      this.binding.header.setVisibility(View.GONE);

      // The handle is a tel-style URI, so its scheme-specific part is the bare number, e.g.
      // "tel:5551234" gives "5551234".
      String phoneNumber = details.getHandle().getSchemeSpecificPart();

      // Android 11 and later put the contact's display name in the call details; older versions
      // need the contacts query below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this.binding.nameText.setText(details.getContactDisplayName());
      } else {
        String contactName = "Unknown number";
        // PhoneLookup matches the encoded number against contacts. The first row's name is used,
        // and "Unknown number" stays when no row matches.
        Cursor cursor = this.getContentResolver()
                .query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
                , null, null, null, null);
        if (cursor != null) {
          try {
            if (cursor.getCount() > 0) {
              cursor.moveToNext();
              contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            } else {
              cursor.close();
              cursor.close();
            }
          } catch (Throwable error) {
            // The error is rethrown after closeFinally closes the cursor; a failure while closing
            // is added to it as suppressed.
            try {
              throw error;
            } finally {
              CloseableKt.closeFinally(cursor, error);
            }
          }

          CloseableKt.closeFinally(cursor, null);
        }

        this.binding.nameText.setText(contactName);
      }

      this.binding.numberText.setText(phoneNumber + " ");

      PreferenceStore.init(this);

      String callGreenPath = PreferenceStore.preferences.getString("CallGreen", "file:///android_asset/call/c0/0.png");

      PreferenceStore.init(this);

      String callRedPath = PreferenceStore.preferences.getString("CallRed", "file:///android_asset/call/c0/1.png");



        // Both paths are parsed as URIs, so the defaults point into the app's assets under
        // call/c0.
        RequestBuilder<Drawable> buttonRequest = Glide.get(this).getRequestManagerRetriever().get(this).load(Uri.parse(callGreenPath));

        buttonRequest.into(this.binding.answerButton);
        buttonRequest = Glide.get(this).getRequestManagerRetriever().get(this).load(Uri.parse(callRedPath));

        buttonRequest.into(this.binding.rejectButton);

      this.binding.answerButton.setOnClickListener(new CallAnswerListener(call, this));

      this.binding.rejectButton.setOnClickListener(new CallRejectListener(call, this));
      // One Animation instance runs on both buttons, so they bounce in step.
      Animation anim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bounce_jump);
      anim.setInterpolator(new DampedOscillationInterpolator(0.2D, 20.0D));

      this.binding.answerButton.startAnimation(anim);

      this.binding.rejectButton.startAnimation(anim);



      // Sizes scale 218 px from a 1080x1920 layout with integer division; a 1440x2560 screen gives
      // 1440*218/1080 = 290 wide and 2560*218/1920 = 290 high.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.getResources().getDisplayMetrics().widthPixels *218/1080
              , this.getResources().getDisplayMetrics().heightPixels *218/1920);

      this.binding.answerButton.setLayoutParams(params);
      this.binding.rejectButton.setLayoutParams(params);

    // Sticky immersive mode hides the navigation bar, and it returns hidden after the user swipes
    // it into view.
    this.binding.rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

  }




  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cleared when the activity ends, so the flag is true only while this screen exists.
    AppBase.callScreenShown = false;
  }

  @Override
  public void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
    // Set here, the earliest hook, before onCreate runs.
    AppBase.callScreenShown = true;
  }

  @Override
  public void onAttachedToWindow() {
    // Show above the lock screen and wake the display for the incoming call
    getWindow().setFlags(
        FLAG_FULLSCREEN |
        FLAG_SHOW_WHEN_LOCKED |
        FLAG_TURN_SCREEN_ON |
        FLAG_DISMISS_KEYGUARD,
        FLAG_FULLSCREEN |
        FLAG_SHOW_WHEN_LOCKED |
        FLAG_TURN_SCREEN_ON |
        FLAG_DISMISS_KEYGUARD);

  }

  /**
   * Computes 1 - e^(-t/damping)·cos(frequency·t), which is 0 at t = 0. With damping 0.2 and
   * frequency 20, t = 1 gives about 1 - 0.0067·0.41 ≈ 0.997, so the swing has almost died out by
   * the end.
   */
  public static final class DampedOscillationInterpolator implements Interpolator {
    /**
     * These defaults only hold until the constructor, which always replaces both values.
     */
    public double damping = 1.0D;
    public double frequency = 10.0D;

    @Override
    public float getInterpolation(float time) {
      // Damped cosine that settles at 1
      return (float)(Math.pow(Math.E, -time / this.damping) * Math.cos(this.frequency * time) * -1.0D + 1.0D);
    }

    public DampedOscillationInterpolator(double damping, double frequency) {
      this.damping = damping;
      this.frequency = frequency;
    }
  }
}
