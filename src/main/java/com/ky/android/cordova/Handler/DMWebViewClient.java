/*
 * Chooses a Cordova web view client by platform level and, on older releases, passes load start,
 * finish and error events to a CordovarListener host. Each getInstance factory passes the same
 * arguments to this class below Honeycomb and to DMIceWebViewClient from Honeycomb on. Callers
 * therefore hold the result as a CordovaWebViewClient, without depending on which class was built.
 */
package com.ky.android.cordova.Handler;

import android.app.Activity;
import android.os.Build;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.xwalk.core.XWalkView;

/**
 * 通用的Cordova Web Client 定制功能
 * 
 */
public class DMWebViewClient extends CordovaWebViewClient {

	private Activity parent;
	private CordovarListener listener;
	
	/**
	 * Example: SDK_INT 10 is below Honeycomb's 11 and gives a DMWebViewClient, while 19 gives a
	 * DMIceWebViewClient.
	 */
	public static CordovaWebViewClient getInstance(CordovaInterface cordova) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new DMWebViewClient(cordova);
		} else {
			return new DMIceWebViewClient(cordova);
		}
	}

	public static CordovaWebViewClient getInstance(CordovaInterface cordova,
			CordovaWebView view) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return new DMWebViewClient(cordova, view);
		} else {
			return new DMIceWebViewClient(cordova, view);
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param cordova
	 */
	public DMWebViewClient(CordovaInterface cordova) {
		super(cordova);
		// The cast throws ClassCastException if the host is not an Activity.
		parent = (Activity) cordova;
		if (cordova instanceof CordovarListener) {
			listener = (CordovarListener) cordova;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param cordova
	 * @param view
	 */
	public DMWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		super(cordova, view);
		parent = (Activity) cordova;
		if (cordova instanceof CordovarListener) {
			listener = (CordovarListener) cordova;
		}
	}
	
	
	@Override
	public void onLoadFinished(XWalkView webView, String url) {
		super.onLoadFinished(webView, url);
		
		// A host that does not implement CordovarListener has no listener to tell.
		if (listener != null) {
			listener.onPageFinish(url);
		}
		
	}
	
	@Override
	public void onLoadStarted(XWalkView webView, String url) {
		super.onLoadStarted(webView, url);
		
		if (listener != null) {
			listener.onPageStart(url);
		}
	}
	
	@Override
	public void onReceivedLoadError(XWalkView view, int errorCode,
			String description, String failingUrl) {
		// The superclass handles the error first, and then the listener is told.
		super.onReceivedLoadError(view, errorCode, description, failingUrl);
		
		if (listener != null) {
			listener.onPageError(failingUrl, errorCode, description);
		}
	}
}
