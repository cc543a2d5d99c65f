/*
 * Drives TriggerActivity pages under Robolectric, each opened with a JSON config. Page-start and
 * page-finish events are fed through the web view's client to check what each back logic does on
 * its return urls. Each test starts the main container first, because the huifu and sso logics
 * send script to it and the checks read that script back from its web view. Messages are read from
 * the latest dialog on screen and answered by clicking its OK button.
 */
package com.ky.android.cordova.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ky.android.cordova.Handler.DMWebViewClient;
import com.rensavia.p2p.R;
import com.rensavia.p2p.common.MessageDialog;
import com.rensavia.p2p.ctcf.MainController;
import com.rensavia.p2p.ctcf.StartApp;

import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.DroidGap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.xwalk.core.XWalkView;

@RunWith(RobolectricTestRunner.class)
public class TriggerActivityTest {

    private MainController main;

    @Before
    public void startMain() throws InterruptedException {
        // Waits until the main container has loaded its start page or shown a message, so script
        // sent to it has a page to land on.
        main = StartApp.start().get();
    }

    private TriggerActivity open(String backLogic) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriggerActivity.class)
                .putExtra("config", "{\"url\":\"https://pay.test/start\",\"backLogic\":\"" + backLogic + "\"}");
        TriggerActivity page = Robolectric.buildActivity(TriggerActivity.class, intent).setup().get();
        // Every opened page must first load the config url, so later checks start from a page that
        // has loaded.
        assertEquals("https://pay.test/start", shadowOf(page.getAppWebView()).getLastLoadedUrl());
        return page;
    }

    /** The renderer's page events for a url, through the system web view's client. */
    private void load(TriggerActivity page, String url) {
        WebView view = page.getAppWebView();
        // The shadow web view does not navigate, so the client is called directly in the order a
        // real load reports: started, then finished.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    private static void clickOk() {
        // Clicks btn1 on whichever dialog was shown last. On a MessageDialog that dismisses the
        // dialog and then runs its listener.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    }

    private String mainScript() {
        // Only the last evaluated script is kept, so each check must come right after the action
        // that sends it.
        return ((ShadowWebView) shadowOf(main.getAppWebView())).getLastEvaluatedJavascript();
    }

    @Test
    public void returnPagesCloseOrShowTheirMessage() throws Exception {
        TriggerActivity std = open("std");
        // Under std the page closes only on its return page: another url leaves it open, and the
        // withdrawTgRet page finishes it.
        load(std, "https://pay.test/other.htm");
        assertFalse(std.isFinishing());
        load(std, "https://pay.test/huifu/withdrawTgRet.htm");
        assertTrue(std.isFinishing());

        TriggerActivity sqDone = open("ShuangQian");
        load(sqDone, "https://pay.test/appTransferRet.htm?code=000000");
        assertTrue(sqDone.isFinishing());

        TriggerActivity sqFailed = open("ShuangQian");
        // The failure description travels Base64-encoded in the url, with NO_WRAP so no line break
        // enters the query. The page must decode and show it, and close only once OK is clicked.
        String description = Base64.encodeToString("余额不足".getBytes("UTF-8"), Base64.NO_WRAP);
        load(sqFailed, "https://pay.test/appTransferRet.htm?code=100001&description=" + description);
        assertEquals("余额不足", StartApp.shownMessage());
        assertFalse(sqFailed.isFinishing());
        clickOk();
        assertTrue(sqFailed.isFinishing());
    }

    @Test
    public void huifuBackAndSsoLogoutReachTheMainContainer() {
        TriggerActivity huifu = open("huifu");
        load(huifu, "https://pay.test/appChargeRet.htm");
        // On huifu's return page the page stays open until back is pressed. Back closes it and
        // sends the main container to the user info view.
        assertFalse(huifu.isFinishing());
        huifu.onBackPressed();
        assertTrue(huifu.isFinishing());
        assertEquals("DMJS.navigate('user/personal/userInfo')", mainScript());

        TriggerActivity sso = open("sso");
        // An sso logout url closes the page and makes the main container alert and then refresh
        // its current view.
        load(sso, "https://sso.test/app/logout.htm");
        assertTrue(sso.isFinishing());
        assertEquals("alert(\"退出登录成功!\");DMJS.currentView.reflush();", mainScript());

        TriggerActivity login = open("sso");
        // The e parameter is not valid Base64, so the login page shows the failure message.
        load(login, "https://sso.test/app/login.htm?e=not*base64");
        assertEquals("退出登录失败", StartApp.shownMessage());
    }

    @Test
    public void clientOfAHostWithoutListenerLoadsPages() {
        DroidGap host = Robolectric.buildActivity(DroidGap.class).setup().get();
        // With a null listener, the client must still handle start, finish, error and url override
        // without throwing. It returns false, so every url is left to the web view.
        CordovaWebViewClient client = DMWebViewClient.getInstance(host, null);
        XWalkView view = new XWalkView(host);
        client.onPageStarted(view, "https://pay.test/start", null);
        client.onPageFinished(view, "https://pay.test/start");
        // -2 is WebViewClient's host-lookup error code.
        client.onReceivedError(view, -2, "offline", "https://pay.test/start");
        assertFalse(client.shouldOverrideUrlLoading(view, "https://pay.test/start"));
    }

    @Test
    public void jsAlertShowsMessageAndOkConfirms() {
        TriggerActivity page = open("none");
        WebView view = page.getAppWebView();
        final boolean[] confirmed = {false};
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // true means the chrome client handled the alert itself, with its own dialog.
        assertTrue(shadowOf(view).getWebChromeClient().onJsAlert(view, "https://pay.test/start", "hello", result));
        assertEquals("hello", StartApp.shownMessage());
        clickOk();
        assertTrue(confirmed[0]);
        // OK must both confirm the JS result and close the dialog, while the page itself stays
        // open.
        assertNull(StartApp.shownMessage());
        assertFalse(page.isFinishing());
    }
}
