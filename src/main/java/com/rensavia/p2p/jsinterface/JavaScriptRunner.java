package com.rensavia.p2p.jsinterface;

import org.apache.cordova.CordovaWebView;

/**
 * Native -> JS: runs script in a web view.
 */
public class JavaScriptRunner {
	private CordovaWebView webView;

	public JavaScriptRunner(CordovaWebView webView) {
		this.webView = webView;
	}

	/**
	 * The task that runs the script in the web view; post it to the UI thread.
	 */
	public Runnable withJS(final String js) {
		return new Runnable() {
			public void run() {
				// Must run on the UI thread; the null callback discards the script's result.
				webView.evaluateJavascript(js, null);
			}
		};
	}
}
