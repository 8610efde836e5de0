/*
 * Stores and lists meter-type rows through the shared database session, keeping a single row for
 * each kode whenever the stored object arrives without an id.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import java.util.List;

import garvenex.database.JenisMeter;
import garvenex.database.JenisMeterDao;

/**
 * Static helpers over JenisMeterDao. A meter type is known by its kode: storing one again
 * replaces the row with that kode.
 */
public class JenisMeterRepository {

    public static void insertOrUpdate(Context context, JenisMeter jenisMeter) {
        List<JenisMeter> stored = getJenisMeterDao(context).queryBuilder()
                .where(JenisMeterDao.Properties.Kode.eq(jenisMeter.getKode())).list();
        // Copying the stored id makes insertOrReplace overwrite the existing row instead of adding
        // a second one for the same kode. An object that already has an id is written under that
        // id, even if another row holds the same kode.
        if (jenisMeter.getId() == null && stored.size() > 0) {
            jenisMeter.setId(stored.get(0).getId());
        }
        getJenisMeterDao(context).insertOrReplace(jenisMeter);
    }

    public static List<JenisMeter> getAllJenisMeter(Context context) {
        return getJenisMeterDao(context).loadAll();
    }

    private static JenisMeterDao getJenisMeterDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getJenisMeterDao();
    }
}
