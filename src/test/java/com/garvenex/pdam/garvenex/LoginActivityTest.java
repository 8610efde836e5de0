/*
 * Robolectric tests for LoginActivity against the stub BackendServer. A good login stores the
 * officer's details, registers the device's instance ID token with the server and opens the SPK
 * list with IsUpdateData set. When a stored ApkVersion is older than the server's, the new package
 * is downloaded to external storage and handed to the installer before the list opens; a failed
 * download opens only the list, with a toast. Refused, empty and unreachable logins each show
 * their own dialog and store nothing.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.garvenex.pdam.garvenex.helpers.ApkVersionRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import garvenex.database.ApkVersion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Phone.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh LoginActivity for every attempt and clicks login. It does not wait; callers
     * wait for the outcome they expect.
     */
    private LoginActivity logIn(String nip, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etNip)).setText(nip);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void loginSavesTheOfficerRegistersTheDeviceAndOpensTheList() throws Exception {
        LoginActivity login = logIn("19800101", "rahasia1");
        // Both conditions are needed: device registration and the start of the next screen finish
        // separately.
        Phone.waitFor(() -> server.devices().size() == 1 && shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TransactionListSPK.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IsUpdateData", false));
        // The list is the only screen started when no newer version exists.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("19800101", PDAMHelpers.SP_GetValue(app, PDAMConstants.SAVED_LOGIN_NIP));
        assertEquals("rahasia1", PDAMHelpers.SP_GetValue(app, PDAMConstants.SAVED_LOGIN_PASSWORD));
        assertEquals("Budi Santoso", PDAMHelpers.SP_GetValue(app, PDAMConstants.SAVED_LOGIN_NAMALENGKAP));
        assertEquals("101", PDAMHelpers.SP_GetValue(app, PDAMConstants.SAVED_LOGIN_KARYAWANID));
        assertEquals("1.1", ApkVersionRepository.getLatestApkVersion(app).getKode());

        JSONObject device = server.devices().get(0);
        assertEquals("19800101", device.getString("nip"));
        assertEquals("1", device.getString("status"));
        // The expected value is requested from the same InstanceID API for the same scope, so the
        // server must have received the token the app itself obtained.
        assertEquals(InstanceID.getInstance(app).getToken("any", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null),
                device.getString("deviceId"));
    }

    private List<Intent> logInWithAnOlderVersion() {
        ApkVersion installed = new ApkVersion();
        // Version 1.0 is stored as installed; the server's 1.1 is newer, and it becomes the latest
        // stored after login.
        installed.setKode("1.0");
        ApkVersionRepository.insertOrUpdate(app, installed);

        LoginActivity login = logIn("19800101", "rahasia1");
        // Waiting for finish means every start this login makes has happened before they are
        // drained.
        Phone.waitFor(login::isFinishing);
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands back the latest start first. Adding each at index 0
        // restores the order in which they were started, so index 0 is the first.
        for (Intent latest; (latest = shadowOf(login).getNextStartedActivity()) != null; ) {
            started.add(0, latest);
        }
        return started;
    }

    @Test
    public void aNewVersionOnTheServerIsDownloadedAndHandedToTheInstallerBeforeTheListOpens() throws Exception {
        List<Intent> started = logInWithAnOlderVersion();
        assertEquals(2, started.size());
        Intent installer = started.get(0);
        assertEquals(TransactionListSPK.class.getName(), started.get(1).getComponent().getClassName());

        // The package is expected as garvenex-1.1.apk in the external storage root, byte for byte
        // equal to the served file.
        File apk = new File(Environment.getExternalStorageDirectory(), "garvenex-1.1.apk");
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/garvenex-1.1.apk")), Files.readAllBytes(apk.toPath()));
        assertEquals("1.1", ApkVersionRepository.getLatestApkVersion(app).getKode());
    }

    @Test
    public void aFailedDownloadIsNotHandedToTheInstaller() {
        // Deleting the storage directory makes the download's write fail. assertTrue confirms the
        // directory was empty and actually removed.
        assertTrue(Environment.getExternalStorageDirectory().delete());

        List<Intent> started = logInWithAnOlderVersion();
        assertEquals(1, started.size());
        assertEquals(TransactionListSPK.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("Gagal mengunduh versi baru", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedEmptyAndUnreachableLoginsSaySoAndSaveNothing() {
        // Each row holds the NIP, the password and the text the dialog must contain.
        for (String[] attempt : Arrays.asList(
                new String[]{"19800101", "salah", "Data pengguna tidak ditemukan.."},
                new String[]{"19800101", "", "Pastikan NIP dan Password Anda terisi."},
                new String[]{"", "rahasia1", "Pastikan NIP dan Password Anda terisi."},
                new String[]{"offline", "rahasia1", "Gagal mengakses server.."})) {
            // The offline row stops the server and then uses the valid NIP, so the failure can
            // only come from the unreachable server.
            if (attempt[0].equals("offline")) {
                server.stop();
                attempt[0] = "19800101";
            }
            logIn(attempt[0], attempt[1]);
            Phone.waitFor(() -> Phone.latestDialogText().contains(attempt[2]));
        }
        BackendServer.start();
        // An unset preference reads as an empty string here. No attempt, not even the wrong
        // password, stored the NIP or registered a device.
        assertEquals("", PDAMHelpers.SP_GetValue(app, PDAMConstants.SAVED_LOGIN_NIP));
        assertTrue(server.devices().isEmpty());
    }
}
