/*
 * Tests the GCM and FCM message services and WakeLocker. setUp logs an officer in, stores one open
 * and one uploaded SPK and adds a badge launcher. Each message test builds a service with
 * Robolectric and hands it a title and message. It then reads notification 0 and the last badge
 * broadcast. Finally it waits until the officer's SPKs, bills, instalments and closure, downloaded
 * from the server, are stored. The second FCM test changes stored rows between two messages and
 * expects the second download to overwrite them without adding rows.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.gcm.MyFcmListenerService;
import com.garvenex.pdam.garvenex.gcm.MyGcmListenerService;
import com.garvenex.pdam.garvenex.gcm.WakeLocker;
import com.garvenex.pdam.garvenex.helpers.D_AngsuranRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TagihanRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.helpers.TutupSementaraRepository;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import garvenex.database.D_Angsuran;
import garvenex.database.Tagihan;
import garvenex.database.Transaksi;
import garvenex.database.TutupSementara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private BackendServer server;
    private Application app;

    /** Logged in as officer 19800101, one SPK already stored and one already uploaded, and a launcher that shows badges. */
    @Before
    public void setUp() {
        server = Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        // The saved login NIP is what marks the officer as logged in for the app.
        PDAMHelpers.SP_SetValue(app, PDAMConstants.SAVED_LOGIN_NIP, "19800101");
        Transaksi open = new Transaksi();
        open.setNomor("TT-0900");
        // TT-0900 has no upload status; it is the single open SPK behind the badge count of 1
        // these tests expect.
        TransaksiRepository.insertOrUpdate(app, open);
        Transaksi uploaded = new Transaksi();
        uploaded.setNomor("TT-0901");
        // TT-0901 is already sent, so it does not count toward the badge, but it still counts
        // among the 7 stored rows checked below.
        uploaded.setIsUploaded("2");
        TransaksiRepository.insertOrUpdate(app, uploaded);
        Phone.addBadgeLauncher();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The services are expected to post their notification under id 0.
        return shadowOf(manager).getNotification(0);
    }

    private static String opens(Notification notification) {
        // Unwraps the notification's pending intent to find which activity a tap opens.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** The officer's five SPKs, the bills and instalments of 10001/10002 and the closure of 10001. */
    private void waitForTheDownloads() {
        // All four counts must be reached, so this returns only once every download has been
        // stored.
        Phone.waitFor(() -> TagihanRepository.getAllTagihanes(app).size() == 3
                && D_AngsuranRepository.getD_AngsuranByNosal(app, "10002").size() == 2
                && TutupSementaraRepository.getAllTutupSementara(app).size() == 1
                && server.downloadedNomors().size() == 5);
    }

    private static RemoteMessage fcm(String title, String message) {
        // The data map carries the same title and message keys as the GCM test's bundle.
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        return new RemoteMessage("pdam", data);
    }

    @Test
    public void aGcmMessageNotifiesBadgesAndDownloadsTheOfficersSpks() throws InterruptedException {
        Bundle data = new Bundle();
        data.putString("title", "SPK baru");
        data.putString("message", "5 SPK menunggu");
        // onMessageReceived is called directly on the created service, with "pdam" as sender.
        Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("pdam", data);

        Notification notification = notification();
        assertEquals("SPK baru", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("5 SPK menunggu", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(TransactionListSPK.class.getName(), opens(notification));
        // The badge is counted in the background before the main thread stores any answer.
        for (int i = 0; i < 500 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, Phone.badge());

        waitForTheDownloads();
        Transaksi worked = TransaksiRepository.getTransaksiByNomor(app, "TT-0002");
        // Through GCM the downloaded TT-0002 is stored with is_dikerjakan "0"; the FCM test
        // expects "1" for the same row.
        assertEquals("0", worked.getIs_dikerjakan());
        assertEquals("081233410002", worked.getNo_telp());
        // The server records the SPK numbers in the order they were downloaded.
        assertEquals(Arrays.asList("TT-0001", "TT-0002", "TT-0003", "TT-0004", "TT-0005"),
                Arrays.asList(server.downloadedNomors().toArray()));
        assertEquals(42500.0, TagihanRepository.getTagihanByNosalPeriode(app, "10001", "202611").getNilai(), 0);
        // The closing officer is stored as NIP and name joined by " - ".
        assertEquals("19850505 - Siti Aminah", TutupSementaraRepository.getTutupSementaraByNosal(app, "10001").getPetugas_ts());
    }

    @Test
    public void anFcmMessageShowsItsOwnViewBadgesAndDownloadsTheOfficersSpks() {
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(fcm("SPK baru", "5 SPK menunggu"));

        Notification notification = notification();
        assertEquals(TransactionListSPK.class.getName(), opens(notification));
        // Inflates the notification's RemoteViews inside a FrameLayout so its text and image views
        // can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        TextView title = shown.findViewById(R.id.tvJudul);
        assertEquals("SPK baru", title.getText().toString());
        // Dark text, readable on the light notification background of the app's target SDK.
        assertTrue(Color.luminance(title.getCurrentTextColor()) < 0.3f);
        assertEquals("5 SPK menunggu", ((TextView) shown.findViewById(R.id.tvKeterangan)).getText().toString());
        ImageView image = shown.findViewById(R.id.ivNotifikasi);
        // Checks the drawable resource the image was made from rather than comparing bitmaps.
        assertEquals(R.drawable.workorder, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Checked without polling, unlike the GCM test.
        assertEquals(1, Phone.badge());

        waitForTheDownloads();
        assertEquals("1", TransaksiRepository.getTransaksiByNomor(app, "TT-0002").getIs_dikerjakan());
        // 5 downloaded SPKs plus the 2 stored in setUp; none of the downloads replaced either of
        // them.
        assertEquals(7, TransaksiRepository.getAllTransaksies(app).size());
    }

    @Test
    public void aSecondFcmMessageUpdatesKnownRowsInPlace() {
        // The same service instance receives both messages.
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(fcm("SPK baru", "1"));
        waitForTheDownloads();
        assertTt0004IsToBeUnblockedAndNotDeferred();
        Transaksi spk = TransaksiRepository.getTransaksiByNomor(app, "TT-0001");
        // One stored row in each of the four tables is changed locally, so the second download
        // shows whether it overwrites them.
        spk.setAlamat("diubah");
        TransaksiRepository.insertOrUpdate(app, spk);
        Tagihan bill = TagihanRepository.getTagihanByNosalPeriode(app, "10001", "202610");
        bill.setNilai(1.0);
        TagihanRepository.insertOrUpdate(app, bill);
        D_Angsuran instalment = D_AngsuranRepository.getD_AngsuranByNosalPeriode(app, "10002", "202612");
        instalment.setAngsuran("1");
        D_AngsuranRepository.insertOrUpdate(app, instalment);
        TutupSementara closure = TutupSementaraRepository.getTutupSementaraByNosal(app, "10001");
        closure.setStand("1");
        TutupSementaraRepository.insertOrUpdate(app, closure);

        service.onMessageReceived(fcm("SPK baru", "2"));
        // Waits until each local change is replaced by the server's values: stand 1234, bill
        // 35000, an instalment other than "1" and an address other than "diubah".
        Phone.waitFor(() -> "1234".equals(TutupSementaraRepository.getTutupSementaraByNosal(app, "10001").getStand())
                && !"1".equals(D_AngsuranRepository.getD_AngsuranByNosalPeriode(app, "10002", "202612").getAngsuran())
                && TagihanRepository.getTagihanByNosalPeriode(app, "10001", "202610").getNilai() == 35000.0
                && !"diubah".equals(TransaksiRepository.getTransaksiByNomor(app, "TT-0001").getAlamat()));

        // The same id shows the SPK was updated in place, not deleted and inserted again.
        assertEquals(spk.getId(), TransaksiRepository.getTransaksiByNomor(app, "TT-0001").getId());
        assertTt0004IsToBeUnblockedAndNotDeferred();
        // Unchanged counts show the second download added no duplicate rows.
        assertEquals(7, TransaksiRepository.getAllTransaksies(app).size());
        assertEquals(3, TagihanRepository.getAllTagihanes(app).size());
        assertEquals(2, D_AngsuranRepository.getD_AngsuranByNosal(app, "10002").size());
        assertEquals(1, TutupSementaraRepository.getAllTutupSementara(app).size());
    }

    private void assertTt0004IsToBeUnblockedAndNotDeferred() {
        Transaksi spk = TransaksiRepository.getTransaksiByNomor(app, "TT-0004");
        assertEquals("2026-12-18", spk.getTanggal_buka_blokir());
        // The deferral date is the literal string "null", not a Java null.
        assertEquals("null", spk.getTgl_tunda());
    }

    @Test
    public void theWakeLockerHoldsOneLockAtATime() {
        // The first acquire holds a new lock.
        WakeLocker.acquire(app);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());

        WakeLocker.acquire(app);
        PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
        // A second acquire makes a new lock and releases the first, so only one is held at a time.
        assertNotSame(first, second);
        assertFalse(first.isHeld());
        assertTrue(second.isHeld());

        // release frees the lock taken last.
        WakeLocker.release();
        assertFalse(second.isHeld());
    }
}
