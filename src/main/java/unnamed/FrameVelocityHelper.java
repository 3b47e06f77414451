/*
 * Sets a view's frame content velocity and ignores the LinkageError thrown where the platform
 * lacks that method.
 */
package unnamed;

public abstract class FrameVelocityHelper {
    public static void setFrameContentVelocitySafely(android.view.View scrollParent, float velocity) {
        try {
            scrollParent.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
        }
    }
}
