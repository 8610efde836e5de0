/* Stand-in for Google Play services Instance ID (com.google.android.gms.iid): gives this install
 * a token, a random UUID made once and kept in a SharedPreferences file of its own. Not Google's
 * code. */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private static final String PREFS_NAME = "com.google.android.gms.iid.stand_in";
    private static final String KEY_TOKEN = "token";

    private static InstanceID instance;

    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new InstanceID(app != null ? app : context);
        }
        return instance;
    }

    /**
     * This install's token: made on the first call and the same on every later one, whatever
     * entity and scope are asked for. Does disk I/O, so call it off the main thread.
     *
     * @throws IOException when a new token cannot be saved
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras)
            throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IllegalArgumentException("authorizedEntity must not be empty");
        }
        if (scope == null || scope.isEmpty()) {
            throw new IllegalArgumentException("scope must not be empty");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // Made locally; Play services instead asks Google's servers to issue a token.
            token = UUID.randomUUID().toString();
            if (!prefs.edit().putString(KEY_TOKEN, token).commit()) {
                throw new IOException("could not save the instance token");
            }
        }
        return token;
    }
}
