/*
 * Keeps the running Application in a static field so code without a Context can still reach it. It
 * builds the shared request queue and the database session the first time each is asked for. Both
 * builders are synchronized, so two threads calling at once still get a single queue and a single
 * session.
 */
package com.garvenex.pdam.garvenex;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import garvenex.database.DaoMaster;
import garvenex.database.DaoSession;

/**
 * The Application: holds the one Volley queue every request goes through and the one greenDAO
 * session over the app's database file.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity or service starts. getContext dereferences this field, so it
        // only works once onCreate has run.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public synchronized <T> void addToRequestQueue(Request<T> request) {
        if (mRequestQueue == null) {
            // Built on the application context, not an activity, so the queue does not hold a
            // screen alive after that screen closes.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(request);
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "garvenex-db", null);
            // getWritableDatabase opens the "garvenex-db" file or creates it. Every repository
            // reuses the session built on it.
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
