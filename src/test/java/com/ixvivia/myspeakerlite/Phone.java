package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Plays the phone's part for the tests: the launcher, the speech engine, drawing and touches. */
final class Phone {
    private Phone() {}

    /** Launches the app as the launcher does and answers the engine's voice check. */
    static MySpeakerLite start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvivia.myspeakerlite");
        MySpeakerLite app = Robolectric.buildActivity(MySpeakerLite.class, launch).setup().get();
        answerVoiceCheck(app);
        ready(app.tts);
        return app;
    }

    /** Answers the ACTION_CHECK_TTS_DATA request as an engine with one installed voice does. */
    static void answerVoiceCheck(Activity activity) {
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        Intent voices = new Intent().putStringArrayListExtra("availableVoices",
                new ArrayList<>(Arrays.asList("eng-GBR")));
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, voices);
    }

    /** The engine reports that it is ready. */
    static void ready(TextToSpeech tts) {
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    static List<String> spoken(TextToSpeech tts) {
        return shadowOf(tts).getSpokenTextList();
    }

    private static final Map<String, Map<Integer, Point>> LAYOUTS = new HashMap<>();

    /** Draws the keyboard as the screen does and maps each key code to a point inside it. */
    static Map<Integer, Point> keys(PortsetKeyboardView view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888)));
        String layout = view.getWidth() + "x" + view.getHeight() + "/" + view.getKeyboard();
        return LAYOUTS.computeIfAbsent(layout, unused -> {
            Map<Integer, Point> keys = new HashMap<>();
            for (int y = 0; y < view.getHeight(); y += 4) {
                for (int x = 0; x < view.getWidth(); x += 4) {
                    int code = view.findKeyAtXY(x, y);
                    if (code != PortsetKeyboardView.NOT_A_KEY) {
                        keys.putIfAbsent(code, new Point(x, y));
                    }
                }
            }
            return keys;
        });
    }

    /** Touches the keys with the given codes, one after another. */
    static void touch(MySpeakerLite app, int... codes) {
        for (int code : codes) {
            Point p = keys(app.pkv).get(code);
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
            app.pkv.dispatchTouchEvent(down);
            down.recycle();
        }
    }

    /** Types the characters of text as key touches. */
    static void type(MySpeakerLite app, String text) {
        for (char c : text.toCharArray()) {
            touch(app, c);
        }
    }
}
