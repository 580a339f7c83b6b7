/*
 * Robolectric test of the splash screen's routing. It steps the main looper until the splash
 * finishes, then checks which activity it started, first with the stored sign-in flag unset and
 * then with it set.
 */
package com.pelribex.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelribex.ecom.ui.SplashScreen;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;
import com.pelribex.ecom.ui.signup.Login;
import com.pelribex.ecom.utils.SharedPref;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activities and looper on the JVM, so time is advanced by hand rather than
 * waited out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the splash screen and lets its swing and slide run to their end. */
    private static Intent next() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // At most 120 steps of 250 ms, about 30 s of simulated time. The loop stops at the first
        // step where the splash is finishing.
        for (int i = 0; i < 120 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue("splash finished after its animation", splash.isFinishing());
        // The last Intent the splash started, which the test reads as its routing decision.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginUntilSignedThenCatalogue() {
        // With the flag not yet stored in this test, the splash sends the user to Login.
        assertEquals(Login.class.getName(), next().getComponent().getClassName());

        // Stores the flag the splash checks, so a second splash launched in the same test goes to
        // the catalogue instead.
        SharedPref.sharedPrefranceBool(true, "has_signed");
        assertEquals(CatScreen.class.getName(), next().getComponent().getClassName());
    }
}
