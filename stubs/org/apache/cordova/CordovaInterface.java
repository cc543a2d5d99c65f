/*
 * Replacement for Apache Cordova's CordovaInterface (org.apache.cordova), called members only.
 */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {

	Activity getActivity();
}
