/*
 * Replacement for Apache Cordova's IceCreamCordovaWebViewClient (org.apache.cordova), the client
 * for API 11 and above; it adds nothing to CordovaWebViewClient here.
 */
package org.apache.cordova;

public class IceCreamCordovaWebViewClient extends CordovaWebViewClient {

	public IceCreamCordovaWebViewClient(CordovaInterface cordova) {
		super(cordova);
	}

	public IceCreamCordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		super(cordova, view);
	}
}
