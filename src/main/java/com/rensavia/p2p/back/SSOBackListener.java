/*
 * Watches the single sign-on pages in the trigger activity and turns known URL endings into
 * actions. For login, logout, password change, cancel and registration it closes the activity and
 * may run JavaScript in the main app. For a login page it returns a decoded error instead. onStart
 * simply runs onFinish, so every match is handled at both load start and load finish; isChecked is
 * not used here.
 */
package com.rensavia.p2p.back;

import android.util.Base64;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.util.StringUtil;
import com.ky.android.common.AppLog;
import com.ky.android.cordova.activity.TriggerActivity;

import java.io.UnsupportedEncodingException;

public class SSOBackListener extends BackLogicListener
{
    private TriggerActivity activity;
    @Override
    public String onStart(String url)
    {
        return this.onFinish(url);
    }

    @Override
    public String onFinish(String url)
    {
        String result;
        // Called on every URL before any branch, so the loading dialog is dismissed even for URLs
        // that give RESULT_UNDONE.
        this.activity.closeLoadingDialog();
        // Uses contains rather than endsWith, so the user page matches with a query string
        // attached. The logout, password, cancel and register checks need the URL to end exactly
        // at their path.
        if (url.contains("app/user/user.htm")) {
            if (this.activity != null) {
                this.activity.finish();
                App.getInstance().getDemengApp().propJs("DMJS.currentView.getServerLoginStatus();");
                result = RESULT_DONE_SUCCESS;
            }
            else {
                result = RESULT_UNDONE;
            }
        }
        else if (url.endsWith("app/logout.htm")) {
            if (this.activity != null) {
                this.activity.finish();
                App.getInstance().getDemengApp().propJs("alert(\"退出登录成功!\");DMJS.currentView.reflush();");
                result = RESULT_DONE_SUCCESS;
            }
            else {
                result = RESULT_UNDONE;
            }
        }
        else if (url.contains("app/login.htm")) {
            //通过失败信息判断,获取错误信息
            String message = StringUtil.getValByParam(url, "e");
            // The e parameter holds Base64 UTF-8 text; when it decodes, that text is returned as
            // the result instead of a RESULT_ constant. Empty, absent or undecodable values fall
            // through to the fixed failure message.
            if (StringUtil.isNotEmty(message)) {
                AppLog.d("message:" + message);
                try {
                    result = new String(Base64.decode(message, Base64.DEFAULT), "UTF-8");
                    return result;
                }
                catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            result = "退出登录失败";
        }
        else if (url.endsWith("app/password/updated")) {
            this.activity.finish();
            App.getInstance().getDemengApp().propJs("alert(\"修改登录密码成功\")");
            result = RESULT_DONE_SUCCESS;
        }
        else if (url.endsWith("/cancel")) {
            this.activity.finish();
            result = RESULT_DONE_SUCCESS;
        }
        else if (url.endsWith("app/user/register")) {
            this.activity.finish();
            App.getInstance().getDemengApp().propJs("alert(\"恭喜您,注册成功!请登录!\");DMJS.navigate('user/personal/userInfo');");
            result = RESULT_DONE_SUCCESS;
        }
        else {
            result = RESULT_UNDONE;
        }
        return result;
    }

    @Override
    public void setTriggerActivity(TriggerActivity activity)
    {
        this.activity = activity;
    }
}
