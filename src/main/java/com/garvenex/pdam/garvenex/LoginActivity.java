/*
 * Runs the login screen. It posts the entered nip and password to the login endpoint through a
 * PDAMRequest queued on AppController, and on success saves the credentials and the returned
 * employee fields with SP_SetValue and starts GetGcmTokenTask. It then compares the server's
 * apkVersion kode with the latest ApkVersion stored through ApkVersionRepository. If nothing is
 * stored, or the codes match, it opens TransactionListSPK straight away. If the codes differ, it
 * downloads the named APK into external storage, hands it to the package installer, and then opens
 * TransactionListSPK.
 */
package com.garvenex.pdam.garvenex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvenex.pdam.garvenex.gcm.GetGcmTokenTask;
import com.garvenex.pdam.garvenex.helpers.ApkVersionRepository;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import garvenex.database.ApkVersion;

public class LoginActivity extends AppCompatActivity {
    /**
     * Both fields are set only in the success branch of the login response: the server's kode and
     * the latest locally stored version it is compared against.
     */
    ApkVersion apkVersion ;
    String apkVersionKode;
    private Button btnLogin;
    private EditText etNip, etPassword;
    /**
     * Left empty so the back key does nothing here, keeping the user on the login screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        btnLogin        =   findViewById(R.id.btnLogin);
        etNip           =   findViewById(R.id.etNip);
        etPassword      =   findViewById(R.id.etPassword);

        // Chains keyboard Next focus from nip to password to the login button.
        etNip.setNextFocusDownId(R.id.etPassword);
        etPassword.setNextFocusDownId(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches below re-enable the button, so it stays disabled only for the
                // duration of the emptiness check.
                btnLogin.setEnabled(false);
                // Only emptiness is tested and nothing is trimmed, so a field holding just spaces
                // counts as filled.
                if(!etNip.getText().toString().isEmpty() && !etPassword.getText().toString().isEmpty()) {
                    btnLogin.setEnabled(true);
                    // Created before the request is sent and dismissed in both the success and the
                    // error listener, so it closes whatever the outcome.
                    final ProgressDialog progressDialog = PDAMHelpers.progressDialog(LoginActivity.this);
                    HashMap<String, String> postParams = new HashMap<String, String>();
                    postParams.put("password", etPassword.getText().toString());
                    postParams.put("nip", etNip.getText().toString());
                    Log.v("Login ", "User:nip"+etNip.getText().toString());
                    Log.v("Login ", "User:LinkLogin"+PDAMConstants.LOGIN);


                    // Sends postParams to PDAMConstants.LOGIN; whatever JSON the server returns
                    // reaches onResponse, and transport failures reach onErrorResponse.
                    PDAMRequest loginReq = new PDAMRequest(Request.Method.POST, PDAMConstants.LOGIN, postParams, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                Log.v("Login ", "ResponseLogin: "+response.toString());

                                // An "error" value of false means success; a missing "error",
                                // "data" or "apkVersion" key throws JSONException and ends in the
                                // catch alert below.
                                if (response.getBoolean("error") == false) {
                                    JSONObject responseDetail = response.getJSONObject("data");

                                    // Saved before any navigation, so once this runs
                                    // SplashActivity finds a non-empty nip on later launches and
                                    // skips this screen, even if parsing fails further down.
                                    PDAMHelpers.SP_SetValue(LoginActivity.this, PDAMConstants.SAVED_LOGIN_NIP, etNip.getText().toString());
                                    PDAMHelpers.SP_SetValue(LoginActivity.this, PDAMConstants.SAVED_LOGIN_PASSWORD, etPassword.getText().toString());
                                    PDAMHelpers.SP_SetValue(LoginActivity.this, PDAMConstants.SAVED_LOGIN_NAMALENGKAP, responseDetail.getString("nama_lengkap"));
                                    PDAMHelpers.SP_SetValue(LoginActivity.this, PDAMConstants.SAVED_LOGIN_KARYAWANID, responseDetail.getString("karyawan_id"));
                                    Log.v("login_data", responseDetail.toString());

                                    String gcmStatus    =   "1";
                                    // Started asynchronously with the typed nip; navigation below
                                    // does not wait for it.
                                    GetGcmTokenTask gcmTokenTask = new GetGcmTokenTask(LoginActivity.this, getApplicationContext(), gcmStatus, etNip.getText().toString());
                                    gcmTokenTask.execute();

                                    JSONObject apkVersionObj = response.getJSONObject("apkVersion");

                                    apkVersionKode      =   apkVersionObj.getString("kode");
                                    apkVersion          =   ApkVersionRepository.getLatestApkVersion(getApplicationContext());

                                    // No stored version, or one with an empty kode, is treated as
                                    // current: the server's version is recorded and no download
                                    // happens.
                                    if(apkVersion == null || apkVersion.getKode().isEmpty()) {
                                        ApkVersion newApkVersion = new ApkVersion();
                                        newApkVersion.setKode(apkVersionKode);
                                        newApkVersion.setNama(apkVersionObj.getString("nama"));
                                        newApkVersion.setNama_file(apkVersionObj.getString("nama_file"));
                                        newApkVersion.setTanggal(apkVersionObj.getString("tanggal"));
                                        // Stored before leaving, so the next login compares
                                        // against this kode.
                                        ApkVersionRepository.insertOrUpdate(getApplicationContext(), newApkVersion);

                                        Intent intent = new Intent(LoginActivity.this, TransactionListSPK.class);
                                        // IsUpdateData is true after a first record or a download,
                                        // and false only when the stored kode already matches.
                                        intent.putExtra("IsUpdateData", true);
                                        startActivity(intent);
                                        finish();
                                    } else if(!apkVersionKode.trim().equals(apkVersion.getKode().trim())) {
                                        // Reached when the trimmed codes differ, e.g. stored "1.2"
                                        // against server "1.3"; stored "1.2" against server "1.2 "
                                        // counts as equal and takes the final branch.
                                        ApkVersion newApkVersion = new ApkVersion();
                                        newApkVersion.setKode(apkVersionKode);
                                        newApkVersion.setNama(apkVersionObj.getString("nama"));
                                        newApkVersion.setNama_file(apkVersionObj.getString("nama_file"));
                                        newApkVersion.setTanggal(apkVersionObj.getString("tanggal"));
                                        // Recorded before the download begins, so the next login
                                        // finds matching codes whatever the download outcome.
                                        ApkVersionRepository.insertOrUpdate(getApplicationContext(), newApkVersion);

                                        // No finish() here because DownloadUpdate opens
                                        // TransactionListSPK and finishes this activity once the
                                        // download task completes.
                                        DownloadUpdate(apkVersionObj.getString("nama_file"));

                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, TransactionListSPK.class);
                                        intent.putExtra("IsUpdateData", false);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // A valid response flagged as an error shows an alert and
                                    // leaves the user on this screen to retry.
                                    PDAMHelpers.alert(LoginActivity.this, "Data pengguna tidak ditemukan..");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.v("LOGIN ERROR : ", e.toString());
                                PDAMHelpers.alert(LoginActivity.this, "Gagal mengakses server..");
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            PDAMHelpers.alert(LoginActivity.this, "Gagal mengakses server..");
                            Log.v("Login ", "Error Response:  "+error.toString());
                        }
                    });

                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(loginReq);
                } else {
                    // Shows an alert when either field is empty.
                    PDAMHelpers.alert(LoginActivity.this, "Pastikan NIP dan Password Anda terisi.");
                    btnLogin.setEnabled(true);
                }
            }
        });
    }


    /**
     * Opens the package installer with an ACTION_VIEW intent for the APK MIME type, on the same
     * path DownloadUpdate wrote to; any exception, including a rejected file name, is logged and
     * nothing is launched.
     */
    public void InstallAPK(String fileName) {
        // Now, install the package
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(resolveDownloadFile(fileName)), "application/vnd.android.package-archive");
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Response : ", e.toString());
        }
    }

    /**
     * Canonicalizes both the external storage root and the joined path, then requires the result
     * to sit strictly inside the root; "app.apk" resolves to root/app.apk, while "../app.apk"
     * canonicalizes outside the root and throws IOException.
     */
    private static File resolveDownloadFile(String fileName) throws IOException {
        File base = Environment.getExternalStorageDirectory().getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        // The separator is appended so that a sibling sharing the prefix, such as
        // "/storage/emulated/0x" against root "/storage/emulated/0", is not accepted.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return target;
    }

    /**
     * Downloads DOWNLOAD_APK plus fileName into the resolved file on a background thread,
     * reporting percentage progress in a dialog. It then installs the file on success and in every
     * case opens TransactionListSPK with IsUpdateData true and finishes this activity.
     */
    public void DownloadUpdate(final String fileName) {
        Log.v("FILNAME", String.valueOf(fileName));
        final ProgressDialog progressDialog = PDAMHelpers.progressDialog(LoginActivity.this);
        new AsyncTask<Void, Integer, Boolean>() {
            protected Boolean doInBackground(Void... params) {
                try {
                    // the path where we will save the file
                    String path = resolveDownloadFile(fileName).getPath();

                    URL url = new URL(PDAMConstants.DOWNLOAD_APK + fileName);
                    // This connection is used only to read the content length; the bytes
                    // themselves come from url.openStream(), which opens its own connection.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // used to show a 0-100% progress
                    int fileLength = connection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(path);

                    // Reads in 1024-byte chunks and keeps a long running total.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Progress is published only when the length is known, since
                        // getContentLength returns -1 otherwise; total*100 is computed in long,
                        // e.g. 2048 of 4096 bytes gives 50.
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                        // Writes only the count bytes actually read, because the last read is
                        // usually shorter than the buffer.
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                    return true;
                } catch (Exception e) {
                }
                // Any exception in the block above, from path resolution through writing, leads
                // here and reports the download as failed.
                return false;
            }

            // Runs on the main thread: each update rewrites the dialog message with the new
            // percentage and calls show().
            protected void onProgressUpdate(Integer... progress) {
                progressDialog.setMessage("Proses Download Versi Baru " + progress[0] + "%");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Boolean downloaded) {
                progressDialog.dismiss();
                if (downloaded) {
                    Toast.makeText(getApplicationContext(), "Mohon menunggu hingga instalasi selesai", Toast.LENGTH_SHORT).show();
                    InstallAPK(fileName);
                } else {
                    Toast.makeText(getApplicationContext(), "Gagal mengunduh versi baru", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(LoginActivity.this, TransactionListSPK.class);
                intent.putExtra("IsUpdateData", true);
                startActivity(intent);
                finish();
            }
        }.execute();

    }
}
