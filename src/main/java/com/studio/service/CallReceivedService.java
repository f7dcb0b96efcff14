/*
 * Runs as a foreground service that draws a full-screen themed incoming-call overlay. Start stores
 * the caller's number statically and starts the service only when no instance is live.
 * onStartCommand then publishes the instance and builds the overlay with the contact's saved
 * theme, or else the default theme from Hawk. A PhoneStateListener and the accept and decline
 * buttons drive the states field, and finish removes the overlay, stops listening, clears the
 * static instance and stops the service. That static instance also guards against a second start
 * and a second finish.
 */
package com.studio.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.android.internal.telephony.ITelephony;
import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.Constants;
import com.studio.model.Contact;
import com.studio.screens.IncomingCallScreen.AcceptCallActivity;
import com.studio.ui.CustomVideoView;
import com.studio.util.AppUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallReceivedService extends Service {
    /**
     * Set in onStartCommand and onBind and cleared in finish and onDestroy; Start launches a
     * service only while it is null.
     */
    public static CallReceivedService callReceivedService;
    TextView name;
    TextView number;

    /**
     * Written by Start and read when the overlay is built and again on the idle callback.
     */
    public static String incomingNumber;

    PhoneStateListener phoneStateListener;
    private static String TAG = CallReceivedService.class.getName();
    /**
     * True after onStartCommand, false after onTaskRemoved or onDestroy.
     */
    public static boolean running = false;
    public static String CHANNEL = "YOUR_CHANNEL_NAME";

    public CustomVideoView videoview;
    public ImageView on, off, profile;
    public ImageView imgBackground;
    LinearLayout nativeAdContainer, nativeContainerGG;
    public View mOverlay;
    TelephonyManager telephonyManager;


    private long callTime = 0;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * 0 means nothing has happened yet, 1 means ringing was seen or decline was pressed, and 2
     * means accept was pressed; idle cleanup runs only when it is non-zero.
     */
    private long states = 0;
    /**
     * Reset for each new overlay and set by the first idle cleanup, so that cleanup runs once.
     */
    private boolean dialogShow = false;
    private static final String CHANNEL_ID = "colorPhone";
    private static final int ID_NOTIFICATION = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be set before InitialWindowAndObjects, which returns at once while the static
        // instance is null.
        callReceivedService = this;
        InitialWindowAndObjects();
        running = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the instance is still published.
        callReceivedService = this;
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String manufacturer = Build.MANUFACTURER;
        // Foreground promotion is skipped when the manufacturer equals Constants.VIVO_DEVICE
        // ignoring case. Otherwise O and later get a notification on a created channel, and older
        // releases get an empty Notification.
        if (!Constants.VIVO_DEVICE.equalsIgnoreCase(manufacturer)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(ID_NOTIFICATION, initNotificationForOAndoid());
            } else {
                startForeground(ID_NOTIFICATION, new Notification());
            }
        }
    }

    /**
     * Creates the colorPhone channel at default importance under the name CHANNEL, then builds a
     * notification on it with no content set.
     */
    private Notification initNotificationForOAndoid() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL,
                NotificationManager.IMPORTANCE_DEFAULT
        );
        notificationManager.createNotificationChannel(channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        return builder.build();
    }


    private void InitialWindowAndObjects() {

        // From O on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ERROR.
        final int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // The window fills the screen, shows over the lock screen and dismisses the keyguard, with
        // a translucent pixel format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );
        params.gravity = Gravity.TOP;

        if (CallReceivedService.callReceivedService == null)
            return;
        LayoutInflater layoutInflater = (LayoutInflater) CallReceivedService.callReceivedService.getSystemService(LAYOUT_INFLATER_SERVICE);

        try {
            if (layoutInflater != null) {
                mOverlay = layoutInflater.inflate(R.layout.theme_call, null);
            }
            // Looked up first because the per-contact theme match below compares against this
            // name.
            String contactName = getContactName(incomingNumber, this);
            number = mOverlay.findViewById(R.id.tv_phone);
            name = mOverlay.findViewById(R.id.tv_name);
            number.setText(String.valueOf(incomingNumber));
            name.setText(contactName);
            on = mOverlay.findViewById(R.id.img_accept);
            off = mOverlay.findViewById(R.id.img_deny);
            profile = mOverlay.findViewById(R.id.img_avatar);
            videoview = mOverlay.findViewById(R.id.videoview);
            imgBackground = mOverlay.findViewById(R.id.img_background_preview);
            // callTime and the dialogShow reset mark the start of a fresh overlay.
            callTime = System.currentTimeMillis();
            dialogShow = false;
            // The default theme comes from Hawk; a contact match below replaces both values.
            String url = Hawk.get("url");
            String type = Hawk.get("type");
            // a theme saved for this caller overrides the default one
            java.util.List<Contact> list = SQLite.select()
                    .from(Contact.class)
                    .queryList();
            // Both name and phone must match exactly, and the first match wins. For an unknown
            // number contactName is "Caller", so only a contact saved under that name can match.
            for (Contact contact : list) {
                if (contact.getName().equals(contactName) && contact.getPhone().equals(incomingNumber)) {
                    url = contact.getPath();
                    type = contact.getType();
                    break;
                }
            }

            // An empty url shows nothing and stops the service. A null url or type throws at this
            // check or at the switch, and the outer catch calls finish.
            if (url.length() > 0) {
                switch (type) {
                    case "video":
                        // If the saved file is gone, the overlay stays unattached and finish stops
                        // the service, so a later Start can launch again.
                        File videoFile = new File(url);
                        if (videoFile.exists()) {
                            videoview.setVisibility(View.VISIBLE);
                            videoview.setVideoURI(Uri.fromFile(videoFile));
                            videoview.start();
                            videoview.setOnPreparedListener(mp -> mp.setLooping(true));
                            WindowManager wm = (WindowManager) CallReceivedService.callReceivedService.getSystemService(Context.WINDOW_SERVICE);
                            wm.addView(mOverlay, params);
                        } else {
                            finish();
                            return;
                        }
                        break;
                    // An asset video is parsed straight from url as a URI with no existence check.
                    case "assets":
                        videoview.setVisibility(View.VISIBLE);
                        videoview.setVideoURI(Uri.parse(url));
                        videoview.start();
                        videoview.setOnPreparedListener(mp -> mp.setLooping(true));
                        WindowManager wm1 = (WindowManager) CallReceivedService.callReceivedService.getSystemService(Context.WINDOW_SERVICE);
                        wm1.addView(mOverlay, params);
                        break;
                    // Any other type is treated as a picture file path, with the video view
                    // hidden.
                    default:
                        videoview.setVisibility(View.GONE);
                        File filePictures = new File(url);
                        if (filePictures.exists()) {
                            Uri imageUri = Uri.fromFile(filePictures);
                            imgBackground.setImageURI(imageUri);
                            WindowManager wm = (WindowManager) CallReceivedService.callReceivedService.getSystemService(Context.WINDOW_SERVICE);
                            wm.addView(mOverlay, params);
                        } else {
                            finish();
                            return;
                        }
                        break;
                }
            } else {
                finish();
                return;
            }

            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            try {
                // hidden ITelephony interface, used to end the call before P
                Class<?> c = Class.forName(telephonyManager.getClass().getName());
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);

                // Trace: ringing sets states to 1. If the call is answered, offhook hides the
                // overlay and records startTime, and the later idle resets the counters and calls
                // finish. If decline is tapped, states becomes 1, the call ends, and idle calls
                // finish the same way.
                phoneStateListener = new PhoneStateListener() {

                    @Override
                    public void onCallStateChanged(int stateCallPhone, String phoneNumber) {
                        super.onCallStateChanged(stateCallPhone, phoneNumber);
                        if (TelephonyManager.CALL_STATE_RINGING == stateCallPhone) {
                            showNativeGG();
                            states = 1;
                        }
                        if (TelephonyManager.CALL_STATE_OFFHOOK == stateCallPhone) {
                            mOverlay.setVisibility(View.INVISIBLE);
                            startTime = System.currentTimeMillis();
                        }
                        if (stateCallPhone == TelephonyManager.CALL_STATE_IDLE) {
                            mOverlay.setVisibility(View.INVISIBLE);
                            if (!dialogShow) {
                                // An idle with states still 0, meaning no ringing was seen and no
                                // button was pressed, leaves the overlay in place.
                                if (states != 0) {
                                    endTime = System.currentTimeMillis();
                                    dialogShow = true;
                                    if (!getContactName(incomingNumber, CallReceivedService.this.getBaseContext()).equals("Caller")) {
                                        getContactName(incomingNumber, CallReceivedService.this.getBaseContext());
                                    }
                                    // Chained assignment runs right to left, so all four fields
                                    // end at 0.
                                    states = endTime = startTime = callTime = 0;
                                    finish();
                                }
                            }

                        }
                    }
                };

                // finish removes this registration with LISTEN_NONE.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                off.setOnClickListener(view -> {
                    try {
                        // Set before the permission check, so even when the call cannot be ended
                        // here, the idle that follows the caller hanging up still finishes the
                        // service.
                        states = 1;
                        // From P on, the call is ended through TelecomManager, which needs
                        // ANSWER_PHONE_CALLS; without it the call goes on. Earlier versions end it
                        // through the hidden ITelephony.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            telecomManager.endCall();
                        } else {
                            telephonyService.endCall();
                        }
                        // Reached only if endCall returned; any exception is swallowed, and the
                        // overlay then stays until the phone state changes.
                        endTime = System.currentTimeMillis();
                    } catch (Exception e) {

                    }
                });
                on.setOnClickListener(view -> {
                    // Set before trying, so a failed or refused accept still lets the next idle
                    // clean up.
                    states = 2;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            telecomManager.acceptRingingCall();
                        } else {
                            // Below O, acceptance goes through AcceptCallActivity, started in a
                            // cleared new task and kept out of recents.
                            Intent intent = new Intent(getApplicationContext(), AcceptCallActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                });
                // The accept-button animation starts 500 ms later on the current thread's looper.
                new Handler().postDelayed(this::startAcceptAnimation, 500);
            } catch (Exception e) {
                // Any failure from the reflective lookup onward, on any API level, lands here and
                // removes the overlay that was just added.
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * time is epoch milliseconds, rendered with format in English month and day names.
     */
    public String convertTime(long time, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
        Date d = new Date(time);
        return df.format(d);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static instance lets a later Start launch the service again; System.gc is
        // only a request.
        callReceivedService = null;
        running = false;
        System.gc();
    }

    /**
     * Needs the overlay permission and an "enabled" value other than 0; a missing key counts as
     * enabled. incomingNumber is replaced even when an instance is already live, but then no new
     * start happens.
     */
    public static void Start(Context context, String numberPhone) {
        if (!checkDrawOverlayPermission(context)) return;

        if (Hawk.contains("enabled")) {
            int enabled = Hawk.get("enabled");
            if (enabled == 0)
                return;
        }
        incomingNumber = numberPhone;
        if (CallReceivedService.callReceivedService == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Retried once; a second exception propagates to the caller.
                    context.startForegroundService(new Intent(context, CallReceivedService.class));
                } catch (Exception e) {
                    context.startForegroundService(new Intent(context, CallReceivedService.class));
                }
            } else
                context.startService(new Intent(context, CallReceivedService.class));
        }
    }

    public static boolean checkDrawOverlayPermission(Context context) {
        // Before M there is no runtime overlay permission, so this returns true; from M on,
        // AppUtils.canDrawOverlays decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppUtils.canDrawOverlays(context);
    }

    /**
     * Runs only while the static instance is set and clears it, so repeated calls after the first
     * do nothing.
     */
    public void finish() {
        if (CallReceivedService.callReceivedService != null) {
            WindowManager windowManager = (WindowManager) CallReceivedService.callReceivedService.getSystemService(WINDOW_SERVICE);
            if (windowManager != null) {
                // The window token is non-null only while the overlay is attached, so a finish
                // after a failed file check skips the removal.
                if (mOverlay.getWindowToken() != null) {
                    windowManager.removeViewImmediate(mOverlay);
                }
            }

            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            CallReceivedService.callReceivedService = null;
            stopSelf();
        }
    }

    void startAcceptAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_accept);
        on.startAnimation(animation);
    }

    public static String getContactName(String phoneNumber, Context context) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.HAS_PHONE_NUMBER};
            String name = "Caller";

            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // When several contacts match, the first row's display name is used.
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
            return name;
        } catch (Exception e) {
            // Any failure, including a null cursor, falls back to the same "Caller" name used when
            // no contact matches.
            return "Caller";
        }
    }

    private void showNativeGG() {
    }

}
