/*
 * Lets the user remove phrases from a list passed in by the caller, speaks each prompt aloud, and
 * hands back the removed phrases. The list starts with every phrase. Tapping a row switches to a
 * one-row confirm view with Yes and No buttons: Yes removes the phrase through removeItem, and No
 * redraws the full list through restoreList. The fields phraseCount and highlightPhrase are shared
 * with the list adapter, which reads them to decide how many rows carry text and which row is
 * coloured. The Back button, or removal of the last phrase, ends the activity with the collected
 * deletions.
 */
package com.ixvivia.myspeakerlite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DeletePhrases extends ListActivity implements TextToSpeech.OnInitListener{
	
/** Class to delete phrases */
	
	ListView listView;
	/**
	 * allPhrases is rebuilt from nameList after each removal, so its indexes line up with the rows
	 * of the full list; selPhrase holds only the one phrase shown while confirming.
	 */
	String [] allPhrases, selPhrase;
	/**
	 * phraseCount is the number of rows the adapter fills with text: the list size in the full
	 * view, 1 in the confirm view. selPhraseIndex is the position in allPhrases of the phrase
	 * awaiting confirmation.
	 */
	int phraseCount, selPhraseIndex;

	public static final String USERFILENAME = "user_phrases";
	
	/**
	 * Request code for the engine data check started in onStart and matched in onActivityResult.
	 */
	public int VOICE_DATA_CHECK = 1;
	public TextToSpeech tts;
	public boolean ttsIsInit = false;
	boolean testFileAvail;
	Button backButton, yes, no;
	TextView instructionText;
	
	int savedData = 0, numEntries = 0;
	List<String> nameList = new ArrayList<String>();
	/**
	 * Names removed so far, in order of removal, with deletionCount as the next free slot; the
	 * array holds at most 100 entries, and the pair is returned to the caller by updateAndReturn.
	 */
	String [] deletions = new String[100];
	int deletionCount = 0;
	
	String deletedName = "";
	
	int currPhrfreq = 0;
	

	/**
	 * highlightPhrase is 0 while the confirm view is shown and -1 otherwise; the adapter colours
	 * the row whose position equals it, so only the single confirm row gets the highlight colour.
	 */
	int highlightPhrase = -1, totalPhrases = 0, selectedItem = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.delete);
		
		setInitialScreen();
		Intent intent = getIntent();
		// Only the first phrscount entries of the phrase array are copied into nameList, which
		// then serves as the editable master list.
		phraseCount = intent.getIntExtra("phrscount", 0);
		
		allPhrases = intent.getStringArrayExtra("phrases");
		
		for (int i = 0; i< phraseCount; i++)
			nameList.add(allPhrases[i]);
		
		MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, allPhrases);
	    setListAdapter(adapter);
	    
	    
	    backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mode 2 waits for the word to finish before updateAndReturn shuts the engine
				// down.
				speak("Back",2,1);
				updateAndReturn();
				
			}
		});
	    
	    
	    yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Spoken before removeItem, since removal rebuilds allPhrases and selPhraseIndex
				// would then point at a different phrase or past the end.
				speak(allPhrases[selPhraseIndex]+" has been deleted",2,1);
				removeItem(selPhraseIndex);
				// When the last phrase was removed, removeItem has already called updateAndReturn,
				// so only the prompt controls are hidden.
				if (phraseCount < 1)
				{
					instructionText.setVisibility(View.GONE);
					yes.setVisibility(View.GONE);
					no.setVisibility(View.GONE);
				}
				else
				{
					instructionText.setText("Select phrase to delete,\n\ror return to previous");
					speak("Select phrase to delete, or, return to previous",0,1);
					yes.setVisibility(View.GONE);
					no.setVisibility(View.GONE);
				}
				
				
			}
		});
	    
	    
	    no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				instructionText.setText("Select phrase to delete,\n\ror return to previous");
				speak("Select phrase to delete, or return to previous",0,1);
				yes.setVisibility(View.GONE);
				no.setVisibility(View.GONE);
				
				// Resets the highlight and the row count so the adapter shows every remaining
				// phrase again.
				restoreList();
				
			}
		});
	}

	
	@Override
	public void onStart() {
		
	    super.onStart();
		
		Intent checkTTSIntent = new Intent();
	    checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	    // The engine is created only when the result of this check reports installed voices.
	    startActivityForResult(checkTTSIntent, VOICE_DATA_CHECK); 

	}

	
	//Called when the tts engine has been initialised
	public void onInit(int status) {
		

		if (status == TextToSpeech.SUCCESS) 
		{
			speak("Select phrase to delete orr, return to previous",0,1);
		}
		
	}
	

	//Called during initial startup to make sure the tts engines are installed ok

	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    if (requestCode == VOICE_DATA_CHECK) 
	    {
			
			// check to see if we have voice data
			
	         ArrayList<String> available = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
	         // With no voices the installer is opened and no engine is created on this pass.
	         if (available.isEmpty()) 
	         {
	            // launch the voice download
	        	 Intent installTTSIntent = new Intent();
	        	 installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
	        	 startActivity(installTTSIntent);
	         }
	         
	         else {
	            if (tts != null)
	            	tts.shutdown();
	            tts = new TextToSpeech(this, this);
	         }
	    }
	     
	}
	
	
	/**
	 * condition must be 1 for anything to be spoken. flush 0 and 1 pass straight through as
	 * QUEUE_FLUSH and QUEUE_ADD; 2 flushes the queue and then loops on isSpeaking, holding the
	 * calling thread until the sentence ends so a following shutdown or finish cannot cut it off.
	 */
	public void speak(String sentence,int flush,int condition)
	{
		if (condition == 1)
		{
		
			if (flush == TextToSpeech.QUEUE_FLUSH)
				tts.speak(sentence, TextToSpeech.QUEUE_FLUSH , null); 
			else if (flush == TextToSpeech.QUEUE_ADD)
				tts.speak(sentence, TextToSpeech.QUEUE_ADD , null); 
			else if (flush == 2)
			{
				tts.speak(sentence, TextToSpeech.QUEUE_FLUSH , null);
	    		
				while (tts.isSpeaking()) {
		        	// wait, do nothing
		    	}
			}
				
		}
		
	}
	
	
	public void setInitialScreen()
	{
		backButton = findViewById(R.id.back);
		
		instructionText = findViewById(R.id.deleteinstr);
		
		instructionText.setText("Select phrase to delete,\n\ror return to previous");
		
		yes = findViewById(R.id.yes);
		yes.setVisibility(View.GONE);
		no = findViewById(R.id.no);
		no.setVisibility(View.GONE);
		
		
	}
	
	

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
	     super.onListItemClick(l, v, position, id);
	   
	     // In the confirm view the one row shown is the phrase already chosen.
	     confirmPhrase(highlightPhrase == 0 ? selPhraseIndex : position);
	    
	}
	
	public void restoreList()
	{
		highlightPhrase = -1;
		phraseCount = nameList.size();
		
		MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, allPhrases);
	    setListAdapter(adapter);
	}
	
	public void confirmPhrase(int position)
	{
	    
	    // A one-element array lets the same adapter draw just the chosen phrase; with phraseCount
	    // 1 and highlightPhrase 0 that row is filled and coloured, e.g. choosing position 3 shows
	    // allPhrases[3] alone at row 0.
	    selPhrase = new String [1];
	    selPhrase[0] = allPhrases[position];
	    
	    selPhraseIndex = position;
	    
	    phraseCount = 1;
	    highlightPhrase = 0;
	    
	    MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, selPhrase);
	    setListAdapter(adapter);
	    
	    yes.setVisibility(View.VISIBLE);
	    no.setVisibility(View.VISIBLE);
	    
	    instructionText.setText("Are you sure you want\n\r to delete this phrase");
	    speak("Are you sure you want to delete this phrase", 0,1);	    
	    
	}
	
	// Standard list adapter
	public class MySimpleArrayAdapter extends ArrayAdapter<String> {
		  private final Context context;
		  private final String[] phrases;

		  public MySimpleArrayAdapter(Context context, String[] phrases) {
		    // Each adapter is built over its own array; a new adapter is set whenever the list
		    // changes rather than this one being altered.
		    super(context, R.layout.list_phrases, phrases);
		    this.context = context;
		    this.phrases = phrases;
		  }

		  /** Putting items into the list */
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A fresh row is inflated on every call, so convertView is not reused and no old text
		    // or colour carries over.
		    View rowView = inflater.inflate(R.layout.list_phrases, parent, false);
		    
		    // Rows at or past phraseCount stay blank.
		    if (position<phraseCount)
		    {
		    	
		    	TextView theTextView = rowView.findViewById(R.id.phrase); 
			
		    	if (position == highlightPhrase)
		    	{
		    		theTextView.setBackgroundColor(0xFFF96E0F);
		    	}
		    	else
		    	{
		    		theTextView.setBackgroundColor(0xFFF2F6B9);
		    	}
		    
		    	theTextView.setText(phrases[position]);
		    
		    }
		    
		    return rowView;
		  }
	}
	
	public void removeItem(int index)
	{
		// The removed name is stored before nameList shrinks; deletionCount then counts all
		// removals of this visit.
		deletions[deletionCount]=allPhrases[index];
		deletionCount++;
		
		
		nameList.remove(index);
		
		phraseCount = nameList.size();
		// allPhrases is rebuilt to match nameList so later indexes line up, e.g. removing index 1
		// of [a, b, c] leaves [a, c] with phraseCount 2.
		allPhrases = new String [phraseCount];
		for (int i = 0; i< phraseCount; i++)
			allPhrases[i] = nameList.get(i);
		
		highlightPhrase = -1;
		
		if (phraseCount < 1)
		{	
			// Nothing is left to delete, so the activity returns its deletions straight away.
			updateAndReturn();
		}
		
		else
		{
			MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, allPhrases);
		    setListAdapter(adapter);
		}
		
	}
	
	// Leaving by the system back key does not pass updateAndReturn, so the engine is released here.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (tts != null)
			tts.shutdown();
	}
	
	public void updateAndReturn()
	{
		// The engine is released before the result is set and the activity finishes.
		tts.shutdown();
		
		Intent mIntent = new Intent();
		// The whole 100-slot array is sent; only the first delcount entries hold removed names.
		mIntent.putExtra("deletions", deletions);	
		mIntent.putExtra("delcount",deletionCount);
		
		setResult(RESULT_OK, mIntent);
   	 	finish();
		
	
	}

	
}
