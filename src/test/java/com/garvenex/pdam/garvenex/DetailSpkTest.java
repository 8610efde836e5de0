/*
 * Robolectric tests for the SPK detail screen, DetailSpk, and its five pages: general data,
 * photos, map, bills and temporary closure. setUp stores a NIP, seeds meter types and diameters,
 * then gives the FCM service a push so the app fetches SPKs, bills, instalments and a closure
 * record from the BackendServer that Phone.setUp returns. start writes the chosen SPK's number and
 * id to shared preferences and then builds DetailSpk, and open also waits until a latitude has
 * been stored. Each test reaches a page through Phone.page and checks its views, the stored
 * Transaksi row and what the stub server received, waiting with Phone.waitFor after each
 * asynchronous step.
 */
package com.garvenex.pdam.garvenex;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garvenex.pdam.garvenex.fragments.DetailDataUmum;
import com.garvenex.pdam.garvenex.fragments.DetailFoto;
import com.garvenex.pdam.garvenex.fragments.DetailPeta;
import com.garvenex.pdam.garvenex.fragments.DetailTagihan;
import com.garvenex.pdam.garvenex.fragments.TutupSementara;
import com.garvenex.pdam.garvenex.gcm.MyFcmListenerService;
import com.garvenex.pdam.garvenex.helpers.D_AngsuranRepository;
import com.garvenex.pdam.garvenex.helpers.DiameterRepository;
import com.garvenex.pdam.garvenex.helpers.JenisMeterRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TagihanRepository;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;
import com.garvenex.pdam.garvenex.helpers.TutupSementaraRepository;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import backend.BackendServer;
import garvenex.database.Diameter;
import garvenex.database.JenisMeter;
import garvenex.database.Transaksi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailSpkTest {

    /**
     * Computed once when the class loads, so the assertions against it hold only if the run does
     * not cross midnight.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private BackendServer server;
    private Application app;

    /** Logged in, with meter types and diameters, and the officer's SPKs delivered by a push. */
    @Before
    public void setUp() {
        // The returned server is kept so tests can read what it received: realisasi, rekondisi
        // rows and uploaded files.
        server = Phone.setUp();
        app = RuntimeEnvironment.getApplication();
        PDAMHelpers.SP_SetValue(app, PDAMConstants.SAVED_LOGIN_NIP, "19800101");
        // The saving test picks spinner position 3 and expects ITRON, the third code here, so the
        // meter type spinner holds one entry before these codes.
        for (String kode : new String[]{"LINFLOW", "BARINDO", "ITRON"}) {
            JenisMeter jenisMeter = new JenisMeter();
            jenisMeter.setKode(kode);
            JenisMeterRepository.insertOrUpdate(app, jenisMeter);
        }
        // TT-0001 is expected to open with "1/2" selected, the first code here.
        for (String kode : new String[]{"1/2", "3/4", "1"}) {
            Diameter diameter = new Diameter();
            diameter.setKode(kode);
            DiameterRepository.insertOrUpdate(app, diameter);
        }
        // The message carries only a title; receiving it is what starts the fetch that the wait
        // below depends on.
        Robolectric.buildService(MyFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("pdam", Collections.singletonMap("title", "SPK baru")));
        // The wait ends only when all three kinds of fetched data are stored. Later tests rely on
        // these counts: two of the three bills belong to nosal 10001, nosal 10002 has the
        // instalments that block deferring, and the one closure record belongs to 10001.
        Phone.waitFor(() -> TagihanRepository.getAllTagihanes(app).size() == 3
                && D_AngsuranRepository.getD_AngsuranByNosal(app, "10002").size() == 2
                && TutupSementaraRepository.getAllTutupSementara(app).size() == 1);
    }

    /** Opens the SPK as a list does: its number and id saved, then DetailSpk started. */
    private ActivityController<DetailSpk> start(String nomor) {
        // The number must match an SPK fetched in setUp; otherwise transaksi is null and the next
        // line throws.
        Transaksi transaksi = TransaksiRepository.getTransaksiByNomor(app, nomor);
        // Both values are written before buildActivity, so they are already in place when
        // DetailSpk is created.
        PDAMHelpers.SP_SetValue(app, PDAMConstants.PASSED_SPK, transaksi.getNo_spk());
        PDAMHelpers.SP_SetValue(app, PDAMConstants.PASSED_ID, transaksi.getId().toString());
        // setup() runs create, start, resume and visible, so the pages exist when this returns.
        return Robolectric.buildActivity(DetailSpk.class).setup();
    }

    /** start, then waits for the position. */
    private DetailSpk open(String nomor) {
        DetailSpk detail = start(nomor).get();
        // The GPS tests read PASSED_LAT. Returning only once it is non-empty means the screen has
        // finished its first position lookup.
        Phone.waitFor(() -> !PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_LAT).isEmpty());
        return detail;
    }

    /**
     * Casts whatever view has the id, so the id must belong to a TextView or a subclass such as
     * EditText; an id that is not in the page throws.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private Transaksi stored(String nomor) {
        return TransaksiRepository.getTransaksiByNomor(app, nomor);
    }

    @Test
    public void theGeneralDataPageShowsTheSpkAndItsControlsWork() {
        DetailSpk detail = open("TT-0001");
        View form = Phone.page(detail, DetailDataUmum.class);
        assertEquals("TT-0001", text(form, R.id.txtNoReg));
        assertEquals("2026-12-01", text(form, R.id.txtTanggal));
        // The Java literal is a single backslash. The photo names later become SPK_001_..., with
        // the backslash turned into an underscore.
        assertEquals("SPK\\001", text(form, R.id.txtNoSPK));
        assertEquals("10001", text(form, R.id.txtNosal));
        assertEquals("LINFLOW", ((Spinner) form.findViewById(R.id.spJenisMeter)).getSelectedItem());
        assertEquals("1/2", ((Spinner) form.findViewById(R.id.spDiameter)).getSelectedItem());
        assertEquals(String.valueOf(Phone.LATITUDE), text(form, R.id.tvLatitude));
        // The longitude is checked in the stored preference, not on the page.
        assertEquals(String.valueOf(Phone.LONGITUDE), PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_LONG));

        ((Switch) form.findViewById(R.id.swTutup)).setChecked(true);
        // Turning on swTutup hides the problem row, while the rekondisi row appears only once
        // swAdaMeter is on.
        assertEquals(View.GONE, form.findViewById(R.id.tlPermasalahan).getVisibility());
        ((Switch) form.findViewById(R.id.swAdaMeter)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tlRekondisi).getVisibility());
        ((CheckBox) form.findViewById(R.id.cbTanah)).setChecked(true);
        // Ticking cbTanah enables its length field.
        assertTrue(form.findViewById(R.id.etTanahPanjang).isEnabled());
        ((Switch) form.findViewById(R.id.swTunda)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.trTanggalTunda).getVisibility());
        form.findViewById(R.id.btnTanggal).performClick();
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // A date past this month is kept to its last day.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 1);
        // The picker is set to the 1st of next month.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(() -> !text(form, R.id.etTanggalTunda).isEmpty());
        // Day 0 makes Calendar roll back one day, to the last day of the current month. A pick of
        // the 1st of a 31-day month's successor therefore expects day 31 of the current month.
        day.set(Calendar.DAY_OF_MONTH, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(form, R.id.etTanggalTunda));

        detail.onBackPressed();
        // Back does not just close the screen: it starts the SPK list explicitly.
        assertEquals(TransactionListSPK.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deferringIsRefusedWhileTheNosalHasInstalmentsAndPosition5FlagsAViolation() {
        View form = Phone.page(open("TT-0002"), DetailDataUmum.class);
        Switch tunda = (Switch) form.findViewById(R.id.swTunda);
        // Nosal 10002 has the two instalments stored in setUp, so turning on deferral is refused
        // with a dialog, the switch flips back and the date row stays hidden.
        tunda.setChecked(true);
        assertTrue(Phone.latestDialogText().contains("Nosal 10002 masih memiliki angsuran"));
        assertFalse(tunda.isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.trTanggalTunda).getVisibility());

        Spinner permasalahan = (Spinner) form.findViewById(R.id.spPermasalahan);
        permasalahan.setSelection(5);
        // Position 5 of the problem list writes is_pelanggaran "1" to the stored SPK; position 4
        // below writes it back to "0".
        Phone.waitFor(() -> "1".equals(stored("TT-0002").getIs_pelanggaran()));
        // Opened again, the page shows the stored violation and keeps it.
        Spinner again = (Spinner) Phone.page(open("TT-0002"), DetailDataUmum.class).findViewById(R.id.spPermasalahan);
        Phone.waitFor(() -> true);
        assertEquals(5, again.getSelectedItemPosition());
        assertEquals("1", stored("TT-0002").getIs_pelanggaran());
        again.setSelection(4);
        Phone.waitFor(() -> "0".equals(stored("TT-0002").getIs_pelanggaran()));
    }

    @Test
    public void aGpsLookupWithoutAFixIsRetriedAndStopsListeningWhenTheScreenCloses() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A null last known location makes the lookup find no fix, which raises the retry dialog.
        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        start("TT-0001");
        Phone.waitFor(() -> Phone.latestDialogText().contains("Tidak Dapat Mengambil data GPS, Ulangi ?"));
        // A fix is made available before retrying, so pressing btn_p succeeds and stores
        // Phone.LATITUDE.
        Phone.setLocation(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        Phone.waitFor(() -> String.valueOf(Phone.LATITUDE).equals(PDAMHelpers.SP_GetValue(app, PDAMConstants.PASSED_LAT)));

        shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityController<DetailSpk> noFix = start("TT-0002");
        Phone.waitFor(() -> Phone.latestDialogText().contains("Tidak Dapat Mengambil data GPS, Ulangi ?"));
        // Closing the screen while it is still waiting for a fix must leave no location update
        // listener registered with the LocationManager.
        noFix.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    /** The camera app: writes a 200x100 JPEG, turned by EXIF orientation 6, where it was asked to. */
    private static void takePhoto(DetailSpk detail) throws IOException {
        // Consumes the next started-for-result intent, which must be the image capture, and takes
        // the file location the screen asked for from EXTRA_OUTPUT.
        ShadowActivity.IntentForResult capture = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = File.createTempFile("shot", ".jpg");
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        try (OutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compressing, because Bitmap.compress writes no
        // EXIF.
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The bytes go through the content resolver to the requested Uri, as a camera app would
        // write them.
        try (OutputStream out = detail.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(shot.toPath()));
        }
        // The result data is null, so the screen has to know the photo's location from its own
        // request, not from the result.
        shadowOf(detail).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Phone.waitFor(() -> true);
    }

    /** Takes the three photos, answering that the meter was taken. */
    private static void takeAllPhotos(DetailSpk detail) throws IOException {
        View photos = Phone.page(detail, DetailFoto.class);
        // img0 and img50 open the camera directly. img100 first asks whether the meter was taken,
        // and btnTutup answers before the capture.
        photos.findViewById(R.id.img0).performClick();
        takePhoto(detail);
        photos.findViewById(R.id.img50).performClick();
        takePhoto(detail);
        photos.findViewById(R.id.img100).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTutup).performClick();
        takePhoto(detail);
    }

    @Test
    public void photosAreTurnedUprightStampedSavedAndShown() throws IOException {
        DetailSpk detail = open("TT-0001");
        View photos = Phone.page(detail, DetailFoto.class);
        photos.findViewById(R.id.img0).performClick();
        takePhoto(detail);

        String gambar0 = stored("TT-0001").getGambar_0();
        String folder = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The photo is filed under TutupTetap in a folder named after today's date, as yyyyMMdd.
        assertTrue(gambar0, gambar0.endsWith("/TutupTetap/" + folder + "/SPK_001_GAMBAR_0.jpg"));
        // With the leading slash, split gives an empty first element, so index 6 being the file
        // name pins the path to five directories: some base directories, then TutupTetap and the
        // date folder.
        assertEquals("SPK_001_GAMBAR_0.jpg", gambar0.split("/")[6]);
        Bitmap saved = BitmapFactory.decodeFile(gambar0);
        // The 200x100 shot turned 90 degrees by its EXIF tag becomes 100 wide and 200 high.
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // Rows 100 to 129 lie just below the middle of the 200-high photo. The dark gray
        // background never passes hasRed, so a hit there comes from the stamp.
        assertTrue("stamped in red below the middle", hasRed(saved, 100, 130));
        // The page shows the upright bitmap, whose height is also 200.
        Phone.waitFor(() -> shownHeight(photos.findViewById(R.id.img0)) == 200);

        photos.findViewById(R.id.img100).performClick();
        assertTrue(Phone.latestDialogText().contains("Apakah meter pelanggan diambil ?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTutup).performClick();
        // The answer is stored as soon as it is given, before any photo exists, with today's date.
        assertEquals("1", stored("TT-0001").getIs_meter_diambil());
        assertEquals(TODAY, stored("TT-0001").getTanggal_meter_diambil());
        ShadowActivity.IntentForResult capture = shadowOf(detail).getNextStartedActivityForResult();
        // Cancelling the camera shows a toast and stores no gambar_100 path.
        shadowOf(detail).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        assertNull(stored("TT-0001").getGambar_100());

        // A fresh screen over the same SPK loads the saved photo back into img0.
        View reopened = Phone.page(open("TT-0001"), DetailFoto.class);
        Phone.waitFor(() -> shownHeight(reopened.findViewById(R.id.img0)) == 200);
    }

    @Test
    public void aPhotoTakenWhileThePhoneClosedTheAppIsStillSavedAndShown() throws IOException {
        ActivityController<DetailSpk> controller = start("TT-0001");
        Phone.page(controller.get(), DetailFoto.class).findViewById(R.id.img50).performClick();
        // The phone needs memory while the camera app is in front: the app's process is ended and
        // its screen comes back from its saved state.
        Bundle saved = new Bundle();
        // The state is saved after stop, as Android does before it ends a background process.
        controller.pause().stop().saveInstanceState(saved);
        // Writing the Bundle to a Parcel and reading it back keeps only parcelable content, as a
        // real process restart would. The new activity is then created from that copy alone.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DetailSpk again = Robolectric.buildActivity(DetailSpk.class).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        // The restored screen must still know which slot, img50, and which output Uri the capture
        // was for.
        takePhoto(again);

        String gambar50 = stored("TT-0001").getGambar_50();
        assertTrue(gambar50, gambar50.endsWith("SPK_001_GAMBAR_50.jpg"));
        assertTrue("stamped in red below the middle", hasRed(BitmapFactory.decodeFile(gambar50), 100, 130));
        View photos = Phone.page(again, DetailFoto.class);
        Phone.waitFor(() -> shownHeight(photos.findViewById(R.id.img50)) == 200);
    }

    /**
     * Scans rows fromY inclusive to toY exclusive across the full width and returns at the first
     * strongly red pixel. Requiring low green excludes gray and white, where red and green are
     * equal. It returns false when no pixel matches or the range is empty.
     */
    private static boolean hasRed(Bitmap bitmap, int fromY, int toY) {
        for (int y = fromY; y < toY; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.green(pixel) < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int shownHeight(View image) {
        // Assumes the view shows a BitmapDrawable; another drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getHeight();
    }

    @Test
    public void theMapShowsTheSpkAndTheOfficeOrOnlyCentresOnTheOffice() {
        ViewGroup map = (ViewGroup) ((ViewGroup) Phone.page(open("TT-0001"), DetailPeta.class)).getChildAt(0);
        // The three children are expected to be something at index 0, the SPK label at index 1 and
        // the office label at index 2.
        Phone.waitFor(() -> map.getChildCount() == 3);
        // The SPK label is built as no_spk, " - ", nosal.
        assertEquals("SPK\\001 - 10001", ((TextView) map.getChildAt(1)).getText().toString());
        assertEquals("Kantor PDAM Kota Malang", ((TextView) map.getChildAt(2)).getText().toString());

        Transaksi noCoordinates = stored("TT-0002");
        // With an empty latitude, the map shows only one child, whose text holds the office
        // coordinates.
        noCoordinates.setGps_lat("");
        TransaksiRepository.insertOrUpdate(app, noCoordinates);
        ViewGroup officeOnly = (ViewGroup) ((ViewGroup) Phone.page(open("TT-0002"), DetailPeta.class)).getChildAt(0);
        Phone.waitFor(() -> officeOnly.getChildCount() == 1);
        assertTrue(((TextView) officeOnly.getChildAt(0)).getText().toString().contains("-7.970893, 112.6682926"));

        // The server sends an absent position as the text "null".
        Transaksi absent = stored("TT-0003");
        // The text "null" in either field must be treated like a missing position.
        absent.setGps_lat("null");
        absent.setGps_long("null");
        TransaksiRepository.insertOrUpdate(app, absent);
        ViewGroup officeAgain = (ViewGroup) ((ViewGroup) Phone.page(open("TT-0003"), DetailPeta.class)).getChildAt(0);
        Phone.waitFor(() -> officeAgain.getChildCount() == 1);
    }

    @Test
    public void theBillsPageListsTheNosalsBillsNewestFirstWithTheirTotal() {
        View bills = Phone.page(open("TT-0001"), DetailTagihan.class);
        ListView list = (ListView) bills.findViewById(R.id.lvTagihan);
        // Nosal 10001 has two bills.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("202611", text(newest, R.id.tvPeriode));
        // The newest period comes first. The total of Rp 77.500 less this Rp 42.500 leaves Rp
        // 35.000 for the older bill, and amounts use a dot as the thousands separator.
        assertEquals("Rp 42.500", text(newest, R.id.tvNilai));
        assertEquals("Rp 77.500", text(bills, R.id.tvTotalTagihan));

        View none = Phone.page(open("TT-0003"), DetailTagihan.class);
        // TT-0003's nosal has no bills, so the empty message is visible instead.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyMessageTagihan).getVisibility());
    }

    @Test
    public void theTemporaryClosurePageShowsTheRecordAndCallsItsPhone() {
        DetailSpk detail = open("TT-0001");
        View ts = Phone.page(detail, TutupSementara.class);
        assertEquals("TS-0001", text(ts, R.id.txtNomorTs));
        // The closure photo comes from the server (Glide may fade it in over what was shown).
        ImageView photo = (ImageView) ts.findViewById(R.id.ivTutupan);
        Phone.waitFor(() -> photo.getDrawable() != null);
        // When Glide cross-fades, layer 1 of the TransitionDrawable is the newly loaded image.
        Drawable shown = photo.getDrawable() instanceof TransitionDrawable
                ? ((TransitionDrawable) photo.getDrawable()).getDrawable(1) : photo.getDrawable();
        Bitmap loaded = ((GlideBitmapDrawable) shown).getBitmap();
        int pixel = loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2);
        // The centre of the shown bitmap is compared with one pixel of the served file on disk.
        int served = BitmapFactory.decodeFile("stubs/server/files/ts_10001.jpg").getPixel(80, 60);
        // Glide decodes as RGB 565: the colour comes back within a few steps.
        assertTrue(Math.abs(Color.red(served) - Color.red(pixel)) < 8 && Math.abs(Color.green(served) - Color.green(pixel)) < 8
                && Math.abs(Color.blue(served) - Color.blue(pixel)) < 8);
        // Tapping the closure record's phone number starts a direct call with a tel: Uri.
        ts.findViewById(R.id.txtTelephoneTs).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+6281234567890", call.getData().toString());

        // Nosal 10002 has no closure record, so the page shows this text in place of a number.
        assertEquals("Tidak ada data TS", text(Phone.page(open("TT-0002"), TutupSementara.class), R.id.txtNomorTs));
    }

    @Test
    public void savingRealisesTheSpkUploadsItAndALaterPassRemovesIt() throws Exception {
        DetailSpk detail = open("TT-0001");
        // The three photos are taken first, so that the saving test can expect three uploaded
        // files.
        takeAllPhotos(detail);
        View form = Phone.page(detail, DetailDataUmum.class);
        ((Switch) form.findViewById(R.id.swTutup)).setChecked(true);
        ((Switch) form.findViewById(R.id.swAdaMeter)).setChecked(true);
        ((Spinner) form.findViewById(R.id.spJenisMeter)).setSelection(3);
        ((EditText) form.findViewById(R.id.etNoSlag)).setText("SL-9");
        ((CheckBox) form.findViewById(R.id.cbAspal)).setChecked(true);
        ((EditText) form.findViewById(R.id.etAspalPanjang)).setText("2.5");

        // Saving starts the list and finishes the screen at once. Sending and uploading go on
        // afterwards, so the wait below covers them.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_simpan));
        assertEquals(TransactionListSPK.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // The last photo's upload flag reaching "2" marks the end of the uploads.
        Phone.waitFor(() -> server.realisasi().containsKey("TT-0001") && server.uploadDir().list().length == 3
                && "2".equals(stored("TT-0001").getIsuploaded_gambar_100()));

        JSONObject realisasi = server.realisasi().get("TT-0001");
        assertEquals("1", realisasi.getString("TUTUP"));
        assertEquals("ITRON", realisasi.getString("JENIS_MTR"));
        assertEquals("SL-9", realisasi.getString("NO_SLAG"));
        assertEquals(TODAY, realisasi.getString("TGL_REALISASI"));
        assertEquals(String.valueOf(Phone.LATITUDE), realisasi.getString("REALISASI_LAT"));
        assertEquals("1", realisasi.getString("is_meter_diambil"));
        // Ticking aspal with a length sends one rekondisi row, dated with the current yyyyMM
        // period.
        JSONObject aspal = server.rekondisi().get(0);
        assertEquals("Aspal", aspal.getString("JENIS"));
        assertEquals("2.5", aspal.getString("PANJANG"));
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), aspal.getString("PERIODE"));
        // After a full upload the SPK itself is marked "2".
        assertEquals("2", stored("TT-0001").getIsUploaded());

        // Opening the list again deletes the uploaded SPK, along with the bills and closure record
        // of its nosal.
        Robolectric.buildActivity(TransactionListSPK.class).setup();
        Phone.waitFor(() -> stored("TT-0001") == null);
        assertTrue(TagihanRepository.getTagihanByNosal(app, "10001").isEmpty());
        assertNull(TutupSementaraRepository.getTutupSementaraByNosal(app, "10001"));
    }
}
