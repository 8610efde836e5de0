/*
 * Tests where SplashActivity sends the user and what it shows before that. With no saved NIP it
 * opens LoginActivity, and with one it opens TransactionListSPK. With location off it shows the
 * stored app version and badges the open SPKs. It also shows a GPS dialog and opens no further
 * screen.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.helpers.ApkVersionRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvenex.database.ApkVersion;
import garvenex.database.Transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // setUp leaves location on, so the routing test is not held back by the GPS dialog.
        Phone.setUp();
    }

    private String nextScreen() {
        // A new SplashActivity is built on every call, so each call sees the NIP saved at that
        // moment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until a start is queued, since splash may open its next screen after posted work.
        Phone.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Exactly one start must have been queued.
        assertNull(shadowOf(splash).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSavedNipAndTheListWithOne() {
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // Saving the NIP between the two calls is all that changes the route.
        PDAMHelpers.SP_SetValue(RuntimeEnvironment.getApplication(), PDAMConstants.SAVED_LOGIN_NIP, "19800101");
        assertEquals(TransactionListSPK.class.getName(), nextScreen());
    }

    @Test
    public void showsTheStoredVersionBadgesTheOpenSpksAndAsksForLocationWhenItIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        ApkVersion version = new ApkVersion();
        // The stored version code is shown as "Versi 1.1".
        version.setKode("1.1");
        ApkVersionRepository.insertOrUpdate(app, version);
        for (String nomor : new String[]{"TT-0001", "TT-0002"}) {
            Transaksi open = new Transaksi();
            open.setNomor(nomor);
            // Not deferred, not to be unblocked and no payment date as the string "null": both
            // rows count as open, giving the badge of 2.
            open.setIs_tunda("0");
            open.setIs_buka_blokir("0");
            open.setTanggal_bayar("null");
            TransaksiRepository.insertOrUpdate(app, open);
        }
        Phone.addBadgeLauncher();
        // With location off splash shows the GPS dialog instead of moving on.
        Phone.setLocation(false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Drains the main looper once, so posted work such as the badge and the dialog has run
        // before the checks.
        Phone.waitFor(() -> true);
        assertEquals("Versi 1.1", ((TextView) splash.findViewById(R.id.tvVersiGarveNex)).getText().toString());
        assertEquals(2, Phone.badge());
        assertTrue(Phone.latestDialogText().contains("GPS tidak aktif"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
