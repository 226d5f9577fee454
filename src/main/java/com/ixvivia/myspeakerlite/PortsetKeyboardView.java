/*
 * Draws an on-screen keyboard as rows of keys, each built from a left cap, a stretched middle
 * strip and a right cap, in one of five colour sets, and maps touch points back to key codes.
 * onSizeChanged decodes the key images and scales them to the key height. Each draw lays out the
 * letter or symbol rows, then the function keys. Every drawKey call resizes nothing itself but
 * reads the current middle-strip width, so callers must rescale the middle bitmaps before each
 * key. drawKey also records each key's box, and findKeyAtXY searches those boxes from the last
 * draw.
 */
package com.ixvivia.myspeakerlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class PortsetKeyboardView extends View{

	DisplayMetrics dm = new DisplayMetrics();
	int screenHeight;
	/**
	 * Half the screen height in pixels, set in onSizeChanged; onMeasure gives the view the same
	 * height.
	 */
	int keyboardHeight;
	/**
	 * Height of every key: the keyboard height divided by 4.5 and rounded, e.g. a 1920 px screen
	 * gives 960 / 4.5 = 213.33, so 213 px; four rows plus three gaps of padding fit inside the
	 * keyboard height.
	 */
	int keyHeight;
	/**
	 * The Left and Right bitmaps of each set are end caps scaled once to keyHeight. The Middle
	 * bitmaps are rescaled to the needed width before keys are drawn, so their width at draw time
	 * sets the key width.
	 */
	Bitmap keyLeft;
    Bitmap keyMiddle;
    Bitmap keyRight;
	Bitmap grnLeft;
    Bitmap grnMiddle;
    Bitmap grnRight;
	Bitmap orgLeft;
    Bitmap orgMiddle;
    Bitmap orgRight;
	Bitmap yellLeft;
    Bitmap yellMiddle;
    Bitmap yellRight;
	Bitmap menuLeft;
    Bitmap menuMiddle;
    Bitmap menuRight;
	/**
	 * Which letter layout drawKeyboard draws, KEYBOARD_QWERTY or KEYBOARD_SYMBOLS; drawKey also
	 * reads it to choose the shift and toggle icons.
	 */
	private int mKeyboard = 0;
	
	/**
	 * Code of the currently selected key
	 */
    public int SelectedKey = 0;
    /**
     * Menu key
     */
    public static final int KEYCODE_MENU = -123;
    
    /**
     * Speak key
     */
    public static final int KEYCODE_SPEAK = -121;
    
    /**
     * New key
     */
    public static final int KEYCODE_NEW = -120;
    
    /**
     * Save key
     */
    public static final int KEYCODE_SAVE = -122;
    
    /**
     * Key value for DPAD left.
     */
    public static final int KEYCODE_DPAD_LEFT = -114;
    
    /** 
     * Key value for DPAD right.
     */
    public static final int KEYCODE_DPAD_RIGHT = -116;
    
    /** 
     * Key value for DPAD up.
     */
    public static final int KEYCODE_DPAD_UP = -113;
    
    /** 
     * Key value for DPAD down.
     */
    public static final int KEYCODE_DPAD_DOWN = -117;
    
    /**
     * Key value for DPAD center.
     */
    public static final int KEYCODE_DPAD_CENTER = -115;
    

	/**
	 * Keyboard configurations
	 */
    public static final int KEYBOARD_QWERTY = 0;
    public static final int KEYBOARD_SYMBOLS = 1;
    
    /**
     * Listener for keyboard events.
     */
    public interface OnKeyboardActionListener {

       
        void onKey(int primaryCode, int[] keyCodes);

        
        void onText(CharSequence text);

    
        void onPress(int primaryCode);

      
        void onRelease(int primaryCode);
    }
    
    
    /**
     * Returned by findKeyAtXY when no recorded key box holds the point; also the starting value of
     * mLastSpoken.
     */
    public static final int NOT_A_KEY = Integer.MIN_VALUE;
	
    public OnKeyboardActionListener mKeyboardActionListener;
    
    /**
     * Hit box of one drawn key: top-left corner, full width and code. The height is not stored;
     * findKeyAtXY takes it from keyMiddle.
     */
    private class KeyPosition {
    	
    	public int x;
    	public int y;
    	public int keyWidth;
    	public int code;
    	
    	public KeyPosition(int x, int y, int keyWidth, int code) {
    		super();
    		this.x = x;
    		this.y = y;
    		this.keyWidth = keyWidth;
    		this.code = code;
    	}
    }
    
    /**
     * Rebuilt on every draw: cleared in drawKeyboard and filled in drawKey, so it always describes
     * the layout last drawn. It is created in the two-argument constructor.
     */
    private ArrayList<KeyPosition> keyPositions;
	
	/**
	 * Returns mLastSpoken, which starts as NOT_A_KEY.
	 */
	public int getLastSpokenChar() {
		return mLastSpoken;
	}
	
	/**
	 * Scans the boxes in draw order and returns the code of the first one containing the point.
	 * Before the first draw the list is empty and the result is NOT_A_KEY.
	 */
	public int findKeyAtXY(int X, int Y) {
		for (int i = 0; i < keyPositions.size(); i++) 
		{
			KeyPosition keyPosition = keyPositions.get(i);
			// The comparisons are strict, so a point on a key's edge or in the padding between
			// keys matches no key. The key height is the current keyMiddle height, which scaling
			// never changes after onSizeChanged.
			if(X > keyPosition.x && Y > keyPosition.y && X < keyPosition.x + keyPosition.keyWidth && Y < keyPosition.y + keyMiddle.getHeight()) {
				return keyPosition.code;
			}
		}
		return NOT_A_KEY;
	}
    
    /**
     * Turns this view's negative arrow and centre codes into the matching KeyEvent codes; every
     * other code gives 0.
     */
    static int getKeyCode(int keyCode) {
    	switch(keyCode) {
    	case KEYCODE_DPAD_UP:
    		return KeyEvent.KEYCODE_DPAD_UP;
    	case KEYCODE_DPAD_DOWN:
    		return KeyEvent.KEYCODE_DPAD_DOWN;
    	case KEYCODE_DPAD_LEFT:
    		return KeyEvent.KEYCODE_DPAD_LEFT;
    	case KEYCODE_DPAD_RIGHT:
    		return KeyEvent.KEYCODE_DPAD_RIGHT;
    	case KEYCODE_DPAD_CENTER:
    		return KeyEvent.KEYCODE_DPAD_CENTER;
    	default:
    		return 0;
    	}
    }
    
    /**
     * Any code may be stored. A key is drawn orange when its code equals SelectedKey, and the
     * start value 0 is not the code of any key drawn here, so nothing is highlighted at first.
     */
    public void selectKey(int keyCode) {
    	SelectedKey = keyCode;
    	// Stores the same layout again only for its invalidate call, which redraws the keys with
    	// the new highlight.
    	setKeyboard(getKeyboard());
    }
	
    private float mTextSize = 20;
    private Paint mPaint;
    
    //Icons for special characters
    Bitmap iconDelete = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_delete);
    Bitmap iconShift = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_shift);
    Bitmap iconToggleSymbols = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_123);
    Bitmap iconToggleABC = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_abc);
    Bitmap iconLeft = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_left);
    Bitmap iconRight = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_right);
    Bitmap iconUp = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_up);
    Bitmap iconDown = BitmapFactory.decodeResource(getResources(),R.drawable.sym_keyboard_down);
    
    /**
	 * Padding between keys
	 */
    int padding;
	
    /**
     * Only changes letter labels: drawKey upper-cases them when true, lower-cases them otherwise.
     */
    private boolean mIsShifted = false;
    private int mLastSpoken = NOT_A_KEY;
    
    int newXPos = 0;
    
    int newYPos = 0;
    
    int oldXPos = 0;
	
	int oldYPos = 0;

	/**
	 * Sets up the shared paint used to fill the background and draw the key bitmaps.
	 */
	public PortsetKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAlpha(255);
        
	}

	public PortsetKeyboardView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
		// keyPositions is created here, after the three-argument constructor returns.
		keyPositions = new ArrayList<KeyPosition>();
	}
	
	 @Override
	    public void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        drawKeyboard(canvas);
	    }
	 
	 
	 private void drawKeyboard(Canvas canvas)
     {
			// Views under 270 px tall get 8 px gaps between keys, taller ones 10 px.
			if(this.getHeight() < 270) {
				padding = 8;
			}
			else {
				padding = 10;
			}
			//Background colour
			mPaint.setColor(Color.rgb(25,39,44));
			canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
			// Boxes from the last frame are dropped before any key is drawn, so findKeyAtXY never
			// sees stale positions.
			keyPositions.clear();
			// The letter or symbol rows must be drawn before drawOtherKeys, which places its keys
			// on the same rows at the row ends.
			if(mKeyboard == KEYBOARD_QWERTY) {
				drawAlphabet(canvas);
			}
			else {
				drawSymbols(canvas);
			}
			drawOtherKeys(canvas);
     }
     
     /**
      * Draws function keys
      * 
      * The bottom row of the keyboard and the keys at the ends of the upper rows.
      * 
      * @param canvas
      */
     private void drawOtherKeys(Canvas canvas) {
    	 	// The width is split into 12 slots. Each key takes one slot less the padding, and the
    	 	// padding fills the rest. E.g. width 1200, padding 10, caps 20 px each: middle = 100 -
    	 	// 10 - 40 = 50, key = 90, step = 100.
    	 	int nSpaces = 12;
    	 
    	 	// Rescaling starts from the current bitmap, so the height factor is 1 and only the
    	 	// width changes.
    	 	keyMiddle = scaleBitmap(keyMiddle, getWidth()/nSpaces-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);
    	 	
			grnMiddle = scaleBitmap(grnMiddle, getWidth()/nSpaces-padding-(grnLeft.getWidth() + grnRight.getWidth()),grnMiddle.getHeight(),false);
			orgMiddle = scaleBitmap(orgMiddle, getWidth()/nSpaces-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);

			yellMiddle = scaleBitmap(yellMiddle, getWidth()/nSpaces-padding-(yellLeft.getWidth() + yellRight.getWidth()),yellMiddle.getHeight(),false);

			menuMiddle = scaleBitmap(menuMiddle, getWidth()/nSpaces-padding-(menuLeft.getWidth() + menuRight.getWidth()),menuMiddle.getHeight(),false);
			// The bottom row holds eight one-slot keys plus a four-slot spacebar, twelve slots in
			// all.
			int keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
			int xPos = 0;
			// Exit (-3), New, Speak, Save, space (32) and the four arrows, drawn left to right.
			int keys[] = new int[] {-3,KEYCODE_NEW,KEYCODE_SPEAK,KEYCODE_SAVE,32,KEYCODE_DPAD_LEFT,KEYCODE_DPAD_RIGHT,KEYCODE_DPAD_UP,KEYCODE_DPAD_DOWN};
			// The bottom row sits flush with the view's bottom edge; the line below raises it by 3
			// px.
			int yPos = this.getHeight() - keyMiddle.getHeight();
			
			int len = keys.length; 
			for(int i=0;i<len;i++) {
				// Each key is reset to one slot here because the spacebar leaves the middle strips
				// four slots wide. The orange strip is reset too so a selected key is drawn at the
				// same width.
				keyMiddle = scaleBitmap(keyMiddle, getWidth()/nSpaces-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);
				grnMiddle = scaleBitmap(grnMiddle, getWidth()/nSpaces-padding-(grnLeft.getWidth() + grnRight.getWidth()),grnMiddle.getHeight(),false);
				orgMiddle = scaleBitmap(orgMiddle, getWidth()/nSpaces-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);
				keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
				//The spacebar is 4 key widths wide
				if(keys[i] == 32) {
					int spaceWidth = 4;
					// With width 1200, padding 10, caps 20: 100 * 4 = 400, less 10 and 40, gives a
					// 350 px middle and a 390 px key, so the next key starts 400 px further on.
					keyMiddle = scaleBitmap(keyMiddle, getWidth()/nSpaces*spaceWidth-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);

					orgMiddle = scaleBitmap(orgMiddle, getWidth()/nSpaces*spaceWidth-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);
					keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
				}
				int x = xPos+padding;
				// Only the drawn key is raised by 3 px; the step to the next key is unchanged.
				int y = yPos-3;
				drawKey(canvas,
							x,
							y,
							keys[i]
					);
				// The next key starts one gap after this one ends, so each step is padding +
				// keyWidth.
				xPos = x + keyWidth;
				
			}
			
			//Shift and select keys, one and a half key widths wide
			int shiftRowY = yPos-keyMiddle.getHeight()-padding-keyMiddle.getHeight()-padding;
			// Shift and Select take one and a half slots. With width 1200: 150 - 10 - 40 gives a
			// 100 px middle and a 140 px key. The slot width is truncated to an integer before
			// multiplying by 1.5.
			keyMiddle = scaleBitmap(keyMiddle, (int)Math.round(getWidth()/nSpaces*(1.5)-padding-(keyLeft.getWidth() + keyRight.getWidth())),keyMiddle.getHeight(),false);
			grnMiddle = scaleBitmap(grnMiddle, (int)Math.round(getWidth()/nSpaces*(1.5)-padding-(grnLeft.getWidth() + grnRight.getWidth())),grnMiddle.getHeight(),false);
			orgMiddle = scaleBitmap(orgMiddle, (int)Math.round(getWidth()/nSpaces*(1.5)-padding-(orgLeft.getWidth() + orgRight.getWidth())),orgMiddle.getHeight(),false);
			keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
			drawKey(canvas,
						padding,
						shiftRowY,
						-1
				);
			
			// Select (code 10) is right-aligned with a 5 px margin, e.g. 1200 - 140 - 5 = 1055,
			// which leaves a 5 px gap after the last middle-row key at 1050.
			drawKey(canvas,
						getWidth()-keyWidth-5,
						shiftRowY,
						10
				);
			
			//Symbol toggle and delete keys
			int toggleRowY = shiftRowY-keyMiddle.getHeight()-padding;
			// Back to one slot for the top row's toggle and delete keys. The yellow strip is
			// rescaled as well, because drawKey draws delete over a yellow key of the same width.
			keyMiddle = scaleBitmap(keyMiddle, getWidth()/nSpaces-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);
			grnMiddle = scaleBitmap(grnMiddle, getWidth()/nSpaces-padding-(grnLeft.getWidth() + grnRight.getWidth()),grnMiddle.getHeight(),false);
			orgMiddle = scaleBitmap(orgMiddle, getWidth()/nSpaces-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);

			yellMiddle = scaleBitmap(yellMiddle, getWidth()/nSpaces-padding-(yellLeft.getWidth() + yellRight.getWidth()),yellMiddle.getHeight(),false);

			menuMiddle = scaleBitmap(menuMiddle, getWidth()/nSpaces-padding-(menuLeft.getWidth() + menuRight.getWidth()),menuMiddle.getHeight(),false);
			keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
			drawKey(canvas,
						padding,
						toggleRowY,
						-2
				);
			
			drawKey(canvas,
						getWidth()-keyWidth-5,
						toggleRowY,
						-5
				);
     }
	 
	 /**
	  * Draws the same three-row grid as drawAlphabet with digits and punctuation in place of
	  * letters. The Menu key ends the lower row, and the row ends are left free for drawOtherKeys.
	  */
	 private void drawSymbols(Canvas canvas) {
		 int nKeysInRow = 12;
		 keyMiddle = scaleBitmap(keyMiddle, getWidth()/nKeysInRow-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);

			menuMiddle = scaleBitmap(menuMiddle, getWidth()/nKeysInRow-padding-(menuLeft.getWidth() + menuRight.getWidth()),menuMiddle.getHeight(),false);
			orgMiddle = scaleBitmap(orgMiddle, getWidth()/nKeysInRow-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);

			int keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
			// Lowest letter row: eleven keys plus Menu fill the twelve slots.
			char keys3[] = new char[] {'?','!','\"','\'',':',';','/','&','^',',','.'};
			char keys2[] = new char[] {'£','$','€','%','*','-','=','(',')'};
			char keys1[] = new char[] {'1','2','3','4','5','6','7','8','9','0'};
			// One key height and one gap above the bottom row, which drawOtherKeys places at
			// getHeight() - keyHeight.
			int yHeight = getHeight() - keyMiddle.getHeight() - keyMiddle.getHeight() - padding;
			
			int xPos = 0;
			
			for(int i=0;i<keys3.length;i++) {
				int x = xPos+padding;
				drawKey(canvas,
						x, 
						yHeight, 
						keys3[i]);
				xPos = x + keyWidth;
			}
			// After the loop xPos is the end of the eleventh key, e.g. 10 + 10 * 100 + 90 = 1100,
			// so Menu starts at 1110 and ends at the right edge.
			drawKey(canvas,
					xPos+padding, 
					yHeight, 
					KEYCODE_MENU);
			yHeight-=keyMiddle.getHeight()+padding;
			// The middle row starts after a 1.5-slot Shift key. With a 90 px key: 90 + 15 + 45 =
			// 150, so the first key is drawn at 160, 10 px after Shift ends.
			xPos = keyWidth + 15;
			xPos += keyWidth/2;
			
			for(int i=0;i<keys2.length;i++) {
				int x = xPos + padding;
				drawKey(canvas, x, yHeight, keys2[i]);
				xPos = x + keyWidth;
			}
			
			yHeight-=keyMiddle.getHeight()+padding;
			// The top row starts one slot in, leaving room for the toggle key: first key at
			// padding + keyWidth + padding, e.g. 110.
			xPos = padding + keyWidth;
			
			for(int i=0;i<keys1.length;i++) {
				int x = xPos + padding;
				drawKey(canvas,	x, yHeight, keys1[i]);
				xPos = x + keyWidth;
			}
			
	 }
	 
	 /**
	  * Lays out the letter keys in three rows stacked upward from just above the bottom row; the
	  * spacing is the same as in drawSymbols.
	  */
	 private void drawAlphabet (Canvas canvas) {
		int nKeysInRow = 12;
		keyMiddle = scaleBitmap(keyMiddle, getWidth()/nKeysInRow-padding-(keyLeft.getWidth() + keyRight.getWidth()),keyMiddle.getHeight(),false);

		menuMiddle = scaleBitmap(menuMiddle, getWidth()/nKeysInRow-padding-(menuLeft.getWidth() + menuRight.getWidth()),menuMiddle.getHeight(),false);
		orgMiddle = scaleBitmap(orgMiddle, getWidth()/nKeysInRow-padding-(orgLeft.getWidth() + orgRight.getWidth()),orgMiddle.getHeight(),false);

		int keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
		char keys3[] = new char[] {'?','!','z','x','c','v','b','n','m',',','.'};
		char keys2[] = new char[] {'a','s','d','f','g','h','j','k','l'};
		char keys1[] = new char[] {'q','w','e','r','t','y','u','i','o','p'};
		// Rows go upward: each later row is one key height plus one gap above the previous one.
		int yHeight = getHeight() - keyMiddle.getHeight() - keyMiddle.getHeight() - padding;
		
		int xPos = 0;
		
		for(int i=0;i<keys3.length;i++) {
			int x = xPos+padding;
			drawKey(canvas,
					x, 
					yHeight, 
					keys3[i]);
			xPos = x + keyWidth;
		}
		// Menu fills the twelfth slot after the eleven keys of this row.
		drawKey(canvas,
				xPos+padding, 
				yHeight, 
				KEYCODE_MENU);
		yHeight-=keyMiddle.getHeight()+padding;
		// Indented to leave a 1.5-slot gap at the left for the Shift key drawn by drawOtherKeys.
		xPos = keyWidth + 15;
		xPos += keyWidth/2;
		
		for(int i=0;i<keys2.length;i++) {
			int x = xPos + padding;
			drawKey(canvas, x, yHeight, keys2[i]);
			xPos = x + keyWidth;
		}
		
		yHeight-=keyMiddle.getHeight()+padding;
		// Starts one slot in, leaving the left slot for the toggle key.
		xPos = padding + keyWidth;
		
		for(int i=0;i<keys1.length;i++) {
			int x = xPos + padding;
			drawKey(canvas,	x, yHeight, keys1[i]);
			xPos = x + keyWidth;
		}
	 }
	 
	 /**
	  * The key width comes from the current keyMiddle, so the caller must first scale the middle
	  * strips (and orgMiddle, in case this key is selected). After drawing, the key's box is added
	  * to keyPositions.
	  */
	 private void drawKey(Canvas canvas, int iLeft, int iTop, int primaryCode) {
		 int halfY = keyMiddle.getHeight()/2;
		 int thirdY = keyMiddle.getHeight()/3;
		 
		 // This width is used both to centre the label or icon and as the recorded hit width.
		 int keyWidth = keyLeft.getWidth() + keyMiddle.getWidth() + keyRight.getWidth();
		 //Draw the key
		 if(SelectedKey == primaryCode) {
			//Orange
			 canvas.drawBitmap(orgLeft, iLeft, iTop, mPaint);
			 canvas.drawBitmap(orgMiddle, iLeft+orgLeft.getWidth(), iTop, mPaint);
			 canvas.drawBitmap(orgRight, iLeft+orgLeft.getWidth()+orgMiddle.getWidth(), iTop, mPaint);
		 }
		 else if (primaryCode == -3 || primaryCode == 10 || primaryCode == KEYCODE_NEW || primaryCode == KEYCODE_SPEAK || primaryCode == KEYCODE_SAVE) {
			 // Green marks Exit, Select, New, Speak and Save. The selected-key check runs first,
			 // so a selected green key turns orange.
			 canvas.drawBitmap(grnLeft, iLeft, iTop, mPaint);
			 canvas.drawBitmap(grnMiddle, iLeft+grnLeft.getWidth(), iTop, mPaint);
			 canvas.drawBitmap(grnRight, iLeft+grnLeft.getWidth()+grnMiddle.getWidth(), iTop, mPaint);
		 }
		 else if(primaryCode == KEYCODE_MENU) {
			 canvas.drawBitmap(menuLeft, iLeft, iTop, mPaint);
			 canvas.drawBitmap(menuMiddle, iLeft+menuLeft.getWidth(), iTop, mPaint);
			 canvas.drawBitmap(menuRight, iLeft+menuLeft.getWidth()+menuMiddle.getWidth(), iTop, mPaint);
		 }
		 else {
			 canvas.drawBitmap(keyLeft, iLeft, iTop, mPaint);
			 canvas.drawBitmap(keyMiddle, iLeft+keyLeft.getWidth(), iTop, mPaint);
			 canvas.drawBitmap(keyRight, iLeft+keyLeft.getWidth()+keyMiddle.getWidth(), iTop, mPaint);
		 }
		 
		 // The label starts above the key's vertical centre by halfY/1.2. With a 142 px key, halfY
		 // is 71 and the label top is iTop + 71 - 59 = iTop + 12.
		 int labelTop = (int) Math.round(iTop + (keyMiddle.getHeight()/2)+(-1*halfY/1.2));
		 // Same idea for the Menu label, which uses a third of the key height as its text size.
		 // With a 142 px key, thirdY is 47 and the top is iTop + 47 - 15 = iTop + 32.
		 int menuLabelTop = Math.round(iTop + (keyMiddle.getHeight()/3)+(-1*thirdY/3));
		 //Draw the label or icon
		 if(primaryCode == 10) {
			 // Labels are drawn centred across the whole key width with text half the key height
			 // tall.
			 drawWrappedText(canvas,iLeft,labelTop,halfY,keyWidth,"Select");
		 }
		 else if(primaryCode == KEYCODE_MENU) {
			 drawWrappedText(canvas,iLeft,menuLabelTop,thirdY,keyWidth,"Menu");
		 }
		 else if(primaryCode == -3) {
			 drawWrappedText(canvas,iLeft, labelTop, halfY, keyWidth, "Exit");
		 }
		 else if(primaryCode == KEYCODE_NEW) {
			 drawWrappedText(canvas, iLeft, labelTop, halfY, keyWidth, "New");
		 }
		 else if(primaryCode == KEYCODE_SPEAK) {
			 drawWrappedText(canvas, iLeft, labelTop, halfY, keyWidth, "Spk");
		 }
		 else if(primaryCode == KEYCODE_SAVE) {
			 drawWrappedText(canvas,iLeft, labelTop, halfY, keyWidth, "Save");
		 }
		 else if(primaryCode == -5) {
			 // Delete has already been drawn with the default key images by the branch above;
			 // yellow is painted over them unless the key is selected, so the orange highlight
			 // stays visible.
			 if(SelectedKey != primaryCode) {
				 canvas.drawBitmap(yellLeft, iLeft, iTop, mPaint);
				 canvas.drawBitmap(yellMiddle, iLeft+yellLeft.getWidth(), iTop, mPaint);
				 canvas.drawBitmap(yellRight, iLeft+yellLeft.getWidth()+yellMiddle.getWidth(), iTop, mPaint);
			 }
			 scaleBitmap(iconDelete, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
			 // The icon is centred on the key from its own bitmap size: left = iLeft + keyWidth/2
			 // - iconWidth/2.
			 int iconStartX = iLeft + (keyWidth / 2) - (iconDelete.getWidth() / 2);
			 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconDelete.getHeight() / 2);
			 canvas.drawBitmap(iconDelete, iconStartX, iconStartY,mPaint);
		 }
		 else if(primaryCode == -1) {
			 // On the symbols layout the shift key is drawn blank.
			 if(mKeyboard == KEYBOARD_QWERTY) {
				 scaleBitmap(iconShift, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
				 int iconStartX = iLeft + (keyWidth / 2) - (iconShift.getWidth() / 2);
				 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconShift.getHeight() / 2);
				 canvas.drawBitmap(iconShift, iconStartX, iconStartY,mPaint);
			 }
		 }
		 else if(primaryCode == KEYCODE_DPAD_UP) {
			 scaleBitmap(iconUp, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
			 int iconStartX = iLeft + (keyWidth / 2) - (iconUp.getWidth() / 2);
			 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconUp.getHeight() / 2);
			 canvas.drawBitmap(iconUp, iconStartX, iconStartY,mPaint);
		 }
		 else if(primaryCode == KEYCODE_DPAD_RIGHT) {
			 scaleBitmap(iconRight, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
			 int iconStartX = iLeft + (keyWidth / 2) - (iconRight.getWidth() / 2);
			 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconRight.getHeight() / 2);
			 canvas.drawBitmap(iconRight, iconStartX, iconStartY,mPaint);
		 }
		 else if(primaryCode == KEYCODE_DPAD_LEFT) {
			 scaleBitmap(iconLeft, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
			 int iconStartX = iLeft + (keyWidth / 2) - (iconLeft.getWidth() / 2);
			 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconLeft.getHeight() / 2);
			 canvas.drawBitmap(iconLeft, iconStartX, iconStartY,mPaint);
		 }
		 else if(primaryCode == KEYCODE_DPAD_DOWN) {
			 scaleBitmap(iconDown, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
			 int iconStartX = iLeft + (keyWidth / 2) - (iconDown.getWidth() / 2);
			 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconDown.getHeight() / 2);
			 canvas.drawBitmap(iconDown, iconStartX, iconStartY,mPaint);
		 }
		 else if(primaryCode == -2) {
			 // The toggle shows the symbols icon while letters are shown and the ABC icon while
			 // symbols are shown.
			 if(mKeyboard == KEYBOARD_QWERTY) {
				 scaleBitmap(iconToggleSymbols, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
				 int iconStartX = iLeft + (keyWidth / 2) - (iconToggleSymbols.getWidth() / 2);
				 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconToggleSymbols.getHeight() / 2);
				 canvas.drawBitmap(iconToggleSymbols, iconStartX, iconStartY,mPaint);
			 }
			 else {
				 scaleBitmap(iconToggleABC, keyMiddle.getWidth(), keyMiddle.getHeight(),false);
				 int iconStartX = iLeft + (keyWidth / 2) - (iconToggleABC.getWidth() / 2);
				 int iconStartY = iTop + (keyMiddle.getHeight() / 2) - (iconToggleABC.getHeight() / 2);
				 canvas.drawBitmap(iconToggleABC, iconStartX, iconStartY,mPaint);
			 }
		 }
		 else if(primaryCode == 32) {
			 drawWrappedText(canvas,iLeft, labelTop, halfY,keyWidth,"Space");
		 }
		 
		 else if (isShifted())
		 {
		   // Any code not matched above is treated as a character. It is cast to char and
		   // upper-cased in the English locale when shifted, so 'a' is shown as "A".
		   drawWrappedText(canvas,iLeft, labelTop, halfY,keyWidth, ((String.valueOf((char)primaryCode)).toUpperCase(Locale.ENGLISH)));
		 }
		 else
		 {
		   drawWrappedText(canvas,iLeft, labelTop, halfY, keyWidth, (String.valueOf((char)primaryCode)).toLowerCase(Locale.ENGLISH));
		 }
		 // Every key drawn, special or not, is recorded here, so findKeyAtXY can return its code.
		 KeyPosition newKey = new KeyPosition(iLeft,iTop,keyWidth,primaryCode);
		 keyPositions.add(newKey);

	 }
	 
	 /**
	  * Redraws at once so the letter labels change case.
	  */
	 public void setShifted(boolean shifted)
	 {
	    this.mIsShifted = shifted;
	    invalidate();
	 }

	 public boolean isShifted()
	 {
		 return this.mIsShifted;
	 }
	 
	 @Override
     public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
       // All key images are decoded fresh on each size change, so the scaling below always starts
       // from the resource sizes and not from earlier scaled copies.
       keyLeft = BitmapFactory.decodeResource(this.getResources(),R.drawable.keyboardleft);
       keyMiddle = BitmapFactory.decodeResource(this.getResources(),R.drawable.keyboardkeymiddle);
       keyRight = BitmapFactory.decodeResource(this.getResources(),R.drawable.keyboardright);
       
       grnLeft = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdleftgreen);
       grnMiddle = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdmidgreen);
       grnRight = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdrightgreen);
       //Orange keys
       orgLeft = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdleftorange);
       orgMiddle = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdmidorange);
       orgRight = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdrightorange);
       //Yellow keys
       yellLeft = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdleftyellow);
       yellMiddle = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdmidyellow);
       yellRight = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdrightyellow);
       //Menu keys
       menuLeft = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdleftmenu);
       menuMiddle = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdmidmenu);
       menuRight = BitmapFactory.decodeResource(this.getResources(),R.drawable.kbdrightmenu);
       DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
       screenHeight = dm.heightPixels;
       //Keyboard takes 50% of the screen height
       keyboardHeight = dm.heightPixels/2;
       //Key height is the keyboard height divided by 4.5
       keyHeight = (int) Math.round(keyboardHeight/4.5);
       // Caps are passed width 0 with fill on, so the height factor wins and each cap keeps its
       // aspect ratio at keyHeight tall.
       keyLeft = scaleBitmap(keyLeft,0,keyHeight,true);
	   keyRight = scaleBitmap(keyRight,0,keyHeight,true);
       // The middle strip becomes 1 px wide and keyHeight tall; the draw methods stretch it to the
       // real width later.
       keyMiddle = scaleBitmap(keyMiddle,1,keyHeight,false);
       
       grnLeft = scaleBitmap(grnLeft,0,keyHeight,true);
	   grnRight = scaleBitmap(grnRight,0,keyHeight,true);
       grnMiddle = scaleBitmap(grnMiddle,1,keyHeight,false);
       
       orgLeft = scaleBitmap(orgLeft,0,keyHeight,true);
	   orgRight = scaleBitmap(orgRight,0,keyHeight,true);
       orgMiddle = scaleBitmap(orgMiddle,1,keyHeight,false);
       
       yellLeft = scaleBitmap(yellLeft,0,keyHeight,true);
	   yellRight = scaleBitmap(yellRight,0,keyHeight,true);
       yellMiddle = scaleBitmap(yellMiddle,1,keyHeight,false);
       
       menuLeft = scaleBitmap(menuLeft,0,keyHeight,true);
	   menuRight = scaleBitmap(menuRight,0,keyHeight,true);
       menuMiddle = scaleBitmap(menuMiddle,1,keyHeight,false);
       setMeasuredDimension(this.getWidth(),keyboardHeight);
       invalidate();
	 }
	 
	 /**
	  * Builds a new bitmap through a scale matrix; the input is not modified. Without fill, width
	  * and height scale separately to the requested size. With fill, the larger of the two factors
	  * is used for both, keeping the aspect ratio.
	  */
	 private Bitmap scaleBitmap(Bitmap bitmapToScale,int newWidth, int newHeight, boolean fill ) {
		   int width = bitmapToScale.getWidth();
		   int height = bitmapToScale.getHeight();
		 
		   // create a matrix for the manipulation
		   Matrix matrix = new Matrix();
		   // resize the bit map

		   float scaleWidth = (float) newWidth / width;
		   float scaleHeight = (float) newHeight / height;
		   
		   // E.g. a 30x100 cap asked for 0x200: factors 0 and 2, so both become 2 and the result
		   // is 60x200.
		   if(fill) {
			   scaleWidth = Math.max(scaleWidth, scaleHeight);
			   scaleHeight = scaleWidth;
		   }
		   
		   matrix.postScale(scaleWidth, scaleHeight);
	
		   // recreate the new Bitmap
		   Bitmap resizedBitmap = Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, true);
		   return resizedBitmap;
	}
	 
	 /**
	  * Draws the string centred in a box of the given width at the given top-left corner, in bold
	  * text whose size is the height argument. Text that is too wide wraps onto more lines.
	  * Returns the laid-out height.
	  */
	 private int drawWrappedText(Canvas canvas, int iLeft, int iTop, int height, int width, String str) {
			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(height);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
			textPaint.setAntiAlias(true);
			int spacingMultiplier = 1;
			int spacingAddition = 1;
			boolean includePadding = true;
			// The line spacing is multiplied by 1 with 1 px added, and font padding is included in
			// the layout height.
			StaticLayout textLayout = new StaticLayout(str,textPaint, width, Layout.Alignment.ALIGN_CENTER , spacingMultiplier, spacingAddition, includePadding);
			
			// StaticLayout draws at the canvas origin, so the canvas is moved to the key first.
			canvas.translate(iLeft, iTop);
			textLayout.draw(canvas);
			// Undoes the translation so that later keys are not drawn offset.
			canvas.translate(-iLeft, -iTop);
			return textLayout.getHeight();
	 }
	
	 /**
	  * Stores the layout and invalidates; the new rows appear on the next draw.
	  */
	 public void setKeyboard(int keyboard) {
		 mKeyboard = keyboard;
		 invalidate();
	 }
	 
	 public int getKeyboard() {
		 return mKeyboard;
	 }

	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 	dm = getContext().getResources().getDisplayMetrics();
		 	// The width is taken from the parent's spec, but the height is always half the screen
		 	// height whatever the spec asks, matching keyboardHeight.
		 	setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),dm.heightPixels/2);
	 }
}
