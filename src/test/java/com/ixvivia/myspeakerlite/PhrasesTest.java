/*
 * Saves, confirms and looks up phrases on the main screen. Storage is mounted before each launch
 * so that phrases persist to the user_phrases file and load at the next start. save types a
 * message after NEW and touches SAVE without confirming. suggestions and highlighted read the list
 * adapter to check what is offered and which row is marked. Use counts order the list, and they
 * survive a restart.
 */
package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhrasesTest {
    /**
     * SELECT is the newline character code, so it is touched like a typed character; the others
     * are special keys.
     */
    private static final int SAVE = -122, NEW = -120, DELETE = -5, UP = -113, DOWN = -117, SELECT = 10;
    /**
     * Background colour of the highlighted suggestion row, as an ARGB value.
     */
    private static final int ORANGE = 0xFFF96E0F;

    private MySpeakerLite app;

    @Before
    public void startWithStorageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = Phone.start();
    }

    private String lastSpoken() {
        return shadowOf(app.tts).getLastSpokenText();
    }

    private void save(String message) {
        Phone.touch(app, NEW);
        Phone.type(app, message);
        Phone.touch(app, SAVE);
    }

    private String optionText() {
        return ((TextView) app.findViewById(R.id.optiontext)).getText().toString();
    }

    private int visibility(int id) {
        return app.findViewById(id).getVisibility();
    }

    private List<String> suggestions(MySpeakerLite screen) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = screen.getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private int highlighted() {
        ListView list = app.getListView();
        // Each row is built from the adapter and its phrase background compared; -1 means no row
        // is highlighted.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((ColorDrawable) row.findViewById(R.id.phrase).getBackground()).getColor() == ORANGE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void saveFollowsTheLiteRules() {
        save("one");
        assertEquals(View.VISIBLE, visibility(R.id.optionbox));
        assertEquals(View.VISIBLE, visibility(R.id.save));
        assertEquals(app.getString(R.string.option2), optionText());
        assertEquals(app.getString(R.string.option2), lastSpoken());
        // Only the first save shows the option2 box, and its save button completes it.
        app.findViewById(R.id.save).performClick();
        assertEquals(View.GONE, visibility(R.id.optionbox));
        assertEquals("Message saved", lastSpoken());
        assertTrue(new File(app.getFilesDir(), "user_phrases").exists());

        save("two");
        save("three");
        // The second and third saves need no confirmation.
        assertEquals("Message saved", lastSpoken());
        assertEquals(View.GONE, visibility(R.id.optionbox));

        save("four");
        // The fourth save shows the option3 box; cancel closes it, and touching SAVE again stores
        // the message.
        assertEquals(app.getString(R.string.option3), optionText());
        app.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, visibility(R.id.optionbox));
        Phone.touch(app, SAVE);
        assertEquals("Message saved", lastSpoken());

        save("five");
        save("six");
        assertEquals(app.getString(R.string.option4), optionText());
        assertEquals(View.VISIBLE, visibility(R.id.optionbox));
        assertEquals(View.GONE, visibility(R.id.save));
        Phone.touch(app, NEW);
        Phone.type(app, "s");
        // After five saved phrases, six shows option4 with no save button. The empty list for s
        // shows six was not stored.
        assertEquals(Arrays.asList(), suggestions(app));
    }

    @Test
    public void saveRefusesAnEmptyOrRepeatedMessage() {
        Phone.touch(app, SAVE);
        assertEquals("No text to save", lastSpoken());
        save("hi");
        app.findViewById(R.id.save).performClick();
        Phone.touch(app, SAVE);
        assertEquals("Phrase already saved", lastSpoken());

        // A message saved with a trailing space is trimmed, and the cursor stays in it.
        save("ok ");
        Phone.touch(app, DELETE);
        // The cursor remains after the k, so DELETE removes k, not the trailing space.
        assertEquals("delete k", lastSpoken());
    }

    @Test
    public void storedPhrasesAreReadBackAtTheNextStartWhenStorageIsMounted() {
        save("good morning");
        app.findViewById(R.id.save).performClick();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MySpeakerLite unmounted = Phone.start();
        Phone.type(unmounted, "go");
        // With storage removed, the new screen sets no list at all, so the adapter is null.
        assertNull(unmounted.getListAdapter());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MySpeakerLite next = Phone.start();
        Phone.type(next, "go");
        // Remounting lets the next launch read the saved phrase back as a suggestion.
        assertEquals(Arrays.asList("Good morning"), suggestions(next));
    }

    @Test
    public void suggestionsAreListedMostUsedFirstAndSelectLoadsOne() {
        save("hello there");
        app.findViewById(R.id.save).performClick();
        save("help me");
        save("hello world");

        Phone.touch(app, NEW);
        Phone.type(app, "hel");
        // With no use counts yet, suggestions keep the order the phrases were saved in.
        assertEquals(Arrays.asList("Hello there", "Help me", "Hello world"), suggestions(app));
        Phone.touch(app, DOWN);
        // A single DOWN marks row 1.
        assertEquals(1, highlighted());
        Phone.touch(app, SELECT);
        // SELECT loads the highlighted phrase into the message and speaks it.
        assertEquals("Help me", lastSpoken());
        assertEquals("Help me", ((TextView) app.findViewById(R.id.input)).getText().toString());

        Phone.touch(app, NEW);
        Phone.type(app, "hel");
        // Help me now has one use, so it moves ahead of the unused phrases.
        assertEquals(Arrays.asList("Help me", "Hello there", "Hello world"), suggestions(app));
        Phone.touch(app, DOWN, DOWN, DOWN, UP);
        // Row 1 after three DOWNs and one UP over three rows means the highlight did not move past
        // the last row.
        assertEquals(1, highlighted());
        ListView list = app.getListView();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("Hello world", lastSpoken());

        // The use count was written to the file: the next start lists "Hello world" second.
        MySpeakerLite next = Phone.start();
        Phone.type(next, "hel");
        // Help me and Hello world each have one use; Help me stays first as the earlier saved.
        assertEquals(Arrays.asList("Help me", "Hello world", "Hello there"), suggestions(next));

        // A letter typed after the highlight was moved down can shorten the list past it.
        Phone.touch(next, DOWN, DOWN);
        Phone.type(next, "p");
        Phone.touch(next, SELECT);
        // Two DOWNs mark row 2, the letter p leaves only Help me listed, and SELECT still loads
        // that phrase.
        assertEquals("Help me", shadowOf(next.tts).getLastSpokenText());
    }

    @Test
    public void pastFourCharactersAPhraseHoldingTheTextIsListed() {
        save("say hello");
        app.findViewById(R.id.save).performClick();
        save("hello you");

        Phone.touch(app, NEW);
        Phone.type(app, "hell");
        // At four characters only Hello you, which starts with the text, is listed.
        assertEquals(Arrays.asList("Hello you"), suggestions(app));
        Phone.type(app, "o");
        // At five characters Say hello, which holds hello later on, is listed too, in saved order.
        assertEquals(Arrays.asList("Say hello", "Hello you"), suggestions(app));
    }
}
