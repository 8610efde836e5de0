/*
 * Shows the splash screen and sets the launcher badge count from TransaksiRepository. It displays
 * the stored ApkVersion kode and logs every stored Transaksi. Each time the screen resumes, or
 * back is pressed, checkFlashAction asks PDAMGPSTracker whether location is available. If it is
 * not, a settings alert is shown and the screen stays. Otherwise, after SPLASH_TIME_OUT
 * milliseconds, the saved nip written by LoginActivity decides between TransactionListSPK and
 * LoginActivity.
 */
package com.garvenex.pdam.garvenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.garvenex.pdam.garvenex.helpers.ApkVersionRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMGPSTracker;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.TransaksiRepository;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import garvenex.database.ApkVersion;
import garvenex.database.Transaksi;

public class SplashActivity extends AppCompatActivity {
    private static String nip;
    private static Activity activity;

    /**
     * Delay in milliseconds before routing away from the splash.
     */
    private static int SPLASH_TIME_OUT = 100;
    private static PDAMGPSTracker gps;
    TextView tvVersiGarveNex;
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The repository count is narrowed from Long to int because the badge call takes an int.
        Long jSpk           =   TransaksiRepository.getCountTransaksiIsDeliveredNull0(this,"");
        int jumlahSpk       =   jSpk.intValue();

        Log.d("BEDGE ","jumlah SPK "+String.valueOf(jumlahSpk));
        // Sets the number shown on the launcher icon badge to that count.
        ShortcutBadger.applyCount(this, jumlahSpk);

        tvVersiGarveNex    =   findViewById(R.id.tvVersiGarveNex);

        ApkVersion apkVersion           =   ApkVersionRepository.getLatestApkVersion(getApplicationContext());
        // Null when no version has been stored yet, as on a first launch before any login, so a
        // placeholder is shown instead.
        if(apkVersion != null) {
            tvVersiGarveNex.setText("Versi "+apkVersion.getKode());
        } else {
            tvVersiGarveNex.setText("Versi ....");
        }

        List<Transaksi> transaksiList   =   TransaksiRepository.getAllTransaksies(this);

        Log.d("SPK_PERIODE_LALU ","data "+transaksiList);
        Log.d("SPK_PERIODE_LALU ","jumlah "+String.valueOf(transaksiList.size()));

        // Logs the number and SPK date of each stored transaction; nothing else is done with the
        // list.
        if(transaksiList.size() > 0) {
            for(Integer i=0; i < transaksiList.size(); i++) {
                Log.d("SPK_PERIODE_LALU ","NOMOR "+transaksiList.get(i).getNomor());
                Log.d("SPK_PERIODE_LALU ","tanggal SPK "+transaksiList.get(i).getTgl_spk());
            }
        }
    }




    @Override
    public void onBackPressed() {
        // Back reruns the location check instead of leaving, so each press can schedule another
        // delayed navigation.
        checkFlashAction();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Running the check on resume means that returning from the location settings screen
        // checks location again.
        checkFlashAction();
    }
    public void checkFlashAction() {
        // A new tracker is created on every check, replacing the shared static one.
        gps = new PDAMGPSTracker(SplashActivity.this);
        if(!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    nip = PDAMHelpers.SP_GetValue(SplashActivity.this, PDAMConstants.SAVED_LOGIN_NIP);
                    // A non-empty saved nip opens TransactionListSPK without an IsUpdateData
                    // extra; an empty one opens LoginActivity. Either way the splash finishes.
                    if (!nip.isEmpty()) {
                        Intent intent = new Intent(SplashActivity.this, TransactionListSPK.class);
                        startActivity(intent);
                        Log.v("STEP", " SATU");
                        finish();
                    } else {
                        Log.v("STEP", " DUA");
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, SPLASH_TIME_OUT);
        }
    }
}
