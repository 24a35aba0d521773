/*
 * Makes sure the bundled region database exists at the path Context.getDatabasePath gives for
 * CITY_DB_NAME, first creating the parent folder when it is absent, then streaming the asset over
 * in 8 KB chunks. When the copy fails with an IOException, both streams are closed and the partial
 * file is removed, so the exists check lets a later call try again.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies region.db from assets into the app's databases directory on first use. An existing file
 * is never overwritten.
 */
public class DBUtil {
    private static final String DB_PATH = "/data/data/com.teacher.c_lap/databases";
    public static final String DB_PATH_CITY = "/data/data/com.teacher.c_lap/databases/region.db";
    public static final String CITY_DB_NAME = "region.db";

    public static void copyCityDB(Context context) {
        // The app's own databases folder, where openOrCreateDatabase looks for it.
        File dbPath = context.getDatabasePath(CITY_DB_NAME);
        File file = dbPath.getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!dbPath.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getResources().getAssets()
                        .open(CITY_DB_NAME);
                fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[8192];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                closeQuietly(fos);
                closeQuietly(is);
                // Without this delete, a truncated file would pass the exists check on the next
                // call and would never be replaced.
                dbPath.delete();
                e.printStackTrace();
            }

        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
