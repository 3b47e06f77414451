package unnamed;

import android.graphics.Color;
import android.widget.EditText;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a settings dialog closes. Kind 0 clears the selected apps of the sink and shows the
 * selection text again; kind 2 adopts the colour typed in (second) as the picker's colour, in RGB
 * (third) and HSV (fourth).
 */
public final class UiStepCallback implements Function0 {
    public final byte kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public UiStepCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SettingsBuilder outer = (SettingsBuilder) first;
                ItemSink sink = (ItemSink) second;
                EditText field = (EditText) third;
                StateHolder holder = (StateHolder) fourth;
                if (outer.checkActive(true)) {
                    ((Set) sink.checked).clear();
                    field.setText((CharSequence) holder.value);
                }
                return Unit.INSTANCE;
            }
            default: {
                int color = (Integer) second;
                ((IntBox) third).value = color & 0xFFFFFF;
                Color.colorToHSV(color, (float[]) fourth);
                return Unit.INSTANCE;
            }
        }
    }
}
