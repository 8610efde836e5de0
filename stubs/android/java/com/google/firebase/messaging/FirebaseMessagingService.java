/* Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a service that receives
 * messages through onMessageReceived. Not Google's code. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with each received message. Subclasses override this; the base does nothing. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
