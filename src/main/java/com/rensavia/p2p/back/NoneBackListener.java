/*
 * Fallback listener that recognises no URL: both load events report RESULT_UNDONE, and the
 * activity it receives is only kept in a field.
 */
package com.rensavia.p2p.back;

import com.ky.android.cordova.activity.TriggerActivity;

public class NoneBackListener extends BackLogicListener
{
    private TriggerActivity activity;
    @Override
    public String onStart(String url)
    {
        return RESULT_UNDONE;
    }

    @Override
    public String onFinish(String url)
    {
        return RESULT_UNDONE;
    }

    @Override
    public void setTriggerActivity(TriggerActivity activity)
    {
        this.activity = activity;
    }
}
