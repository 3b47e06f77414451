/*
 * Callback that receives a slider and its new position on each spring update.
 */
package unnamed;

public interface SpringListener {
    void onSpringUpdate(Slider originalSlider, float newPosition);
}
