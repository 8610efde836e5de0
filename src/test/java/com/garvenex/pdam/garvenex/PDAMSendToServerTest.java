package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.os.Environment;

import com.garvenex.pdam.garvenex.helpers.BukaBlokirRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMSendToServer;
import com.garvenex.pdam.garvenex.helpers.TagihanRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.BackendServer;
import garvenex.database.BukaBlokir;
import garvenex.database.Tagihan;
import garvenex.database.Transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PDAMSendToServerTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // Gives every test a freshly reset server, a new empty external storage directory and a
        // location fix.
        server = Phone.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** An SPK as the work form leaves it, at this upload status, with these photo flags. */
    private Transaksi saved(String nomor, String nosal, String isUploaded, String... photoFlags) throws Exception {
        Transaksi row = new Transaksi();
        row.setNomor(nomor);
        // The SPK number is the row number behind a literal backslash, e.g. SPK\TT-0001.
        row.setNo_spk("SPK\\" + nomor);
        row.setNosal(nosal);
        row.setTutup("1");
        row.setRealisasi("TUTUP");
        row.setKeterangan("");
        row.setTgl_realisasi("2026-12-16");
        row.setGps_realisasi_lat("-7.97");
        row.setGps_realisasi_long("112.63");
        row.setIs_meter_diambil("0");
        row.setIs_pelanggaran("0");
        row.setIsUploaded(isUploaded);
        // The photo goes under TutupTetap/20261216/<nomor>.jpg in external storage, so each row
        // has its own file that the upload can read.
        File photo = new File(Environment.getExternalStorageDirectory(), "TutupTetap/20261216/" + nomor + ".jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The same file backs all three photo slots, so one write serves the 0, 50 and 100 photos.
        row.setGambar_0(photo.getPath());
        row.setGambar_50(photo.getPath());
        row.setGambar_100(photo.getPath());
        // photoFlags must hold at least three entries, one per photo slot, or this throws; an
        // entry may be null.
        row.setIsuploaded_gambar_0(photoFlags[0]);
        row.setIsuploaded_gambar_50(photoFlags[1]);
        row.setIsuploaded_gambar_100(photoFlags[2]);
        // Stores the row; the returned object can be changed and stored again, as the first test
        // does.
        TransaksiRepository.insertOrUpdate(app, row);
        return row;
    }

    /**
     * Reads the row afresh each time, so a condition polled in waitFor sees the sender's writes;
     * it gives null once the row has been removed.
     */
    private Transaksi stored(String nomor) {
        return TransaksiRepository.getTransaksiByNomor(app, nomor);
    }

    @Test
    public void onlyWhatTheServerAcceptedIsMarkedSentAndTheRestStaysToBeSentAgain() throws Exception {
        saved("XX-9999", "99999", "1", "0", "0", "0");
        // XX-9999 is sent alone first, so the server's refusal applies to it and not to the rows
        // saved later.
        new PDAMSendToServer(app).sendToServer(); // the server stores none of it: []
        // The log file in external storage appearing is taken as the sign that the first send has
        // finished before more rows are added.
        Phone.waitFor(() -> new File(Environment.getExternalStorageDirectory(), "log_tt.txt").exists());
        saved("TT-0001", "10001", "1", "1", "1", "1");
        Transaksi noRemarkNoFix = saved("TT-0002", "10002", "1", "1", "1", "1");
        // Clearing these four fields shows how nulls are sent: the assertion below expects TUTUP
        // as "0" and the other three as empty strings.
        noRemarkNoFix.setTutup(null);
        noRemarkNoFix.setKeterangan(null);
        noRemarkNoFix.setGps_realisasi_lat(null);
        noRemarkNoFix.setGps_realisasi_long(null);
        TransaksiRepository.insertOrUpdate(app, noRemarkNoFix);
        BukaBlokir bukaBlokir = new BukaBlokir(null, "202612", "10004", "2026-12-16", "Lunas", "19800101", "101", "0");
        BukaBlokirRepository.insertOrUpdate(app, bukaBlokir);

        new PDAMSendToServer(app).sendToServer();
        // All three conditions must hold, so the wait lasts until both SPKs' last photo and the
        // unblocking row are marked as sent.
        Phone.waitFor(() -> "2".equals(stored("TT-0001").getIsuploaded_gambar_100())
                && "2".equals(stored("TT-0002").getIsuploaded_gambar_100())
                && "2".equals(BukaBlokirRepository.getBukaBlokirWithNosal(app, "10004").getIsUploaded()));

        assertEquals("2", stored("TT-0001").getIsUploaded());
        // The row refused in the first send keeps status "1", and the server has no record of it
        // after the second send either.
        assertEquals("1", stored("XX-9999").getIsUploaded());
        assertFalse(server.realisasi().containsKey("XX-9999"));
        JSONObject sent = server.realisasi().get("TT-0002");
        assertEquals("0|||", sent.getString("TUTUP") + "|" + sent.getString("KETERANGAN") + "|"
                + sent.getString("REALISASI_LAT") + "|" + sent.getString("REALISASI_LONG"));
        assertEquals("10004", server.bukaBlokir().get(0).getString("NOSAL"));
    }

    @Test
    public void aPhotoTheServerRefusesStaysToBeSentAgain() throws Exception {
        // The row itself is already sent ("2"); photos 0 and 50 are still pending ("1") and photo
        // 100 is done ("2").
        Transaksi row = saved("TT-0001", "10001", "2", "1", "1", "2");
        File missing = new File(Environment.getExternalStorageDirectory(), "TutupTetap/20261216/later.jpg");
        // Photo 0 now points at a file that does not exist yet, so its upload cannot succeed on
        // this run.
        row.setGambar_0(missing.getPath());
        TransaksiRepository.insertOrUpdate(app, row);

        new PDAMSendToServer(app).sendToServer();
        Phone.waitFor(() -> "2".equals(stored("TT-0001").getIsuploaded_gambar_50()));
        // The pause and a further looper run let any late result for photo 0 be applied before
        // checking that it stayed pending.
        Thread.sleep(300);
        Phone.waitFor(() -> true);
        assertEquals("1", stored("TT-0001").getIsuploaded_gambar_0());

        // Once the file exists, a new send uploads it, and the server keeps it under the same file
        // name.
        Files.write(missing.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        new PDAMSendToServer(app).sendToServer();
        Phone.waitFor(() -> "2".equals(stored("TT-0001").getIsuploaded_gambar_0()));
        assertTrue(new File(server.uploadDir(), "later.jpg").exists());
    }

    @Test
    public void anSpkIsRemovedWithItsDataOnlyOnceAllThreePhotosArrived() throws Exception {
        // TT-0001 still has one pending photo, TT-0002 has all three sent, and TT-0003 has a null
        // flag for photo 0.
        saved("TT-0001", "10001", "2", "2", "2", "0");
        saved("TT-0002", "10002", "2", "2", "2", "2");
        saved("TT-0003", "10003", "2", null, "2", "2");
        // A bill for TT-0002's customer 10002, expected to be removed together with that SPK.
        TagihanRepository.insertOrUpdate(app, new Tagihan(null, "10002", "202611", 27000d));
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_YEAR, -3);
        // A photo folder named by a date three days back in yyyyMMdd form, expected to be cleared
        // by the same run.
        File oldPhotos = new File(Environment.getExternalStorageDirectory(),
                "TutupTetap/" + new SimpleDateFormat("yyyyMMdd").format(threeDaysAgo.getTime()));
        oldPhotos.mkdirs();
        Files.write(new File(oldPhotos, "old.jpg").toPath(), new byte[]{1});

        new PDAMSendToServer(app).sendToServer();
        // Waits for both the removal of the fully sent SPK and the removal of the old photo
        // folder.
        Phone.waitFor(() -> stored("TT-0002") == null && !oldPhotos.exists());

        assertTrue(TagihanRepository.getTagihanByNosal(app, "10002").isEmpty());
        // One pending photo is enough to keep TT-0001 stored.
        assertNotNull(stored("TT-0001"));
        // TT-0002 was already marked sent, so the server received no data for it.
        assertNull(server.realisasi().get("TT-0002"));
    }
}
