/*
 * Robolectric tests that drive the TransactionListSPK activity against the BackendServer that
 * Phone.setUp returns. They check that a pull to refresh downloads the officer's SPKs into
 * TransaksiRepository and that each pager page shows the right rows: the SPK list, meter status,
 * map, deferred, unblock and paid pages. Most tests begin with download(). They then change stored
 * Transaksi rows, search queries or the pager page, and poll with Phone.waitFor until the views
 * match. Taps are checked through the PASSED_ID and PASSED_SPK shared-preference values and
 * through the next activity started.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.adapter.SpkAdapter;
import com.garvenex.pdam.garvenex.fragments.ListBukaBlokir;
import com.garvenex.pdam.garvenex.fragments.ListPeta;
import com.garvenex.pdam.garvenex.fragments.ListSpk;
import com.garvenex.pdam.garvenex.fragments.ListTerbayar;
import com.garvenex.pdam.garvenex.fragments.ListTundaTutup;
import com.garvenex.pdam.garvenex.fragments.StatusMeter;
import com.garvenex.pdam.garvenex.helpers.DiameterRepository;
import com.garvenex.pdam.garvenex.helpers.JenisMeterRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.models.TransaksiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.BackendServer;
import garvenex.database.Transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransactionListSPKTest {

    /**
     * The downloadedNomors() set is what the download tests compare against the five expected SPK
     * nomors.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        // Saved before any activity is built, so every activity opened in a test finds a NIP under
        // SAVED_LOGIN_NIP.
        PDAMHelpers.SP_SetValue(app, PDAMConstants.SAVED_LOGIN_NIP, "19800101");
    }

    /**
     * IsUpdateData true is only used by the meter-type and diameter test; every other test opens
     * with false.
     */
    private TransactionListSPK open(boolean isUpdateData) {
        Intent intent = new Intent(app, TransactionListSPK.class).putExtra("IsUpdateData", isUpdateData);
        // setup() takes the activity through its whole start-up lifecycle, so its pages and
        // options menu exist once this returns.
        TransactionListSPK list = Robolectric.buildActivity(TransactionListSPK.class, intent).setup().get();
        // The condition is already true, so this only waits for whatever Phone.waitFor runs before
        // its first check.
        Phone.waitFor(() -> true);
        return list;
    }

    /** Opens the list and pulls the SPK page down, as an officer downloads the day's SPKs. */
    private TransactionListSPK download() {
        TransactionListSPK list = open(false);
        Phone.pullToRefresh(list.findViewById(R.id.pullToRefresh));
        // Both conditions are needed: the server records all five SPKs, but only TT-0001 and
        // TT-0002 are open. TT-0003, TT-0004 and TT-0005 belong to the deferred, unblock and paid
        // pages.
        Phone.waitFor(() -> server.downloadedNomors().size() == 5 && rows(list, ListSpk.class, R.id.lvSpk).size() == 2);
        return list;
    }

    /**
     * Reads nomors from the adapter in adapter order, so comparing the lists also checks the sort
     * order. Rows not yet laid out as child views are counted too.
     */
    private static List<String> rows(TransactionListSPK list, Class<? extends Fragment> page, int listId) {
        ListView listView = (ListView) Phone.page(list, page).findViewById(listId);
        List<String> nomors = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            nomors.add(((TransaksiModel) listView.getAdapter().getItem(i)).getNomor());
        }
        return nomors;
    }

    @Test
    public void openedAfterLoginItDownloadsMeterTypesAndDiameters() {
        open(true);
        // Three meter types and three diameters must both be stored before the first kode can be
        // checked.
        Phone.waitFor(() -> JenisMeterRepository.getAllJenisMeter(app).size() == 3
                && DiameterRepository.getAllDiameter(app).size() == 3);
        assertEquals("LINFLOW", JenisMeterRepository.getAllJenisMeter(app).get(0).getKode());
    }

    @Test
    public void pullToRefreshDownloadsTheOfficersSpksReportsThemAndListsTheOpenOnes() {
        TransactionListSPK list = download();

        // All five SPKs reach the server's set, open or not.
        assertEquals(new HashSet<>(Arrays.asList("TT-0001", "TT-0002", "TT-0003", "TT-0004", "TT-0005")),
                server.downloadedNomors());
        // Order matters here: TT-0002 is listed ahead of TT-0001.
        assertEquals(Arrays.asList("TT-0002", "TT-0001"), rows(list, ListSpk.class, R.id.lvSpk));
        ListView spk = (ListView) list.findViewById(R.id.lvSpk);
        // getView with a null convertView builds a fresh row, so this checks the colour the
        // adapter gives the first row rather than a recycled one.
        assertEquals(Color.YELLOW, ((ColorDrawable) spk.getAdapter().getView(0, null, spk).getBackground()).getColor());
        assertEquals("2026-12-20", TransaksiRepository.getTransaksiByNomor(app, "TT-0003").getTgl_tunda());
        assertEquals("2026-12-18", TransaksiRepository.getTransaksiByNomor(app, "TT-0004").getTanggal_buka_blokir());

        // A second download updates the stored SPKs instead of adding them again.
        Transaksi unblock = TransaksiRepository.getTransaksiByNomor(app, "TT-0004");
        // Clearing a downloaded field locally gives the second refresh something visible to
        // restore.
        unblock.setTanggal_buka_blokir(null);
        TransaksiRepository.insertOrUpdate(app, unblock);
        Phone.pullToRefresh(list.findViewById(R.id.pullToRefresh));
        Phone.waitFor(() -> "2026-12-18".equals(TransaksiRepository.getTransaksiByNomor(app, "TT-0004").getTanggal_buka_blokir()));
        assertEquals("2026-12-20", TransaksiRepository.getTransaksiByNomor(app, "TT-0003").getTgl_tunda());
        // Still five rows after two downloads, so no duplicates were added.
        assertEquals(5, TransaksiRepository.getAllTransaksies(app).size());
    }

    @Test
    public void theSearchBoxFiltersTheListAndATapOpensTheSpk() {
        TransactionListSPK list = download();
        // Two queries in a row: only the last one counts. The list ends with TT-0001 alone, and
        // paramSendFragment returns "10001".
        searchViews(list).get(0).setQuery("Jl. ", false);
        searchViews(list).get(0).setQuery("10001", false);
        Phone.waitFor(() -> rows(list, ListSpk.class, R.id.lvSpk).equals(Arrays.asList("TT-0001")));
        assertEquals("10001", list.paramSendFragment());

        ListView spk = (ListView) list.findViewById(R.id.lvSpk);
        // performItemClick needs a laid-out child, so the wait covers the child count and not only
        // the adapter.
        Phone.waitFor(() -> spk.getChildCount() == 1);
        spk.performItemClick(spk.getChildAt(0), 0, 0);
        Transaksi tapped = TransaksiRepository.getTransaksiByNomor(app, "TT-0001");
        assertEquals(tapped.getId().toString(), PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_ID));
        // The Java literal holds a single backslash, so the stored value is SPK\001.
        assertEquals("SPK\\001", PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_SPK));
        assertEquals(DetailSpk.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // A search that matches nothing leaves no rows showing.
        searchViews(list).get(0).setQuery("tidak ada", false);
        // Both the adapter and the laid-out children must be empty.
        Phone.waitFor(() -> spk.getAdapter().getCount() == 0 && spk.getChildCount() == 0);
        // 2 is the number of open SPKs, TT-0001 and TT-0002.
        clearTheSearchWithARowWithoutNomor(list, spk, 2);
    }

    /**
     * Stores an open SPK without a nomor and clears the search: that row gets an empty_view, and
     * when the list hands that view back for another row, the row still shows its SPK.
     */
    private void clearTheSearchWithARowWithoutNomor(TransactionListSPK list, ListView listView, int spks) {
        // The flags mirror an open SPK in TransaksiRepositoryTest (deferral "0", unblock "0",
        // payment date the string "null"). The meter flag is "0", so the row also counts as not
        // taken on the status page.
        Transaksi blank = new Transaksi();
        blank.setNomor("");
        blank.setTgl_spk(java.sql.Date.valueOf("2026-12-01"));
        blank.setIs_tunda("0");
        blank.setIs_buka_blokir("0");
        blank.setTanggal_bayar("null");
        blank.setIs_meter_diambil("0");
        TransaksiRepository.insertOrUpdate(app, blank);
        searchViews(list).get(0).setQuery("", false);
        // The expected count is the given rows plus the blank one.
        Phone.waitFor(() -> listView.getAdapter().getCount() == spks + 1);
        ListAdapter adapter = listView.getAdapter();
        int blankRow = 0;
        // This loop always ends, because the blank row was just stored and the wait above shows it
        // in the adapter.
        while (!((TransaksiModel) adapter.getItem(blankRow)).getNomor().isEmpty()) {
            blankRow++;
        }
        // Any row other than the blank one. With three rows, a blank at 0 gives row 1; otherwise
        // row 0.
        int spkRow = blankRow == 0 ? 1 : 0;
        // The blank row's view is passed back as convertView for a real SPK row, and tvNomor on
        // the result must still show that row's nomor.
        View row = adapter.getView(spkRow, adapter.getView(blankRow, null, listView), listView);
        assertEquals(((TransaksiModel) adapter.getItem(spkRow)).getNomor(),
                ((TextView) row.findViewById(R.id.tvNomor)).getText().toString());
    }

    /**
     * Collects the action view of every item with id action_search. The assertion fails the test
     * early if the options menu was never created.
     */
    private static List<SearchView> searchViews(TransactionListSPK list) {
        Menu menu = shadowOf(list).getOptionsMenu();
        assertNotNull(menu);
        List<SearchView> found = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_search) {
                found.add((SearchView) item.getActionView());
            }
        }
        return found;
    }

    @Test
    public void statusMeterShowsTheSpksWhoseMeterIsNotTakenAndATapOpensOne() {
        download();
        // The flag is changed after the download, and a new activity is opened; its StatusMeter
        // page is the one checked.
        Transaksi notTaken = TransaksiRepository.getTransaksiByNomor(app, "TT-0002");
        notTaken.setIs_meter_diambil("0");
        TransaksiRepository.insertOrUpdate(app, notTaken);

        TransactionListSPK list = open(false);
        ListView meters = (ListView) Phone.page(list, StatusMeter.class).findViewById(R.id.lvSpk);
        // Exactly one row, since TT-0002 is the only SPK whose meter flag is "0" at this point.
        Phone.waitFor(() -> meters.getAdapter().getCount() == 1 && meters.getChildCount() == 1);
        View row = meters.getChildAt(0);
        assertEquals("Belum diambil", ((TextView) row.findViewById(R.id.tvStatusMeter)).getText().toString());
        assertEquals(Color.parseColor("#9fa8da"), ((ColorDrawable) row.getBackground()).getColor());

        meters.performItemClick(row, 0, 0);
        assertEquals(notTaken.getId().toString(), PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_ID));
        assertEquals(DetailSpk.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Its own search box: a match shows the rows, a following search with no match shows none.
        Transaksi alsoNotTaken = TransaksiRepository.getTransaksiByNomor(app, "TT-0004");
        alsoNotTaken.setIs_meter_diambil("0");
        TransaksiRepository.insertOrUpdate(app, alsoNotTaken);
        ((ViewPager) list.findViewById(R.id.vpListSpk)).setCurrentItem(1);
        Phone.waitFor(() -> true);
        // Matches both not-taken SPKs.
        searchViews(list).get(0).setQuery("Klojen", false);
        Phone.waitFor(() -> meters.getAdapter().getCount() == 2 && meters.getChildCount() == 2);
        searchViews(list).get(0).setQuery("tidak ada", false);
        Phone.waitFor(() -> meters.getAdapter().getCount() == 0 && meters.getChildCount() == 0);
        // The blank row also has meter flag "0", so it joins these two rows on this page.
        clearTheSearchWithARowWithoutNomor(list, meters, 2);
    }

    @Test
    public void theMapListsTheOfficeAndTheOpenSpksAndItsInfoWindowOpensTheSpk() {
        TransactionListSPK list = download();
        // The map shows what the list's search box last kept: here, everything.
        searchViews(list).get(0).setQuery("TT-", false);
        searchViews(list).get(0).setQuery("", false);
        ((ViewPager) list.findViewById(R.id.vpListSpk)).setCurrentItem(2);
        Phone.waitFor(() -> true);
        // Child 0 holds the GoogleMap stub's TextViews: its header plus one item per marker.
        ViewGroup markers = (ViewGroup) ((ViewGroup) Phone.page(list, ListPeta.class)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        View tt0001 = null;
        for (int i = 0; i < markers.getChildCount(); i++) {
            if (markers.getChildAt(i) instanceof TextView) {
                String text = ((TextView) markers.getChildAt(i)).getText().toString();
                texts.add(text);
                // Found by the coordinates its text starts with, not by its place in the list.
                if (text.startsWith("-7.9718, 112.6215")) {
                    tt0001 = markers.getChildAt(i);
                }
            }
        }
        // Four TextViews: the stub's header, which is always a child, plus three markers (the
        // office and the two open SPKs). The message prints the texts on failure.
        assertEquals(texts.toString(), 4, texts.size());
        assertNotNull(texts.toString(), tt0001);

        // A tap inserts the info window after the item, so findViewById on the marker list can
        // reach marker_layout.
        tt0001.performClick();
        View info = markers.findViewById(R.id.marker_layout);
        assertEquals("TT-0001", ((TextView) info.findViewById(R.id.tvNomor)).getText().toString());
        assertEquals("SPK\\001", ((TextView) info.findViewById(R.id.tvNoSpk)).getText().toString());
        // Tapping the info window runs the map's info-window listener, which stores the SPK id and
        // starts DetailSpk.
        info.performClick();
        assertEquals(TransaksiRepository.getTransaksiByNomor(app, "TT-0001").getId().toString(),
                PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_ID));
        assertEquals(DetailSpk.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deferredUnblockAndPaidPagesShowTheirSpksOnPullToRefresh() {
        TransactionListSPK list = download();
        ViewPager pager = (ViewPager) list.findViewById(R.id.vpListSpk);
        // Each entry: pager index, page fragment, refresh view id, list id, and the single nomor
        // that page should list.
        Object[][] pages = {
                {3, ListTundaTutup.class, R.id.pullToRefreshTundaTutup, R.id.lvSpkTunda, "TT-0003"},
                {4, ListBukaBlokir.class, R.id.pullToRefreshBukaBlokir, R.id.lvSpkBukaBlokir, "TT-0004"},
                {5, ListTerbayar.class, R.id.pullToRefreshTerbayar, R.id.lvSpkTerbayar, "TT-0005"}};
        for (Object[] p : pages) {
            pager.setCurrentItem((Integer) p[0]);
            Phone.waitFor(() -> true);
            @SuppressWarnings("unchecked") Class<? extends Fragment> page = (Class<? extends Fragment>) p[1];
            // Each page is refreshed on its own pull view, after the pager has moved to it.
            Phone.pullToRefresh(Phone.page(list, page).findViewById((Integer) p[2]));
            Phone.waitFor(() -> rows(list, page, (Integer) p[3]).equals(Arrays.asList((String) p[4])));
        }
        // The paid page's keyword filters it.
        ListTerbayar.getInstance().reloadLocalData("tidak ada");
        Phone.waitFor(() -> rows(list, ListTerbayar.class, R.id.lvSpkTerbayar).isEmpty());
    }

    @Test
    public void theRowActivityOpens() {
        // SpkAdapter is built as an activity here; the check only needs its layout to contain
        // tvNoSpk.
        SpkAdapter row = Robolectric.buildActivity(SpkAdapter.class).setup().get();
        assertNotNull(row.findViewById(R.id.tvNoSpk));
    }
}
