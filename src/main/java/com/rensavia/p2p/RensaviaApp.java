/*
 * Starts the main web container. On create it shows a full-screen splash for a time each app sets.
 * It also starts a ManifestManager on a new thread to prepare the web resources. The
 * ManifestManager reports through a ResourceListener, and both outcomes are moved to the UI thread
 * with runOnUiThread. On success the start page loads with its assets prefix swapped for the
 * prepared folder. On failure a message appears whose OK closes the activity. The splash and the
 * preparation run independently, so the page may load while the splash still covers it.
 */
package com.rensavia.p2p;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.ky.android.common.AppLog;
import com.ky.android.cordova.activity.TriggerActivity;
import com.rensavia.p2p.common.MessageDialogButton;
import com.rensavia.p2p.common.manifest.Config.Config;
import com.rensavia.p2p.common.manifest.ManifestManager;
import com.rensavia.p2p.common.manifest.listener.ResourceListener;

/**
 * The main web container: shows the splash, prepares the web resources on a worker thread, then
 * loads the start page from the prepared folder.
 */
public abstract class RensaviaApp extends TriggerActivity {

    /** The splash drawable. */
    public abstract int getSplashDrawable();

    /** How long the splash shows, in ms. */
    public abstract int getSplashTimeOut();

    /** The start page, under Config.ANDROID_ASSETS_DIR. */
    public abstract String getStartPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
        new Thread(new ManifestManager(new ResourceListener() {
            @Override
            public void onResourceManifest() {
                AppLog.d("prepare resources");
            }

            @Override
            public void onResourceFinished(final String rootDirPath) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadUrl(getStartPage().replace(Config.ANDROID_ASSETS_DIR, rootDirPath));
                    }
                });
            }

            @Override
            public void onResourceError(final RESOURCE_CODE code) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The RESOURCE_CODE is formatted into the resource_error string, which
                        // lets StartTest find LOGIC_ERROR in the text. OK finishes the activity,
                        // so the app does not stay on a container with no page.
                        showMessgeAlertDialog(RensaviaApp.this, getString(R.string.resource_error, code),
                                new MessageDialogButton(RensaviaApp.this) {
                                    @Override
                                    public void button1() {
                                        finish();
                                    }
                                });
                    }
                });
            }
        })).start();
    }

    private void showSplash() {
        final Dialog splash = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        image.setImageResource(getSplashDrawable());
        splash.setContentView(image);
        splash.setCancelable(false);
        splash.show();
        // The dismissal is posted on the image view, so it runs on the UI thread after
        // getSplashTimeOut() ms. Because of setCancelable(false), back cannot close the splash
        // sooner.
        image.postDelayed(new Runnable() {
            public void run() {
                splash.dismiss();
            }
        }, getSplashTimeOut());
    }
}
