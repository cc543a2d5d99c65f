/*
 * Static paths and storage helpers. getAppHome gives a folder inside the app's cache directory.
 * Bug reports go to the external cache when isSdEnable passes, otherwise to the internal cache.
 * getCurrentBase builds a nested home/key/SSID folder. Each getter creates its folder if it does
 * not exist yet.
 */
package com.rensavia.p2p.common.manifest.Config;

import android.os.Environment;
import android.os.StatFs;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.util.DateUtil;

import java.io.File;
import java.io.IOException;

public class Config {

    private static final String ANDROID_BASE_DATA = "/data/data";//文件获取路径

    private static final String _home_folder = "_bat";

    public final static String _bug_report = "_report";

    /**
     * getBugReportFile replaces the literal "time" with a timestamp, giving a name of the form
     * report-<yyyy-MM-dd-HH-mm-ss>.cr.
     */
    public final static String bug_report_name = "report-time.cr";

    public final static String MD5_ERROR = "error";

    /***AssetsConst/***/
    public final static String ANDROID_ASSETS_DIR = "/android_asset";

    /**
     * ManifestManager.syncAssets copies only top-level asset names that start with this prefix.
     */
    public static final String ASSETS_SYNC_KEY = "P2P";

    /***ImgFile/**/
    public static final String IMG_FILE = "/assets/rensavia.dat";

    /**
     * Name of the deciphered core file inside getAppHome; ManifestManager.analyseCacheDir skips it
     * when it clears old folders.
     */
    public static final String MD5_CACHE_FILE = "core.rensavia.img.zip";//解密后的核心文件缓存


    public static File getAppHome() {
        File _file = new File(App.getInstance().getCacheDir() + File.separator + _home_folder);
        if (!_file.exists()) {
            _file.mkdirs();
        }
        return _file;
    }


    public static File getBugReportFolder() {
        File file;
        if (isSdEnable()) {
            file = new File(App.getInstance().getExternalCacheDir() + File.separator + _bug_report);
        } else {
            file = new File(App.getInstance().getCacheDir() + File.separator + _bug_report);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getBugReportFile() {
        // Reports made within the same second share a name, and an existing file is returned as it
        // is.
        File reportFile = new File(getBugReportFolder().getPath() + File.separator + bug_report_name.replace("time", DateUtil.getCurrentTime("yyyy-MM-dd-HH-mm-ss")));
        if (!reportFile.exists()) {
            try {
                reportFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // Callers get null when the empty report file cannot be created.
                reportFile = null;
            }
        }
        return reportFile;
    }


    /*BaseFil*/
    public static final File getCurrentBase(String home, String key) {
        // The result is home/key/ssid; ManifestManager passes the core image MD5 as key, so each
        // image version unpacks into its own folder.
        File currentBaseFile = new File(home + File.separator + key
                + File.separator + App.getInstance().getAppSSID() + File.separator);
        if (!currentBaseFile.exists()) {
            currentBaseFile.mkdirs();
        }
        return currentBaseFile;
    }


    /**
     * 判断SD卡是否可用
     */
    public static boolean isSdEnable() {
        boolean bool = false;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(new File(sdcard).getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Four blocks are held back before converting to bytes, and storage counts as usable
            // only above 20 × 1024 = 20480 bytes. For example, 10 free blocks of 4096 bytes give 6
            // × 4096 = 24576, which passes.
            long availableSpare = (blocks - 4) * blockSize;
            if (availableSpare > 20 * 1024) {
                bool = true;
            }
        }
        return bool;
    }

}
