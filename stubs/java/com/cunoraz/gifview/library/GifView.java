package com.cunoraz.gifview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for GifView (com.cunoraz.gifview.library): draws the GIF given as android:src through
 * android.graphics.Movie, animated between play() and pause(). Without a GIF it draws nothing.
 */
public class GifView extends View {
    private Movie movie;
    private boolean playing;
    private long startTime;
    private long shownTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's GifView reads its GIF from its own gif attribute and plays at once unless
        // paused is set. This stub reads android:src instead and stays still until play().
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int gif = a.getResourceId(0, 0);
        a.recycle();
        if (gif != 0) {
            movie = Movie.decodeStream(getResources().openRawResource(gif));
            // Movie draws only on a software canvas.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void play() {
        if (playing) return;
        playing = true;
        startTime = SystemClock.uptimeMillis() - shownTime;
        invalidate();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        shownTime = SystemClock.uptimeMillis() - startTime;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        if (playing) shownTime = SystemClock.uptimeMillis() - startTime;
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) (shownTime % duration) : 0);
        canvas.save();
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) postInvalidateOnAnimation();
    }
}
