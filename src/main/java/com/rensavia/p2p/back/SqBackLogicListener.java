/*
 * Recognises a third-party transfer-return URL in the trigger activity, blanks the page and
 * reports the outcome once. A URL matching the return pattern with a code parameter yields
 * RESULT_DONE_SUCCESS for 000000. Otherwise it yields a message Base64-decoded from the
 * description parameter, or a fixed failure prompt. isChecked is shared by onStart and onFinish
 * and cleared only by reset, so later matches return RESULT_UNDONE. All other URLs also give
 * RESULT_UNDONE.
 */
package com.rensavia.p2p.back;

import android.util.Base64;

import com.rensavia.p2p.common.util.StringUtil;
import com.ky.android.cordova.activity.TriggerActivity;

import java.net.URLDecoder;

public class SqBackLogicListener extends BackLogicListener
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
        // A URL such as .../appTenderRet.htm?code=000000 fits: app, then uppercase letters, any
        // letters, Ret, an optional .htm and ?code=.
        if (StringUtil.regTest(url, "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\=")) {//双乾转帐操作
            if (this.activity != null)
                this.activity.propJs("document.body.innerHTML=''");

            // Set by whichever of onStart and onFinish matched first, so one return page yields
            // one result.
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
                    // keeps the default prompt.
                    try {
                        des = URLDecoder.decode(des);
                        desInfo = new String(Base64.decode(des, Base64.DEFAULT), "UTF-8");
                    }
                    catch (Exception e) {}

                    // Restores the prompt when decoding succeeds but gives empty text.
                    if (!StringUtil.isNotEmty(desInfo))
                        desInfo = "第三方操作失败，点击确认返回!";
                    result = desInfo;
                }
            }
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
        // Repeats onStart's logic so the outcome is caught whichever load event sees the return
        // URL first.
        if (StringUtil.regTest(url, "app[A-Z]+[a-zA-Z]*Ret(.htm)?\\?code\\=")) {//双乾转帐操作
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
        else {
            result = RESULT_UNDONE;
        }

        return result;
    }

    @Override
    public void setTriggerActivity(TriggerActivity activity) {
        // The stored activity is only used to blank the page, and only when it is not null.
        this.activity = activity;
    }
}
