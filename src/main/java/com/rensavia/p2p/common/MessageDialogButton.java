/*
 * Click listener that routes clicks on views with ids btn1, btn2 and btn3 to button1–button3,
 * which are empty and meant to be overridden; other ids do nothing.
 */
package com.rensavia.p2p.common;

import android.app.Activity;
import android.view.View;

import com.rensavia.p2p.R;

public class MessageDialogButton  implements View.OnClickListener {
    private Activity _currentActivity;

    public MessageDialogButton(Activity activity){
        _currentActivity=activity;
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn1){
            button1();
        }else if(view.getId()==R.id.btn2){
            button2();
        }else if(view.getId()==R.id.btn3){
            button3();
        }
    }

    public Activity getActivity(){return _currentActivity;}

    public void button1(){

    }

    public void button2(){

    }

    public void button3(){

    }

}
