/*
 * Shows a full-screen preview of an incoming call over the saved background theme, while the
 * default ringtone plays and, if enabled, the phone vibrates. The accept and decline images come
 * from preferences and bounce. onCreate builds the views and starts the ringtone. onResume
 * restarts sound and vibration and onPause pauses them, so both follow the activity's visibility.
 * releaseAndFinish stops and frees the player and cancels vibration before the screen closes.
 */
package com.studio.phonecolor.v2.activity

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R

import databinding.PreviewBackgroundBinding

import prefs.PreferenceStore

import ui.BaseActivity
import ui.PreviewBackgroundCloseListener
import ui.PreviewBackgroundSetForAllListener

class PreviewBackgroundActivity : BaseActivity() {
    lateinit var binding: PreviewBackgroundBinding
    /**
     * Created lazily, so the ringtone is first loaded when onCreate calls start.
     */
    val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(this@PreviewBackgroundActivity, Settings.System.DEFAULT_RINGTONE_URI)
    }

    val vibrator: Vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Timings in milliseconds: wait 0, vibrate 200, pause 1000, vibrate 400, pause 1000.
     */
    val vibratePattern = longArrayOf(0, 200, 1000, 400, 1000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = PreviewBackgroundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PreferenceStore.init(this)
        val greenPath = PreferenceStore.preferences.getString("CallGreen",
            "file:///android_asset/call/c0/0.png")
        PreferenceStore.init(this)
        val redPath = PreferenceStore.preferences.getString("CallRed",
            "file:///android_asset/call/c0/1.png")

        Glide.with(this).asDrawable()
            .load(greenPath).into(binding.accept)
        Glide.with(this).asDrawable()
            .load(redPath).into(binding.decline)

        val animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce_jump)
        // With damping 0.2 and frequency 20, the bounce overshoots and then settles: at input 1
        // the decay factor is e^-5 ≈ 0.0067, so the value ends close to 1.
        animBounce.interpolator = DampedCosineInterpolator(0.2, 20.0)
        // If the background theme fails to load, the error is only printed and the rest of the
        // screen still builds.
        try {
            PreferenceStore.init(this)
            val imageUrl =  PreferenceStore.preferences.
                getString("bgTheme",
                    "file:///android_asset/theme/bg2.png")

            Glide.with(this).
            asDrawable().load(imageUrl).centerCrop().
            diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(binding.themeBG)
        } catch (e: Exception) {
            e.printStackTrace()
                }


        // Scales a 218-pixel button from a 1080x1920 reference screen. On 720x1280, integer
        // division gives 218*720/1080 = 145 and 218*1280/1920 = 145.
        val params = LinearLayout.LayoutParams( 218*resources.displayMetrics.widthPixels/1080, 218* resources.displayMetrics.heightPixels/1920)

        binding.accept.layoutParams=params
        binding.decline.layoutParams=params

        // Both buttons share one Animation instance, so they bounce in step.
        binding.accept.startAnimation(animBounce)
        binding.decline.startAnimation(animBounce)
        binding.accept.setOnClickListener(PreviewBackgroundCloseListener(this))
        binding.decline.setOnClickListener(PreviewBackgroundCloseListener(this))
        binding.ivBack.setOnClickListener(PreviewBackgroundCloseListener(this))

        mediaPlayer.start()
        binding.ivBack.visibility = View.GONE
        binding.btnSetForAll.visibility = View.GONE

        val fromRight = AnimationUtils.loadAnimation(this, R.anim.slideright)
        val fromDown = AnimationUtils.loadAnimation(this, R.anim.slidedown)

        binding.ivBack.visibility = View.VISIBLE
        binding.ivBack.startAnimation(fromRight)

        binding.btnSetForAll.visibility = View.VISIBLE
        binding.btnSetForAll.startAnimation(fromDown)
        binding.btnSetForAll.setOnClickListener(PreviewBackgroundSetForAllListener(this))

    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this check avoids a second start. After
        // onPause it resumes the paused ringtone.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }
        PreferenceStore.init(this)
        if (PreferenceStore.preferences.getBoolean("vibrate", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 loops the whole pattern until onPause or releaseAndFinish cancels
                // it. The pre-O overload takes the same pattern and repeat index.
                vibrator.vibrate(VibrationEffect.createWaveform(vibratePattern, 0))
            } else {
                vibrator.vibrate(vibratePattern, 0)
            }
        }
    }



    /**
     * After release the player cannot be restarted, so the activity is finished right away.
     */
    fun releaseAndFinish(){
        mediaPlayer.stop()
        mediaPlayer.release()
        vibrator.cancel()
        finish()

    }



    override fun onPause() {
        super.onPause()
       // Player errors are only printed, so the vibration below is still cancelled.
       try {
            if(mediaPlayer.isPlaying){
                mediaPlayer.pause()
            }
        }
        catch (e:Exception){
            e.printStackTrace()
        }

        vibrator.cancel()
    }

    // Leaving by the system back action skips releaseAndFinish; a second release does nothing.
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }




    // Damped oscillation: 1 - e^(-t / damping) * cos(frequency * t)
    class DampedCosineInterpolator(var damping: Double, var frequency: Double) : Interpolator {
        /**
         * At input 0.1, e^(-0.5) ≈ 0.607 and cos(2) ≈ -0.416, which gives about 1.25, an overshoot
         * past the end value.
         */
        override fun getInterpolation(input: Float): Float {
            return (1.0 + -1.0 * Math.pow(
                Math.E,
                -input / damping
            ) * Math.cos(frequency * input)).toFloat()
        }
    }
}
