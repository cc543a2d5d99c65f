/*
 * A dialog without a title, built from the message_dialog layout. The message view and both
 * buttons are looked up once in the constructor and then set up through the setters.
 */
package com.rensavia.p2p.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rensavia.p2p.R;

/**
 * The app's message dialog: a message, OK (btn1) and a second button (btn2).
 */
public class MessageDialog extends Dialog {
    private TextView messageView;
    private View btn1;
    private View btn2;

    public MessageDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because Android refuses window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_dialog);
        messageView = findViewById(R.id.message);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * A click on btn1 closes the dialog, then calls the listener.
     */
    public void setBtn1ClickListener(final View.OnClickListener listener) {
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the listener runs means the listener can finish the activity
                // or open another dialog while this one is already gone.
                dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    public void setBtn2Visible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden btn2 takes no space in the layout.
        btn2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
