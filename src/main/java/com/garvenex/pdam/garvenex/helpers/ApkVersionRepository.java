/*
 * Stores and reads app-version rows through the shared database session. The newest row is found
 * by sorting ids in descending order and taking one.
 */
package com.garvenex.pdam.garvenex.helpers;

import android.content.Context;

import com.garvenex.pdam.garvenex.AppController;

import java.util.List;

import garvenex.database.ApkVersion;
import garvenex.database.ApkVersionDao;

/**
 * Static helpers over ApkVersionDao. The newest row, the highest id, is the version in use.
 */
public class ApkVersionRepository {

    public static void insertOrUpdate(Context context, ApkVersion apkVersion) {
        // insertOrReplace overwrites the row with the same id. It inserts a new row when the id is
        // null or not stored yet.
        getApkVersionDao(context).insertOrReplace(apkVersion);
    }

    /** The newest stored version, or null when none is stored. */
    public static ApkVersion getLatestApkVersion(Context context) {
        List<ApkVersion> apkVersionList = getApkVersionDao(context).queryBuilder()
                .orderDesc(ApkVersionDao.Properties.Id).limit(1).list();
        if (apkVersionList.size() > 0) {
            return apkVersionList.get(0);
        }
        return null;
    }

    private static ApkVersionDao getApkVersionDao(Context c) {
        return ((AppController) c.getApplicationContext()).getDaoSession().getApkVersionDao();
    }
}
