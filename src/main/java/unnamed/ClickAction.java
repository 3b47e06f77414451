package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A button's click (kind 0 text buttons, kind 1 icon buttons); both run the callback. */
public final class ClickAction implements View.OnClickListener {
    public final byte kind;
    public Function0 callback;

    public ClickAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        callback.invoke();
    }
}
