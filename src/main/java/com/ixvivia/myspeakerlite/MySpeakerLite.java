package com.ixvivia.myspeakerlite;

import android.app.AlarmManager;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MySpeakerLite extends ListActivity implements TextToSpeech.OnInitListener {

	public static final int KEYBOARD_QWERTY = 0;
	public static final int KEYCODE_DPAD_CENTER = -115;
	public static final int KEYCODE_DPAD_DOWN = -117;
	public static final int KEYCODE_DPAD_LEFT = -114;
	public static final int KEYCODE_DPAD_RIGHT = -116;
	public static final int KEYCODE_DPAD_UP = -113;
	public static final int MESSAGE_DELETE = 41;
	public static final int MESSAGE_MENU = 40;
	public static final String USERFILENAME = "user_phrases";

	BroadcastReceiver br;
	private BroadcastReceiver tReceiver;
	AlarmManager am;
	PendingIntent pi;
	Intent serviceIntent;
	String service;
	Button cancel, go, save;
	RelativeLayout optionBox, infoBox;
	TextView info, opt;
	public TextToSpeech tts;
	public ArrayList<Phrases> txtPhrase, selPhrase;
	int LinePos;
	private String appname = "", AppName;
	int isTimerOn = 0;
	@SuppressWarnings("unused")
	int isServiceOn = 0;
	public int VOICE_DATA_CHECK = 1;

	public boolean ttsIsInit = false;
	public boolean speakMessage = true;
	boolean testFileAvail;

	private String Message = "";
	private int deleteFlag = 0;

	String[] PhrMsgs = new String[100];
	TextView title;
	TextView messageBox;
	LinearLayout savedText;
	String[] TxtLines = new String[20];
	String[] AllPhrases = new String[100];
	String[] Deletions = new String[100];

	int[] LineLength = new int[20];
	int phraseCount, arrLineNo, curtoppadd, curoffset;
	String CursLineText = null;
	int savedData = 0, numEntries = 0, currPhrfreq = 0, highlightPhrase = 0, totalPhrases = 0, prevKeyCode = 0;
	String prevChar = "";
	public int PixelLimit, dispWidth, MessCurPos = 0, DispCurPos = 0, currLineNo = 1;
	public int ScreenWidth, ScreenHeight;
	ImageView cursor;
	int cancelFlag = 0, timerFlag = 0, deletionFlag, deletionCount, menuKeySelect = 0;
	MediaPlayer mpTitle;

	PortsetKeyboardView pkv;
	ListView lv1;

	// Phrase freq list manager
	private static class Phrases implements Serializable {
		// Fixed version for the serialized phrase file
		private static final long serialVersionUID = 1L;
		// Frequency List manager
		public int freq;
		public String phrase;

		private Phrases(String mes, int fr) {
			phrase = mes;
			freq = fr;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AppName = getApplicationName(this);
		txtPhrase = new ArrayList<Phrases>();
		selPhrase = new ArrayList<Phrases>();

		// See if we have stored phrases
		checkStoredPhrases();
		// Get screen dimensions
		GetScreenDims();
		// Runs after GetScreenDims because the box sizes use ScreenWidth and ScreenHeight. It must
		// also run before the listeners below because it assigns pkv and the buttons.
		setInitialScreen();

		pkv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent me) {
				int action = me.getAction();
				int pointerX = Math.round(me.getX());
				int pointerY = Math.round(me.getY());
				int keyVal = GetKeyAt(pointerX, pointerY);

				// Any touch hides the info box.
				infoBox.setVisibility(View.GONE);

				// Keys are blocked once the idle timer warning is shown
				if (timerFlag == 0) {
					if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
						pkv.selectKey(keyVal);
						ManageKey(keyVal);
						if (speakMessage)
							utterKey(keyVal, "");
					}

					return true;
				} else
					return false;
			}
		});

		go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				infoBox.setVisibility(View.GONE);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optionBox.setVisibility(View.GONE);
				// While the idle warning is shown, cancel deletes the stored phrases file and
				// exits. Otherwise it only dismisses the prompt and lets the next save skip it.
				if (timerFlag == 1) {
					deletePhrasesFile();
					closeKeys();
				} else
					cancelFlag = 1;
			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves directly without going back through optionsMessage.
				optionBox.setVisibility(View.GONE);
				cancelFlag = 1;
				speak("Message saved", 0, 1);
				addTextToMainArray(Message, 1);
				savePhrasesFile();
			}
		});

	}

	public static String getApplicationName(Context context) {
		int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

	public void onStart() {
		super.onStart();
		// Check for text-to-speech engine data
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(checkIntent, VOICE_DATA_CHECK);
	}

	/**
	 * onStart runs the voice check each time and can create a new engine each time. isTimerOn
	 * keeps TimerService from being started twice.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// Start the TimerService
			if (isTimerOn == 0) {
				serviceIntent = new Intent();
				serviceIntent.setClass(MySpeakerLite.this, TimerService.class);
				startService(serviceIntent);
				isTimerOn = 1;
			}
		}
	}

	protected void onResume() {
		super.onResume();

		// Receives timer signals
		IntentFilter intentFilter1 = new IntentFilter(Intent.ACTION_MAIN);
		// Registered in onResume and unregistered in onPause, so broadcasts are handled only while
		// the activity is in front. ACTION_MAIN is a shared action, so the "name" extra must equal
		// this app's label.
		tReceiver = new BroadcastReceiver() {
			@SuppressWarnings("deprecation")
			public void onReceive(Context context, Intent intent) {

				Bundle b = intent.getExtras();
				if (b != null) {
					appname = intent.getStringExtra("name");
					if (appname.equals(AppName)) {
						service = intent.getStringExtra("service");
						if (service.equals("Timer")) {
							int timeVal = intent.getIntExtra("TIMER", 0);

							// Idle timer
							if (timeVal == 15) {

								timerFlag = 1;
								// Display warning message
								opt.setText(R.string.warn3);
								save.setVisibility(View.GONE);
								optionBox.setVisibility(View.VISIBLE);
								speak(getString(R.string.warn3), 0, 1);
							}
						}
					}
				}
			}
		};
		registerReceiver(tReceiver, intentFilter1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(tReceiver);
	}

	// Leaving by the system back key does not pass closeKeys, so the engine is released here.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tts != null)
			tts.shutdown();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == VOICE_DATA_CHECK) {
			// We need to check for voice data.
			ArrayList<String> availableVoices = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
			if (availableVoices.isEmpty()) {
				// Voice data missing so attempt to install it
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);

			} else {
				// Data exists, so we instantiate the TTS engine, releasing one from an earlier check
				if (tts != null)
					tts.shutdown();
				tts = new TextToSpeech(this, this);
			}
		}

		if (requestCode == MESSAGE_MENU) {
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				deletionFlag = b.getInt("deleteFlag");
				if (deletionFlag == 1) {
					deletionCount = b.getInt("delcount");
					// deletionCount drives deletePhrases, so it must not exceed the length of the
					// array taken from the extras.
					Deletions = b.getStringArray("deletions");
					deletePhrases();
				}
				// Scrub old setup
				onStart();
				// Clear screen
				setToNew();
			}
		}

	}

	/**
	 * AllPhrases and phraseCount are refreshed only after a successful read. mStartMenu sends them
	 * to the Menu activity.
	 */
	public void checkStoredPhrases() {

		// Check for file and load phrases into ArrayList txtPhrase
		testFileAvail = CheckFileStorage();
		if (testFileAvail) {
			savedData = readPhrasesFile();

			if (savedData == 1) {
				// File already exists
				// Create array for Settings
				phraseCount = txtPhrase.size();
				AllPhrases = new String[phraseCount];
				for (int i = 0; i < phraseCount; i++) {
					Phrases pht = txtPhrase.get(i);
					AllPhrases[i] = pht.phrase;
				}

			}
		}
	}

	/**
	 * Method 0 interrupts current speech, method 1 queues after it, and method 2 interrupts and
	 * then blocks the calling thread until isSpeaking() reports false. Any other method speaks
	 * nothing.
	 */
	public void speak(String mes, int method, int pri) {

		switch (method) {
		// Composition speech
		case 0:
			tts.speak(mes, TextToSpeech.QUEUE_FLUSH, null);
			break;

		// Text-to-speech of existing phrase
		case 1:
			tts.speak(mes, TextToSpeech.QUEUE_ADD, null);
			break;

		// Speak and wait until speech has finished
		case 2:
			tts.speak(mes, TextToSpeech.QUEUE_FLUSH, null);
			while (tts.isSpeaking()) {
			}
			break;
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Select phrase from list (display and/or speak)
		highlightPhrase = position;
		setSelectedPhrase();
	}

	public void setInitialScreen() {
		// locate views in xml
		optionBox = findViewById(R.id.optionbox);
		cancel = findViewById(R.id.cancel);
		save = findViewById(R.id.save);
		infoBox = findViewById(R.id.infobox);
		go = findViewById(R.id.go);
		opt = findViewById(R.id.optiontext);
		optionBox.setVisibility(View.GONE);

		// Keyboard view
		pkv = findViewById(R.id.pkview);

		title = findViewById(R.id.title);
		// Apply custom font and style
		title.setTypeface(Typeface.createFromAsset(this.getAssets(), "dom_casual_bt.ttf"));
		title.setTypeface(title.getTypeface(), Typeface.BOLD);
		title.setTypeface(title.getTypeface(), Typeface.BOLD_ITALIC);

		messageBox = findViewById(R.id.input);
		savedText = findViewById(R.id.savedtext);

		// Re-size text input boxes: width = half screen; height = half screen
		ViewGroup.LayoutParams params = savedText.getLayoutParams();
		params.width = ScreenWidth / 2;
		params.height = ScreenHeight / 2;
		savedText.setLayoutParams(params);

		// Re-size text input boxes: width = half screen; height = half screen
		ViewGroup.LayoutParams params1 = messageBox.getLayoutParams();
		params1.width = ScreenWidth / 2;
		params1.height = ScreenHeight / 2;
		messageBox.setLayoutParams(params1);

		// Reposition cursor
		cursor = findViewById(R.id.cursor1);
		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) cursor.getLayoutParams();
		// For a 1920 x 1080 screen: top 1920 / 55 = 34 px, left 1080 / 50 = 21 px.
		params2.topMargin = ScreenHeight / 55;
		params2.leftMargin = ScreenWidth / 50;
		cursor.setLayoutParams(params2);

	}

	private void GetScreenDims() {
		// Get dimensions dynamically
		ScreenHeight = getResources().getDisplayMetrics().heightPixels;
		ScreenWidth = getResources().getDisplayMetrics().widthPixels;
		// Pixel limit for text line
		PixelLimit = (ScreenWidth / 2) - (int) Math.ceil((double) ScreenWidth / 35);
		// Init offsets
		curoffset = (int) Math.ceil((double) ScreenHeight / 12);
		curtoppadd = (int) Math.ceil((double) ScreenHeight / 200);

	}

	// Return key value
	public int GetKeyAt(int x, int y) {
		return pkv.findKeyAtXY(x, y);
	}

	/**
	 * Updates every phrase equal to the given text, ignoring case.
	 */
	public void changeFreqInArray(String phrase, int freq) {
		phraseCount = txtPhrase.size();

		if (phraseCount > 0) {
			for (int i = 0; i < phraseCount; i++) {
				Phrases pht = txtPhrase.get(i);
				if (pht.phrase.equalsIgnoreCase(phrase)) {
					pht.freq = freq;
				}
			}
		}
	}

	/**
	 * Handles one key press. The touch handler calls this before utterKey, so utterKey sees the
	 * shift and keyboard state after the change. Negative key values are control keys.
	 */
	public void ManageKey(int keyNum) {

		// Switch on key num.
		switch (keyNum) {

		case 32:// Space key
			// With deleteFlag at 2, this key clears the message instead of being inserted.
			if (deleteFlag == 2) {
				deleteFlag = 0;
				messageBox.setText("");
				Message = "";
			} else {
				// Concatenation one space character
				String spchar = String.valueOf((char) keyNum);

				// Two spaces in a row are refused with an error tone. prevChar holds the last
				// character typed or reached by cursor movement.
				if (prevChar.equals(spchar)) {
					// Play an error tone
					ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
					toneG.startTone(ToneGenerator.TONE_CDMA_NETWORK_BUSY, 300);
					new Handler(Looper.getMainLooper()).postDelayed(toneG::release, 300);
				} else {
					deleteFlag = 0;
					speak(" Space", 0, 2);
					charToWindow(keyNum);
					setNewList();
				}
				// Set previous char
				prevChar = String.valueOf((char) keyNum);
			}
			break;

		case PortsetKeyboardView.KEYCODE_NEW:
			// Clear window
			utterKey(keyNum, "");
			speak("New text", 1, 1);
			setToNew();
			break;

		case PortsetKeyboardView.KEYCODE_SAVE:
			// Save and retain message for future use
			if (checkPrevPhrase(Message.trim()) == 1) {
				speak("Phrase already saved", 0, 1);
			} else {
				Message = Message.trim();
				// The trimmed message is shown with the cursor at its end, as a loaded phrase is.
				messageBox.setText(Message);
				MessCurPos = Message.length();
				loadTxtLineArrays(Message, MessCurPos);
				setCursorPosition(CursLineText, currLineNo);
				if (Message.length() == 0) {
					speak("No text to save", 0, 1);
				} else {
					// optionsMessage chooses its prompt from this count.
					phraseCount = txtPhrase.size();
					optionsMessage();
				}
			}
			break;

		case -5:
			handleBackspace();
			setListAdapter(null);
			if (searchArray(Message) > 0) {
				displayPhrases();
			}
			break;

		case PortsetKeyboardView.KEYCODE_SPEAK:
			// Speak phrase
			if (Message.length() == 0) {
				speak("No text to speak", 0, 1);
			} else
				speak(Message, 2, 3);
			break;

		case PortsetKeyboardView.KEYCODE_MENU:
			// Open message menu
			speak("Menu", 2, 3);
			checkStoredPhrases();
			mStartMenu();
			break;

		case 10:
			// Enter key
			setSelectedPhrase();
			break;

		case KEYCODE_DPAD_LEFT:
			// Cursor left key
			moveCursorLeft();
			break;

		case KEYCODE_DPAD_RIGHT:
			// Cursor right key
			moveCursorRight();
			break;

		case KEYCODE_DPAD_UP:
			// Select up one phrase
			if (setNewList()) {
				// Reset highlight to 1st item if required
				if (prevKeyCode != KEYCODE_DPAD_UP && prevKeyCode != KEYCODE_DPAD_DOWN)
					highlightPhrase = 0;
				moveSelectionUp();
			}
			break;

		case KEYCODE_DPAD_DOWN:
			// Select down one phrase
			if (setNewList()) {
				// Reset highlight to 1st item if required
				if (prevKeyCode != KEYCODE_DPAD_UP && prevKeyCode != KEYCODE_DPAD_DOWN)
					highlightPhrase = 0;
				moveSelectionDown();
			}
			break;

		case -2:
			// Switch Keyboard layout (QWERTY/SYMBOL)
			modeChange();
			break;

		case -3:
			// Exit from App so close TTS engine
			closeKeys();
			break;

		case -1:
			// Handle Shift
			handleShift();
			break;

		default:
			if (deleteFlag == 2) {
				deleteFlag = 0;
				messageBox.setText("");
				Message = "";
			} else {
				// Output message char (KeyValue mapped to char)
				if (keyNum > 0) {
					deleteFlag = 0;
					charToWindow(keyNum);
					setNewList();
					// Set previous char
					prevChar = String.valueOf((char) keyNum);
				}
			}
		}

		// Update key code
		prevKeyCode = keyNum;

	}

	/**
	 * Chooses by the number of saved phrases. At 0 and 3 it asks first and shows a save button. At
	 * 5 to 7 it shows a notice without a save button and saves nothing. Otherwise it saves at
	 * once. cancelFlag, set by either dialog button, makes the next request at 0 or 3 save without
	 * asking.
	 */
	public void optionsMessage() {
		switch (phraseCount) {
		case 0:
			if (cancelFlag == 0) {
				opt.setText(R.string.option2);
				save.setVisibility(View.VISIBLE);
				optionBox.setVisibility(View.VISIBLE);
				speak(getString(R.string.option2), 0, 1);
			} else {
				cancelFlag = 0;
				speak("Message saved", 0, 1);
				addTextToMainArray(Message, 1);
				savePhrasesFile();
			}
			break;

		case 1:
		case 2:
		case 4:
			cancelFlag = 0;
			speak("Message saved", 0, 1);
			addTextToMainArray(Message, 1);
			savePhrasesFile();
			break;
		case 3:
			if (cancelFlag == 0) {
				opt.setText(R.string.option3);
				save.setVisibility(View.VISIBLE);
				optionBox.setVisibility(View.VISIBLE);
				speak(getString(R.string.option3), 0, 1);
			} else {
				cancelFlag = 0;
				speak("Message saved", 0, 1);
				addTextToMainArray(Message, 1);
				savePhrasesFile();
			}
			break;
		case 5:
		case 6:
		case 7:
			// Show option without a save button
			opt.setText(R.string.option4);
			optionBox.setVisibility(View.VISIBLE);
			save.setVisibility(View.GONE);
			speak(getString(R.string.option4), 0, 1);
			break;
		default:
			cancelFlag = 0;
			speak("Message saved", 0, 1);
			addTextToMainArray(Message, 1);
			savePhrasesFile();
			break;
		}
	}

	// Clear for new message
	public void setToNew() {
		Message = "";
		MessCurPos = 0;
		DispCurPos = 0;
		selPhrase.clear();
		highlightPhrase = 0;
		setListAdapter(null);
		messageBox.setText(Message);
		currLineNo = 1;
		cursor.setPadding(0, 0, 0, 0);
	}

	public boolean setNewList() {
		int searchCount;
		// Set viewable phrase array
		setListAdapter(null);

		searchCount = searchArray(Message);
		if (searchCount > 0) {
			sortSelArray();
			displayPhrases();
			return true;
		} else
			return false;
	}

	public void testForI() {
		String strfind = " i ";

		// Check if its an 'i' on its own (and if so make it upper case)
		int index = Message.indexOf(strfind);
		if (index != -1) {
			String strRep = " I ";
			String remainder;
			int len = Message.length();
			remainder = Message.substring(0, index);
			index = index + 3;
			// index now points just past the three matched characters. At the end of the message
			// there is no remainder to append.
			if (index < len) {
				remainder += strRep + Message.substring(index, len);
			} else {
				remainder += (strRep);
			}
			Message = remainder;
		}
	}

	public void moveSelectionUp() {
		if (highlightPhrase - 1 >= 0)
			highlightPhrase--;

		setListAdapter(new MySimpleArrayAdapter(this, PhrMsgs));
		getListView().setSelection(highlightPhrase);
	}

	public void moveSelectionDown() {
		// Stops at the last item. The adapter is rebuilt so getView repaints the highlight from
		// highlightPhrase.
		if (highlightPhrase + 1 != totalPhrases)
			highlightPhrase++;

		setListAdapter(new MySimpleArrayAdapter(this, PhrMsgs));
		getListView().setSelection(highlightPhrase);
	}

	public void setSelectedPhrase() {
		int freqVal;

		if (selPhrase.size() == 0) {
			speak("No text to select", 0, 1);
			return;
		}

		// highlightPhrase must be a valid index into selPhrase. It is reset to 0 whenever the list
		// is cleared, shown shorter than it, or a fresh arrow sequence starts.
		Phrases pht = selPhrase.get(highlightPhrase);
		String selMessage = pht.phrase;
		freqVal = pht.freq;

		// Update Frequency
		++freqVal;
		// selPhrase holds copies, so the count is updated in txtPhrase by matching text rather
		// than through pht.
		changeFreqInArray(pht.phrase, freqVal);
		savePhrasesFile();

		setListAdapter(null);
		messageBox.setText(selMessage);
		Message = selMessage;
		MessCurPos = Message.length();
		loadTxtLineArrays(Message, MessCurPos);
		setCursorPosition(CursLineText, currLineNo);
		speak(selMessage, 1, 3);

		// deleteFlag 1 marks the text as a loaded phrase. Typing or moving the cursor resets it to
		// 0.
		deleteFlag = 1;
	}

	/**
	 * Phrases are removed from memory one by one, and the file is written once at the end.
	 */
	public void deletePhrases() {
		for (int i = 0; i < deletionCount; i++) {
			removePhrase(Deletions[i]);
		}
		// Save array
		savePhrasesFile();
	}

	/**
	 * Removes only the first case-insensitive match and returns 1, or returns 0 if there is none.
	 */
	public int removePhrase(String Phrase) {
		phraseCount = txtPhrase.size();
		for (int i = 0; i < phraseCount; i++) {
			Phrases pht = txtPhrase.get(i);
			if (pht.phrase.equalsIgnoreCase(Phrase)) {
				txtPhrase.remove(i);
				return 1;
			}
		}
		return 0;
	}

	public void handleShift() {
		if (pkv == null) {
			return;
		} else {
			pkv.setShifted(!pkv.isShifted());
		}
	}

	/**
	 * Toggles between the QWERTY and symbol layouts.
	 */
	public void modeChange() {
		int keyboard = pkv.getKeyboard();
		if (keyboard == PortsetKeyboardView.KEYBOARD_SYMBOLS) {
			keyboard = KEYBOARD_QWERTY;
		} else {
			keyboard = PortsetKeyboardView.KEYBOARD_SYMBOLS;
		}
		pkv.setKeyboard(keyboard);
	}

	// Close TTS engine and finish
	public void closeKeys() {
		// Shuts down tts and finishes with RESULT_OK; tts must have been created by then.
		waitToClearSpeech();
		// Close down TTS engine
		tts.shutdown();
		setResult(RESULT_OK, new Intent());
		finish();
	}

	public void waitToClearSpeech() {
		// Enable speech to clear from buffer
		new Thread() {
			public void run() {
				try {
					synchronized (this) {
						wait(1000);
					}
				} catch (InterruptedException ex) {
				}
			}
		}.start();
	}

	// Text to Speech for individual key inputs
	public void utterKey(int keyNum, String text) {
		// Control keys are silent. Any text passed in is spoken before the key name.
		String str = "";
		String txt = text.trim() + " ";
		int kbd = pkv.getKeyboard();

		switch (keyNum) {
		case PortsetKeyboardView.KEYCODE_MENU:
		case PortsetKeyboardView.KEYCODE_SAVE:
		case PortsetKeyboardView.KEYCODE_SPEAK:
		case PortsetKeyboardView.KEYCODE_NEW:
		case KEYCODE_DPAD_DOWN:
		case KEYCODE_DPAD_RIGHT:
		case KEYCODE_DPAD_LEFT:
		case KEYCODE_DPAD_CENTER:
		case KEYCODE_DPAD_UP:
		case -5: // BACKSPACE
		case 10: // return
			return;

		case 32:
			// Don't want to say "space" continuously
			return;
		case 38:
			str = txt + "and";
			break;
		case 34:
			str = txt + "Quotation mark";
			break;
		case 33:
			str = txt + "exclamation mark";
			break;
		case 44:
			str = txt + "comma";
			break;
		case 40:
			str = txt + "Open bracket";
			break;
		case 41:
			str = txt + "Close bracket";
			break;
		case 42:
			str = txt + "Asterisk";
			break;
		case 46:
			str = txt + "full stop";
			break;
		case 47:
			str = txt + "Forward slash";
			break;
		case 58:
			str = txt + "colon";
			break;
		case 59:
			str = txt + "semi colon";
			break;
		case 94:
			str = "top hat";
			break;
		case 63:
			str = txt + "question mark";
			break;
		case '€':
			str = txt + "Euro";
			break;
		case -3:
			str = txt + "Exit";
			speak(str, 2, 1);
			return;

		case -1:
			// Say caps lock status if QWERTY keyboard selected
			if (kbd == KEYBOARD_QWERTY) {
				if (pkv.isShifted())
					str = txt + "Switch caps lock on";
				else
					str = txt + "Switch caps lock off";
			} else
				return;
			break;

		case -2:
			// Say mode selection
			if (kbd == KEYBOARD_QWERTY)
				str = txt + "Switch to alphabetic characters";
			else
				str = txt + "Switch to numbers and symbols";
			break;
		default:
			// Check for valid chars
			if (keyNum > 0)
				str = (char) keyNum + "..";
			else {
				return;
			}
		}

		speak(str, 0, 2);

	}

	/**
	 * Deletes the character before MessCurPos and speaks its name; with the cursor at the start
	 * nothing is deleted. Afterwards prevChar is the message's last character, not the one at the
	 * cursor.
	 */
	public void handleBackspace() {
		String delCh = "";
		int len = Message.length();
		if (len == 0 || MessCurPos == 0) {
			speak("start of text", 1, 1);
		} else {
			if (len > 0) {
				if (len == MessCurPos) {
					// Cursor in last position
					delCh = Message.substring(len - 1, len);
					Message = Message.substring(0, MessCurPos - 1);
					MessCurPos--;
				} else {
					if (len > 1) {
						// Cursor in any other position
						// Get deleted character
						delCh = Message.substring(MessCurPos - 1, MessCurPos);
						Message = Message.substring(0, MessCurPos - 1) + Message.substring(MessCurPos, len);
						MessCurPos--;
					}
				}
			}
		}
		messageBox.setText(Message);
		// Rebuild Array with new line data
		loadTxtLineArrays(Message, MessCurPos);
		setCursorPosition(CursLineText, currLineNo);
		if (delCh.length() == 0)
			speak("nothing to delete", 1, 1);
		else {
			// Speak deleted character
			if (delCh.equals(" ")) {
				speak("delete space", 0, 1);
			} else {
				char ch = delCh.charAt(0);
				// Punctuation is spoken by name; any other character is spoken as itself.
				switch (ch) {
				case 38:
					delCh = "and";
					break;
				case 34:
					delCh = "Quotation mark";
					break;
				case 33:
					delCh = "exclamation mark";
					break;
				case 44:
					delCh = "comma";

					break;
				case '/':
					delCh = "Forward slash";
					break;
				case 40:
					delCh = "Open bracket";
					break;
				case 41:
					delCh = "Close bracket";
					break;
				case 42:
					delCh = "Asterisk";
					break;
				case 46:
					delCh = "full stop";
					break;
				case 58:
					delCh = "colon";
					break;
				case 59:
					delCh = "semi colon";
					break;
				case '?':
					delCh = "question mark";
					break;
				case '^':
					delCh = "top hat";
					break;
				case '€':
					delCh = "Euro";
					break;
				}
				speak("delete " + delCh, 0, 1);
			}
		}
		len = Message.length();
		if (len > 0) {
			prevChar = Message.substring(len - 1, len);
		} else
			prevChar = "";
	}

	/**
	 * LinePos counts characters into TxtLines[currLineNo]. Going below 0 moves the cursor to the
	 * end of the previous line. The character at the new position is spoken and becomes prevChar.
	 */
	public void moveCursorLeft() {
		deleteFlag = 0;
		LinePos--;
		String text;
		MessCurPos--;
		if (MessCurPos < 0) {
			MessCurPos = 0;
			LinePos = 0;
			speak("Start of text", 0, 1);
		} else {
			if (LinePos > -1) {
				if (LinePos == 0) {
					cursor.setPadding(0, (currLineNo * curoffset) + curtoppadd, 0, 0);
				} else {
					text = TxtLines[currLineNo].substring(0, LinePos);
					setCursorPosition(text, currLineNo);
				}
			} else {
				// Cursor has dropped onto previous line
				// Move to end of previous line
				currLineNo--;
				LinePos = TxtLines[currLineNo].length();
				LinePos = LinePos - 1;
				text = TxtLines[currLineNo].substring(0, LinePos);
				setCursorPosition(text, currLineNo);
			}
			// Get the current character
			text = TxtLines[currLineNo].substring(LinePos, LinePos + 1);
			prevChar = text;
			if (text.equals(" ")) {
				speak("Space ", 0, 2);
			} else
				speak(text, 0, 2);
		}
	}

	/**
	 * Past the end of the current line, the cursor moves to the first character of the next line.
	 * Past the end of the message it stays put and says so.
	 */
	public void moveCursorRight() {
		deleteFlag = 0;
		String text;
		LinePos++;
		MessCurPos++;
		if (MessCurPos > Message.length()) {
			MessCurPos--;
			LinePos--;
			speak("End of text", 0, 1);
		} else {
			if (LinePos < TxtLines[currLineNo].length() + 1) {
				text = TxtLines[currLineNo].substring(0, LinePos);
				setCursorPosition(text, currLineNo);
			} else {
				// Cursor has dropped onto next line
				// Move to start of next line
				currLineNo++;
				LinePos = 1;
				text = TxtLines[currLineNo].substring(0, 1);
				setCursorPosition(text, currLineNo);
			}
			text = TxtLines[currLineNo].substring(LinePos - 1, LinePos);
			prevChar = text;
			if (text.equals(" ")) {
				speak("Space ", 0, 2);
			} else
				speak(text, 0, 2);
		}
	}

	// Add phrase to main array
	public void addTextToMainArray(String mes, int val) {

		// Add to array
		Phrases pht = new Phrases(mes, val);
		txtPhrase.add(pht);

	}

	// Add phrase to sublist array
	public void addTextToSubArray(String mes, int val) {

		Phrases pht = new Phrases(mes, val);
		selPhrase.add(pht);

	}

	/**
	 * Rebuilds selPhrase from copies of matching phrases and returns how many were added; 0 means
	 * no suggestions.
	 */
	public int searchArray(String mess) {
		// Return >0 if available phrases exist
		String usrString = mess.toLowerCase(Locale.ENGLISH);
		selPhrase.clear();
		int len = mess.length(), matches = 0;

		// Compare current string with phrase list
		phraseCount = txtPhrase.size();

		// Longer input also matches anywhere in a phrase
		if (len > 4) {
			for (int i = 0; i < phraseCount; i++) {
				Phrases pht = txtPhrase.get(i);
				// The input is lower-cased but the stored phrase is not, so stored capitals must
				// match exactly here.
				if (pht.phrase.contains((usrString))) {
					addTextToSubArray(pht.phrase, pht.freq);
					matches++;
				}
			}
		}

		if (len > 0) {
			for (int i = 0; i < phraseCount; i++) {
				Phrases pht = txtPhrase.get(i);
				// Only phrases longer than the input are offered, so an exact match is never
				// suggested by this prefix test.
				if ((len < pht.phrase.length()) && (pht.phrase.substring(0, len).equalsIgnoreCase(mess))) {
					addTextToSubArray(pht.phrase, pht.freq);
					matches++;
				}
			}

		}
		return matches;
	}

	public int checkPrevPhrase(String phrs) {
		// Return status = 0 or 1

		phraseCount = txtPhrase.size();
		if (phraseCount > 0) {
			for (int p = 0; p < phraseCount; p++) {
				Phrases pht = txtPhrase.get(p);
				if (pht.phrase.compareTo(phrs) == 0)
					return 1;
			}
		}
		return 0;
	}

	public void sortSelArray() {
		// Sort selPhrase by phrase frequency, most frequent first

		Collections.sort(selPhrase, new Comparator<Phrases>() {
			public int compare(Phrases new1, Phrases new2) {
				if (new1.freq > new2.freq) {
					return -1;
				} else if (new1.freq < new2.freq) {
					return 1;
				} else {
					return 0;
				}
			}
		});

	}

	public void displayPhrases() {
		// Copy selected phrases to array

		int pCount = selPhrase.size();

		PhrMsgs = new String[pCount];

		for (int t = 0; t < pCount; t++) {
			Phrases pht = selPhrase.get(t);
			PhrMsgs[t] = pht.phrase;
		}

		// totalPhrases bounds moveSelectionDown and must match the adapter's contents. A highlight
		// past the end of a shorter list goes back to the first row.
		totalPhrases = pCount;
		if (highlightPhrase >= pCount)
			highlightPhrase = 0;
		setListAdapter(new MySimpleArrayAdapter(this, PhrMsgs));

	}

	// Speak set phrase
	public void sayPhrase(int item) {
		Phrases pht = txtPhrase.get(item);
		speak(pht.phrase, 1, 2);
	}

	/**
	 * Inserts keyVal at MessCurPos. If the result would need more than four lines, it plays an
	 * error tone and restores the previous message and cursor. It also clears speakMessage, so the
	 * touch handler does not speak the rejected key.
	 */
	public void charToWindow(int keyVal) {
		// Start message marker
		speakMessage = true;

		// Message buffer marker
		String saveMess = Message;

		// Check if shift key set
		if (pkv.isShifted()) {
			keyVal = Character.toUpperCase(keyVal);
		}

		int i = Message.length();
		// The first character of a message is always upper case, whether or not shift is set.
		if (i == 0)
			keyVal = Character.toUpperCase(keyVal);

		// add key char at cursor position ...checks left/right of
		// cursor
		if (MessCurPos < i) {
			String str1 = Message.substring(0, MessCurPos);
			String str2 = Message.substring((MessCurPos), i);
			Message = str1 + String.valueOf((char) keyVal) + str2;
			MessCurPos++;
		} else {
			// Add char to end of current message
			Message += String.valueOf((char) keyVal);
			MessCurPos++;
		}

		// Check for incorrect character to maintain some sentence structure
		testForI();

		// Rebuild Array with new line data
		boolean endmes = loadTxtLineArrays(Message, MessCurPos);

		if (endmes) {
			// Play an error tone
			ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
			toneG.startTone(ToneGenerator.TONE_CDMA_NETWORK_BUSY, 300);
			new Handler(Looper.getMainLooper()).postDelayed(toneG::release, 300);
			speakMessage = false;

			// Return original message
			Message = saveMess;
			MessCurPos--;
			loadTxtLineArrays(Message, MessCurPos);
		} else {
			messageBox.setText(Message);
			// Set Cursor object position
			setCursorPosition(CursLineText, currLineNo);
		}
	}

	/**
	 * Splits the message at spaces into display lines no wider than PixelLimit and stores them in
	 * TxtLines. It also records the cursor's line (currLineNo), the text before the cursor on that
	 * line (CursLineText) and LinePos. Returns true once a fifth line would be needed; callers
	 * treat that as overflow and undo the edit.
	 */
	public boolean loadTxtLineArrays(String message, int curpos) {
		int[] spacePositions = new int[50];
		int len = message.length(), spaceNo = 0, ms = 0, mf, count = 0, lineno = 0;
		boolean strOver = false, nextln = false, found = false;

		// Measure whole message
		Rect bounds = new Rect();
		Paint textPaint = messageBox.getPaint();
		textPaint.getTextBounds(message, 0, len, bounds);
		dispWidth = bounds.left + bounds.width();

		// Load space position array
		for (int j = 0; j < len; j++) {
			// Each entry is the index of a space, and the final entry is the message length, so
			// every entry marks the end of a word. The search starts one past the previous hit, so
			// a space at index 0 is never recorded.
			ms = message.indexOf(" ", ms + 1);
			if (ms == -1) {
				spacePositions[count] = message.length();
				count++;
				j = message.length();
			} else {
				spacePositions[count] = ms;
				count++;
			}
		}

		ms = 0;
		mf = spacePositions[0] - 1;

		do {
			// While string remains to process
			// get line
			String txtline = message.substring(ms, mf + 1);

			// Measure line width
			textPaint.getTextBounds(txtline, 0, txtline.length(), bounds);
			int linewidth = bounds.width() + bounds.left;
			dispWidth = linewidth;

			if (linewidth < PixelLimit) {

				TxtLines[lineno] = txtline;

				// Get current line number
				if (spacePositions[spaceNo] >= curpos && found == false) {
					currLineNo = lineno;
					int cp = curpos - ms;
					CursLineText = txtline.substring(0, cp);
					LinePos = cp;
					found = true;
				}
				spaceNo++;

				// check to exit
				if (spaceNo == count) {
					// Set to exit while loop
					spaceNo = message.length();
				} else {
					// Add end pointer from set array
					mf = spacePositions[spaceNo] - 1;
				}

			} else {
				TxtLines[lineno] = TxtLines[lineno] + " ";
				lineno++;
				if (lineno > 3) {

					strOver = true;
				}
				// The word that did not fit starts the next line, just after the previous space. A
				// first word wider than a line moves down until the message overflows.
				ms = spaceNo == 0 ? 0 : spacePositions[spaceNo - 1] + 1;
				mf = spacePositions[spaceNo] - 1;

			}

			nextln = strOver;

		} while (spaceNo < message.length() && nextln == false);
		return strOver;
	}

	public int setCursorPosition(String arrline, int cloffset) {
		// Pixel length from textview
		// Val subtract from current pad and write to top textview

		int addpadding = 15;
		int len = arrline.length();

		// Define start of new line
		if (len == 0) {
			if (cloffset == 0)
				cursor.setPadding(0, curtoppadd, 0, 0);
			else
				cursor.setPadding(0, (cloffset * curoffset) + curtoppadd, 0, 0);
			return 0;
		}

		// Check if cursor is placed after a space
		int lastpos = arrline.length();
		String checkSpace = arrline.substring(lastpos - 1, lastpos);

		// Text ending in a space gets a fixed 15 px extra, so the cursor sits after the space
		// rather than on the last visible character.
		if (checkSpace.equals(" ")) {
			addpadding = 15;
		} else
			addpadding = 0;

		Rect bounds = new Rect();
		Paint textPaint = messageBox.getPaint();
		textPaint.getTextBounds(arrline, 0, len, bounds);
		int linewidth = bounds.width();

		cursor.setPadding(linewidth + addpadding, (cloffset * curoffset) + curtoppadd, 0, 0);
		return 1;
	}

	// Called from Menu key
	public void mStartMenu() {

		Intent optionsIntent = new Intent(MySpeakerLite.this, Menu.class);
		optionsIntent.putExtra("phrases", AllPhrases);
		optionsIntent.putExtra("phrscount", phraseCount);
		startActivityForResult(optionsIntent, MESSAGE_MENU);
	}

	/**
	 * Stored phrases are loaded only when this returns true, that is, when external storage is
	 * mounted read-write.
	 */
	public boolean CheckFileStorage() {

		boolean mExternalStorageAvailable;
		boolean mExternalStorageWriteable;

		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// We can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		return (mExternalStorageAvailable && mExternalStorageWriteable);

	}

	/**
	 * Replaces txtPhrase with the list from the file. Any failure, including a file written with a
	 * different Phrases class, returns 0 and leaves txtPhrase as it was.
	 */
	@SuppressWarnings("unchecked")
	public int readPhrasesFile() {
		// Any read error, including a bad data file, returns 0
		try {
			FileInputStream fis = openFileInput(USERFILENAME);
			ObjectInputStream ois = new ObjectInputStream(fis);
			txtPhrase = (ArrayList<Phrases>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			return 0;
		}
		return 1;
	}

	public void savePhrasesFile() {
		// Write errors are ignored
		try {
			// MODE_PRIVATE replaces the whole file with the current list on every save.
			FileOutputStream fos = getBaseContext().openFileOutput(USERFILENAME, Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(txtPhrase);
			oos.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Only the file is removed; txtPhrase in memory is untouched.
	 */
	public void deletePhrasesFile() {
		File directory = getFilesDir();
		File fileDelete = new File(directory, USERFILENAME);
		fileDelete.delete();
	}

	/**
	 * Rows read the outer highlightPhrase each time they are drawn, so the list must be redrawn
	 * after it changes.
	 */
	public class MySimpleArrayAdapter extends ArrayAdapter<String> {
		private final Context context;
		private final String[] PhrMsgs;

		public MySimpleArrayAdapter(Context context, String[] PhrMsgs) {
			super(context, R.layout.list_phrases, PhrMsgs);
			this.context = context;
			this.PhrMsgs = PhrMsgs;
		}

		// Update returned view to show above data

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Set colour of text box

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.list_phrases, parent, false);
			TextView textView = rowView.findViewById(R.id.phrase);

			// Phrase selection highlight
			if (position == highlightPhrase) {
				// Orange highlight
				textView.setBackgroundColor(0xFFF96E0F);
			} else {
				// Pale yellow background
				textView.setBackgroundColor(0xFFF2F6B9);
			}

			textView.setText(PhrMsgs[position]);

			return rowView;
		}
	}

}
