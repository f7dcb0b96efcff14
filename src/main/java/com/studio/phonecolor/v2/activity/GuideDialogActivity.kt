/*
 * Shows a bottom-anchored guide dialog with a message built from a string resource and the app's
 * label, plus a hand image that slides sideways over a switch. Both onCreate and onDestroy work on
 * shared state: onCreate registers the close receiver, starts the repeating hand animation and
 * schedules an 8-second auto-dismiss, and onDestroy undoes all three. The dialog closes on any
 * touch of the close area, a tap on the close button, a local "ACTION_CLOSE_PERMISSION" broadcast,
 * or the timeout. The companion helpers supply pixel sizes and the app label.
 */
package com.studio.phonecolor.v2.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import databinding.ActivityDialogGuideBinding

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R

import ui.BaseActivity

import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 引导权限的弹窗界面
 */
class GuideDialogActivity : BaseActivity() {

    /**
     * One slide animation is reused by every scheduled run. It is set to null in onDestroy, so a
     * run that is already queued for the UI thread starts nothing.
     */
    private var hintAnimation: TranslateAnimation? = null

    /**
     * Created in onCreate and shut down in onDestroy, its only job is to trigger the hand
     * animation on the UI thread.
     */
    private var executor: ScheduledExecutorService? = null

    /**
     * It is built while the activity is constructed, so it posts to the main thread. It only
     * carries the 8-second auto-dismiss.
     */
    private val handler = Handler()

    private val dismissRunnable: Runnable = Runnable { finish() }


    /**
     * Lets other components dismiss the dialog by sending the close action through the local
     * broadcast manager.
     */
    private inner class CloseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    lateinit var binding: ActivityDialogGuideBinding


    private val closeReceiver = CloseReceiver()

    @SuppressLint("StringFormatInvalid", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册关闭广播
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        // Only broadcasts sent through LocalBroadcastManager in this process reach the receiver,
        // which stays registered until onDestroy.
        val closeFilter = IntentFilter("ACTION_CLOSE_PERMISSION")
        broadcastManager.registerReceiver(closeReceiver, closeFilter)


        // Every API level except 26 exactly locks the dialog to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityDialogGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any touch event on the close area, not just a completed tap, finishes the dialog and is
        // consumed.
        binding.closeLayout.setOnTouchListener { _, _ ->
            finish()
            true
        }
        binding.closeImg.setOnClickListener {
            finish()
        }

        val layoutParams = window.attributes

        layoutParams.gravity = Gravity.BOTTOM
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams.width = wm.defaultDisplay.width - dpToPx(this, 18f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.attributes = layoutParams

        // Touches outside the window's bounds go to the windows behind it rather than being held
        // by this dialog.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )

        var msgFormat = resources.getString(R.string.find_app_to_give_permission)
        // If formatting throws, the raw resource string is shown unchanged.
        try {
            msgFormat = String.format(msgFormat, getAppName(this))
        } catch (e: Exception) {
        }

        binding.idDialogMsg.text = msgFormat
        binding.textTurnLocker.text = getAppName(this)

        // In right-to-left locales the hand slides left instead. At density 3 the offset is +60
        // px, or -59 px because dpToPx truncates -59.5 toward zero.
        val layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        val offsetPx = dpToPx(this, if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) -20f else 20f)
        hintAnimation = TranslateAnimation(0f, offsetPx.toFloat(), 0f, 0f).apply {
            duration = 800
        }
        // Holds the hand at its end offset between runs, until the next start snaps it back to
        // zero.
        hintAnimation?.setFillAfter(true)
        hintAnimation?.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationEnd(animation: Animation) {
                // The switch turns on when the slide ends and off when it starts.
                binding.switchLocker.setChecked(true)
            }

            override fun onAnimationStart(animation: Animation) {
                binding.switchLocker.setChecked(false)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        executor = Executors.newSingleThreadScheduledExecutor()
        // Fires at once, then 2500 ms after each run ends. Each run only posts to the UI thread,
        // so the 800 ms slide restarts roughly every 2.5 s.
        executor?.scheduleWithFixedDelay(
            Runnable { runOnUiThread { hintAnimation?.let(binding.idHandImage::startAnimation) } },
            0L,
            2500L, TimeUnit.MILLISECONDS
        )
        // Closes the dialog 8 seconds after creation unless something closed it earlier.
        handler.postDelayed(dismissRunnable, 8_000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 注销关闭广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver)
        // Stops further runs. A run already posted to the UI thread executes after onDestroy and
        // finds hintAnimation null.
        executor?.shutdown()
        binding.idHandImage.clearAnimation()
        hintAnimation = null
        handler.removeCallbacks(dismissRunnable)
    }


    companion object {
        fun dpToPx(context: Context, dp: Float): Int {
            // Adding 0.5 before truncating rounds positive results, so density 2.75 with 18 dp
            // gives 49.5 + 0.5 = 50 px.
            return (context.resources.displayMetrics.density * dp + 0.5f).toInt()
        }

        fun getAppName(context: Context): String? {
            var appName: String? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // If the manifest label is a literal string rather than a resource, labelRes is 0
                // and getString throws. The same catch handles a null applicationInfo, so either
                // way the method returns null.
                appName = context.resources.getString(packageInfo.applicationInfo!!.labelRes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return appName
        }
    }
}
