/*
 * Stand-in for Crosswalk's XWalkJavascriptResult (org.xwalk.core): the answer to a page's
 * JavaScript dialog.
 */
package org.xwalk.core;

public interface XWalkJavascriptResult {

	void confirm();

	void cancel();
}
