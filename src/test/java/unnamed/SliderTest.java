/*
 * Checks the Slider's value handling, listeners, touch release and drawing on a Robolectric
 * activity. Each slider gets a range up to a given end with a step from setRange. Values set
 * through applyValue, keys or accessibility actions are kept inside that range and moved onto
 * whole steps before a listener sees them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    private Slider newSlider(float to) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Slider slider = new Slider(activity, null);
        // The second argument acts as the step: 12.6 snaps to 13, and one key press moves the
        // value by 1.
        slider.setRange(to, 1f);
        return slider;
    }

    @Test
    public void keyMovesValueAndUpdatesBoundLabel() {
        Slider slider = newSlider(50f);
        slider.applyValue(20f, false);
        TextView label = new TextView(slider.getContext());
        // Kind 1 of WindowInsetsHandler serves as the value listener, writing "value% / max%" into
        // its target.
        WindowInsetsHandler listener = new WindowInsetsHandler((byte) 1);
        listener.target = label;
        slider.setOnValueChangeListener(listener);

        // One step right moves 20 to 21, and the bound label follows.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        assertEquals(21f, slider.getValue(), 0f);
        assertEquals("21% / 50%", label.getText().toString());
    }

    @Test
    public void valuesSnapToStepsAndStayInRange() {
        Slider slider = newSlider(50f);
        slider.applyValue(80f, false);
        // 80 lies above the end of 50 and is clamped to it.
        assertEquals(50f, slider.getValue(), 0f);
        slider.applyValue(12.6f, false);
        // 12.6 rounds to the nearest step, 13.
        assertEquals(13f, slider.getValue(), 0f);
        slider.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        // Scrolling backward moves one step down, from 13 to 12.
        assertEquals(12f, slider.getValue(), 0f);
    }

    @Test
    public void releaseReportsSettledValue() {
        Slider slider = newSlider(50f);
        slider.applyValue(30f, false);
        int[] reported = {-1};
        slider.setOnSlideListener((event, value) -> reported[0] = value);
        // The slider is marked as dragging by hand, so stopDrag has a drag to end and reports the
        // settled value, 30, as an int.
        slider.dragging = true;
        slider.stopDrag();
        assertEquals(30, reported[0]);
    }

    /** A size change ends the drag; lifting the finger afterwards reports no second release. */
    @Test
    public void dragEndedBySizeChangeIsReleasedOnce() {
        Slider slider = newSlider(50f);
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 60);
        int[] released = {0};
        slider.setOnSlideListener((event, value) -> {
            if (event == SlideEvent.RELEASED) released[0]++;
        });
        // The finger goes down at x 200, the centre of the 400-pixel slider, then moves to 300.
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 30, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 30, 0));
        // The new width of 300 arrives mid-drag, between the move and the up.
        slider.layout(0, 0, 300, 60);
        slider.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 30, 0));
        // The count of RELEASED events must be exactly 1.
        assertEquals(1, released[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsTheFilledAndTheUnfilledTrack() {
        Slider slider = newSlider(50f);
        slider.applyValue(25f, false);
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 60);
        Bitmap bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(bitmap));

        // At 25 of 50 the split lies near x 200, so x 100 samples the filled part and x 300
        // samples the unfilled part.
        int filled = bitmap.getPixel(100, 30);
        int unfilled = bitmap.getPixel(300, 30);
        // The unfilled track must be drawn, not left transparent.
        assertNotEquals(0, Color.alpha(unfilled));
        assertNotEquals(unfilled, filled);
    }
}
