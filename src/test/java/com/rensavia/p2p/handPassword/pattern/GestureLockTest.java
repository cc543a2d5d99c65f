/*
 * Checks that a saved gesture makes the main activity open the unlock screen when it returns to
 * the foreground, and that only the matching gesture closes it. The test stores the gesture in
 * preferences and cycles the activity through stop and restart. It then builds the unlock activity
 * from the captured intent and lets the main looper lay it out. Finally it draws a wrong gesture
 * and then the saved one with synthetic touches.
 */
package com.rensavia.p2p.handPassword.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.rensavia.p2p.R;
import com.rensavia.p2p.ctcf.MainController;
import com.rensavia.p2p.ctcf.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /** Draws across the points (1-9, row by row) with one finger. */
    private static void draw(LockPatternView view, int... points) {
        // Uses the shorter side so the 3x3 grid is square: a 300x400 view gives cells of 100.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Point 5 gives column 4%3=1 and row 4/3=1, so x=y=(1+0.5)*100=150, the centre cell.
            float x = ((points[i] - 1) % 3 + 0.5f) * cell;
            float y = ((points[i] - 1) / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == points.length - 1) {
                // Lifting the finger at the last point ends the gesture so the view checks it.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void returnToForegroundAsksForTheGesture() throws InterruptedException {
        ActivityController<MainController> controller = StartApp.start();
        MainController main = controller.get();
        // Nothing is started at launch, so the intent read after the restart must come from
        // returning to the foreground.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.getSharedPreferences("handPassword", Context.MODE_PRIVATE).edit().putString("password", "1235").commit();

        controller.pause().stop().restart().start();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), lock.getComponent().getClassName());

        UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, lock).setup().get();
        // Without layout the view's width stays 0 and draw would put every point at the origin.
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView view = unlock.findViewById(R.id.gesture_view);
        assertTrue(view.getWidth() > 0);

        draw(view, 1, 2, 3);
        assertFalse(unlock.isFinishing());
        assertEquals(unlock.getString(R.string.gesture_wrong), ((TextView) unlock.findViewById(R.id.gesture_tip)).getText().toString());

        // Pressing back must not dismiss the lock screen.
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());

        draw(view, 1, 2, 3, 5);
        assertTrue(unlock.isFinishing());
    }
}
