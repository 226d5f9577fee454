/*
 * Checks the session timer through scheduled alarms. minutePasses fires the next alarm's
 * PendingIntent and runs the main looper to deliver its broadcast. One test shows the main
 * screen's warning at the fifteenth minute and what its cancel button does. The other counts the
 * timer's broadcasts over twenty minutes and checks that no alarm stays scheduled after the last
 * tick or after onDestroy.
 */
package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimerTest {
    private final Application phone = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = phone.getSystemService(AlarmManager.class);

    /** The alarm goes off: the host sends the scheduled PendingIntent and delivers the broadcasts. */
    private void minutePasses() throws PendingIntent.CanceledException {
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message(MySpeakerLite app) {
        return ((TextView) app.findViewById(R.id.input)).getText().toString();
    }

    @Test
    public void atFifteenMinutesTheWarningBlocksTheKeysAndCancelClearsAndCloses() throws Exception {
        MySpeakerLite app = Phone.start();
        Phone.type(app, "hi");
        Phone.touch(app, -122);
        app.findViewById(R.id.save).performClick();
        File phrases = new File(app.getFilesDir(), "user_phrases");
        assertTrue(phrases.exists());

        Intent started = shadowOf(phone).getNextStartedService();
        // The timer is built from the very intent the main screen started.
        Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1);
        for (int minute = 1; minute < 15; minute++) {
            minutePasses();
        }
        // Fourteen minutes in, no warning has appeared.
        assertEquals(View.GONE, app.findViewById(R.id.optionbox).getVisibility());

        minutePasses();
        assertEquals(View.VISIBLE, app.findViewById(R.id.optionbox).getVisibility());
        // At fifteen minutes the option box shows warn3 without a save button, and the warning is
        // spoken.
        assertEquals(View.GONE, app.findViewById(R.id.save).getVisibility());
        assertEquals(app.getString(R.string.warn3),
                ((TextView) app.findViewById(R.id.optiontext)).getText().toString());
        assertEquals(app.getString(R.string.warn3), shadowOf(app.tts).getLastSpokenText());
        Phone.type(app, "x");
        // While the warning shows, the typed x is ignored.
        assertEquals("Hi", message(app));

        app.findViewById(R.id.cancel).performClick();
        // Cancel on the warning deletes the saved phrases file and finishes the screen.
        assertFalse(phrases.exists());
        assertTrue(app.isFinishing());
    }

    @Test
    public void theTimerStopsAfterTwentyMinutesAndOnDestroyCancelsItsAlarm() throws Exception {
        List<Integer> ticks = new ArrayList<>();
        phone.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                assertEquals("MySpeaker Lite", intent.getStringExtra("name"));
                ticks.add(intent.getIntExtra("TIMER", 0));
            }
        }, new IntentFilter(Intent.ACTION_MAIN));

        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create();
        for (int minute = 1; minute <= 20; minute++) {
            minutePasses();
        }
        assertEquals(20, ticks.size());
        // Each of the twenty minutes sends one broadcast, and the last carries count 20.
        assertEquals(Integer.valueOf(20), ticks.get(19));
        // After the twentieth tick the timer schedules no further alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        timer.destroy();

        // A freshly created timer has scheduled an alarm, and destroying it cancels that alarm.
        Robolectric.buildService(TimerService.class).create().destroy();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
