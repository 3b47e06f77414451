package unnamed;

/**
 * Common base of the hook groups (and of some helper holders). ModuleHolder calls install() on
 * each hook group; a subclass that hooks nothing keeps this empty one.
 */
public abstract class BaseDialog {
    public void install() {
    }

    /** Shows a short toast of the string resource, on the main thread. */
    public static void showToastRes(android.content.Context context, int resId) {
        showToastOnMain(context, context.getString(resId));
    }

    public static void showToastOnMain(android.content.Context context, String text) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show());
    }
}
