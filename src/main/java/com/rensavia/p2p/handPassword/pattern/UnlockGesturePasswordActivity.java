package com.rensavia.p2p.handPassword.pattern;

import android.os.Bundle;
import android.widget.TextView;

import com.rensavia.p2p.App;
import com.rensavia.p2p.R;
import com.rensavia.p2p.common.BaseActivity;

/**
 * Asks for the gesture when the app comes back to the foreground: the right one unlocks
 * (finishes), a wrong one says so and clears for another try; back does not unlock.
 */
public class UnlockGesturePasswordActivity extends BaseActivity {
    private TextView tipView;
    private LockPatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_unlock);
        tipView = findViewById(R.id.gesture_tip);
        patternView = findViewById(R.id.gesture_view);
        patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(String pattern) {
                if (App.getInstance().getLockPatternUtils().checkPattern(pattern)) {
                    // Only a matching gesture finishes this screen.
                    finish();
                } else {
                    tipView.setText(R.string.gesture_wrong);
                    // Cleared so the next try starts from an empty grid.
                    patternView.clearPattern();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task back instead of finishing, so reopening the app shows this lock
        // again.
        moveTaskToBack(true);
    }
}
