package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine block that shows a found release (TaskDispatcher's default kind, kind 3 here):
 * a dialog with the release title and its notes.
 */
public final class ScrollLambda implements Function2 {
    public final ReleaseInfo release;
    public final SettingsBuilder host;
    public final byte kind;

    public ScrollLambda(ReleaseInfo release, SettingsBuilder host, Object completion, byte kind) {
        this.release = release;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        BinaryInvoker noContent = (dialog, column) -> Unit.INSTANCE;
        SettingsBuilder.showDialog(host, release.title, release.notes, null, noContent, 28);
        return Unit.INSTANCE;
    }
}
