/*
 * Application subclass that prepares shared app-wide services when the process starts: a local
 * image cache folder, the image loader, xUtils3 and its database configuration. onCreate stores
 * the application context first and then runs each init step in order. The static mContext and
 * daoConfig fields are the state other classes reach through getContext, getDaoConfig and getDb.
 * getContext returns null before onCreate runs, and getDb needs initXUtils3 to have set daoConfig.
 */
package tormevex.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import tormevex.utils.CommonUtil;

public class PublicApplication extends MultiDexApplication {
    public static final String DISKCACHEPATH = "/clap/download/image/";
    public static DbManager.DaoConfig daoConfig = null;
    protected static Context mContext = null;
    private File cacheDir;
    private String diskCachePath;
    private boolean isChecked;
    private SharedPreferences user_info;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init steps so getContext already works while they and any later code
        // run.
        mContext = getApplicationContext();
        initSD();
        initImageLoader();
        initUM();
        initXUtils3();
        initShareSDK();
    }

    public static Context getContext() {
        return mContext;
    }

    public void initSD() {
        this.diskCachePath = CommonUtil.getSDPath() + DISKCACHEPATH;
        try {
            createCacheDir();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initShareSDK() {
    }

    public void initXUtils3() {
        getFilesDir().getAbsolutePath();
        x.Ext.init(this);
        // The database is placed in the app's cache directory at schema version 11; getDb reads
        // this static config.
        daoConfig = new DbManager.DaoConfig().setDbName("xutils3_db_teacher").setDbVersion(11).setDbDir(getCacheDir());
    }

    public void initImageLoader() {
        try {
            // Worked sizes: 2097152 bytes is a 2 MiB LRU memory cache, 5242880 is 5 MiB, and the
            // disk cache is 52428800 bytes (50 MiB) capped at 500 files, named by MD5 and kept in
            // getCacheDir rather than diskCachePath.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2097152)).memoryCacheSize(5242880).discCache(new LruDiskCache(getCacheDir(), null, new Md5FileNameGenerator(), 52428800L, 500)).diskCacheSize(52428800).diskCacheFileCount(500).build();
            L.disableLogging();
            ImageLoader.getInstance().init(configuration);
        } catch (Exception e) {
        }
    }

    public void initUM() {
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * Wraps the checked DbException in a RuntimeException so callers need no try/catch.
     */
    public static DbManager getDb() {
        try {
            return x.getDb(getDaoConfig());
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * diskCachePath must be set by initSD first; mkdirs also creates missing parent folders, and
     * its boolean result is ignored.
     */
    public void createCacheDir() throws IOException {
        File file = new File(this.diskCachePath);
        this.cacheDir = file;
        if (!file.exists()) {
            try {
                this.cacheDir.mkdirs();
            } catch (Exception e) {
            }
        }
    }
}
