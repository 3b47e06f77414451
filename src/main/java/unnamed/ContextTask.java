package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Kind 0: writes the app's baseline profile on a background thread, a few seconds after start
 * (posted by FrameDispatcher's Context kind, as androidx ProfileInstallerInitializer does).
 */
public final class ContextTask implements Runnable {
    public final byte kind;
    public Context context;

    public ContextTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        CommonUtilKt.singleThreadExecutor("ProfileInstaller")
                .execute(() -> ProfileInstaller.writeProfile(context));
    }
}
