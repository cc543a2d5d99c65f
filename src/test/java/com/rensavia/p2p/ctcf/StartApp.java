package com.rensavia.p2p.ctcf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.rensavia.p2p.common.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start: runs the app in its host, Robolectric, as Android does (the Application from the
 * manifest, then the launcher MainController through its lifecycle), waits for the resource
 * preparation and prints what the app shows. It asserts nothing; run it with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher and waits, 20 s at most, until it loads its start page or shows a message. */
    public static ActivityController<MainController> start() throws InterruptedException {
        // setup() creates, starts and resumes the launcher.
        ActivityController<MainController> controller = Robolectric.buildActivity(MainController.class).setup();
        // 400 rounds of 50 ms give the 20 s limit. The loop stops once a url or a message appears.
        for (int i = 0; i < 400 && shownUrl(controller.get()) == null && shownMessage() == null; i++) {
            Thread.sleep(50);
            // Runs the tasks the worker posted with runOnUiThread; without this, neither result
            // would arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    public static String shownUrl(MainController main) {
        return shadowOf(main.getAppWebView()).getLastLoadedUrl();
    }

    /** The text of the message dialog on screen, or null. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing MessageDialog counts; the splash or a dismissed message gives null.
        if (dialog instanceof MessageDialog && dialog.isShowing()) {
            return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        }
        return null;
    }

    @Test
    public void run() throws InterruptedException {
        MainController main = start().get();
        String url = shownUrl(main);
        System.out.println("start page: " + (url == null ? "not loaded" : url));
        if (url != null) {
            // Two steps up from <base>/P2P2/index.html, such as .../ctcf for the start page.
            File base = new File(url.replace("file://", "")).getParentFile().getParentFile();
            System.out.println("prepared folder: " + base);
            print(base, base);
        }
        if (shownMessage() != null) {
            System.out.println("message: " + shownMessage());
        }
    }

    private static void print(File base, File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                print(base, child);
            }
        } else {
            // Paths are printed relative to the prepared folder.
            System.out.println("  " + base.toURI().relativize(file.toURI()) + " (" + file.length() + " bytes)");
        }
    }
}
