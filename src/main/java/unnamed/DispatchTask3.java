/*
 * Runnable whose kind byte picks one of thirteen small deferred actions, each reading its inputs
 * from the untyped target and argument fields. Whoever creates it sets kind in the constructor and
 * must fill target and argument with the types that case casts to before run is called; a mismatch
 * fails with ClassCastException. Kinds 0 through 11 have explicit cases, and any other value falls
 * to the default branch, which detaches a ChannelSubscription from its ChannelHost.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;


import java.util.ArrayList;

public final class DispatchTask3 implements Runnable {

    /**
     * Selects the branch taken in run; fixed at construction, while target and argument stay
     * mutable.
     */
    public final byte kind;

    /**
     * First operand of the chosen case; its expected type differs per kind, as does that of
     * argument.
     */
    public Object target;
    public Object argument;

    public DispatchTask3(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                TouchScrollView root = (TouchScrollView) this.target;
                SettingsBuilder settings = (SettingsBuilder) this.argument;
                BaseBundle args = settings.arguments;
                // With no arguments bundle, or no scrollY entry, the view scrolls back to the top.
                int y = 0;
                if (args != null) {
                    y = args.getInt("scrollY", 0);
                }
                root.scrollTo(0, y);
                return;
            }
            case 1: {
                CancellableContinuation cont = (CancellableContinuation) this.target;
                MainThreadHandler disp = (MainThreadHandler) this.argument;
                cont.resumeOn(disp);
                return;
            }
            case 2: {
                ViewScope host = (ViewScope) this.target;
                ConsumerHolder obs = (ConsumerHolder) this.argument;
                // Clear the holder's consumer before removing it from the host.
                obs.consumer = null;
                host.children.remove(obs);
                return;
            }
            case 3: {
                RegistrationScope host = (RegistrationScope) this.target;
                Component obs = (Component) this.argument;
                host.registrations.remove(obs);
                return;
            }
            case 4: {
                LiquidRenderer host = (LiquidRenderer) this.target;
                BackdropSource obs = (BackdropSource) this.argument;
                // close runs only when the source was still in activeSources, so a source already
                // removed is not closed a second time.
                if (host.activeSources.remove(obs)) {
                    obs.close();
                }
                return;
            }
            case 5: {
                LiquidRenderer host = (LiquidRenderer) this.target;
                View hv = (View) this.argument;
                // The pending flag is cleared first, even when the renderer is closed or its host
                // view has changed and no capture happens.
                host.backdropPending = false;
                // Identity comparison with hostView skips capturing a view the renderer no longer
                // hosts.
                if (!host.closed && host.hostView == hv) {
                    host.captureBackdrop(hv);
                }
                return;
            }
            case 6: {
                LiquidRenderer host = (LiquidRenderer) this.target;
                DispatchingFunction msg = (DispatchingFunction) this.argument;
                // A closed renderer or a null message makes this case do nothing.
                if (!host.closed && msg != null) {
                    msg.invoke();
                }
                return;
            }
            case 7: {
                ListCallback obs = (ListCallback) this.target;
                Object msg = this.argument;
                // The argument must be an ArrayList; it is handed to the callback directly.
                obs.invoke((ArrayList) msg);
                return;
            }
            case 8: {
                Dialog host = (Dialog) this.target;
                ExpandAnimationController host2 = (ExpandAnimationController) this.argument;
                // Entry proceeds only while the dialog is showing and the controller is still in
                // PREPARING_ENTRY and not closing or finished.
                if (host.isShowing() && !host2.isClosingOrFinished()
                                && host2.state == SheetState.PREPARING_ENTRY) {
                    // Without anchored geometry the animator is cancelled and the sheet is set
                    // straight to its expanded form with progress 1.
                    if (host2.anchoredGeometry == null) {
                        host2.cancelAnimator();
                        host2.progress = 1.0f;
                        host2.resetToExpanded();
                    } else {
                        // State moves to ENTERING before the settle step is posted to run on the
                        // surface's next animation frame.
                        host2.state = SheetState.ENTERING;
                        View surface = host2.surface;
                        SettleRunnable settle = new SettleRunnable((byte) 0);
                        settle.sheet = host2;
                        surface.postOnAnimation(settle);
                    }
                }
                return;
            }
            case 9: {
                HostActivity host = (HostActivity) this.target;
                ActivityTarget in = (ActivityTarget) this.argument;
                // The activity class to launch comes from GlassUtils.activityFor for the given
                // target.
                Intent intent = new Intent((Context) host, GlassUtils.activityFor(in));
                // Only ColorPicker targets add an extra, carrying their package name under
                // native.package.
                if (in instanceof ColorPicker) {
                    intent.putExtra("native.package", ((ColorPicker) in).pkgName);
                }
                host.startActivity(intent);
                return;
            }
            case 10: {
                SessionInstaller host = (SessionInstaller) this.target;
                ChannelSubscription sub = (ChannelSubscription) this.argument;
                // Activation is skipped once the installer is closed.
                if (!host.closed) {
                    sub.activate();
                }
                return;
            }
            case 11: {
                StateRestorer restorer = (StateRestorer) this.target;
                Bundle savedInstanceState = (Bundle) this.argument;
                restorer.restoreState(savedInstanceState);
                return;
            }
            default: {
                ChannelSubscription obs = (ChannelSubscription) this.target;
                ChannelHost host = (ChannelHost) this.argument;
                // The subscription's channel and active flag are cleared before it is removed from
                // the host's list.
                obs.channel = null;
                obs.active = false;
                host.subscriptions.remove(obs);
                return;
            }
        }
    }
}
