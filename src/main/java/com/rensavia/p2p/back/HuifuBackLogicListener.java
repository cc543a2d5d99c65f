/*
 * Decides, for each URL loaded in the trigger activity, whether a third-party payment operation
 * has finished and what to show. A transfer-return URL with a code query blanks the page. It
 * yields success for code 000000 and a decoded failure message otherwise, once per reset because
 * of isChecked. Recharge and card-binding returns only record a backHash. onBackbtnClick later
 * closes the activity and uses that backHash to navigate the main web view, so it depends on
 * setTriggerActivity having been called.
 */
package com.rensavia.p2p.back;

import android.util.Base64;

import com.rensavia.p2p.App;
import com.rensavia.p2p.common.util.StringUtil;
import com.ky.android.common.AppLog;
import com.ky.android.cordova.activity.TriggerActivity;

import java.net.URLDecoder;

public class HuifuBackLogicListener extends BackLogicListener
{
    private TriggerActivity activity;
    /**
     * 在页面开始加载时触发
     * 
     * @param url
     * @return 处理结果
     */
    @Override
    public String onStart(String url) {
        String result;
        // This test runs before the recharge branch. A URL like appChargeRet.htm?code=... fits
        // this pattern, since [A-Z]+ takes "C" and the letters take "harge". It is therefore
        // handled as a transfer result and stores no backHash.
        if (StringUtil.regTest(url, "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\=")) {//汇付转帐操作
            if (this.activity != null)
                this.activity.propJs("document.body.innerHTML=''");

            // isChecked is shared with onFinish, so whichever of the two sees the return URL first
            // reports the result, and the other gets RESULT_UNDONE.
            if (this.isChecked) {
                result = RESULT_UNDONE;
            }
            else {
                this.isChecked = true;
                String code = StringUtil.getValByParam(url, "code");
                if (CODE_SUCCESS.equals(code)) {
                    result = RESULT_DONE_SUCCESS;
                }
                else {
                    String des = StringUtil.getValByParam(url, "description");
                    String desInfo = "第三方操作失败，点击确认返回!";
                    // The description is URL-decoded, then Base64-decoded as UTF-8; any exception
                    // leaves the fixed failure prompt in place.
                    try {
                        des = URLDecoder.decode(des);
                        desInfo = new String(Base64.decode(des, Base64.DEFAULT), "UTF-8");
                    }
                    catch (Exception e) {}

                    // Also covers a description that decodes to an empty string.
                    if (!StringUtil.isNotEmty(desInfo))
                        desInfo = "第三方操作失败，点击确认返回!";
                    result = desInfo;
                }
            }
        }
        else if (StringUtil.regTest(url, "appChargeRet(.htm)?")) {//充值后返回个人信息页
            this.putData("backHash", "user/personal/userInfo");
            result = RESULT_UNDONE;
        }
        else if (StringUtil.regTest(url, "bindCardRet(.htm)?")) {//绑卡后返回银行卡管理页
            this.putData("backHash", "user/payment/cardManager");
            result = RESULT_UNDONE;
        }
        else {
            result = RESULT_UNDONE;
        }
        return result;
    }

    /**
     * 在页面加载完毕时触发
     * 
     * @param url
     * @return 处理结果
     */
    @Override
    public String onFinish(String url) {
        String result;
        // Repeats onStart's checks in the same order, so the outcome is caught whichever load
        // event reaches the return URL first.
        if (StringUtil.regTest(url, "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\=")) {//汇付转帐操作
            if (this.activity != null)
                this.activity.propJs("document.body.innerHTML=''");

            if (this.isChecked) {
                result = RESULT_UNDONE;
            }
            else {
                this.isChecked = true;
                String code = StringUtil.getValByParam(url, "code");
                if (CODE_SUCCESS.equals(code)) {
                    result = RESULT_DONE_SUCCESS;
                }
                else {
                    String des = StringUtil.getValByParam(url, "description");
                    String desInfo = "第三方操作失败，点击确认返回!";
                    try {
                        des = URLDecoder.decode(des);
                        desInfo = new String(Base64.decode(des, Base64.DEFAULT), "UTF-8");
                    }
                    catch (Exception e) {}

                    if (!StringUtil.isNotEmty(desInfo))
                        desInfo = "第三方操作失败，点击确认返回!";
                    result = desInfo;
                }
            }
        }
        else if (StringUtil.regTest(url, "appChargeRet(.htm)?")) {//充值后返回个人信息页
            AppLog.d("put back hash:charge");
            this.putData("backHash", "user/personal/userInfo");
            result = RESULT_UNDONE;
        }
        else if (StringUtil.regTest(url, "bindCardRet(.htm)?")) {//绑卡后返回银行卡管理页
            this.putData("backHash", "user/payment/cardManager");
            result = RESULT_UNDONE;
        }
        else {
            result = RESULT_UNDONE;
        }
        return result;
    }

    @Override
    public void setTriggerActivity(TriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackbtnClick()
    {
        // Null when neither return page was seen since the last reset; in that case the activity
        // is only closed.
        String backHash = this.getData("backHash", String.class);
        // Runs whether or not a backHash exists.
        this.activity.finish();
        // The hash is placed inside a single-quoted JavaScript string, so user/payment/cardManager
        // becomes DMJS.navigate('user/payment/cardManager').
        if (StringUtil.isNotEmty(backHash))
            App.getInstance().getDemengApp().propJs("DMJS.navigate('"+backHash+"')");
        
        //拦截back事件
        return true;
    }
}
