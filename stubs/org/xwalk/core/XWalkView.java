/*
 * Stand-in for Crosswalk's XWalkView (org.xwalk.core), whose renderer is not rebuilt here:
 * the system android.webkit.WebView takes its place.
 */
package org.xwalk.core;

import android.content.Context;
import android.webkit.WebView;

public class XWalkView extends WebView {

	public XWalkView(Context context) {
		super(context);
	}
}
