package com.JaltaTix.xposedmodule;

import android.app.Application;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.DefaultContextExtKt;

import kotlin.Unit;
import unnamed.AppModules;

/**
 * The settings app's process start: Koin with this context and the app modules (the declaration
 * ModuleHooks kind 15 holds).
 */
public final class JaltaTixApp extends Application {
    public static int flags;

    @Override
    public void onCreate() {
        super.onCreate();
        DefaultContextExtKt.startKoin(app -> {
            KoinExtKt.androidContext(app, this);
            app.modules(AppModules.module);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onTerminate() {
        DefaultContextExtKt.stopKoin();
        super.onTerminate();
    }
}
