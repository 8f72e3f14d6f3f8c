/*
 * Tests of the timed features: auto turn-off after the stored time, the popup that chooses that
 * time, SOS blinking at the wheel level's interval and its pause in the background. They also
 * cover SOS being switched on only at the first launch, and dragging the wheel. Time passes by
 * idling the main looper, so timers fire as the clock moves on, and idle wraps that call.
 */
package com.taldevo.LEDflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldevo.LEDflashlight.customview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class TimersTest extends AppTest {

    @Test
    public void autoTurnOffTurnsTheFlashOffAfterTheStoredTime() {
        prefs().putBoolean("AutoTurnOff", true);
        FlashActivity activity = launch();
        // Stored values and the minutes each is expected to mean. The two arrays line up by index.
        String[] stored = {"2MINUTES", "5MINUTES", "10MINUTES", "1HOURS"};
        int[] minutes = {2, 5, 10, 60};

        for (int i = 0; i < stored.length; i++) {
            prefs().putString("TimeTurnOff", stored[i]);
            // Each round checks the switch again, so the timer starts from the newly stored time.
            activity.flashSwitch.setChecked(true);
            // One second short of the time the torch must still be lit. The last second must turn
            // it off, together with the switch and the stored state.
            idle(Duration.ofMinutes(minutes[i]).minusSeconds(1));
            assertTrue(stored[i], torchLit());
            idle(Duration.ofSeconds(1));
            assertFalse(stored[i], torchLit());
            assertFalse(activity.flashSwitch.isChecked());
            assertFalse(prefs().getBoolean("CheckTurnOnFlash"));
        }
    }

    @Test
    public void timeChooserStoresTheChoiceAndLabelsIt() {
        FlashActivity activity = launch();
        TextView label = activity.findViewById(R.id.tvSwitchAutoTurnOff);

        choose(label, "5 minutes");
        assertEquals("5MINUTES", prefs().getString("TimeTurnOff"));
        assertEquals("Turn off after 5 minutes", label.getText().toString());

        choose(label, "1 hour");
        assertEquals("1HOURS", prefs().getString("TimeTurnOff"));
        assertEquals("Turn off after 1 hour", label.getText().toString());
    }

    /**
     * Clicks the label, finds the popup row by its title and taps it. The tap must close the
     * popup.
     */
    private void choose(View label, String title) {
        label.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content view is expected to be a layout whose children are TextView rows.
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(title)) {
                items.getChildAt(i).performClick();
            }
        }
        assertFalse(popup.isShowing());
    }

    @Test
    public void sosBlinksAtTheLevelsIntervalAndLevelZeroIsSteady() {
        FlashActivity activity = launch();
        assertTrue("SOS is on after the first launch", prefs().getBoolean("CheckSOS"));
        WheelView wheel = activity.findViewById(R.id.wChangeSOS);
        activity.flashSwitch.setChecked(true);

        // At level 5 the torch is expected to change state at every one-second step.
        activity.onScrollingFinished(wheel, 5);
        boolean lit = torchLit();
        for (int second = 0; second < 3; second++) {
            idle(Duration.ofSeconds(1));
            // lit is reassigned inside the call, so each pass compares against the reading before
            // it.
            assertNotEquals(lit, lit = torchLit());
        }

        // Level 0 means steady light, so after three seconds the torch is still lit.
        activity.onScrollingFinished(wheel, 0);
        idle(Duration.ofSeconds(3));
        assertTrue(torchLit());
    }

    @Test
    public void sosLeftInItsDarkPhaseStopsAndBlinksAgainOnReturn() {
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        activity.flashSwitch.setChecked(true);
        activity.onScrollingFinished(activity.findViewById(R.id.wChangeSOS), 5);
        // One second into level 5, the torch is in its dark phase.
        idle(Duration.ofSeconds(1));
        assertFalse(torchLit());

        controller.pause().stop();
        // With the activity stopped, a further second must not relight it.
        idle(Duration.ofSeconds(1));
        assertFalse("no blinking in the background", torchLit());

        // After resume the blinking restarts, so the state changes within a second.
        controller.restart().start().resume();
        boolean lit = torchLit();
        idle(Duration.ofSeconds(1));
        assertNotEquals(lit, torchLit());
    }

    @Test
    public void sosIsSwitchedOnAtTheFirstLaunchOnly() {
        // The first launch switches SOS on and this click turns it off. A later launch must leave
        // it off.
        launch().sosButton.performClick();
        assertFalse(prefs().getBoolean("CheckSOS"));

        launch();
        assertFalse(prefs().getBoolean("CheckSOS"));
    }

    @Test
    public void draggingTheWheelShowsTheLevelAndReschedulesSos() {
        FlashActivity activity = launch();
        activity.flashSwitch.setChecked(true);
        WheelView wheel = activity.findViewById(R.id.wChangeSOS);
        TextView number = activity.findViewById(R.id.tvNumberOfSOS);
        // The wheel measures three items high, so a third of its height is one item.
        float itemHeight = wheel.getHeight() / 3f;
        assertTrue(itemHeight > 0);

        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        // 1.5 items up truncates to one step, so the label shows 1. The next move, 3.5 items,
        // gives 3.
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 1.5f * itemHeight);
        assertEquals("1", number.getText().toString());
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 3.5f * itemHeight);
        assertEquals("3", number.getText().toString());
        // sosLevel stays 0 while dragging. Only lifting the finger applies the level.
        assertEquals(0, activity.sosLevel);

        touch(wheel, MotionEvent.ACTION_UP, 200 - 3.5f * itemHeight);
        assertEquals(3, activity.sosLevel);
        // Level 3 is expected to give a 1500 ms interval, read from the CountDownTimer's private
        // field.
        assertEquals(1500L, (long) ReflectionHelpers.getField(activity.sosTimer, "mCountdownInterval"));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Metastate is 0 and x is fixed at 10, since only y matters to the wheel.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        // Dispatching goes through the normal touch path, as a real touch would, and reaches
        // onTouchEvent.
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
