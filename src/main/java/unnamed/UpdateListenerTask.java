package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** While a dialog card springs back (kind 0), its info panel (second) follows the card's scale. */
public final class UpdateListenerTask implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;

    public UpdateListenerTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        View card = (View) first;
        View infoPanel = (View) second;
        if (infoPanel != null) {
            infoPanel.setScaleX(card.getScaleX());
            infoPanel.setScaleY(card.getScaleY());
        }
    }
}
