/*
 * Lazily built singleton that deciphers the bundled core image resource into a cache file in the
 * app home and hashes that file. isFileRight compares the hash with the MD5 held by the App. init
 * deletes the cache first, so the hash comes from a fresh decipher. ManifestManager uses getMd5 as
 * the folder name for the unpacked image.
 */
package com.rensavia.p2p.common.manifest;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.manifest.Config.Config;
import com.rensavia.p2p.common.util.CommonKyEncrypt;
import com.rensavia.p2p.common.util.MD5Util;
import com.ky.android.common.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 核心web程序实现的类(image)，这个里面主要维护的核心程序，初始化操作；
 * 应考虑同步问题
 */
public class CoreImageInfo {

    private static CoreImageInfo ins = null;

    private InputStream fileStream;//核心程序的流

    private String md5;

    /**
     * Deciphers only when the cache file is missing; otherwise it reopens the existing file. Any
     * exception along the way is printed and null is returned.
     */
    public InputStream getFileStream() {//作为返回，需要进行解密

        InputStream is = null;
        try {
            File _file = new File(Config.getAppHome().getPath() + File.separator + Config.MD5_CACHE_FILE);
            if (!_file.exists()) {
                _file.createNewFile();
                // The App's md5 value is the decipher key; the deciphered output is written
                // straight to the cache file.
                CommonKyEncrypt.getInstance(App.getInstance().getMd5()).decipher(getCoreFileStream(), new FileOutputStream(_file));
                //判断下，是否对
                String md5 = MD5Util.exec(new FileInputStream(_file));
                AppLog.d("un des with md5:" + md5);
            }
            is = new FileInputStream(_file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public InputStream getCoreFileStream() {
        return CoreImageInfo.class.getResourceAsStream(Config.IMG_FILE);
    }

    public String getMd5() {
        return md5;
    }

    public static CoreImageInfo getInstance() {
        // Only the first call runs init, which deletes, deciphers and hashes; later calls return
        // the same instance.
        if (ins == null) {
            ins = new CoreImageInfo();
            ins.init();
        }
        return ins;
    }

    private CoreImageInfo() {

    }

    public void init() {
        // Deleting first makes getFileStream decipher again instead of reusing an older cache
        // file.
        destory();
        md5 = MD5Util.exec(getFileStream());
    }

    public boolean isFileRight() {
        // If md5 is null, equals returns false and the image is treated as wrong.
        return App.getInstance().getMd5().equals(getMd5());
    }


    public void destory() {
        File _file = new File(Config.getAppHome().getPath() + File.separator + Config.MD5_CACHE_FILE);
        if (_file.exists()) {
            _file.delete();
        }
    }
}
