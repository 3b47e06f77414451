/*
 * Classifies each move event as yielded, captured or dragging. YIELD is final, and once capture
 * happens every later valid event reports DRAG.
 */
package unnamed;

public final class GestureTracker {
    public GestureDecision state;
    public long downTime;
    public long lastTime;

    public final GestureDecision update(float v, float v2, float v3, long l) {
        GestureDecision state = this.state;
        if (state == GestureDecision.YIELD) {
            return state;
        }
        // Math.abs(x) <= Float.MAX_VALUE is false for NaN and infinity. Time running backwards, a
        // non-finite input or a negative radius v3 yields the gesture for good.
        if (l < this.lastTime || !(Math.abs(v) <= Float.MAX_VALUE) || !(Math.abs(v2) <= Float.MAX_VALUE)
                || !(Math.abs(v3) <= Float.MAX_VALUE) || v3 < 0.0f) {
            GestureDecision yield = GestureDecision.YIELD;
            this.state = yield;
            return yield;
        }
        this.lastTime = l;
        GestureDecision gestureDecision = this.state;
        long MIN_HOLD_FOR_DRAG = 160L;
        if (gestureDecision == GestureDecision.CAPTURE || gestureDecision == GestureDecision.DRAG) {
            GestureDecision drag = GestureDecision.DRAG;
            this.state = drag;
            return drag;
        }
        // Squares are summed in double so large floats cannot overflow. Motion still inside radius
        // v3 keeps the current state.
        if (((double) v) * ((double) v) + ((double) v2) * ((double) v2) <= ((double) v3) * ((double) v3)) {
            return gestureDecision;
        }
        // Leaving the radius captures only after 160 ms of hold. With down at 1000 and exit at
        // 1100, the gesture yields; exiting at 1200 captures it.
        GestureDecision newstate = (l - downTime >= MIN_HOLD_FOR_DRAG) ? GestureDecision.CAPTURE : GestureDecision.YIELD;
        this.state = newstate;
        return newstate;
    }
}
