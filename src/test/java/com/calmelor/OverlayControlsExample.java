/*
 * Builds a plain activity with a FrameLayout as its content, shows the overlay controls in it and
 * prints each button's key code, size, margins and gravity. It then prints one button's size while
 * pressed and after release, and the container's child count after hide.
 */
package com.calmelor;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// What the game's activity does with the controls: mvn -B test -Dtest=OverlayControlsExample
@RunWith(RobolectricTestRunner.class)
public class OverlayControlsExample
{
    @Test
    public void run()
    {
        // Sends android.util.Log output to standard output, including each key event logged under
        // the engine tag, so it appears beside the printed lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        OverlayControls controls = new OverlayControls(activity, container);
        controls.show();
        for (OverlayControls.KeyButton button : controls.buttons)
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
            System.out.println("key " + button.keyCode + ": " + params.width + "x" + params.height
                    + " left " + params.leftMargin + " right " + params.rightMargin
                    + " bottom " + params.bottomMargin + " gravity " + params.gravity);
        }

        OverlayControls.KeyButton button = controls.buttons.get(0);
        // Each toggleSize call switches the button between its pressed size and its normal size,
        // so two calls bring it back to where it started.
        button.setActive(true);
        button.toggleSize();
        System.out.println("pressed: " + button.getLayoutParams().width + "x" + button.getLayoutParams().height);
        button.toggleSize();
        System.out.println("released: " + button.getLayoutParams().width + "x" + button.getLayoutParams().height);

        controls.hide();
        System.out.println("children after hide: " + container.getChildCount());
    }
}
