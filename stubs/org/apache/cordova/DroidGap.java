/*
 * Replacement for Apache Cordova's DroidGap (org.apache.cordova), called members only: an
 * Activity that is its own CordovaInterface and shows one CordovaWebView.
 */
package org.apache.cordova;

import android.app.Activity;

public class DroidGap extends Activity implements CordovaInterface {

	protected CordovaWebView appView;

	public Activity getActivity() {
		return this;
	}

	/**
	 * Creates the web view with the clients the subclass makes and shows it.
	 */
	public void init() {
		appView = new CordovaWebView(this);
		appView.setWebViewClient(makeWebViewClient(appView));
		appView.setWebChromeClient(makeChromeClient(appView));
		// Set as the whole content, while Cordova nests it in a layout root.
		setContentView(appView);
	}

	public void loadUrl(String url) {
		if (appView == null) {
			init();
		}
		appView.loadUrl(url);
	}

	protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
		return new CordovaWebViewClient(this, webView);
	}

	protected CordovaChromeClient makeChromeClient(CordovaWebView webView) {
		return new CordovaChromeClient(this, webView);
	}
}
