/* Stand-in for Google Play services GCM (com.google.android.gms.gcm): the per-process
 * messaging client; tokens come from InstanceID. Not Google's code. */
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {
    /** Scope to pass to InstanceID.getToken for a GCM token. */
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    /** The one client of this process, made on first use. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleCloudMessaging(app != null ? app : context);
        }
        return instance;
    }
}
