/*
 * Replacement for Apache Cordova's CordovaWebViewClient (org.apache.cordova), called members
 * only: it relays the system web view's page events to the Crosswalk-style methods and routes
 * urls as Cordova does (web and file urls load in the view, other schemes go to Android).
 */
package org.apache.cordova;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.xwalk.core.XWalkView;

public class CordovaWebViewClient extends WebViewClient {

	protected CordovaInterface cordova;

	public CordovaWebViewClient(CordovaInterface cordova) {
		this.cordova = cordova;
	}

	/**
	 * The view argument is dropped here, while Cordova's client keeps it as appView.
	 */
	public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		this.cordova = cordova;
	}

	public void onLoadStarted(XWalkView view, String url) {
	}

	public void onLoadFinished(XWalkView view, String url) {
	}

	public void onReceivedLoadError(XWalkView view, int errorCode, String description,
			String failingUrl) {
	}

	/**
	 * Returns true when the url was handed to Android, false when the view loads it.
	 */
	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		// Only the scheme decides here, with no plugin check first.
		String scheme = Uri.parse(url).getScheme();
		if (scheme == null || scheme.matches("(?i)https?|file|about|data|javascript")) {
			return false;
		}
		try {
			cordova.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		onLoadStarted((XWalkView) view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		onLoadFinished((XWalkView) view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		onReceivedLoadError((XWalkView) view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return shouldOverrideUrlLoading((XWalkView) view, url);
	}
}
