/*
 * Reports RESULT_DONE_SUCCESS when the trigger activity reaches a known third-party completion
 * page and RESULT_UNDONE otherwise. It uses one URL list at load start and another at load finish.
 * It keeps no activity and never touches isChecked, so the same page reports success again on each
 * load.
 */
package com.rensavia.p2p.back;

import com.ky.android.cordova.activity.TriggerActivity;

public class StdBackLogicListener extends BackLogicListener
{
    /**
     * 在页面开始加载时触发
     * 
     * @param url
     * @return 处理结果
     */
    @Override
    public String onStart(String url) {
        String result;
        // endsWith entries must match the end of the URL exactly, so a trailing query string stops
        // them from matching, while contains entries also match with parameters.
        // huifu/bidExchangeRet.htm is listed here and in onFinish, so it succeeds at both events.
        if (url.endsWith("bankcard/cardManager") || url.contains("user/financing/wdzq/hszdzq.html")
            || url.contains("user/financing/wdzq/tbzdzq.html")
            || url.endsWith("capital/withdraw.html")
            || url.endsWith("huifu/withdrawTgRet.html")
            || url.endsWith("huifu/bidExchangeRet.htm")
            || url.contains("financing/zqzr/zqyzr.html")
            || url.endsWith("huifu/withdrawTgRet.htm")
        ) {//第三方操作完成后返回的页面
            result = RESULT_DONE_SUCCESS;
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
        if (url.endsWith("allinpayNotify.htm")//通联充值回调
            || url.endsWith("huifu/bidTgRet.htm") //汇付天下立即投标结果回调
            || url.endsWith("huifu/bidExchangeRet.htm") //汇付天下自动投标结果回调
            || url.endsWith("result/ttfRechargePgResult")//充值结果页
            || url.contains("financing/wdzq/tbzdzq.html")
            || url.contains("financing/zqzr/zqyzr.html") // 债权转让
            || url.endsWith("huifu/withdrawTgRet.htm") // 汇付天下提现回调
            || url.contains("vgw.baofoo.com/merchant_page")//宝付充值
        ) {//第三方操作完成后返回的页面
            result = RESULT_DONE_SUCCESS;
        }
        else {
            result = RESULT_UNDONE;
        }
        return result;
    }

    /**
     * Left empty because this listener only compares URLs and needs no activity.
     */
    @Override
    public void setTriggerActivity(TriggerActivity activity)
    {
    
    }
}
