/*
 * Runnable that prepares the unpacked core web resources and reports through a ResourceListener.
 * run signals onResourceManifest, then handle checks the core image hash. It either reuses a
 * cached folder named after that hash, or unzips the deciphered image and copies the prefixed
 * assets into it. It then reports the base path or an error code. onResourceFinally follows
 * handle's normal outcomes, but it is not called when run catches an exception.
 */
package com.rensavia.p2p.common.manifest;

import android.content.res.AssetManager;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.manifest.Config.Config;
import com.rensavia.p2p.common.manifest.listener.ResourceListener;
import com.rensavia.p2p.common.manifest.listener.ResourceListener.RESOURCE_CODE;
import com.rensavia.p2p.common.util.StringUtil;
import com.ky.android.common.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ManifestManager implements Runnable {

    private ResourceListener resourceListener;

    public ManifestManager(ResourceListener listener) {
        this.resourceListener = listener;
    }


    private void handle() {
        // On a hash mismatch nothing is unpacked and only IMG_ERROR is reported.
        if (CoreImageInfo.getInstance().isFileRight()) {//首先是检查核心文件的md5
            //缓存目录： Md5文件夹是否存在
            if (analyseCacheDir()) {//存在： 使用原缓存目录
                //存在：md5资来源是正确的
                resourceListener.onResourceFinished(Config.getCurrentBase(Config.getAppHome().getPath(), CoreImageInfo.getInstance().getMd5()).getPath());
            } else {//不存在: 解压缩，并清空老的缓存目录
                try {
                    // Reads the cache file written while CoreImageInfo was initialized, or
                    // deciphers it again if it is missing.
                    unZip(CoreImageInfo.getInstance().getFileStream());
                    // An empty path lists the asset root, so only the prefixed top-level entries
                    // are copied.
                    syncAssets("");
                    //如果解压正常，那么意味着文件操作正常
                    resourceListener.onResourceFinished(Config.getCurrentBase(Config.getAppHome().getPath(), CoreImageInfo.getInstance().getMd5()).getPath());
                } catch (FileNotFoundException fe) {//如果不存在，那么就是IMG文件的问题
                    resourceListener.onResourceError(RESOURCE_CODE.IMG_ERROR);
                } catch (IOException ioe) {//文件读写出错
                    resourceListener.onResourceError(RESOURCE_CODE.FILE_ERROR);
                }
            }
        } else {
            //核心文件的md5与程序记录的md5不一致
            resourceListener.onResourceError(RESOURCE_CODE.IMG_ERROR);
        }
        resourceListener.onResourceFinally();
    }

    @Override
    public void run() {
        resourceListener.onResourceManifest();
        try {
            handle();
        } catch (Exception e) {//其他意外错误
            e.printStackTrace();
            resourceListener.onResourceError(RESOURCE_CODE.LOGIC_ERROR);
        }
    }


    public InputStream getImgFiles() {//作为返回，需要进行解密
        return ManifestManager.class.getResourceAsStream(Config.IMG_FILE);
    }

    public boolean analyseCacheDir() {
        // Returns true at the first entry named after the current MD5. Earlier entries other than
        // the cache file are deleted, and later ones are left alone. For example, the listing
        // [old, md5] deletes old, while [md5, old] keeps both.
        File files[] = Config.getAppHome().listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().equals(CoreImageInfo.getInstance().getMd5())) {
                return true;
            } else {
                if (!Config.MD5_CACHE_FILE.equals(files[i].getName()))
                    deleteFile(files[i]);
            }
        }
        return false;
    }


    /*删除文件夹和文件夹里面的文件*/
    private static void deleteFile(File file) {
        // A directory is emptied depth-first before it is deleted itself, because a non-empty
        // directory cannot be deleted.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteFile(f);
                }
                file.delete();
            }
        }
    }


    //解压缩代码块
    public void unZip(InputStream resourceStream) throws FileNotFoundException, IOException {
        try (ZipInputStream inZip = new ZipInputStream(resourceStream)) {
            //目标文件 ，需要定制化处理一下
            File _file = Config.getCurrentBase(Config.getAppHome().getPath(), CoreImageInfo.getInstance().getMd5());
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a separator, which is trimmed here; for
                    // example "www/" becomes "www".
                    szName = szName.substring(0, szName.length() - 1);//去掉末尾的分隔符
                    File folder = new File(_file + File.separator + szName);
                    folder.mkdirs();
                } else {
                    // The parent folder must already exist from an earlier directory entry,
                    // otherwise createNewFile throws an IOException that reaches handle.
                    File file = new File(_file + File.separator + szName);
                    file.createNewFile();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // ZipInputStream.read returns -1 at the end of the current entry, so each
                        // loop copies exactly one entry.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    }
                }
            }
        }
    }


    public void syncResource(String _fromPath) {
        //文件拷贝：
        File _base = Config.getCurrentBase(Config.getAppHome().getPath(), App.getInstance().getMd5());//缓存路径

        // The argument is ignored; this copies from the device path /assets into the folder keyed
        // by the App's md5.
        File from = new File("/assets");
        syncResource(from, _base);
    }

    //将assets中以P2P开头的资源复制到缓存目录
    public void syncAssets(String path) throws IOException {
        AssetManager am = App.getInstance().getAssets();
        // AssetManager.list returns an empty array for a file, and that is how files are told
        // apart from folders here.
        String names[] = am.list(path);
        if (names.length > 0) {//文件夹
            for (String name : names) {
                // Below the root every name is followed; at the root only names starting with the
                // prefix are followed.
                if (StringUtil.isNotEmty(path)) {
                    syncAssets(path + File.separator + name);
                } else {
                    if (name.startsWith(Config.ASSETS_SYNC_KEY))
                        syncAssets(name);
                }
            }
        } else {
            // The target keeps the asset's relative path. When called from handle, the App's md5
            // equals the core MD5, so this is the unzip folder.
            File to = new File(Config.getCurrentBase(Config.getAppHome().getPath(), App.getInstance().getMd5()), path);
            if (!to.exists()) {
                to.getParentFile().mkdirs();
                to.createNewFile();
            }
            // A failed copy is passed on, so the resources are not reported finished with files
            // missing.
            try (InputStream in = am.open(path); FileOutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e(e);
                throw e;
            }
        }
    }

    public void syncResource(File from, File to) {
        if (!from.exists()) {
            return;
        }
        if (from.isDirectory()) {
            for (File child : from.listFiles()) {
                // The target folder is made only when the source has at least one child.
                if (!to.exists()) {
                    to.mkdirs();
                }
                syncResource(child, new File(to, child.getName()));
            }
        } else {
            AppLog.d("copy " + from + " to " + to);
            if (!to.exists()) {
                try {
                    to.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    AppLog.e(e);
                }
            }
            // Copy failures are logged and swallowed here, unlike in syncAssets, which passes them
            // on.
            try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppLog.e(e);
            }
        }
    }


}
