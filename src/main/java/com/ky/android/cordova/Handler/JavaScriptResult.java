/*
 * Wraps either a platform JsResult or a Crosswalk result behind a single confirm and cancel pair.
 * Only the Crosswalk form can be built from outside, through getInstance.
 */
package com.ky.android.cordova.Handler;

import android.webkit.JsResult;

import org.xwalk.core.XWalkJavascriptResult;

/**
 * The result of a JavaScript confirm/prompt dialog
 * 
 */
public class JavaScriptResult {
	private JsResult result;
	private XWalkJavascriptResult xResult;

	public static JavaScriptResult getInstance(XWalkJavascriptResult result) {
		return new JavaScriptResult(result);
	}

	private JavaScriptResult(JsResult result) {
		this.result = result;
	}

	private JavaScriptResult(XWalkJavascriptResult result) {
		this.xResult = result;
	}
	
	/**
	 * Handle Cancel button.
	 */
	public void cancel() {
		// A set JsResult takes precedence; when neither is set, the call does nothing.
		if (this.result != null) {
			this.result.cancel();
		} else {
			if (xResult != null) {
				xResult.cancel();
			}
		}
	}

	/**
	 * Handle OK button.
	 */
	public void confirm() {
		if (this.result != null) {
			this.result.confirm();
		} else {
			if (xResult != null) {
				xResult.confirm();
			}
		}
	}
}
