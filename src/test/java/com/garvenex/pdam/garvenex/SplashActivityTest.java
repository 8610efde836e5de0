package com.garvenex.pdam.garvenex;

import android.content.Intent;

import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private String nextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSavedNipAndTheListWithOne() {
        assertEquals(LoginActivity.class.getName(), nextScreen());

        PDAMHelpers.SP_SetValue(RuntimeEnvironment.getApplication(), PDAMConstants.SAVED_LOGIN_NIP, "19800101");
        assertEquals(TransactionListSPK.class.getName(), nextScreen());
    }
}
