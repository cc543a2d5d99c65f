/*
 * Configures the RensaviaApp controller for this build with its splash drawable, a splash timeout
 * of 2500 and a start page loaded from the app's bundled assets.
 */
package com.rensavia.p2p.ctcf;

import com.rensavia.p2p.RensaviaApp;

public class MainController extends RensaviaApp {

    @Override
    public int getSplashDrawable() {
        return R.drawable.splash;
    }

    /**
     * 闪屏的时间
     *
     * @return
     */
    @Override
    public int getSplashTimeOut() {
        return 2500;
    }

    /**
     * 解压完成后,的首页内容
     *
     * @return
     */
    @Override
    public String getStartPage() {
        return "file:///android_asset/P2P2/index.html";
    }

}
