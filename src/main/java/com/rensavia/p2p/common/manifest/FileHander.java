/*
 * copyFile2Wwwroot does no copying and always returns true; the two constants are private.
 */
package com.rensavia.p2p.common.manifest;

import android.content.Context;

public class FileHander {

    private static String ASSETS_VIR = "0";
    private static String ASSETS_IMG_URL="test.dm.img";

    public static boolean copyFile2Wwwroot(String resDir, Context context) {
        return true;
    }

}
