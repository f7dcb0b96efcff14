/*
 * Checks that the theme and background screens each put exactly one view into their ad slot once
 * fully set up.
 */
package app;

import android.widget.FrameLayout;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;
import com.studio.phonecolor.v2.activity.SelectBackgroundActivity;
import com.studio.phonecolor.v2.activity.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ui.BaseActivity;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppBaseTest {

    @Test
    public void themeAndBackgroundScreensShowTheBannerOfAppBase() {
        // Both screens extend BaseActivity, so one loop covers them.
        for (Class<? extends BaseActivity> type : Arrays.asList(ThemeActivity.class, SelectBackgroundActivity.class)) {
            // setup runs create, start and resume, so any banner added during startup is already
            // placed.
            BaseActivity screen = Robolectric.buildActivity(type).setup().get();
            FrameLayout ads = screen.findViewById(R.id.layout_ads);
            // Exactly one child is required: none means no banner, and two means it was added
            // twice.
            assertEquals(1, ads.getChildCount());
        }
    }
}
