/*
 * Uses Robolectric to check that the overlay controls add six key buttons to a FrameLayout, three
 * stacked at the bottom left and three at the bottom right. It also checks that button size and
 * spacing follow the screen width, that hide removes the buttons and show adds them back, and that
 * pressing and releasing a button resizes it and sends key events in order. Each test builds a
 * fresh activity and container through createControls, and the key events are read back from the
 * engine log tag.
 */
package com.calmelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmelor.deathwar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OverlayControlsTest
{
    /**
     * Set by createControls so each test can inspect the container the controls were attached to.
     */
    private FrameLayout container;

    private OverlayControls createControls()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.container = new FrameLayout(activity);
        activity.setContentView(this.container);
        return new OverlayControls(activity, this.container);
    }

    @Test
    public void showPlacesSixButtonsOnceAtBothSides()
    {
        OverlayControls controls = createControls();
        controls.show();
        // The second show must not add another set, so the child count stays at six.
        controls.show();

        assertEquals(6, this.container.getChildCount());
        assertEquals(6, controls.buttons.size());
        int[] keyCodes = {32, 14, 15, 303, 1, 2};
        // Rows are picked by i % 3, so buttons 0 and 3 sit highest at 190 and buttons 2 and 5
        // lowest at 10; with 80-wide buttons and a 10 gap, each row is 90 above the one below it.
        int[] bottomMargins = {190, 100, 10};
        for (int i = 0; i < 6; i += 1)
        {
            OverlayControls.KeyButton button = controls.buttons.get(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
            assertSame(button, this.container.getChildAt(i));
            assertEquals(keyCodes[i], button.keyCode);
            assertEquals(bottomMargins[i % 3], params.bottomMargin);
            if (i < 3)
            {
                assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
                assertEquals(10, params.leftMargin);
            }
            else
            {
                assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params.gravity);
                assertEquals(10, params.rightMargin);
            }
            assertEquals(R.drawable.icon, button.backgroundId);
            assertNotNull(button.getBackground());
            assertEquals("Key " + keyCodes[i], ((TextView) button.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void showScalesButtonsWithScreenWidth()
    {
        // Each width gets a fresh activity so the new qualifiers take effect; for example w320dp
        // expects 80x80 buttons with the top row at 10 + 2 × 90 = 190.
        String[] widths = {"w1280dp", "w800dp", "w320dp", "w240dp"};
        int[] sizes = {150, 100, 80, 60};
        int[] topMargins = {370, 250, 190, 150};
        for (int i = 0; i < widths.length; i += 1)
        {
            RuntimeEnvironment.setQualifiers(widths[i] + "-h720dp");
            OverlayControls controls = createControls();
            controls.show();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) controls.buttons.get(0).getLayoutParams();
            assertEquals(widths[i], sizes[i], params.width);
            assertEquals(widths[i], sizes[i], params.height);
            assertEquals(widths[i], topMargins[i], params.bottomMargin);
        }
    }

    @Test
    public void hideRemovesButtonsAndShowPlacesThemAgain()
    {
        OverlayControls controls = createControls();
        controls.show();
        controls.hide();
        // A second hide on an already empty container is expected not to fail and to leave no
        // children.
        controls.hide();

        assertEquals(0, this.container.getChildCount());
        assertEquals(0, controls.buttons.size());
        controls.show();
        assertEquals(6, this.container.getChildCount());
    }

    @Test
    public void pressAndReleaseResizeButtonAndSendKeyEvents()
    {
        OverlayControls controls = createControls();
        controls.show();
        OverlayControls.KeyButton button = controls.buttons.get(3);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();

        button.setActive(true);
        button.toggleSize();
        // The pressed size is 84, which is 4 more than the normal 80, and release brings it back
        // to 80.
        assertEquals(84, params.width);
        assertEquals(84, params.height);
        assertTrue(button.isPressed());
        button.toggleSize();
        assertEquals(80, params.width);
        assertEquals(80, params.height);
        assertFalse(button.isPressed());

        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("engine"))
        {
            events.add(item.msg);
        }
        // Three events for key 303 are expected in this order from setActive and the two
        // toggleSize calls, each with 4 as its first value.
        assertEquals(List.of("4 303 16", "4 303 18", "4 303 17"), events);
    }
}
