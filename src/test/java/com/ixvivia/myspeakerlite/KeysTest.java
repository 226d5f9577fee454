/*
 * Drives the main screen's keyboard through Phone's simulated touches and checks the message text
 * and the speech engine's utterances. Typing, caps lock, line limits, delete, cursor moves, speak,
 * new, mode switching and exit are covered. The error tones counted by ShadowToneGenerator show
 * when a key is refused.
 */
package com.ixvivia.myspeakerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class KeysTest {
    /**
     * Special keys have negative codes; letters and symbols are touched by their own character
     * code through Phone.type.
     */
    private static final int SHIFT = -1, MODE = -2, EXIT = -3, DELETE = -5, NEW = -120,
            SPEAK = -121, LEFT = -114, RIGHT = -116;

    /**
     * JUnit makes a new instance for each test, so every test starts from a freshly launched
     * screen whose engine is already ready.
     */
    private final MySpeakerLite app = Phone.start();

    private String message() {
        return ((TextView) app.findViewById(R.id.input)).getText().toString();
    }

    private List<String> spoken() {
        return Phone.spoken(app.tts);
    }

    private String lastSpoken() {
        // trim removes surrounding whitespace from the last utterance, so the checks below compare
        // only the words.
        return shadowOf(app.tts).getLastSpokenText().trim();
    }

    @Test
    public void keysTypeAtTheCursorAndAreSpoken() {
        Phone.type(app, "hi, i ");
        assertEquals("Hi, I ", message());
        // Typed letters are capitalized at the start and as the lone word i, and each key is
        // spoken as it is typed, with punctuation named.
        assertTrue(spoken().containsAll(Arrays.asList("h..", "i..", " comma")));

        Phone.touch(app, SHIFT);
        assertEquals("Switch caps lock on", lastSpoken());
        Phone.type(app, "ok");
        Phone.touch(app, SHIFT);
        assertEquals("Switch caps lock off", lastSpoken());
        assertEquals("Hi, I OK", message());
    }

    @Test
    public void aFifthLineIsRefusedWithAnErrorTone() {
        // A line of the message box holds eleven characters.
        for (int word = 0; word < 8; word++) {
            // At eleven characters a line, the eight five-character words fill four lines two at a
            // time. The x then makes the fourth line exactly eleven long, so y is the first
            // character that would need a fifth line.
            Phone.type(app, "abcd ");
        }
        Phone.type(app, "x");
        String fourLines = message();
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());

        Phone.type(app, "y");
        assertEquals(fourLines, message());
        // The refused y leaves the text unchanged and plays the first error tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // A first word wider than a line is refused the same way.
        Phone.touch(app, NEW);
        Phone.type(app, "abcdefghijkl");
        // Eleven letters fill a whole line, so the twelfth is refused and plays the second tone.
        assertEquals("Abcdefghijk", message());
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void spaceInsertsOneSpaceAndRefusesASecond() {
        Phone.type(app, "a  ");
        assertEquals("A ", message());
        assertEquals(1, spoken().stream().filter(" Space"::equals).count());
        // Only the first space is inserted and announced; the second gives one error tone instead.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void deleteRemovesTheCharacterBeforeTheCursorAndSaysWhich() {
        Phone.type(app, "a, ");
        Phone.touch(app, DELETE);
        assertEquals("delete space", lastSpoken());
        Phone.touch(app, DELETE);
        assertEquals("delete comma", lastSpoken());
        // The first of these removes the A; the second finds nothing before the cursor and
        // announces the start of text.
        Phone.touch(app, DELETE, DELETE);
        assertEquals("", message());
        assertTrue(spoken().contains("start of text"));

        Phone.type(app, "ab");
        // Two LEFTs put the cursor at the start, where DELETE has nothing to remove, so the text
        // is unchanged.
        Phone.touch(app, LEFT, LEFT, DELETE);
        assertEquals("Ab", message());
    }

    @Test
    public void cursorMovesThroughTheMessageAndTypingInsertsThere() {
        Phone.type(app, "abc");
        // Each move speaks the character it crosses: from the end of Abc, LEFT crosses c and then
        // b, and a LEFT at position 0 announces the start instead.
        Phone.touch(app, LEFT, LEFT);
        assertEquals("b", lastSpoken());
        Phone.touch(app, LEFT, LEFT);
        assertEquals("Start of text", lastSpoken());
        Phone.touch(app, RIGHT);
        assertEquals("A", lastSpoken());
        // After one RIGHT the cursor sits between A and b, so x is inserted there.
        Phone.type(app, "x");
        assertEquals("Axbc", message());
        Phone.touch(app, RIGHT, RIGHT);
        assertEquals("c", lastSpoken());
        Phone.touch(app, RIGHT);
        assertEquals("End of text", lastSpoken());
    }

    @Test
    public void spkSpeaksTheMessageAndNewClearsIt() {
        Phone.touch(app, SPEAK);
        assertEquals("No text to speak", lastSpoken());
        Phone.type(app, "hi there");
        Phone.touch(app, SPEAK);
        assertEquals("Hi there", lastSpoken());
        Phone.touch(app, NEW);
        assertEquals("New text", lastSpoken());
        assertEquals("", message());
    }

    @Test
    public void modeKeySwitchesToSymbolsAndBack() {
        Phone.touch(app, MODE);
        assertEquals("Switch to numbers and symbols", lastSpoken());
        // In symbol mode the euro sign is spoken by name, and DELETE names it the same way.
        Phone.type(app, "1€");
        assertEquals("Euro", lastSpoken());
        assertEquals("1€", message());
        Phone.touch(app, DELETE);
        assertEquals("delete Euro", lastSpoken());
        Phone.touch(app, MODE);
        assertEquals("Switch to alphabetic characters", lastSpoken());
        Phone.type(app, "a");
        // Back in alphabetic mode, a typed after the digit stays lowercase.
        assertEquals("1a", message());
    }

    @Test
    public void exitShutsTheEngineDownAndFinishes() {
        Phone.type(app, "hi");
        Phone.touch(app, EXIT);
        // EXIT shuts the engine down and finishes the screen with RESULT_OK.
        assertTrue(shadowOf(app.tts).isShutdown());
        assertTrue(app.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
    }
}
