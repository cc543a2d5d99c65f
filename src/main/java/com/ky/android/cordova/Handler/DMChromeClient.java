/*
 * Chrome client that forwards page titles and JavaScript alerts to a CordovarListener. The
 * listener is taken from the Cordova host when the host implements that interface, or it is set
 * later through setCordovaListener. Without a listener, alerts fall back to a built-in dialog: OK
 * or the back key confirms the result, and cancelling the dialog cancels it. Key events are only
 * logged before the default handling runs.
 */
package com.ky.android.cordova.Handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ky.android.common.AppLog;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkView;

public class DMChromeClient extends CordovaChromeClient {

	private CordovarListener cordovaListener;

	/**
	 * This constructor sets no listener, so alerts use the built-in dialog until
	 * setCordovaListener is called.
	 */
	public DMChromeClient(CordovaInterface ctx) {
		super(ctx);
	}

	/**
	 * Constructor
	 * 
	 * @param ctx
	 * @param app
	 */
	public DMChromeClient(CordovaInterface ctx, CordovaWebView app) {
		super(ctx, app);
		if (ctx instanceof CordovarListener) {
			setCordovaListener((CordovarListener) ctx);
		}
	}

	public void setCordovaListener(CordovarListener listener) {
		this.cordovaListener = listener;
	}

	@Override
	public void onReceivedTitle(XWalkView view, String title) {
		super.onReceivedTitle(view, title);
		if (cordovaListener != null) {
			cordovaListener.onTitleChange(title);
		}
	}

	@Override
	public boolean onJsAlert(XWalkView view, String url, String message,
			XWalkJavascriptResult result) {
		// The listener path receives a JavaScriptResult wrapper, so the listener only needs to
		// call confirm or cancel on it.
		if (cordovaListener != null) {
			cordovaListener.onJsAlert(message,
					JavaScriptResult.getInstance(result));
		} else {
			_onJsAlert(view, url, message, result);
		}

		// Both paths return true, so the alert counts as handled here, and the listener or the
		// dialog settles the result.
		return true;
	}

	private boolean _onJsAlert(XWalkView view, String url, String message,
			XWalkJavascriptResult result) {
		// The dialog is built on the host Activity that Cordova exposes, because a dialog needs an
		// Activity context.
		AlertDialog.Builder dlg = new AlertDialog.Builder(cordova.getActivity());
		dlg.setMessage(message);
		dlg.setTitle("Alert");
		dlg.setCancelable(true);
		dlg.setPositiveButton(android.R.string.ok,
				new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Any cancellation of the dialog settles the result as cancelled, not confirmed.
				result.cancel();
			}
		});
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			// back key confirms the alert, other keys are consumed
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					result.confirm();
					// The dialog is closed here, so its default back handling does not cancel the
					// result as well.
					dialog.dismiss();
					return true;
				} else
					return true;
			}
		});
		dlg.show();
		return true;
	}

	@Override
	public void onUnhandledKeyEvent(XWalkView view, KeyEvent event) {
		AppLog.d("unhandle event:" + event.getCharacters() + ":"
				+ event.toString());
		super.onUnhandledKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideKeyEvent(XWalkView view, KeyEvent event) {
		AppLog.d("should override handle event:" + event.getCharacters() + ":"
				+ event.toString());
		return super.shouldOverrideKeyEvent(view, event);
	}

}
