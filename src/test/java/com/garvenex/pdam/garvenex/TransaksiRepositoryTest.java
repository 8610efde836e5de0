/*
 * Stores seven Transaksi rows that differ only in their flag fields, then checks which rows each
 * page query returns, in what order, and how a keyword narrows them. store derives no_spk,
 * customer name and address from the nomor and nosal. That gives each row a distinct value in
 * every field a keyword can match.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;

import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garvenex.database.Transaksi;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransaksiRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * For example, store("A1", "101", ...) gives SPK/A1, "Pelanggan A1" and "Jl. Ijen 101", so
     * "Ijen 101" matches A1's address only.
     */
    private void store(String nomor, String nosal, String isUploaded, String isTunda, String isBukaBlokir,
                       String tanggalBayar, String isMeterDiambil) {
        Transaksi row = new Transaksi();
        row.setNomor(nomor);
        row.setNo_spk("SPK/" + nomor);
        row.setNosal(nosal);
        row.setNamapelanggan("Pelanggan " + nomor);
        row.setAlamat("Jl. Ijen " + nosal);
        row.setIsUploaded(isUploaded);
        row.setIs_tunda(isTunda);
        row.setIs_buka_blokir(isBukaBlokir);
        row.setTanggal_bayar(tanggalBayar);
        row.setIs_meter_diambil(isMeterDiambil);
        TransaksiRepository.insertOrUpdate(app, row);
    }

    private static List<String> nomors(List<Transaksi> rows) {
        List<String> nomors = new ArrayList<>();
        for (Transaksi row : rows) {
            nomors.add(row.getNomor());
        }
        return nomors;
    }

    @Test
    public void eachPageSelectsItsSpksNewestFirstAndTheKeywordNarrowsThem() {
        store("A1", "101", null, "0", "0", "null", null);       // open, as downloaded
        store("A2", "102", "0", "null", "null", "null", "0");   // open, meter not taken
        store("A3", "103", "1", "0", "0", "null", "1");         // saved, waiting for upload
        store("A4", "104", null, "1", "0", "null", null);       // deferred
        store("A5", "105", null, "0", "1", "null", null);       // to unblock
        store("A6", "106", null, "0", "0", "2026-12-10", null); // paid
        store("A7", "107", null, null, "0", "null", null);      // deferral unknown (SQL NULL): not open

        // A2 comes before A1, the reverse of the order they were stored in.
        assertEquals(Arrays.asList("A2", "A1"), nomors(TransaksiRepository.getTransaksiIsDeliveredNull0(app, "")));
        assertEquals(2, TransaksiRepository.getCountTransaksiIsDeliveredNull0(app, ""));
        // "102" is A2's nosal.
        assertEquals(Arrays.asList("A2"), nomors(TransaksiRepository.getTransaksiIsDeliveredNull0(app, "102")));
        assertEquals(Arrays.asList("A1"), nomors(TransaksiRepository.getTransaksiIsDeliveredNull0(app, "Pelanggan A1")));
        assertEquals(1, TransaksiRepository.getCountTransaksiIsDeliveredNull0(app, "Ijen 101"));

        assertEquals(Arrays.asList("A2"), nomors(TransaksiRepository.getTransaksiIsMeterDiambil(app, "", "0")));
        // A1's meter flag is null, not "0", so it is left out even though the keyword matches it.
        assertEquals(Arrays.asList(), nomors(TransaksiRepository.getTransaksiIsMeterDiambil(app, "A1", "0")));
        assertEquals(Arrays.asList("A4"), nomors(TransaksiRepository.getTransaksiIsTundaTutup(app, "")));
        assertEquals(Arrays.asList("A5"), nomors(TransaksiRepository.getTransaksiIsBukaBlokir(app, "")));
        assertEquals(Arrays.asList("A6"), nomors(TransaksiRepository.getTransaksiTerbayar(app, "")));
        // A1 is not paid, so searching its no_spk on the paid page finds nothing.
        assertEquals(Arrays.asList(), nomors(TransaksiRepository.getTransaksiTerbayar(app, "SPK/A1")));
        // A3 is the only row with isUploaded "1".
        assertEquals(Arrays.asList("A3"), nomors(TransaksiRepository.getTransaksiIsDelivered(app, "1")));

        // A separate String object, not the same instance as the "" literal.
        String none = new String(""); // an empty flag read from a view or the database
        // These are exactly the five rows stored with isUploaded null: A2 ("0") and A3 ("1") are
        // left out. They come back in reverse stored order.
        assertEquals(Arrays.asList("A7", "A6", "A5", "A4", "A1"), nomors(TransaksiRepository.getTransaksiIsDelivered(app, none)));
        assertEquals(5, TransaksiRepository.getCountTransaksiIsDelivered(app, none));
        // All seven stored rows.
        assertEquals(7, TransaksiRepository.getTransaksiIsDeliveredGambar0(app, none, "1").size());
        Transaksi a3 = TransaksiRepository.getTransaksiByNomor(app, "A3");
        a3.setIsuploaded_gambar_50("1");
        TransaksiRepository.insertOrUpdate(app, a3);
        // Only A3 has isUploaded "1" and, after the update, isuploaded_gambar_50 "1".
        assertEquals(Arrays.asList("A3"), nomors(TransaksiRepository.getTransaksiIsDeliveredAllGambar(app, "1", "1")));
        assertEquals(Arrays.asList(), nomors(TransaksiRepository.getTransaksiIsDeliveredGambar(app, a3.getId().toString(), "1", "Gambar_0", "1")));
    }
}
