/*
 * Cordova activity that hosts one web view, configured from a JSON "config" intent extra, and
 * serves as the CordovarListener for its own web and chrome clients. Page start and finish show
 * and hide a loading dialog and feed an optional back-logic listener, whose result strings can
 * close the page, possibly after a message. A shared app-wide count of started activities detects
 * a return to the foreground, which opens a gesture-unlock screen when a hand password is set.
 * Native code reaches the page by running JavaScript strings on the UI thread.
 */
package com.ky.android.cordova.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.rensavia.p2p.App;
import com.rensavia.p2p.back.BackLogicListener;
import com.rensavia.p2p.common.MessageDialog;
import com.rensavia.p2p.common.MessageDialogButton;
import com.rensavia.p2p.common.util.StringUtil;
import com.rensavia.p2p.handPassword.pattern.UnlockGesturePasswordActivity;
import com.rensavia.p2p.jsinterface.JavaScriptRunner;
import com.rensavia.p2p.jsinterface.NormalJavascriptAccesser;
import com.ky.android.common.AppLog;
import com.ky.android.common.TriggerViewConfig;
import com.ky.android.cordova.Handler.CordovarListener;
import com.ky.android.cordova.Handler.DMChromeClient;
import com.ky.android.cordova.Handler.DMWebViewClient;
import com.ky.android.cordova.Handler.JavaScriptResult;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.DroidGap;
import org.xwalk.core.XWalkView;

/**
 * @desc :每一个activity,都是一个单独的WebView的时候，就是一个独立的Coordova 容器
 * 
 */
public class TriggerActivity extends DroidGap implements CordovarListener {
	private NormalJavascriptAccesser htmlAccesser;
	/** Toast控件 */
	private Toast mToast;
	private MessageDialog _alertDialog = null;// 手机消息窗口
	private Dialog dialog = null;
	private ProgressDialog progressDialog = null;
	private BackLogicListener backListenr = null;
	private TriggerViewConfig config = null;

	// 跳转应用页路由
	public void navigateHash(String hash) {
		// Example: hash "home" runs DMJS.router.navigate('home',true) in the page.
		propJs("DMJS.router.navigate('" + hash + "',true)");
	}

	public void propJs(String jsContent) {
		// Creating the view on demand lets scripts be sent before any URL has loaded.
		if (appView == null) {
			// sets up the activity
			this.init();
		}
		// Posting to the UI thread lets callers on any thread use this method.
		this.runOnUiThread(new JavaScriptRunner(appView).withJS(jsContent));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		App.getInstance().activitys.add(this);
		super.onCreate(savedInstanceState);
		// A missing or empty config (a launcher intent has no extras) uses defaults.
		String configJson = this.getIntent().getStringExtra("config");
		if (StringUtil.isNotEmty(configJson)) {
			config = TriggerViewConfig.parse(configJson);
		} else {
			config = TriggerViewConfig.init();
		}
		// 判断是否有后退事件
		BackLogicListener.Listener listener = getBackLogic();
		// Back logic is optional; without it, back presses and page events skip that step.
		if (listener != null) {
			backListenr = BackLogicListener.getInstance(listener);
			backListenr.init(this);
		}
		// With no URL in the config, nothing is loaded here.
		if (StringUtil.isNotEmty(config.getUrl())) {
			loadUrl(config.getUrl());
		}
	}

	@Override
	protected void onStart() {
		Log.d("activitiTest",
				"onstart:" + getClass() + ":activitCount:"
						+ App.getInstance().activityCount);
		super.onStart();
		// The count is read before it is incremented, so 0 means no counted activity was started.
		// For example, returning from the background opens the unlock screen, and the count then
		// becomes 1.
		if (App.getInstance().activityCount == 0) {
			onFrontCall();
		}
		// The && guards make this a no-op on pages that do not define Native or syncCrossData.
		propJs("window.Native&&Native.syncCrossData&&Native.syncCrossData('DMJS.userInfo');");
		App.getInstance().activityCount++;
	}

	@Override
	protected void onStop() {
		// Decrementing here mirrors onStart, so the count returns to 0 once the last counted
		// activity stops.
		App.getInstance().activityCount--;
		Log.d("activitiTest",
				"onStop:" + getClass() + ":activitCount:"
						+ App.getInstance().activityCount);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void onFrontCall() {
		// Only a non-empty hand password opens the unlock screen.
		if (StringUtil.isNotEmty(App.getInstance().getHandPassword())) {
			App.getInstance().getLockPatternUtils()
					.setCheckPassword(App.getInstance().getHandPassword());
			Intent intent = new Intent(this.getActivity(),
					UnlockGesturePasswordActivity.class);
			this.startActivity(intent);
		}
	}

	/**
	 * 弹出手机信息
	 * 
	 * @param activity
	 * @param message
	 * @param caller
	 */
	public void showMessgeAlertDialog(final Activity activity, String message,
			MessageDialogButton caller) {
		if (_alertDialog == null) { // 只创建一次
			_alertDialog = new MessageDialog(activity);
		}
		// Because the dialog is reused, each call replaces the button handler and message left by
		// any earlier call.
		_alertDialog.setBtn1ClickListener(caller);
		_alertDialog.setBtn2Visible(false);
		_alertDialog.setMessage(message);
		_alertDialog.setCanceledOnTouchOutside(false);
		_alertDialog.setCancelable(false);
		_alertDialog.show();
	}

	@Override
	protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
		// Passing the activity itself as host lets both clients find it as their CordovarListener.
		return DMWebViewClient.getInstance(this, webView);
	}

	@Override
	protected CordovaChromeClient makeChromeClient(CordovaWebView webView) {
		return new DMChromeClient(this, webView);
	}

	public boolean onJsAlert(String message, final JavaScriptResult result) {
		// The result is confirmed only from button 1 of the message dialog.
		showMessgeAlertDialog(this, message, new MessageDialogButton(this) {
			@Override
			public void button1() {
				result.confirm();
			}
		});
		return true;
	}

	public CordovaWebView getAppWebView() {
		return this.appView;
	}

	public boolean onPageError(String url, int errorCode, String des) {
		return false;
	}

	public boolean onTitleChange(String title) {
		setTitle(title);
		return true;
	}

	public boolean onPageStart(String url) {
		// A second page start before a finish keeps the dialog that is already open.
		showLoadingDialog();
		if (backListenr != null) {
			onBackLogicResult(backListenr.onStart(url));
		}
		return true;
	}

	public boolean onPageFinish(String url) {
		closeLoadingDialog();
		if (backListenr != null) {
			onBackLogicResult(backListenr.onFinish(url));
		}
		return true;
	}

	/**
	 * Success closes the page; undone or waiting does nothing; any other text is a message whose
	 * OK closes the page.
	 */
	private void onBackLogicResult(String result) {
		// Example: success finishes the page; undone or waiting does nothing; a text such as
		// "Payment failed" is shown, and its OK finishes the page. A null result also falls into
		// the message branch.
		if (BackLogicListener.RESULT_DONE_SUCCESS.equals(result)) {
			finish();
		} else if (!BackLogicListener.RESULT_UNDONE.equals(result)
				&& !BackLogicListener.RESULT_DONE_WAITING.equals(result)) {
			showMessgeAlertDialog(this, result, new MessageDialogButton(this) {
				@Override
				public void button1() {
					finish();
				}
			});
		}
	}

	/**
	 * Lets Cordova's routing run.
	 */
	public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
		return true;
	}

	@Override
	public void onBackPressed() {
		// A back-logic listener that returns true consumes the press, so the activity stays open.
		if (backListenr != null && backListenr.onBackbtnClick()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * 显示Toast信息
	 * 
	 * @param message
	 */
	public void showToast(CharSequence message) {
		// A single Toast is reused, so repeated calls update the text of the same toast.
		if (mToast == null) {
			mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}

	/**
	 * 显示加载对话框加载中...
	 */
	public void showLoadingDialog() {
		// A non-null dialog means one is already showing, so repeated calls do not open a second
		// one.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	public void closeLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next showLoadingDialog build a fresh dialog.
			progressDialog = null;
		}
	}

	// 获取当前核心(Native and JS 交互核心Native -> Js代码执行器)
	public CordovaWebView getCoreView() {
		return appView;
	}

	public NormalJavascriptAccesser getJSAccesser() {
		// The accesser is created on first use and reused after that.
		if (htmlAccesser == null) {
			htmlAccesser = new NormalJavascriptAccesser();
		}
		return htmlAccesser;
	}

	public BackLogicListener getBackLogicListener() {
		return backListenr;
	}

	public BackLogicListener.Listener getBackLogic() {
		// config is set in onCreate, so calling this before that point throws a
		// NullPointerException.
		AppLog.d("backlogic:" + config.getBackLogicListener());
		return config.getBackLogicListener();
	}

	public TriggerViewConfig getActivityConfig() {
		return config;
	}
}
