/*
 * Counts started activities in the App singleton so subclasses can react when the app comes back
 * to the front. It also adds each created instance to both of the App's activity lists, and shows
 * one reusable message dialog with a single button.
 */
package com.rensavia.p2p.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.rensavia.p2p.App;

public class BaseActivity extends Activity {
    private MessageDialog _alertDialog;

    @Override
    protected void onStart() {
        Log.d("activitiTest", "onstart:" + getClass() + ":activitCount:" + App.getInstance().activityCount);
        super.onStart();
        // The count is checked before it is raised, so onFrontCall runs only on the start that
        // moves the count from 0 to 1, when no other counted activity is started.
        if (App.getInstance().activityCount == 0) {
            onFrontCall();
        }
        App.getInstance().activityCount++;
    }

    @Override
    protected void onStop() {
        App.getInstance().activityCount--;
        Log.d("activitiTest", "onStop:" + getClass() + ":activitCount:" + App.getInstance().activityCount);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hook for subclasses, called from onStart on that 0-to-1 start; empty by default.
     */
    protected void onFrontCall() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().activitys.add(this);
        App.getInstance().childActivitys.add(this);
    }

    public void showMessgeAlertDialog(Activity activity, String message, MessageDialogButton call) {
        // The dialog is built once, with the first activity passed in, and then reused; later
        // calls only replace its listener and message and show it again.
        if (_alertDialog == null) {
            _alertDialog = new MessageDialog(activity);
        }
        _alertDialog.setBtn1ClickListener(call);
        _alertDialog.setBtn2Visible(false);
        _alertDialog.setMessage(message);
        _alertDialog.setCanceledOnTouchOutside(false);
        _alertDialog.setCancelable(false);
        _alertDialog.show();
    }
}
