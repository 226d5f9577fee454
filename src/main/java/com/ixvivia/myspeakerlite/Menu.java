/*
 * Shows a four-item spoken menu and reports back the phrase deletions made from it. Touches on the
 * grid are mapped to an item by position. Item 0 opens DeletePhrases with the phrases not yet
 * deleted, item 1 shows an option box, item 2 swaps the grid for the instructions text, and item 3
 * finishes with the results. deletions and deletionCount accumulate across every visit to the
 * delete screen and are merged in onActivityResult. The speech engine is created only after the
 * data check started in onStart returns, and startDeletePhrases shuts it down, so the check is
 * rerun when the delete screen returns.
 */
package com.ixvivia.myspeakerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class Menu extends Activity implements TextToSpeech.OnInitListener{
	
/** Class for menu screen */
	
	public static String [] menuItems = new String [] {"Delete Phrases","Speech Settings","Instructions","Back"};
	public static final int MESSAGE_MENU = 40;
	/**
	 * Request code for the DeletePhrases screen, matched in onActivityResult.
	 */
	public static final int MESSAGE_DELETE = 41;
	public int VOICE_DATA_CHECK = 1;
	String [] allPhrases;
	
	/** Utilities **/
	public TextToSpeech tts;
	public boolean ttsIsInit = false;
	
	/** Grid layout and main components */
	GridView wordGrid;
	/**
	 * Total phrases passed in by the caller, including ones since deleted; subtract deletionCount
	 * for how many remain.
	 */
	int phraseCount;
	Button backButton, commandToggle, inputToggle, cancelButton, saveButton;
	TextView instructionsView, caption, commandsLabel, inputLabel, backLabel, optionText;
	RelativeLayout optionBox;
	
	int deletionCount = 0;
	/**
	 * Null until a delete visit returns at least one removal; after that it holds exactly
	 * deletionCount names, oldest first.
	 */
	String [] deletions;
	
	/**
	 * inputState and commState start at 0, which setUpButtons shows as OFF; beenToDelete becomes 1
	 * once any deletion is merged and is returned as deleteFlag.
	 */
	int inputState, commState, cancelFlag = 0, beenToDelete = 0, isitnew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.menu);
		InitiateScreen();
		
		Intent intent = getIntent();
		phraseCount = intent.getIntExtra("phrscount", 0);
		allPhrases = intent.getStringArrayExtra("phrases");
		
	    wordGrid.setAdapter(new ImageAdapter1(this));
	    // The item is found from the touch point on ACTION_DOWN, and returning true consumes the
	    // press; pointToPosition gives INVALID_POSITION outside any cell, which matches no case.
	    wordGrid.setOnTouchListener(new View.OnTouchListener() {

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                int itemNo = wordGrid.pointToPosition((int) event.getX(),(int) event.getY());
	                switch(itemNo)
	                {
	                		case 0 : {
			                			// Opens the delete screen only when a phrase remains after
			                			// subtracting the deletions of all visits, e.g. 3
			                			// phrases with 3 deleted reports none.
			                			if (phraseCount>=1 && phraseCount - deletionCount >= 1)
			                			{
			                				// Mode 2 lets the label finish before
			                				// startDeletePhrases shuts the engine down.
			                				speak("Delete Phrases",2,1);
			                				startDeletePhrases();
			                			}					                				
			                			else
			                				speak("No Phrases to delete",2,1);
					                			
			                			break;
					                				
	                						}
	                		case 1 : {
	                			
	                					// Item 1 only shows the option text and box; the save
	                					// button stays hidden, and cancel just hides the box
	                					// again.
	                					optionText.setText(R.string.option1);
	                					optionBox.setVisibility(View.VISIBLE);
	                					speak(getString(R.string.option1),0,1);
	                		
	                					break;
	                	
	                					} 
	                	      
	                		case 2 : {
	                			
	                					speak("Instructions",2,1);
	                					showInstructions();
	                					
	                					break;
	                	
	                					}
	                			
	                		case 3 : {

 					
	                					speak("Back",2,1);
	                					exitProg();
	                					
	                					break;
	               
	                					}
	                	
	                }
	                
	                return true;
	            }
	    
	            return false;
	        }
	    });
	    
	    commandToggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeCommand();
			}
		});
	    
	    inputToggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeInput();
		
			}
		});
	    
	    backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Flush value 1 queues the word with QUEUE_ADD rather than cutting off
					// whatever is being said.
					speak("back",1,1);
					backButton.setVisibility(View.GONE);
					instructionsView.setVisibility(View.GONE);
					wordGrid.setVisibility(View.VISIBLE);
			}
		});
	    
	    backLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();	
			}
		});
	    
	    cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				optionBox.setVisibility(View.GONE);
				cancelFlag = 1;
			
			}
		} );
	    
	   
	   
		
	
	}

/**
 * Builds the menu cells from menuItems; getItem and getItemId return fixed values, since the touch
 * listener works from positions alone.
 */
public class ImageAdapter1 extends BaseAdapter
{
	
	  public ImageAdapter1(Context c)
	    {
	    }

	  
     public int getCount() {
            return menuItems.length;
     }

     public Object getItem(int position) {
         return null;
     }

     public long getItemId(int position) {
         return 0;
     }
     
     

     // create a view for each item referenced by the Adapter
     public View getView(int position, View convertView, ViewGroup parent)
     {
        LayoutInflater inflater = getLayoutInflater();
        View theView = convertView;
         
        // Layout and label are set only when a new view is inflated; a recycled convertView is
        // returned as it is.
        if (theView == null)  // if it's not recycled, initialize some attributes
        {
        	
            // With four items, position 3 (Back) uses mainrow5, position 1 uses greyrow, and
            // positions 0 and 2 use mainrow1.
            if (position == menuItems.length - 1)
            	theView = inflater.inflate(R.layout.mainrow5, null);
            
            else if (position == 1)
            	theView = inflater.inflate(R.layout.greyrow, null);
            else
            	theView = inflater.inflate(R.layout.mainrow1, null);
        
            TextView theTextView=theView.findViewById(R.id.grid_item_label); 
        	
            theTextView.setText(menuItems[position]);
        }

        return theView;
     }
     
	 }
	
	@Override
	public void onStart() 
	{
		
	    super.onStart();
		
		Intent checkTTSIntent = new Intent();
	    checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	    // The result is handled in onActivityResult, which builds the engine when voices are
	    // present.
	    startActivityForResult(checkTTSIntent, VOICE_DATA_CHECK); 
	   

	}

	@Override
	public void onInit(int status) {
		
	}
	
	/**
	 * Finds the views and hides the instructions, option box, speech-setting controls and back
	 * button, leaving the grid visible.
	 */
	public void InitiateScreen()
	{
		optionBox = findViewById(R.id.optionbox);
		
		instructionsView = findViewById(R.id.instructions);
		instructionsView.setVisibility(View.GONE);
		
		cancelButton = findViewById(R.id.cancel);
		
		saveButton = findViewById(R.id.save);
		saveButton.setVisibility(View.GONE);
		
		optionText = findViewById(R.id.optiontext);
		optionBox.setVisibility(View.GONE);
		
		caption = findViewById(R.id.caption);
		
		commandsLabel = findViewById(R.id.commands);
		commandsLabel.setVisibility(View.GONE);
		
		inputLabel = findViewById(R.id.input);
		inputLabel.setVisibility(View.GONE);
		
		backLabel = findViewById(R.id.back);
		backLabel.setVisibility(View.GONE);
		
		commandToggle = findViewById(R.id.onoff1);
		commandToggle.setVisibility(View.GONE);
		
		inputToggle = findViewById(R.id.onoff2);
		inputToggle.setVisibility(View.GONE);
		
		backButton = findViewById(R.id.exitins);
		backButton.setVisibility(View.GONE);
		
		wordGrid = findViewById(R.id.words);
		wordGrid.setVisibility(View.VISIBLE);
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    if (requestCode == VOICE_DATA_CHECK) 
	    {
			//check to see if voice data is in place.
			
	         ArrayList<String> available = data.getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
	         if (available.isEmpty()) 
	         {
	            
	        	 Intent installTTSIntent = new Intent();
	        	 installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
	        	 startActivity(installTTSIntent);
	        	 
	         }
	         
	         else 
	         {
	            // A second check (see MESSAGE_DELETE below) releases the engine of the first.
	            if (tts != null)
	            	tts.shutdown();
	            tts = new TextToSpeech(this, this);
	           
	         }
	    }
	    
	    // On a cancelled return nothing is merged, but the engine check still reruns.
	    if (requestCode == MESSAGE_DELETE)
		{	
			if (resultCode == RESULT_OK)
			{	
				Bundle extras = data.getExtras();
				// Each visit's deletions are added after those of earlier visits.
				int latestCount = extras.getInt("delcount");
				
				if (latestCount > 0)
				{
					String [] latest = extras.getStringArray("deletions");
					// Old and new names are joined into one array, e.g. 2 earlier deletions plus 1
					// new give a 3-element array with the new name at index 2.
					String [] all = new String [deletionCount + latestCount];
					for (int i = 0; i < all.length; i++)
						all[i] = i < deletionCount ? deletions[i] : latest[i - deletionCount];
					deletions = all;
					deletionCount = all.length;
				
					beenToDelete = 1;
				}
			}
			
			// startDeletePhrases shut tts down before opening the delete screen, so the engine
			// check is restarted to build a new one.
			onStart();
	 	}
	     
	}
	
	/**
	 * condition 1 enables speech; flush 0 and 1 are the TTS queue modes, and 2 flushes then spins
	 * on isSpeaking, so the caller continues only after the sentence has been spoken.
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
				while (tts.isSpeaking()) 
		    	{
		    		// wait, do nothing
		    	}
			}
				
		}
		
	}
	
	public void showInstructions()
	{
		
		caption.setText(R.string.instr);
		wordGrid.setVisibility(View.GONE);
		instructionsView.setVisibility(View.VISIBLE);
		
		backButton.setVisibility(View.VISIBLE);
	}
	
	public void startSpeechSetup()
	{

		wordGrid.setVisibility(View.GONE);
		
		caption.setText(R.string.spchcomm);
		commandsLabel.setVisibility(View.VISIBLE);
		inputLabel.setVisibility(View.VISIBLE);
		backLabel.setVisibility(View.VISIBLE);
		commandToggle.setVisibility(View.VISIBLE);
		inputToggle.setVisibility(View.VISIBLE);
		
		setUpButtons();
		
	}
	
	/**
	 * Draws each toggle from its state: 0 gives OFF on mainround2, and any other value gives ON on
	 * mainround3.
	 */
	public void setUpButtons()
	{
		if (commState == 0)
		{
			commandToggle.setText("OFF");
			commandToggle.setBackgroundResource(R.drawable.mainround2);
			
		}
		
		else
		{
			commandToggle.setText("ON");
			commandToggle.setBackgroundResource(R.drawable.mainround3);
				
		}
		
		if (inputState == 0)
		{
			inputToggle.setText("OFF"); 
			inputToggle.setBackgroundResource(R.drawable.mainround2);
			
		}

		else
		{
			inputToggle.setText("ON");
			inputToggle.setBackgroundResource(R.drawable.mainround3);
			
		}
		
	}
	
	/**
	 * Flips commState between 0 and 1 and redraws both toggles.
	 */
	public void changeCommand()
	{
		if (commState == 0)
			commState = 1;
		else
			commState = 0;
		
		setUpButtons();
			
	}
	
	public void changeInput()
	{
		if (inputState == 0)
			inputState = 1;
		else
			inputState = 0;
		
		setUpButtons();
			
	}
	
	public void goBack()
	{
		
		// Reverses startSpeechSetup, hiding the setting controls and showing the menu grid again.
		caption.setText(R.string.menu);
		commandsLabel.setVisibility(View.GONE);
		inputLabel.setVisibility(View.GONE);
		backLabel.setVisibility(View.GONE);
		commandToggle.setVisibility(View.GONE);
		inputToggle.setVisibility(View.GONE);
		wordGrid.setVisibility(View.VISIBLE);
		wordGrid.setAdapter(new ImageAdapter1(this));
	}
	
	public void startDeletePhrases()
	{
		// The engine is released before the delete screen opens, which sets up its own engine.
		tts.shutdown();
				
		// Phrases deleted on earlier visits are left out.
		ArrayList<String> remaining = new ArrayList<String>(Arrays.asList(allPhrases));
		for (int i = 0; i < deletionCount; i++)
			remaining.remove(deletions[i]);
		
		Intent intent = new Intent(Menu.this, DeletePhrases.class);
		intent.putExtra("phrases", remaining.toArray(new String [0]));
		// For example, 5 phrases with 2 deleted earlier sends a count of 3, which matches the
		// filtered array when each deleted name occurred once.
		intent.putExtra("phrscount", phraseCount - deletionCount);
		
		startActivityForResult(intent, MESSAGE_DELETE);
	
	}
	
	// Back and the system back key both finish the menu, so the engine is released here.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (tts != null)
			tts.shutdown();
	}
	
	public void exitProg()
	{
	
		Intent mIntent = new Intent();
		// Returns the running total of deletions from all visits; deletions is null when none were
		// made.
		mIntent.putExtra("delcount", deletionCount);	
		mIntent.putExtra("deletions", deletions);
		mIntent.putExtra("deleteFlag", beenToDelete);
		
		setResult(RESULT_OK, mIntent);	
		
		finish();
	
	}
	

	
}
