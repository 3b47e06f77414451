/*
 * Base activity whose onCreate builds status-bar and navigation-bar style objects, then lazily
 * creates and caches a window helper in the static field b40.c, choosing g40 on SDK 35 and up and
 * f40 otherwise. It attaches a hidden helper view to the decor view at most once and applies the
 * configuration to the window. It then installs content that calls the subclass's AppContent,
 * either by reusing a uq view already under android.R.id.content or by creating one and setting it
 * as the content view.
 */
package dev.zenvaren.hyperx.core;

import kotlin.Unit;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;

import unnamed.a40;
import unnamed.b40;
import unnamed.br;
import unnamed.c0;
import unnamed.c40;
import unnamed.dq1;
import unnamed.f40;
import unnamed.g40;
import unnamed.jo1;
import unnamed.kp;
import unnamed.lp;
import unnamed.rq1;
import unnamed.tc0;
import unnamed.tp;
import unnamed.uq;
import unnamed.v;
import unnamed.v32;
import unnamed.xn1;
import unnamed.yu1;
import unnamed.z30;

/**
 * Subclasses implement only AppContent; all window and content setup happens in onCreate.
 */
public abstract class HyperXActivity extends kp {
    public static final int $stable = 8;

    public abstract void AppContent(br composer, int changed);

    public static Unit g(HyperXActivity activity, br composer, int changed) {
        return onCreate$lambda$0(activity, composer, changed);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar style: transparent in both light and dark mode
        yu1 statusBarDetector = new yu1((byte) 7);
        v32 statusBarStyle = new v32();
        statusBarStyle.a = 0;
        statusBarStyle.b = 0;
        statusBarStyle.c = statusBarDetector;
        // The fence keeps the stores to a, b and c ahead of any later store that hands this object
        // to other code.
        VarHandle.storeStoreFence();

        // Navigation bar style: default scrims
        int lightScrim = b40.a;
        int darkScrim = b40.b;
        yu1 navigationBarDetector = new yu1((byte) 7);
        v32 navigationBarStyle = new v32();
        navigationBarStyle.a = lightScrim;
        navigationBarStyle.b = darkScrim;
        navigationBarStyle.c = navigationBarDetector;
        VarHandle.storeStoreFence();

        View decorView = this.getWindow().getDecorView();
        // b40.c persists in a static field, so only the first call builds it and every later
        // activity reuses that instance.
        f40 contextProvider = b40.c;
        if (contextProvider == null) {
            if (Build.VERSION.SDK_INT >= 35) {
                contextProvider = new g40();
            } else {
                contextProvider = new f40();
            }
            b40.c = contextProvider;
        }

        // config collects the helper, both styles, this activity and the decor view; run() is
        // called only after the helper-view check.
        z30 config = new z30();
        config.d = contextProvider;
        config.e = statusBarStyle;
        config.f = navigationBarStyle;
        config.g = this;
        config.h = decorView;
        VarHandle.storeStoreFence();

        // Add the helper view only if no child of the decor view is already tagged with one
        ViewGroup viewGroup = (ViewGroup) decorView;
        c0 children = new c0((byte) 8);
        children.f = viewGroup;
        VarHandle.storeStoreFence();
        boolean alreadyAttached = false;
        while (children.hasNext()) {
            if (((View) children.next()).getTag() instanceof c40) {
                alreadyAttached = true;
                break;
            }
        }
        if (!alreadyAttached) {
            Context context = viewGroup.getContext();
            View current = new a40(config, context);
            current.setTag(contextProvider);
            // 8 is View.GONE, so the helper takes no layout space, and setWillNotDraw(true) skips
            // its drawing.
            current.setVisibility(8);
            current.setWillNotDraw(true);
            viewGroup.addView(current);
        }
        config.run();

        contextProvider.b(this.getWindow());
        // This is called on every onCreate, after the cached helper has handled the window.
        this.getWindow().setNavigationBarContrastEnforced(false);

        v content = new v((byte) 14);
        content.e = this;
        VarHandle.storeStoreFence();
        tp composable = new tp(1020739842, true, content);
        ViewGroup.LayoutParams params = lp.a;
        // getChildAt(0) returns null when the content frame is empty; the instanceof check then
        // fails, so a new uq view is created.
        View existingView = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        uq composeView;
        if (existingView instanceof uq) {
            composeView = (uq) existingView;
        } else {
            composeView = null;
        }
        // When reusing a view, only the content is replaced; owner tags and setContentView are
        // skipped.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
        } else {
            composeView = new uq(this);
            composeView.m = dq1.p(null);
            VarHandle.storeStoreFence();

            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
            View decorView2 = this.getWindow().getDecorView();
            // Each owner tag is set only when the lookup finds none, so owners that already exist
            // are kept.
            if (rq1.k(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (jo1.j(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (xn1.k(decorView2) == null) {
                decorView2.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            this.setContentView(composeView, params);
        }
    }

    private static final Unit onCreate$lambda$0(HyperXActivity activity, br composer, int changed) {
        // For example, changed=2 gives (2&3)=2, so nothing is composed; changed=0 or 3 composes,
        // and 3 also sets forceFlag to 1.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        tc0 composerImpl = (tc0) composer;
        // N decides whether AppContent runs, and AppContent always receives 0 as its changed
        // value; otherwise Q is called.
        if (composerImpl.N(forceFlag, shouldCompose)) {
            activity.AppContent(composerImpl, 0);
        } else {
            composerImpl.Q();
        }
        return Unit.INSTANCE;
    }
}
