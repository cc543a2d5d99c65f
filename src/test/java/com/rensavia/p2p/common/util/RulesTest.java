/*
 * Pins small rules other code relies on. These cover StringUtil's regex search and raw
 * query-parameter reading, MD5Util's digest and error value, how TriggerViewConfig picks a back
 * logic, and the bug report file name. It runs under Robolectric because TriggerViewConfig.parse
 * asks the running App for its default back logic.
 */
package com.rensavia.p2p.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ky.android.common.TriggerViewConfig;
import com.rensavia.p2p.back.BackLogicListener.Listener;
import com.rensavia.p2p.common.manifest.Config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void regTestFindsAnywhereAndParamsAreReadRaw() {
        String url = "https://pay.test/appTransferRet.htm?code=000001&description=5L2Z%3D#top";
        // find searches the whole url for the pattern. The pattern needs a capital letter after
        // app, which is why lower-case apptransferRet fails on the next line.
        assertTrue(StringUtil.regTest(url, "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\="));
        assertFalse(StringUtil.regTest("https://pay.test/apptransferRet.htm?code=0", "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\="));
        assertFalse(StringUtil.regTest(null, "x"));
        // Reading stops at & or #, so description keeps its percent escape as written and drops
        // the #top fragment.
        assertEquals("000001", StringUtil.getValByParam(url, "code"));
        assertEquals("5L2Z%3D", StringUtil.getValByParam(url, "description"));
        assertNull(StringUtil.getValByParam(url, "e"));
        // The name must follow ? or &, so a value equal to e, as in name=e, is not taken for the e
        // parameter.
        assertNull(StringUtil.getValByParam("https://sso.test/app/login.htm?name=e", "e"));
        assertFalse(StringUtil.isNotEmty(" "));
    }

    @Test
    public void md5OfUnreadableStreamIsError() {
        // The expected value is the MD5 of abc, with each byte written as two lower-case hex
        // digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.exec(new ByteArrayInputStream("abc".getBytes())));
        // A null stream fails inside the try block, so exec returns the error value instead of
        // throwing.
        assertEquals(Config.MD5_ERROR, MD5Util.exec(null));
        // Only read() is overridden. The inherited bulk read calls it, so the IOException reaches
        // exec's loop on the first read.
        assertEquals(Config.MD5_ERROR, MD5Util.exec(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        }));
    }

    @Test
    public void configBackLogicIsKnownNoneOrAppDefault() {
        TriggerViewConfig known = TriggerViewConfig.parse("{\"url\":\"https://pay.test/\",\"backLogic\":\"huifu\"}");
        assertEquals("https://pay.test/", known.getUrl());
        // The id huifu maps to Huifu and an unknown id to NONE. With no key, the app's default
        // applies, which is ShuangQian in this app.
        assertEquals(Listener.Huifu, known.getBackLogicListener());
        assertEquals(Listener.NONE, TriggerViewConfig.parse("{\"backLogic\":\"other\"}").getBackLogicListener());
        assertEquals(Listener.ShuangQian, TriggerViewConfig.parse("{\"url\":\"https://pay.test/\"}").getBackLogicListener());
        // Text that is not JSON gives the bare default, whose back logic is null rather than the
        // app's default.
        assertNull(TriggerViewConfig.parse("not json").getBackLogicListener());
    }

    @Test
    public void bugReportFileIsCreatedWithTime() {
        File report = Config.getBugReportFile();
        assertTrue(report.exists());
        // The file name carries its creation time down to the second, year first.
        assertTrue(report.getName(), report.getName().matches("report-\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.cr"));
    }
}
