package com.rensavia.p2p.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

public class CommonKyEncryptTest {

    /** main works on E:/sample.zip under the working folder (target/ in the build). */
    @Test
    public void mainEncryptsAndDeciphersBack() throws Exception {
        File sample = new File("E:/sample.zip");
        sample.getParentFile().mkdirs();
        byte[] content = new byte[20480 * 2 + 777];
        new Random(7).nextBytes(content);
        Files.write(sample.toPath(), content);

        CommonKyEncrypt.main(new String[0]);

        String md5 = MD5Util.exec(new FileInputStream(sample));
        assertFalse(md5.equals(MD5Util.exec(new FileInputStream("E:/加密 sample.zip"))));
        assertEquals(md5, MD5Util.exec(new FileInputStream("E:/解密 sample.zip")));
    }
}
