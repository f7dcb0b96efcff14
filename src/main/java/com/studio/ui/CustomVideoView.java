/*
 * VideoView that can be declared in layout XML through its two-argument constructor and adds no
 * behaviour of its own.
 */
package com.studio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
