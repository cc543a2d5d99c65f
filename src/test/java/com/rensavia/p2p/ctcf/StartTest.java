/*
 * Runs the app's start under Robolectric and checks where the web resources land. They go in a
 * folder named by the image MD5 under the cache's _bat folder, and the start page is loaded from
 * there. A second start must keep that folder's files and remove other folders. A _bat path that
 * cannot be used must end in an error message whose OK closes the launcher.
 */
package com.rensavia.p2p.ctcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.MessageDialog;
import com.rensavia.p2p.common.manifest.CoreImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The folder name the tests expect for the prepared web resource image.
     */
    private static final String MD5 = "e2ab481e7b59f8467e976c3078af8e62";

    private File home() {
        return new File(App.getInstance().getCacheDir(), "_bat");
    }

    @Test
    public void startShowsSplashThenLoadsStartPageFromPreparedFolder() throws Exception {
        MainController main = StartApp.start().get();

        File base = new File(home(), MD5 + "/ctcf");
        assertEquals("file://" + base + "/P2P2/index.html", StartApp.shownUrl(main));
        assertTrue(new File(base, "P2P2/index.html").isFile());
        assertTrue(new File(base, "P2P2/js/backbone.js").isFile());
        assertTrue(new File(base, "P2P2/js/dmjs.js").isFile());

        // The splash is the first dialog shown. Idling the main looper for 2500 ms runs its
        // delayed dismissal, so the app's splash time-out must be no longer than that.
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(splash.isShowing());
    }

    @Test
    public void secondStartReusesMd5FolderAndClearsOldOnes() throws Exception {
        StartApp.start();
        File script = new File(home(), MD5 + "/ctcf/P2P2/js/dmjs.js");
        // The prepared file is overwritten so the test can check it survives, which shows the
        // second start did not unpack again into the existing MD5 folder.
        Files.write(script.toPath(), "kept".getBytes());
        // A folder named by any other key must be gone after the next start.
        File old = new File(home(), "0ld/ctcf");
        old.mkdirs();
        new File(old, "index.html").createNewFile();

        MainController main = StartApp.start().get();

        assertEquals("file://" + home() + "/" + MD5 + "/ctcf/P2P2/index.html", StartApp.shownUrl(main));
        assertEquals("kept", new String(Files.readAllBytes(script.toPath())));
        assertFalse(new File(home(), "0ld").exists());
    }

    @Test
    public void unreadableCacheShowsErrorAndOkCloses() throws Exception {
        CoreImageInfo.getInstance().destory();
        home().delete();
        // A plain file where the _bat folder should be blocks preparation. This must end in a
        // message carrying the LOGIC_ERROR code.
        home().createNewFile();

        MainController main = StartApp.start().get();

        String message = StartApp.shownMessage();
        assertNotNull(message);
        assertTrue(message, message.contains("LOGIC_ERROR"));
        ((MessageDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn1).performClick();
        // OK on the error dialog must finish the launcher.
        assertTrue(main.isFinishing());
    }
}
