/*
 * Walks the menu screen as the phone would. The Menu key's activity request is built into a Menu
 * activity, whose voice check and engine readiness are answered. Finished screens hand their
 * result intents back to the screen that started them. Tests cover the menu grid, the instructions
 * view and the speech settings notice. They also cover deleting saved phrases through
 * DeletePhrases and returning to the main screen. openMenu must run before returnToMain, because
 * it stores the request that returnToMain answers.
 */
package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest {
    /**
     * Positions of the cells in the menu grid, in the order the grid lays them out.
     */
    private static final int DELETE_PHRASES = 0, SPEECH_SETTINGS = 1, INSTRUCTIONS = 2, BACK = 3;

    private MySpeakerLite app;
    /**
     * Set by openMenu and read by returnToMain, so the result goes back against the same intent
     * that started the menu.
     */
    private ShadowActivity.IntentForResult menuRequest;

    @Before
    public void startWithStorageMounted() {
        // Storage is mounted before the launch, because phrases are read back only when external
        // storage reads as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = Phone.start();
    }

    private void save(String... messages) {
        for (String message : messages) {
            // -120 is NEW and -122 is SAVE. The confirming save button is clicked only when the
            // option box shows it, which lets the first save of a run complete.
            Phone.touch(app, -120);
            Phone.type(app, message);
            Phone.touch(app, -122);
            if (app.findViewById(R.id.save).getVisibility() == View.VISIBLE
                    && app.findViewById(R.id.optionbox).getVisibility() == View.VISIBLE) {
                app.findViewById(R.id.save).performClick();
            }
        }
    }

    /** The Menu key starts the menu; the phone creates it and its engine answers. */
    private Menu openMenu() {
        // -123 is the Menu key; the menu is started for a result, and the request is taken here.
        Phone.touch(app, -123);
        menuRequest = shadowOf(app).getNextStartedActivityForResult();
        Menu menu = Robolectric.buildActivity(Menu.class, menuRequest.intent).setup().get();
        Phone.answerVoiceCheck(menu);
        Phone.ready(menu.tts);
        return menu;
    }

    /** The menu finishes and the phone hands its result back to the main screen. */
    private void returnToMain(Menu menu) {
        assertTrue(menu.isFinishing());
        shadowOf(app).receiveResult(menuRequest.intent, Activity.RESULT_OK,
                shadowOf(menu).getResultIntent());
        // Getting the result back makes the main screen start another voice check, which must be
        // answered so later tests find no unhandled request.
        Phone.answerVoiceCheck(app);
    }

    /**
     * request is a one-element array so the caller gets the started intent back for returnToMenu.
     */
    private DeletePhrases openDeletePhrases(Menu menu, ShadowActivity.IntentForResult[] request) {
        tap(menu, DELETE_PHRASES);
        request[0] = shadowOf(menu).getNextStartedActivityForResult();
        DeletePhrases screen =
                Robolectric.buildActivity(DeletePhrases.class, request[0].intent).setup().get();
        Phone.answerVoiceCheck(screen);
        Phone.ready(screen.tts);
        return screen;
    }

    private void returnToMenu(Menu menu, DeletePhrases screen, ShadowActivity.IntentForResult request) {
        assertTrue(screen.isFinishing());
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK,
                shadowOf(screen).getResultIntent());
        Phone.answerVoiceCheck(menu);
    }

    private static void tap(Menu menu, int item) {
        GridView grid = menu.findViewById(R.id.words);
        View cell = grid.getChildAt(item);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at the cell's centre is dispatched; the grid reacts to the
        // touch-down alone.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(down);
        down.recycle();
    }

    private static void tapRow(ListView list, int row) {
        // The row view is built fresh from the adapter and its position is passed as both position
        // and ID.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        // A null adapter, meaning no list has been set, yields an empty list rather than an
        // exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static String last(android.speech.tts.TextToSpeech tts) {
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void menuGridShowsItsItemsAndSpeechSettingsShowsTheLiteNotice() {
        Menu menu = openMenu();
        GridView grid = menu.findViewById(R.id.words);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_label)).getText().toString());
        }
        assertEquals(Arrays.asList("Delete Phrases", "Speech Settings", "Instructions", "Back"), labels);
        int grey = ((ColorDrawable) grid.getChildAt(SPEECH_SETTINGS).getBackground()).getColor();
        int plain = ((ColorDrawable) grid.getChildAt(INSTRUCTIONS).getBackground()).getColor();
        // The Speech Settings cell has a different background colour from the Instructions cell.
        assertTrue(grey != plain);

        tap(menu, SPEECH_SETTINGS);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.optionbox).getVisibility());
        // The notice box has no save button, only cancel, which hides it again.
        assertEquals(View.GONE, menu.findViewById(R.id.save).getVisibility());
        assertEquals(menu.getString(R.string.option1),
                ((TextView) menu.findViewById(R.id.optiontext)).getText().toString());
        assertEquals(menu.getString(R.string.option1), last(menu.tts));
        menu.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.optionbox).getVisibility());
    }

    @Test
    public void instructionsShowTheTextAndBackReturnsToTheGrid() {
        Menu menu = openMenu();
        tap(menu, INSTRUCTIONS);
        TextView instructions = menu.findViewById(R.id.instructions);
        assertEquals(View.VISIBLE, instructions.getVisibility());
        assertEquals(menu.getString(R.string.instruct), instructions.getText().toString());
        assertEquals(View.GONE, menu.findViewById(R.id.words).getVisibility());

        menu.findViewById(R.id.exitins).performClick();
        assertEquals(View.GONE, instructions.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.exitins).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.words).getVisibility());
    }

    @Test
    public void deletedPhrasesLeaveTheMainScreenAndTheFile() {
        save("hello there", "help me", "help us");
        Menu menu = openMenu();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        DeletePhrases screen = openDeletePhrases(menu, request);
        assertEquals(Arrays.asList("Hello there", "Help me", "Help us"), rows(screen.getListAdapter()));

        tapRow(screen.getListView(), 0);
        assertEquals("Are you sure you want to delete this phrase", last(screen.tts));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yes).getVisibility());
        // Tapping a row asks for confirmation and narrows the list to that one phrase; No restores
        // all three.
        assertEquals(Arrays.asList("Hello there"), rows(screen.getListAdapter()));
        screen.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.yes).getVisibility());
        assertEquals(3, screen.getListAdapter().getCount());

        tapRow(screen.getListView(), 0);
        screen.findViewById(R.id.yes).performClick();
        assertTrue(shadowOf(screen.tts).getSpokenTextList().contains("Hello there has been deleted"));
        assertEquals(Arrays.asList("Help me", "Help us"), rows(screen.getListAdapter()));
        screen.findViewById(R.id.back).performClick();
        // Back finishes DeletePhrases, and its result goes to the menu, which runs a fresh voice
        // check.
        returnToMenu(menu, screen, request[0]);

        // A second visit lists what is left; a tap on the one row of the confirm view keeps it.
        screen = openDeletePhrases(menu, request);
        assertEquals(Arrays.asList("Help me", "Help us"), rows(screen.getListAdapter()));
        tapRow(screen.getListView(), 1);
        tapRow(screen.getListView(), 0);
        // Yes on the row left in the confirm view deletes Help us.
        screen.findViewById(R.id.yes).performClick();
        assertTrue(shadowOf(screen.tts).getSpokenTextList().contains("Help us has been deleted"));
        screen.findViewById(R.id.back).performClick();
        returnToMenu(menu, screen, request[0]);

        tap(menu, BACK);
        returnToMain(menu);
        Phone.type(app, "hel");
        // The main screen, after returning from the menu, lists only the remaining phrase. So does
        // a new launch that reads the file again.
        assertEquals(Arrays.asList("Help me"), rows(app.getListAdapter()));
        MySpeakerLite next = Phone.start();
        Phone.type(next, "hel");
        assertEquals(Arrays.asList("Help me"), rows(next.getListAdapter()));
    }

    @Test
    public void deletingTheLastPhraseReturnsToTheMenuWhichThenHasNoneToDelete() {
        save("good night");
        Menu menu = openMenu();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        DeletePhrases screen = openDeletePhrases(menu, request);
        tapRow(screen.getListView(), 0);
        screen.findViewById(R.id.yes).performClick();
        returnToMenu(menu, screen, request[0]);

        tap(menu, DELETE_PHRASES);
        // With no phrases left, the menu speaks this notice instead of starting DeletePhrases, so
        // no request is pending.
        assertEquals("No Phrases to delete", last(menu.tts));
        assertEquals(null, shadowOf(menu).peekNextStartedActivityForResult());
    }

    @Test
    public void backReturnsToTheMainScreenWithANewMessage() {
        Phone.type(app, "hi");
        android.speech.tts.TextToSpeech engine = app.tts;
        Menu menu = openMenu();
        tap(menu, BACK);
        assertEquals("Back", last(menu.tts));
        returnToMain(menu);
        // The main screen's engine from before the menu was opened is shut down, and its message
        // is empty on return.
        assertTrue(shadowOf(engine).isShutdown());
        assertEquals("", ((TextView) app.findViewById(R.id.input)).getText().toString());
    }
}
