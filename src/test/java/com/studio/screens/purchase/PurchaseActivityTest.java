/*
 * Checks that on the purchase screen the buy button neither finishes the screen nor starts another
 * activity, while the close button finishes it. Each click is followed by idling the main looper
 * so that posted work has run before the assertions.
 */
package com.studio.screens.purchase;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Test
    public void buyStaysOpenUnpaidAndCloseFinishes() {
        PurchaseActivity a = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        a.btnBuy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.btnClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
