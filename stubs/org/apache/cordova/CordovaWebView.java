/*
 * Replacement for Apache Cordova's CordovaWebView (org.apache.cordova) on the Crosswalk
 * stand-in view, called members only.
 */
package org.apache.cordova;

import android.content.Context;

import org.xwalk.core.XWalkView;

public class CordovaWebView extends XWalkView {

	public CordovaWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
