/*
 * A single Function1 whose type byte picks one of many small callbacks, used as hook bodies and
 * member-lookup helpers. Most hook cases take a HookChainState, read a setting through
 * RemoteSettings or fields by reflection, and then change the hooked call's result or fields of
 * the objects it works on. They log an info line when logging is active. The lookup cases hand off
 * to SystemUIHooker$Members or fill a MemberSelector. Each hook case returns Unit.INSTANCE, and
 * the lookup cases return the delegate's answer.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.UserHandle;
import android.util.Log;
import android.view.ViewGroup;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedModule;

import java.util.ArrayList;
import java.util.List;

public final class PageRecycler implements Function1 {
    /**
     * Fixed at construction; values 0 to 16 select a case, and any other value falls to the
     * default case, which rewrites a weather URI result.
     */
    public final byte type;

    public PageRecycler(byte type) {
        this.type = type;
    }

    /**
     * How obj is cast depends on type, so an argument of the wrong class for the selected case
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        // Cases 2 and 4 use this as a loop index; case 5 reads it while it is still 0.
        int i = 0;
        switch (this.type) {
            // Forces the hooked boolean method to return false and logs that it did.
            case 0:
                {
                    HookChainState hookChainState = (HookChainState) obj;
                    hookChainState.getClass();
                    // Logging stays active for one day after it was switched on
                    if (SettingsHub.initialized
                            && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                        Log.i("JaltaTix",
                                "ColorOS: getWindowAttrsIfPresent_OplusShellStartingWindowManager(): return false",
                                null);
                        // Any failure from the module logger is swallowed so that logging cannot
                        // break the hook; every logging branch below repeats this pattern.
                        try {
                            XposedModule xposedModule = SettingsHub.module;
                            if (xposedModule != null) {
                                xposedModule.log(4, "JaltaTix",
                                        "ColorOS: getWindowAttrsIfPresent_OplusShellStartingWindowManager(): return false");
                            }
                        } catch (Throwable e) {}
                    }
                    hookChainState.setResult(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            // Undoes state recorded in a ChildState: each tracked item is reset, then each
            // recorded group gets clipChildren or clipToPadding set back to true.
            case 1:
                {
                    // The raw casts assume items holds ItemState objects and that both group lists
                    // hold ViewGroup instances.
                    ChildState childState = (ChildState) obj;
                    childState.getClass();
                    for (ItemState itemState : (ArrayList<ItemState>) childState.items) {
                        PageScrollState.resetItem(itemState);
                    }
                    for (ViewGroup viewGroup : (List<ViewGroup>) childState.clipChildrenGroups) {
                        // The setter runs only when the flag is currently false, so groups that
                        // already clip are left untouched.
                        if (!viewGroup.getClipChildren()) {
                            viewGroup.setClipChildren(true);
                        }
                    }
                    for (ViewGroup viewGroup2 : (List<ViewGroup>) childState.clipToPaddingGroups) {
                        if (!viewGroup2.getClipToPadding()) {
                            viewGroup2.setClipToPadding(true);
                        }
                    }
                    return Unit.INSTANCE;
                }
            // When the empty-splash setting is on and the app is in scope, the value 4 is passed
            // to a sub hook on the first Integer argument; the log line below calls this setting
            // mSuggestType to 4.
            case 2:
                {
                    HookChainState hookChainState2 = (HookChainState) obj;
                    hookChainState2.getClass();
                    PreferenceKey preferenceKey = IconPackSettings.replaceToEmptySplashScreen;
                    preferenceKey.getClass();
                    boolean booleanValue = (Boolean) RemoteSettings.getValue(preferenceKey);
                    if (booleanValue) {
                        // A sub hook is created only when the setting is on and the custom scope
                        // takes the app in (SplashHooks.shouldHook).
                        if (SplashHooks.shouldHook(SplashHooks.getPackageName())) {
                            // Find the index of the first Integer argument
                            Object[] args = hookChainState2.getArgumentArray();
                            int length = args.length;
                            while (true) {
                                if (i >= length) {
                                    i = -1;
                                    break;
                                }
                                if (args[i] instanceof Integer) {
                                    break;
                                }
                                i++;
                            }
                            // If the search runs off the end, i is -1 and becomes null, so no sub
                            // hook is made; arguments (String, Integer), for example, give index
                            // 1.
                            Number number = i;
                            if (i < 0) {
                                number = null;
                            }
                            if (number != null) {
                                // createSubHook is given the argument's position, not its value.
                                hookChainState2.createSubHook(number.intValue()).set(4);
                            }
                        }
                    }
                    // This runs whether or not a sub hook was made, so skipped calls are reported
                    // too.
                    if (SettingsHub.initialized
                            && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                        // This mirrors the decision above, and shouldHook is evaluated a second
                        // time here.
                        String status = booleanValue ? SplashHooks.shouldHook(SplashHooks.getPackageName()) ? "set mSuggestType to 4;" : "not" : "not";
                        // With the setting off, the message reads "makeSplashScreenContentView():
                        // not replace to empty splash screen".
                        String concat = "makeSplashScreenContentView(): " + status + " replace to empty splash screen";
                        Log.i("JaltaTix", concat, null);
                        try {
                            XposedModule xposedModule = SettingsHub.module;
                            if (xposedModule != null) {
                                xposedModule.log(4, "JaltaTix", concat);
                            }
                        } catch (Throwable e) {}
                    }
                    return Unit.INSTANCE;
                }
            // Reads mTmpAttrs from the hooked instance by reflection and sets its mIconBgColor to
            // 1; a null this object or a null mTmpAttrs only logs a skip message.
            case 3:
                {
                    HookChainState hookChainState3 = (HookChainState) obj;
                    hookChainState3.getClass();
                    Object thisObject = hookChainState3.chain.getThisObject();
                    Object tmpAttrs;
                    if (thisObject != null) {
                        tmpAttrs = ReflectUtil.getField(thisObject, "mTmpAttrs");
                    } else {
                        tmpAttrs = null;
                    }
                    if (tmpAttrs == null) {
                        if (SettingsHub.initialized
                                && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                            Log.i("JaltaTix", "getBGColorFromCache(): mTmpAttrs not found, skip", null);
                            try {
                                XposedModule xposedModule2 = SettingsHub.module;
                                if (xposedModule2 != null) {
                                    xposedModule2.log(4, "JaltaTix",
                                            "getBGColorFromCache(): mTmpAttrs not found, skip");
                                }
                            } catch (Throwable e) {}
                        }
                    } else {
                        ReflectUtil.setField(tmpAttrs, "mIconBgColor", 1);
                        if (SettingsHub.initialized
                                && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                            Log.i("JaltaTix", "getBGColorFromCache(): Set mIconBgColor to 1", null);
                            try {
                                XposedModule xposedModule3 = SettingsHub.module;
                                if (xposedModule3 != null) {
                                    xposedModule3.log(4, "JaltaTix",
                                            "getBGColorFromCache(): Set mIconBgColor to 1");
                                }
                            } catch (Throwable e) {}
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Takes the enclosing instance from the this$0 field, that instance's mTmpAttrs and
            // the first Context argument, then calls getWindowAttrs(context, mTmpAttrs) on the
            // enclosing instance; if any of the three is null, nothing is called and a skip
            // message is logged.
            case 4:
                {
                    HookChainState hookChainState4 = (HookChainState) obj;
                    hookChainState4.getClass();
                    Object thisObject2 = hookChainState4.chain.getThisObject();
                    Object outer;
                    if (thisObject2 != null) {
                        outer = ReflectUtil.getField(thisObject2, "this$0");
                    } else {
                        outer = null;
                    }
                    Object tmpAttrs2;
                    if (outer != null) {
                        // Each reflective step is guarded, so a null at any step passes through as
                        // null instead of failing.
                        tmpAttrs2 = ReflectUtil.getField(outer, "mTmpAttrs");
                    } else {
                        tmpAttrs2 = null;
                    }
                    // Find the first Context argument
                    Object[] args = hookChainState4.getArgumentArray();
                    int length = args.length;
                    Object context;
                    while (true) {
                        if (i >= length) {
                            context = null;
                            break;
                        }
                        context = args[i];
                        if (context instanceof Context) {
                            break;
                        }
                        i++;
                    }
                    if (outer != null && tmpAttrs2 != null && context != null) {
                        ReflectUtil.callMethod(outer, "getWindowAttrs", context, tmpAttrs2);
                    } else {
                        if (SettingsHub.initialized
                                && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                            Log.i("JaltaTix",
                                    "StartingWindowViewBuilder(): missing this$0 / mTmpAttrs / Context, skip reset",
                                    null);
                            try {
                                XposedModule xposedModule4 = SettingsHub.module;
                                if (xposedModule4 != null) {
                                    xposedModule4.log(4, "JaltaTix",
                                            "StartingWindowViewBuilder(): missing this$0 / mTmpAttrs / Context, skip reset");
                                }
                            } catch (Throwable e) {}
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                // i is still 0 here, so this returns true for a null argument and false for
                // anything else.
                return obj == null ? true : i != 0;
            // Only the null check on the registry runs.
            case 6:
                {
                    ((ElementRegistry) obj).getClass();
                    return Unit.INSTANCE;
                }
            // Cases 7 to 13 pass the argument straight to SystemUIHooker$Members and return its
            // answer unchanged.
            case 7:
                return SystemUIHooker$Members.firstCandidate((List) obj);
            case 8:
                return SystemUIHooker$Members.singleCandidate((List) obj);
            case 9:
                return SystemUIHooker$Members.matchesIndex((Integer) obj);
            case 10:
                return SystemUIHooker$Members.matchesParameterCount((Integer) obj);
            case 11:
                return SystemUIHooker$Members.matchesModifiers((Integer) obj);
            case 12:
                return SystemUIHooker$Members.selectMember((MemberSelector) obj);
            case 13:
                return SystemUIHooker$Members.lastCandidate((List) obj);
            // When the IconPrefs key tested here is on, the hooked method's result becomes false
            // and this is logged; otherwise the call is left unchanged.
            case 14:
                {
                    HookChainState hookChainState5 = (HookChainState) obj;
                    hookChainState5.getClass();
                    PreferenceKey forceNonMiuiHome = IconPrefs.forceNonMiuiHome;
                    forceNonMiuiHome.getClass();
                    if ((Boolean) RemoteSettings.getValue(forceNonMiuiHome)) {
                        // The result is set before logging, so the override holds whether or not
                        // logging is active.
                        hookChainState5.setResult(Boolean.FALSE);
                        if (SettingsHub.initialized
                                && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                            Log.i("JaltaTix", "isMiuiHome(): set isMiuiHome() false", null);
                            try {
                                XposedModule xposedModule5 = SettingsHub.module;
                                if (xposedModule5 != null) {
                                    xposedModule5.log(4, "JaltaTix", "isMiuiHome(): set isMiuiHome() false");
                                }
                            } catch (Throwable e) {}
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Same shape as case 14, using the ignoreDarkMode key: when it is on, the hooked
            // method returns false.
            case 15:
                {
                    HookChainState hookChainState6 = (HookChainState) obj;
                    hookChainState6.getClass();
                    PreferenceKey ignoreDarkMode = IconPrefs.ignoreDarkMode;
                    ignoreDarkMode.getClass();
                    if ((Boolean) RemoteSettings.getValue(ignoreDarkMode)) {
                        hookChainState6.setResult(Boolean.FALSE);
                        if (SettingsHub.initialized
                                && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                            Log.i("JaltaTix", "isStaringWindowUnderNightMode(): ignore dark mode", null);
                            try {
                                XposedModule xposedModule6 = SettingsHub.module;
                                if (xposedModule6 != null) {
                                    xposedModule6.log(4, "JaltaTix",
                                            "isStaringWindowUnderNightMode(): ignore dark mode");
                                }
                            } catch (Throwable e) {}
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Fills a MemberSelector with the name getLargeIconDrawable and a seven-type parameter
            // list: Context, four Strings, long and UserHandle.
            case 16:
                {
                    MemberSelector memberSelector = (MemberSelector) obj;
                    memberSelector.getClass();
                    memberSelector.name = "getLargeIconDrawable";
                    memberSelector.parameterTypes = new Class<?>[] {Context.class, String.class, String.class,
                            String.class, String.class, long.class, UserHandle.class};
                    return Unit.INSTANCE;
                }
            default:
                {
                    HookChainState hookChainState7 = (HookChainState) obj;
                    hookChainState7.getClass();
                    // Only a result exactly equal to the URI ending in /1 is swapped for the one
                    // ending in /2; areEqual handles null, so a null result stays as it is.
                    if (Intrinsics.areEqual(hookChainState7.result, "content://weather/actualWeatherData/1")) {
                        hookChainState7.setResult("content://weather/actualWeatherData/2");
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
