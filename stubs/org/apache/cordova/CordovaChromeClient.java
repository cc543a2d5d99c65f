/*
 * Replacement for Apache Cordova's CordovaChromeClient (org.apache.cordova), called members
 * only: it relays the system web view's title and JavaScript alerts to the Crosswalk-style
 * methods.
 */
package org.apache.cordova;

import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkView;

public class CordovaChromeClient extends WebChromeClient {

	protected CordovaInterface cordova;

	public CordovaChromeClient(CordovaInterface cordova) {
		this.cordova = cordova;
	}

	/**
	 * The view argument is dropped here, while Cordova's client keeps it as its appView.
	 */
	public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
		this.cordova = cordova;
	}

	public void onReceivedTitle(XWalkView view, String title) {
	}

	/**
	 * Returns true when the alert was handled; false lets the view show its own.
	 */
	public boolean onJsAlert(XWalkView view, String url, String message,
			XWalkJavascriptResult result) {
		return false;
	}

	public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
	}

	public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
		return false;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		onReceivedTitle((XWalkView) view, title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		return onJsAlert((XWalkView) view, url, message, new XWalkJavascriptResult() {
			public void confirm() {
				result.confirm();
			}

			public void cancel() {
				result.cancel();
			}
		});
	}
}
