package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * The system bars controller from API 35: appearance is read and written through the
 * WindowInsetsController only, never through the legacy decor view flags.
 */
public class SystemBarsControllerApi35 extends SystemBarsController {
    public SystemBarsControllerApi35(Window window) {
        super(window);
    }

    @Override
    public boolean hasAppearance(int legacyFlag, int appearance) {
        return (((WindowInsetsController) this.insetsController).getSystemBarsAppearance() & appearance) != 0;
    }

    @Override
    public void setAppearance(boolean on, int legacyFlag, int appearance) {
        ((WindowInsetsController) this.insetsController).setSystemBarsAppearance(on ? appearance : 0, appearance);
    }
}
