/*
 * Places six square key buttons over a game view, three stacked in the bottom-left corner and
 * three in the bottom-right, each labelled with its key code. The constructor builds all six
 * buttons once and records the display width. show() sizes the buttons from that width, adds them
 * to the supplied FrameLayout and fills the public buttons list, while hide() removes every view
 * in that list and empties it. The shown flag makes repeated show() or hide() calls do nothing.
 * Each KeyButton switches between a pressed and a released state through toggleSize(), which
 * resizes it and calls m.s with its key code.
 */
package com.calmelor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmelor.deathwar.R;
import com.google.m;

import java.util.ArrayList;
import java.util.List;

public final class OverlayControls
{
    /**
     * Read once in the constructor, so show() keeps using the width the display had at
     * construction time.
     */
    private int screenWidth;
    private FrameLayout container;
    /**
     * Holds exactly the buttons currently attached to the container; hide() relies on it to know
     * which views to remove.
     */
    public List<KeyButton> buttons;
    public boolean shown;
    private KeyButton leftTopButton;
    private KeyButton leftMiddleButton;
    private KeyButton leftBottomButton;
    private KeyButton rightTopButton;
    private KeyButton rightMiddleButton;
    private KeyButton rightBottomButton;
    
    public OverlayControls(Context context, FrameLayout container)
    {
        this.buttons = new ArrayList<KeyButton>();
        this.shown = false;
        this.container = container;
        // Buttons are created here once and reused on every show(), so each position keeps the
        // same key code for the life of this object.
        this.leftMiddleButton = new KeyButton(context, 14);
        this.leftBottomButton = new KeyButton(context, 15);
        this.rightMiddleButton = new KeyButton(context, 1);
        this.rightBottomButton = new KeyButton(context, 2);
        this.leftTopButton = new KeyButton(context, 32);
        this.rightTopButton = new KeyButton(context, 303);
        
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
    	wm.getDefaultDisplay().getMetrics(dm);
    	
    	this.screenWidth = dm.widthPixels;
    }
    
    public final void show()
    {
    	if (!this.shown)
        {
            // Cleared first so entries left from an earlier cycle can never be doubled.
            this.buttons.clear();
            
            int iconWidth;
            int iconHeight;
            int iconMargin;
            
            int bottomMargin = 10;
            
            // Button size and spacing scale with the screen width
            if(screenWidth >= 1280) {
            	iconWidth  = 150;
                iconHeight = 150;
                iconMargin = 30;
            } else if(screenWidth >= 800) {
            	iconWidth  = 100;
                iconHeight = 100;
                iconMargin = 20;
            } else if(screenWidth >= 320) {
            	iconWidth  = 80;
                iconHeight = 80;
                iconMargin = 10;
            } else {
            	iconWidth  = 60;
                iconHeight = 60;
                iconMargin = 10;
            }
            
            // Each row sits one icon height plus one gap above the row below it. At width 1080,
            // for example, the second branch applies: icons are 100 px with a 20 px gap, which
            // gives bottom margins of 10 + 120 * 2 = 250, then 130, then 10 for the top, middle
            // and bottom rows.
            FrameLayout.LayoutParams leftTopParams = createLeftParams(iconWidth, iconHeight,
            		bottomMargin + (iconHeight + iconMargin) * 2);
            this.container.addView(this.leftTopButton, leftTopParams);
            this.buttons.add(this.leftTopButton);
            
            FrameLayout.LayoutParams leftMiddleParams = createLeftParams(iconWidth, iconHeight,
            		bottomMargin + (iconHeight + iconMargin) * 1);
            this.container.addView(this.leftMiddleButton, leftMiddleParams);
            this.buttons.add(this.leftMiddleButton);
            
            FrameLayout.LayoutParams leftBottomParams = createLeftParams(iconWidth, iconHeight,
            		bottomMargin);
            this.container.addView(this.leftBottomButton, leftBottomParams);
            this.buttons.add(this.leftBottomButton);
            
            FrameLayout.LayoutParams rightTopParams = createRightParams(iconWidth, iconHeight,
            		bottomMargin + (iconHeight + iconMargin) * 2);
            this.container.addView(this.rightTopButton, rightTopParams);
            this.buttons.add(this.rightTopButton);
            
            FrameLayout.LayoutParams rightMiddleParams = createRightParams(iconWidth, iconHeight,
            		bottomMargin + (iconHeight + iconMargin) * 1);
            this.container.addView(this.rightMiddleButton, rightMiddleParams);
            this.buttons.add(this.rightMiddleButton);
            
            FrameLayout.LayoutParams rightBottomParams = createRightParams(iconWidth, iconHeight,
            		bottomMargin);
            this.container.addView(this.rightBottomButton, rightBottomParams);
            this.buttons.add(this.rightBottomButton);
            
            this.shown = true;
        }
    }
    
    public final void hide()
    {
        if (this.shown)
        {
            // A view can have only one parent, so the buttons must be detached here before a later
            // show() adds these same instances again.
            this.shown = false;

            for (int i = 0; i < this.buttons.size(); i += 1)
            {
                KeyButton button = this.buttons.get(i);
                this.container.removeView(button);
            }

            this.buttons.clear();
        }
    }
    
    /**
     * Uses a fixed 10 px inset from the left edge; the caller supplies only the size and the
     * vertical position.
     */
    private static FrameLayout.LayoutParams createLeftParams(int width, int height, int bottomMargin)
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = 10;
        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return params;
    }
    
    /**
     * Mirrors createLeftParams, but anchors the button to the bottom-right corner with a 10 px
     * right inset.
     */
    private static FrameLayout.LayoutParams createRightParams(int width, int height, int bottomMargin)
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.rightMargin = 10;
        params.bottomMargin = bottomMargin;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        return params;
    }
    
    /**
     * A non-static inner class, so each button belongs to the OverlayControls instance that
     * created it.
     */
    public final class KeyButton extends FrameLayout
    {
        private boolean active;
        public int backgroundId;
        public int keyCode;
        public float offsetX;
        public float offsetY;
        public int extra;
        
        public KeyButton(Context context, int keyCode)
        {
            super(context);
            this.active = false;
            this.extra = -1;
            
            this.keyCode = keyCode;
            // Every button uses the same background drawable; only the text label tells them
            // apart.
            this.backgroundId = R.drawable.icon;
            setBackgroundResource(this.backgroundId);
            
            TextView label = new TextView(context);
            label.setText("Key " + keyCode);
            label.setTextColor(0xFFFFFFFF);
            label.setGravity(Gravity.CENTER);
            addView(label);
        }
        
        /**
         * Chooses which branch the next toggleSize() call takes.
         */
        public final void setActive(boolean active)
        {
            this.active = active;
        }
        
        /**
         * Reads the layout params set by addView, so call it only after show() has attached the
         * button. When active, it grows the button by 4 px in each direction, marks it pressed,
         * makes two m.s calls and clears active. The next call therefore takes the else branch,
         * which shrinks the button by the same 4 px, unpresses it and makes one m.s call. The else
         * branch leaves active false, so each further call without setActive(true) shrinks the
         * button by another 4 px.
         */
        public final void toggleSize()
        {
            if (active)
            {
            	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            	params.width += 4;
            	params.height += 4;
            	setLayoutParams(params);
            	setPressed(true);
            	
            	m.s(4, keyCode, 16);
            	m.s(4, keyCode, 18);
                active = false;
            }
            else
            {
            	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            	params.width -= 4;
            	params.height -= 4;
            	setLayoutParams(params);
            	setPressed(false);
            	
            	m.s(4, keyCode, 17);
            	// Only the release branch writes this log line.
            	Log.i("key event ", "mKeyCode: " + "KEYUP " + keyCode);
            }
        }
    }
}
