/*
 * Function0 that reads a count, clamps it with NumberUtils.coerceIn to 0..max for the slider, and
 * writes "count / max" into the text view.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.TextView;

public final class ProgressTextUpdater implements Function0 {
    public Slider progressView;
    public Function0 countSupplier;
    public int max;
    public TextView textView;

    @Override
    public final Object invoke() {
        Slider progressView = this.progressView;
        Function0 countSupplier = this.countSupplier;
        int max = this.max;
        TextView textView = this.textView;

        int count = ((Number) countSupplier.invoke()).intValue();
        int coercedCount = NumberUtils.coerceIn(count, 0, max);
        progressView.applyValue(coercedCount, false);

        // countSupplier is called a second time and the text uses that result unclamped: count 12
        // with max 10 sets the slider to 10 but shows "12 / 10".
        textView.setText(countSupplier.invoke() + " / " + max);
        return Unit.INSTANCE;
    }
}
