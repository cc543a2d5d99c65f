/*
 * Checks CommonKyEncrypt end to end. Its main run on a sample file must give an encrypted copy
 * whose MD5 differs from the sample's and a deciphered copy whose MD5 matches it. Encrypt followed
 * by decipher must round-trip even when every stream returns only a few bytes per read. Input that
 * is too short must fail with EncryptException.
 */
package com.rensavia.p2p.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

public class CommonKyEncryptTest {

    /** main works on E:/sample.zip under the working folder (target/ in the build). */
    @Test
    public void mainEncryptsAndDeciphersBack() throws Exception {
        File sample = new File("E:/sample.zip");
        // The E: folder does not exist on a fresh build, so it is created before the sample is
        // written.
        sample.getParentFile().mkdirs();
        // The length is 2 × 20480 + 777 = 41737 bytes, not a multiple of 20480. The fixed seed 7
        // makes every run write the same bytes.
        byte[] content = new byte[20480 * 2 + 777];
        new Random(7).nextBytes(content);
        Files.write(sample.toPath(), content);

        CommonKyEncrypt.main(new String[0]);

        String md5 = MD5Util.exec(new FileInputStream(sample));
        // Each MD5Util.exec call closes its stream. Comparing digests checks whole files without
        // loading both into memory.
        assertFalse(md5.equals(MD5Util.exec(new FileInputStream("E:/加密 sample.zip"))));
        assertEquals(md5, MD5Util.exec(new FileInputStream("E:/解密 sample.zip")));
    }

    /** A stream that hands out at most 100 bytes a read, as an inflating asset stream may. */
    private static InputStream shortReads(byte[] content) {
        return new FilterInputStream(new ByteArrayInputStream(content)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // Every bulk read is capped at 100 bytes, so code that expects one read to fill
                // its buffer would lose data here.
                return super.read(b, off, Math.min(len, 100));
            }
        };
    }

    @Test
    public void shortReadsRoundTripAndTooShortInputIsEncryptError() throws Exception {
        // The key is the same string StartTest expects as the name of the prepared resource
        // folder.
        CommonKyEncrypt ins = CommonKyEncrypt.getInstance("e2ab481e7b59f8467e976c3078af8e62");
        byte[] content = new byte[20480 + 5000];
        new Random(9).nextBytes(content);
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        // The length is passed along with the stream: 20480 + 5000 = 25480 bytes, read in 255
        // reads of at most 100.
        ins.encrypt(shortReads(content), encrypted, content.length);
        ByteArrayOutputStream deciphered = new ByteArrayOutputStream();
        ins.decipher(shortReads(encrypted.toByteArray()), deciphered);
        assertArrayEquals(content, deciphered.toByteArray());

        try {
            // 100 bytes is less than the cipher accepts, so encrypt must throw instead of writing
            // output.
            ins.encrypt(new ByteArrayInputStream(new byte[100]), new ByteArrayOutputStream(), 100);
            fail();
        } catch (EncryptException expected) {
        }
    }
}
