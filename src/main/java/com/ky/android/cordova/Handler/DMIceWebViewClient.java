/*
 * Web view client that passes load start, finish and error events to the Cordova host when the
 * host implements CordovarListener. The listener can also decide whether Cordova's URL routing
 * runs. Both constructors cast the host to Activity, so a host that is not an Activity fails with
 * ClassCastException when the client is built.
 */
package com.ky.android.cordova.Handler;

import android.app.Activity;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.xwalk.core.XWalkView;

public class DMIceWebViewClient extends IceCreamCordovaWebViewClient {

	private Activity parent;
	private CordovarListener listener;
	
	public DMIceWebViewClient(CordovaInterface cordova) {
		super(cordova);
		parent = (Activity) cordova;
		if (cordova instanceof CordovarListener) {
			listener = (CordovarListener) cordova;
		}
	}
	public DMIceWebViewClient(CordovaInterface cordova, CordovaWebView view){
		super(cordova, view);
		parent = (Activity) cordova;
		if (cordova instanceof CordovarListener) {
			listener = (CordovarListener) cordova;
		}
	}
	@Override
	public void onLoadFinished(XWalkView webView, String url) {
		// The superclass runs first, so the listener sees the finish only after Cordova's own
		// handling.
		super.onLoadFinished(webView, url);
		
		// A host that does not implement CordovarListener has no listener to tell.
		if (listener != null) {
			listener.onPageFinish(url);
		}
		
	}
	
	@Override
	public void onLoadStarted(XWalkView webView, String url) {
		// Cordova's start handling runs before the host shows its loading state.
		super.onLoadStarted(webView, url);
		
		if (listener != null) {
			listener.onPageStart(url);
		}
	}
	
	@Override
	public void onReceivedLoadError(XWalkView view, int errorCode,
			String description, String failingUrl) {
		
		if (listener != null) {
			listener.onPageError(failingUrl, errorCode, description);
		}
	}
	
	
	@Override
	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		// Only when the listener, if any, agrees does Cordova's own routing run; otherwise the web
		// view loads the URL itself.
		if (listener == null || listener.shouldOverrideUrlLoading(view, url)) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return false;
	}
}
