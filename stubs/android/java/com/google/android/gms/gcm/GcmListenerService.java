/* Stand-in for Google Play services GCM (com.google.android.gms.gcm): a service that receives
 * downstream messages through onMessageReceived. Not Google's code. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called with the sender and the message's data. Subclasses override this; the base does
     * nothing.
     */
    public void onMessageReceived(String from, Bundle data) {
    }
}
