/*
 * Application subclass that supplies this build's settings to the base App. The name, SSID,
 * resource MD5 and interface come from string resources, the back-end logic is fixed to ShuangQian
 * and logging is set to verbose.
 */
package com.rensavia.p2p.ctcf;

import android.util.Log;

import com.rensavia.p2p.back.BackLogicListener;

public class App extends com.rensavia.p2p.App {

    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public String getAppSSID() {
        return getResources().getString(R.string.app_ssid);
    }

    @Override
    public String getMd5() {
        return getResources().getString(R.string.app_resource_md5);
    }

    @Override
    public String getInterface() {
        return getResources().getString(R.string.app_interface);
    }

    @Override
    public BackLogicListener.Listener getBackLogic() {
        return BackLogicListener.Listener.ShuangQian;
    }

    @Override
    public Integer getLogLevel() {
        return Log.VERBOSE;
    }


}
