/*
 * Callbacks that a host activity implements to receive title, alert and page-load events from the
 * web view clients, and to decide whether Cordova routes a URL.
 */
package com.ky.android.cordova.Handler;

import org.xwalk.core.XWalkView;

public interface CordovarListener {
	
	public boolean onTitleChange(String title);

	public boolean onJsAlert(String message, JavaScriptResult result);
	
	/**
	 * 页面加载时
	 */
	public boolean onPageStart(String url);

	/**
	 * 页面加载完成事件
	 */
	public boolean onPageFinish(String url);
	public boolean onPageError(String url, int code, String description);

	/**
	 * In DMIceWebViewClient, true lets Cordova's own routing run and false leaves loading to the
	 * view.
	 */
	public boolean shouldOverrideUrlLoading(XWalkView view, String url);
	
}
