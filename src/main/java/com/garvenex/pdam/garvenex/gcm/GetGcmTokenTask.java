/*
 * Fetches a GCM registration token on a background thread and, if one is obtained, posts it to the
 * SAVE_DEVICE endpoint along with the caller's nip and status. doInBackground requests the token
 * using the sender id from Config, then queues a POST on the app-wide Volley request queue. The
 * response or error is only logged. onPreExecute and onPostExecute add no behaviour, and the
 * task's result is always null.
 */
package com.garvenex.pdam.garvenex.gcm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.garvenex.pdam.garvenex.AppController;
import com.garvenex.pdam.garvenex.helpers.PDAMConstants;
import com.garvenex.pdam.garvenex.helpers.PDAMHelpers;
import com.garvenex.pdam.garvenex.helpers.PDAMRequest;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class GetGcmTokenTask extends AsyncTask<Void,Void,String> {
    private GoogleCloudMessaging gcm;
    String tokenId;
    /**
     * Log tag taken from the runtime class name.
     */
    String TAG = getClass().getName();
    Activity activity;
    Context context;
    ProgressDialog progressDialog;

    /**
     * gcmStatus is sent as the "status" field and nip as the "nip" field, both exactly as the
     * caller passed them.
     */
    String gcmStatus, nip;

    public GetGcmTokenTask(Activity activity, Context context, String gcmStatus, String nip) {
        this.activity = activity;
        this.context = context;
        this.gcmStatus = gcmStatus;
        this.nip = nip;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Created on the first run and then kept on the task instance.
        if(gcm == null){
            gcm = GoogleCloudMessaging.getInstance(activity);
        }

        InstanceID instanceID = InstanceID.getInstance(activity);
        tokenId = null;
        try {
            // getToken blocks on network I/O, which is why it runs here. On IOException tokenId
            // stays null and nothing is posted.
            tokenId = instanceID.getToken(Config.GCM_SENDER_ID,GoogleCloudMessaging.INSTANCE_ID_SCOPE,null);
            Log.d(TAG, "GCM token received");
        } catch (IOException e){
            e.printStackTrace();
            Log.d(TAG,"Error in fetching GCM token due to " + e);
        }

        // Register the device token with the backend
        if (tokenId != null) {
            HashMap<String, String> postParams = new HashMap<String, String>();

            // Logs the nip saved under SAVED_LOGIN_NIP, but the value actually posted is the nip
            // passed to the constructor, and the two can differ.
            Log.v("NIPGCM", PDAMHelpers.SP_GetValue(context, PDAMConstants.SAVED_LOGIN_NIP));

            postParams.put("nip", nip);
            postParams.put("deviceId",tokenId);
            // appType is a fixed value; only nip, deviceId and status vary between calls.
            postParams.put("appType","GARVENEX");
            postParams.put("status",gcmStatus);

            PDAMRequest jsonObjReq = new PDAMRequest(
                    Request.Method.POST,
                    PDAMConstants.SAVE_DEVICE,
                    postParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jresponse) {
                            Log.d("GCM:sukses", jresponse.toString());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("GCM:gagal", error.toString());
                        }
                    });
            // Volley sends the request asynchronously, so doInBackground returns without waiting
            // and onPostExecute can run before the response arrives.
            AppController.getInstance().addToRequestQueue(jsonObjReq);
        }

        // The return value is always null, and onPostExecute ignores it.
        return null;
    }

    @Override
    protected void onPostExecute(String msg) {
    }
}
