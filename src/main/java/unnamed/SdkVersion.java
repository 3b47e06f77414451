/*
 * Reads the platform SDK level through reflection, so the class also loads off Android. SDK_INT is
 * null when the field is missing, is not an Integer, or holds a value that is not positive.
 */
package unnamed;

public abstract class SdkVersion {
    public static final Integer SDK_INT;

    static {
        Integer num;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            num = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable unused) {
            num = null;
        }
        if (num != null) {
            if (num.intValue() <= 0) {
                num = null;
            }
        }
        SDK_INT = num;
    }
}
