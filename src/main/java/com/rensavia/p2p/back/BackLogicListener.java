/*
 * Base for listeners that inspect each URL a trigger activity loads, at load start and at load
 * finish, and answer with one of the RESULT_ strings or a message. getInstance caches one instance
 * per Listener constant, so returnUrl, isChecked and data carry over between uses until init or
 * reset clears them. init must run with the current activity before the load callbacks. Subclasses
 * decide per URL what to report, and may set isChecked so that a result is reported only once.
 */
package com.rensavia.p2p.back;

import com.rensavia.p2p.common.util.StringUtil;
import com.ky.android.common.AppLog;
import com.ky.android.cordova.activity.TriggerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回时逻辑监听
 * 
 */
public abstract class BackLogicListener
{

    /**
     * 未完成
     */
    public static final String RESULT_UNDONE = "_rensavia_backlogic_undone";

    /**
     * 正在处理
     */
    public static final String RESULT_DONE_WAITING = "_rensavia_backlogic_waiting";

    /**
     * 异步请求操作成功
     */
    public static final String RESULT_DONE_SUCCESS = "_rensavia_backlogic_success";

    /**
     * 异步请求操作失败
     */
    public static final String RESULT_DONE_FAIL = "_rensavia_backlogic_fail";

    /**
     * 第三方返回的成功码
     */
    public static final String CODE_SUCCESS = "000000";
    
    /**
     * Holds one instance per Listener constant; getInstance creates each one lazily, and none is
     * ever removed.
     */
    private final static Map<Listener, BackLogicListener> instances = new HashMap<Listener, BackLogicListener>();

    /**
     * 返回指定的URL
     */
    private String returnUrl = "";
    
    /**
     * 是否校验过
     */
    public boolean isChecked = false;

    /**
     * 数据
     */
    private Map<String, Object> data;

    /**
     * 监听的url地址
     * @param returnUrl
     */
    public void setReturnUrl(String returnUrl) {
        AppLog.d("set return url listener:" + returnUrl);
        this.returnUrl = returnUrl;
    }
    
    /**
     * Matches only on exact equality; while returnUrl is empty, as after reset, no URL matches.
     */
    public boolean isReturnUrl(String url) {
        return StringUtil.isNotEmty(url)
                && StringUtil.isNotEmty(this.returnUrl)
                && url.equals(this.returnUrl);
    }
    
    //====================
    //监听者工厂方法定义
    //=====================
    
    public enum Listener {

        ShuangQian(SqBackLogicListener.class/* 双乾 */, "ShuangQian"), 
        Std(StdBackLogicListener.class/* 标准 */, "std"), 
        Huifu(HuifuBackLogicListener.class/* 汇付支付 */, "huifu"),
        SSO(SSOBackListener.class/* 单点登录 */, "sso"),
        NONE(NoneBackListener.class/* 空 */, "none");

        Class<BackLogicListener> clazz;

        String id;

        Listener(Class clazz, String id) {
            this.clazz = clazz;
            this.id = id;
        }
        
        public boolean equalsById(String id) {
            return StringUtil.isNotEmty(id) && id.equals(this.id);
        }
        
        /**
         * Returns the first constant whose id equals the argument exactly, so "huifu" gives Huifu;
         * null, empty or unknown ids give NONE, never null.
         */
        public Listener getById(String id) {
            for (Listener item : Listener.values()) {
                if (item.equalsById(id))
                    return item;
            }
            return NONE;
        }
    }
    
    /**
     * Builds the instance with the class's no-arg constructor on first request. If that throws,
     * the error is logged and the Std instance is returned instead. Nothing is stored under the
     * requested key, so the next call tries again.
     */
    public static BackLogicListener getInstance(Listener listener) {
        try {
            if (!instances.containsKey(listener)) {
                instances.put(listener, listener.clazz.newInstance());
            }
        } catch (Exception e) {
            AppLog.d(e);
            return getInstance(Listener.Std);
        }
        return instances.get(listener);
    }

    /**
     * Clears per-flow state but keeps the activity reference; it returns true in every case so
     * that init can pass its value through.
     */
    public boolean reset() {
        returnUrl = "";
        this.isChecked = false;
        this.data = new HashMap<>();
        return true;
    }
    
    /**
     * The activity is set before the rest is cleared, since reset does not touch it.
     */
    public boolean init(TriggerActivity activity) {
        setTriggerActivity(activity);
        return reset();
    }
    
    /**
     * Returning false leaves the back press unhandled here; subclasses override this to take it
     * over.
     */
    public boolean onBackbtnClick() {
        return false;
    }
    
    public void putData(String key, Object value) {
        if (this.data == null)
            data = new HashMap<>();
        this.data.put(key, value);
    }
    
    /**
     * The class argument only fixes the return type. The cast is unchecked, so a wrong type fails
     * where the caller uses the value. Returns null when nothing was stored.
     */
    public <S> S getData(String key, Class<S> s) {
        return this.data == null ? null : (S)this.data.get(key);
    }
    
    /**
     * 在页面开始加载时触发
     * 
     * @param url
     * @return 处理结果
     */
    public abstract String onStart(String url);

    /**
     * 在页面加载完毕时触发
     * 
     * @param url
     * @return 处理结果
     */
    public abstract String onFinish(String url);

    /**
     * 设置交易平台的activity
     * @param activity 当前处于激活状态的中转页
     */
    public abstract void setTriggerActivity(TriggerActivity activity);
}
