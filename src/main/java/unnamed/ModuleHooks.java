/*
 * Acts as one Transform whose behaviour is chosen by the kind byte fixed at construction. state
 * holds the object each branch captures and is cast to a different type per kind, so it must be
 * set to the matching type before invoke runs. Branches cover Xposed hook callbacks, which decide
 * whether to force a splash screen and capture the SystemUI Application, and UI glue that applies
 * locales, padding, scroll offsets and saved bundle flags. Another branch builds a font activation
 * result. Any kind outside 0 to 15 takes the default branch, which expects a HookRegistry.
 */
package unnamed;

import kotlin.collections.AbstractList;
import kotlin.Result;

import android.app.Application;
import androidx.core.graphics.Insets;
import kotlin.Unit;
import android.app.LocaleManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.JaltaTix.xposedmodule.JaltaTixApp;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;

public final class ModuleHooks implements Transform {
    public Object state;
    public final byte kind;

    public ModuleHooks(byte kind) {
        this.kind = kind;
    }

    @Override public final Object invoke(Object input) {
        Object result;
        Object thisObj;
        switch (kind) {
            case 0: {
                // Used when printing collection elements: a collection that contains itself prints
                // a marker instead of recursing into its own toString.
                AbstractList owner = (AbstractList) state;
                return input == owner ? "(this Collection)" : String.valueOf(input);
            }
            case 1: {
                ModuleService module = (ModuleService)state;
                HookChainState hookChain = (HookChainState)input;
                
                hookChain.getClass();
                // Argument 1 of the hooked call is read as the package name; a null there throws
                // before any setting is read.
                ArgumentRef packageNameRef = hookChain.createSubHook(1);
                
                Object packageNameObj = ((HookChainState)packageNameRef.state).getArgumentArray()[packageNameRef.index];
                
                packageNameObj.getClass(); // Will throw if null
                String packageName = (String) packageNameObj;

                SharedPreferences remotePrefs = RemoteSettings.remotePrefs;

                // Forced when forceEnableSplashScreen is on. Otherwise forceShowSplashScreen must
                // be on and the package must be listed; if reduceSplashScreen is also on, the
                // module must return TRUE for the hooked object, and a null module counts as
                // false. Example: force-show on, package listed, reduce off gives true.
                boolean shouldForceShow = (Boolean) RemoteSettings.getValue(SplashPreferenceKeys.forceEnableSplashScreen)
                        || ((Boolean) RemoteSettings.getValue(SplashPreferenceKeys.forceShowSplashScreen)
                        && ((Set) RemoteSettings.getValue(PrefKeys.forceShowSplashList)).contains(packageName)
                        && (!(Boolean)RemoteSettings.getValue(SplashPreferenceKeys.reduceSplashScreen)
                            || (module!=null
                                ? ObjectUtils.areEqual(module.invoke(hookChain.chain.getThisObject()), Boolean.TRUE)
                                : false)));

                if (shouldForceShow) {
                    // When nothing is forced, setResult is not called.
                    hookChain.setResult(Boolean.TRUE);
                }

                ConcurrentHashMap cache = SettingsCache.cache;

                // Logs only while SettingsHub is initialized and its last update is at most
                // 86,400,000 ms (24 hours) old; the message gains " not" when nothing was forced.
                if (SettingsHub.initialized&&(System.currentTimeMillis() - SettingsHub.lastUpdateTime) <= 24*60*60*1000L) {
                    StringBuilder append = new StringBuilder("[Android] validateStartingWindowTheme():").append(shouldForceShow ? "" : " not");

                    append.append(" force show ").append(packageName).append(" splash screen");
                    String sb = append.toString();
                    Log.i("JaltaTix", sb, null);
                    // Any Throwable from the Xposed logger is swallowed, so logging cannot break
                    // the hook.
                    try {
                        XposedModule module2 = SettingsHub.module;
                        if (module2 != null) {
                            module2.log(4, "JaltaTix", sb);
                        }
                    } catch (Throwable unused) {
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                LocaleManager manager = (LocaleManager) state;
                String languageTag = (String) input;
                languageTag.getClass();

                // The tag string may hold several comma-separated tags, which forLanguageTags
                // turns into one LocaleList.
                manager.setApplicationLocales(LocaleList.forLanguageTags(languageTag));
                return Unit.INSTANCE;
            }
            case 3: {
                BooleanBox booleanBox = (BooleanBox) state;
                Bundle bundle = (Bundle) input;
                bundle.getClass();
                // Copies the box's current flag into the saved bundle under colorHsvShown.
                bundle.putBoolean("colorHsvShown", booleanBox.value);
                return Unit.INSTANCE;
            }
            case 4: {
                PreferenceKey preferenceKey = (PreferenceKey) state;
                Set<String> keys = (Set) input;
                keys.getClass();
                // Any change notification drops this key's cached value; the set of changed keys
                // is only null-checked, never consulted.
                SettingsCache.cache.remove(preferenceKey.name);
                return Unit.INSTANCE;
            }
            case 5: {
                DispatchLambda dispatchLambda = (DispatchLambda) state;
                ((Boolean) input).getClass();
                // The boolean argument is only null-checked; the dispatch runs whatever its value.
                dispatchLambda.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                Window.Callback callback = (Window.Callback) state;
                MotionEvent ev = (MotionEvent) input;
                ev.getClass();
                // The callback's boolean becomes the transform's result.
                return callback.dispatchTouchEvent(ev);
            }
            case 7: {
                Transform action = (Transform) state;
                View input2 = (View) input;
                input2.getClass();

                Object output;
                try {
                    // A throwing action is wrapped, and any Result.Failure output is returned as
                    // null instead of a View.
                    output = (View) action.invoke(input2);
                } catch (Throwable th) {
                    Object  r = CoreUtils.wrapThrowable(th);
                    output = r;
                }

                thisObj = output;
                if (!(thisObj instanceof Result.Failure)) {
                    return (View) thisObj;
                }

                thisObj = null;

                return thisObj;
            }
            case 8: {
                BaseFocusView view = (BaseFocusView) state;
                int bottom = (Integer) input;
                // Scrolls vertically to the given offset, with x pinned to 0.
                view.scrollTo(0, bottom);
                return Unit.INSTANCE;
            }
            case 9: {
                Holder holder = (Holder) state;
                Throwable t = (Throwable) input;
                // The throwable is ignored; the holder is completed with null in every case.
                holder.complete(null);
                return Unit.INSTANCE;
            }
            case 10: {
                View contentContainer = (ContentContainer) state;
                Insets padding = (Insets) input;
                padding.getClass();
                // Applies the left, top and bottom insets as padding but forces the right padding
                // to 0.
                contentContainer.setPadding(padding.left, padding.top, 0, padding.bottom);
                return Unit.INSTANCE;
            }
            case 11: {
                OptionsSnapshot options = (OptionsSnapshot) state;
                ElementRegistry outputFields = (ElementRegistry) input;
                outputFields.getClass();

                List list = options.items;
                // A null item list throws here, before the registry is changed.
                list.getClass(); // Will throw if null

                outputFields.annotations = list;
                return Unit.INSTANCE;
            }
            case 12: {
                PageScrollState state = (PageScrollState) this.state;
                View input2 = (View) input;
                input2.getClass();

                // True only when the view's direct parent is the stored parent view; deeper
                // descendants give false.
                boolean parent = input2.getParent() == state.parentView;

                return parent;
            }
            case 13: {
                SerialDescriptor descriptor = (SerialDescriptor) state;
                int index = (Integer) input;
                // Example: element "id" whose descriptor's serial name is "kotlin.Int" gives "id:
                // kotlin.Int".
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }
            case 14: {
                FontEntry fontEntry = (FontEntry) state;
                ActivationState state2 = (ActivationState) input;
                state2.getClass();

                ConfigStore configStore = ConfigStore.INSTANCE;

                // Each call creates a fresh random UUID as the attempt id, and isValidName checks
                // it before any result is built.
                String attemptId = UUID.randomUUID().toString();
                attemptId.getClass();

                fontEntry.getClass();
                ActivationState defaultState = ActivationState.DEFAULT;

                result = null;
                if (SettingsHub.isValidName(attemptId)) {
                    FontEntry fontEntry2 = FontEntry.MATERIAL_YOU;
                    // There are three outcomes. MATERIAL_YOU resets to DEFAULT and flags a change
                    // unless the input already equals DEFAULT. An active input at version 9 comes
                    // back unchanged as READY. Anything else gets a new pending LIQUID state at
                    // version 9 with this attempt id, flagged as changed when it differs from the
                    // input.
                    if (fontEntry == fontEntry2) {
                        defaultState = ActivationState.DEFAULT;
                        result = new ActivationResult(defaultState, !state2.equals(defaultState), ResultCode.MATERIAL_SELECTED);
                    } else if (state2.isActive()&&state2.version==9) {
                        result = new ActivationResult(state2, false, ResultCode.READY);
                    } else {
                        FontEntry liquid = FontEntry.LIQUID;
                        ActivationState pendingState = new ActivationState(liquid, fontEntry2, liquid, 9, attemptId);
                        result = new ActivationResult(pendingState, !pendingState.equals(state2), ResultCode.LIQUID_VALIDATION_PENDING);
                    }
                } else {
                    Errors.throwInvalidArgument("Liquid activation attempt id must be non-blank and at most 128 characters");
                }
                return result;
            }
            case 15: {
                JaltaTixApp jaltaTixApp = (JaltaTixApp) state;
                KoinApplication app = (KoinApplication) input;
                int flags = JaltaTixApp.flags;
                app.getClass();

                // Registers the app as Koin's Android context before loading AppModules.module.
                KoinExtKt.androidContext(app, jaltaTixApp);
                app.modules(AppModules.module);
                return Unit.INSTANCE;
            }
            default: {
                HookRegistry registry = (HookRegistry)state;
                HookChainState hookChain = (HookChainState)input;
                Unit unit = Unit.INSTANCE;
                
                hookChain.getClass();

                // Acts only after a result has been set on the hook chain.
                if (hookChain.resultSet) {
                    thisObj = hookChain.chain.getThisObject();
                    
                    // Cast thisObject to Application
                    Application instance = thisObj instanceof Application ? (Application)thisObj : null;
                    
                    // Skip if cast failed (instance == null) or base context is null
                    if (instance != null && instance.getBaseContext() != null) {
                        if (ObjectUtils.areEqual(instance.getPackageName(), "com.android.systemui")
                            && ModuleHolder.initialized.compareAndSet(false, true)) {
                            ModuleHolder.appContext = instance;
                            
                            String baseMsg = "[SystemUI] captured Application: ".concat(instance.getClass().getName());
                            Log.i("JaltaTix", baseMsg, null);
                            
                            try {
                                XposedModule module4 = SettingsHub.module;
                                if (module4 != null) {
                                    module4.log(4, "JaltaTix", baseMsg);
                                }
                            } catch (Throwable ex4) {
                            }
                            
                            ModuleHolder.init();
                            
                            // Under registry.lock, unhooks the stored handle if there is one and
                            // clears it, so the same handle is not unhooked twice.
                            synchronized (registry.lock) {
                                XposedInterface.HookHandle oldHook = registry.hookHandle;
                                if (oldHook != null) {
                                    oldHook.unhook();
                                }
                                registry.hookHandle = null;
                            }
                        }
                    }
                }

                return unit;
            }
        }
    }
}
