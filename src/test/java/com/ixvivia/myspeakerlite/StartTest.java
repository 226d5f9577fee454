/*
 * Launches the main screen without Phone.start, so each stage of start-up can be checked. First
 * come the title, the info box and the keyboard, before any answer from the engine. The voice
 * check creates the engine, and TimerService starts only after the engine reports it is ready. The
 * go button then hides the info box.
 */
package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startShowsTheScreenAndStartsTheTimerOnceSpeechIsReady() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvivia.myspeakerlite");
        MySpeakerLite app = Robolectric.buildActivity(MySpeakerLite.class, launch).setup().get();

        assertEquals("MySpeaker Lite", ((TextView) app.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, app.findViewById(R.id.infobox).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.optionbox).getVisibility());
        assertEquals(640, app.pkv.getHeight());
        // Phone.keys samples the drawn keyboard every four pixels; more than forty distinct key
        // codes found shows a full layout.
        assertTrue(Phone.keys(app.pkv).size() > 40);

        Phone.answerVoiceCheck(app);
        assertNotNull(app.tts);
        // After the voice check the engine exists, but no service has been started yet.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        Phone.ready(app.tts);
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Readiness of the engine is what starts the timer service.
        assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());

        app.findViewById(R.id.go).performClick();
        assertEquals(View.GONE, app.findViewById(R.id.infobox).getVisibility());
    }
}
