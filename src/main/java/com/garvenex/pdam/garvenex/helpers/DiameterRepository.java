/*
 * Stores and lists diameter rows through the shared database session, keeping a single row for
 * each kode.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import java.util.List;

import garvenex.database.Diameter;
import garvenex.database.DiameterDao;

/**
 * Static helpers over DiameterDao. A diameter is known by its kode: storing one again
 * replaces the row with that kode.
 */
public class DiameterRepository {

    public static void insertOrUpdate(Context context, Diameter diameter) {
        List<Diameter> stored = getDiameterDao(context).queryBuilder()
                .where(DiameterDao.Properties.Kode.eq(diameter.getKode())).list();
        // A new object with no id takes the id of the stored row with the same kode, so
        // insertOrReplace overwrites that row. For example, storing kode "A" twice leaves one row.
        // An object that already has an id keeps its own id.
        if (diameter.getId() == null && stored.size() > 0) {
            diameter.setId(stored.get(0).getId());
        }
        getDiameterDao(context).insertOrReplace(diameter);
    }

    public static List<Diameter> getAllDiameter(Context context) {
        // loadAll returns every stored row in no set order.
        return getDiameterDao(context).loadAll();
    }

    private static DiameterDao getDiameterDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getDiameterDao();
    }
}
