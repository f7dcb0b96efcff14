/*
 * Shows a full-screen preview of an incoming-call screen, using the saved answer and reject
 * images, the saved background and the default ringtone, with optional vibration. PreferenceStore
 * supplies the image paths and the vibrate switch, falling back to bundled asset images when a key
 * is unset. Sound and vibration follow the lifecycle: onResume restarts them, onPause pauses and
 * cancels them, and onDestroy stops and releases the player. Pressing back opens
 * BackFromPreviewActivity and closes the preview.
 */
package com.studio.phonecolor.v2.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout

import databinding.ActivityCallBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R
import com.studio.phonecolor.v2.ads.BackFromPreviewActivity

import common.PreviewClickListener

import prefs.PreferenceStore

import ui.BaseActivity

class PreviewActivity : BaseActivity() {

    /**
     * The player is created on first use, which is the start call in onCreate. Once onDestroy
     * releases it, it must not be used again.
     */
    private val ringtonePlayer : MediaPlayer by lazy { MediaPlayer.create(this, Settings.System.DEFAULT_RINGTONE_URI) }
    private val vibrator : Vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    lateinit var binding: ActivityCallBinding
    /**
     * Durations in ms alternate wait and buzz, starting with a 0 ms wait: buzz 200, pause 1000,
     * buzz 400, pause 1000. Repeat index 0 loops the pattern until cancel.
     */
    private val vibratePattern = longArrayOf(0, 200, 1000, 400, 1000)

    override fun onBackPressed() {
        startActivity(Intent(this@PreviewActivity, BackFromPreviewActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PreferenceStore.init(this)
        // The !! holds because getString returns the non-null default given here when the key is
        // missing.
        var greenPath = PreferenceStore.preferences.getString("CallGreen", "file:///android_asset/call/c0/0.png")!!
        PreferenceStore.init(this)
        var redPath = PreferenceStore.preferences.getString("CallRed", "file:///android_asset/call/c0/1.png")!!
        Glide.with(this@PreviewActivity).asDrawable().load(greenPath).into(binding.answerButton)

        Glide.with(this@PreviewActivity).asDrawable().load(redPath).into(binding.rejectButton)
        val animation = AnimationUtils.loadAnimation(this, R.anim.bounce_jump)
        // With damping 0.2 and frequency 20, the replaced interpolator overshoots and oscillates
        // before settling.
        animation.setInterpolator(
            BounceInterpolator(0.2,20.0)
        )
        // A failure while loading the background is only logged, and the call buttons still show.
        try {
            PreferenceStore.init(this)
            var bgPath = PreferenceStore.preferences.getString("bgThemePath", "file:///android_asset/theme/bg2.png")

            Glide.with(this)
                .asDrawable()
                .load(bgPath!!)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .centerCrop()
                .into(binding.backgroundImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Button size scales from a 1080x1920 layout, so on a 720x1280 screen each button is
        // 145x145 px.
        var params = LinearLayout.LayoutParams(
            (resources.displayMetrics.widthPixels * 218 / 1080),
            (resources.displayMetrics.heightPixels * 218 / 1920)
        )
        binding.answerButton.setLayoutParams(params)
        binding.rejectButton.setLayoutParams(params)
        binding.answerButton.startAnimation(animation)
        binding.rejectButton.startAnimation(animation)
        // Creates the lazy player, so the first onResume finds it already playing and leaves it
        // alone.
        ringtonePlayer.start()
        binding.actionButton.setOnClickListener(
            PreviewClickListener(this)
        )


    }

    override fun onDestroy() {
        super.onDestroy()
        ringtonePlayer.stop()
        ringtonePlayer.release()
        vibrator.cancel()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the sound that onPause paused.
        if (!ringtonePlayer.isPlaying) {
            ringtonePlayer.start()
        }
        PreferenceStore.init(this)
        if (PreferenceStore.preferences.getBoolean("vibrate", false)) {
            // From API 26 a VibrationEffect waveform is used, and older levels use the pattern
            // overload. Both repeat from index 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, 0))
            } else {
                vibrator.vibrate(vibratePattern, 0)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        ringtonePlayer.pause()
        vibrator.cancel()
    }
    class BounceInterpolator : Interpolator
    {
        private var damping = 1.0
        private var frequency = 10.0
        constructor(damping: Double,frequency: Double){
            this.damping=damping
            this.frequency=frequency
        }

        // Computes 1 - e^(-t/damping)·cos(frequency·t), so t=0 gives 0. With 0.2 and 20, t=1 gives
        // about 1 - 0.0067·0.408 ≈ 0.997, ending near rest.
        override fun getInterpolation(input: Float): Float {
            return (Math.pow(Math.E,
                (-input/damping))
                    * Math.cos((frequency * input)) * -1 + 1).toFloat()
        }


    }


}
