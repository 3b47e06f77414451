/*
 * Resolves the SystemUI and framework methods and constructors that the splash-screen hooks
 * target, once, and wraps each in a HookRegistry held in a static final field. All the resolving
 * runs in this class's static initializer, in field order, through find, which loads each class
 * from ModuleHolder's class loader without initializing it. The resolveFirst to resolveFourteenth
 * helpers and the inline find calls differ only in where the class and member names are written.
 * Instance getters on INSTANCE hand out the same static registries, and the static helpers at the
 * end pick from candidate lists or test an index, a parameter count or modifiers.
 */
package com.JaltaTix.xposedmodule.hook;

import java.lang.reflect.Executable;
import java.lang.reflect.Modifier;
import java.util.List;

import kotlin.Unit;

import unnamed.HookRegistry;
import unnamed.ModuleHolder;
import unnamed.SettingsHub;

/**
 * The SystemUI (WM Shell starting window) members the hook groups hook, one HookRegistry each,
 * resolved from ModuleHolder's class loader when this class is first used. A member that does not
 * exist on this ROM leaves its registry's executable null; ModuleHolder reports it as unresolved.
 */
public final class SystemUIHooker$Members {
    /**
     * The singleton the instance getters are called on; every getter returns a static field, so
     * all callers share the same registries.
     */
    public static final SystemUIHooker$Members INSTANCE = new SystemUIHooker$Members();

    /**
     * These are compile-time constant expressions, so DRAWER is already
     * "com.android.wm.shell.startingsurface.SplashscreenContentDrawer" when the static
     * initializers below run.
     */
    private static final String SHELL = "com.android.wm.shell.startingsurface.";
    private static final String DRAWER = SHELL + "SplashscreenContentDrawer";
    private static final String ICON_FACTORY = SHELL + "SplashscreenIconDrawableFactory";
    /**
     * Package prefix for the icon classes used by resolveEighth, resolveTenth and resolveEleventh.
     */
    private static final String LAUNCHER_ICONS = "com.android.launcher3.icons.";

    /**
     * Static fields initialize in textual order the first time this class is touched, and being
     * final they are never resolved again. ModuleHolder.getClassLoader() must therefore already
     * return SystemUI's loader at that moment; a member missed then stays null for the life of the
     * process.
     */
    public static final HookRegistry removeStartingWindow = new HookRegistry(resolveFirst());
    public static final HookRegistry makeSplashScreenContentView = new HookRegistry(resolveSecond());
    public static final HookRegistry chooseStyle_SplashViewBuilder = new HookRegistry(resolveThird());
    public static final HookRegistry canUseIcon_SplashscreenContentDrawer = new HookRegistry(resolveFourth());
    public static final HookRegistry build_StartingWindowViewBuilder = new HookRegistry(resolveFifth());
    public static final HookRegistry build_SplashScreenViewBuilder = new HookRegistry(resolveSixth());
    public static final HookRegistry getWindowAttrs = new HookRegistry(resolveSeventh());
    public static final HookRegistry getIcon_IconProvider = new HookRegistry(resolveEighth());
    public static final HookRegistry createIconDrawable = new HookRegistry(resolveNinth());
    public static final HookRegistry normalizeAndWrapToAdaptiveIcon = new HookRegistry(resolveTenth());
    public static final HookRegistry createIconBitmap_BaseIconFactory = new HookRegistry(resolveEleventh());
    public static final HookRegistry iconColor_constructor = new HookRegistry(resolveTwelfth());
    public static final HookRegistry immobileIconDrawableConstructor = new HookRegistry(resolveThirteenth());
    public static final HookRegistry preDrawIcon_ImmobileIconDrawable = new HookRegistry(resolveFourteenth());
    /**
     * From here on the class and member names are passed to find inline rather than through a
     * resolve helper; the lookup is the same.
     */
    public static final HookRegistry getBGColorFromCache = new HookRegistry(find(DRAWER, "getBGColorFromCache"));
    /**
     * A null name makes find return a constructor instead of a method.
     */
    public static final HookRegistry startingWindowViewBuilderConstructor = new HookRegistry(find(DRAWER + "$StartingWindowViewBuilder", null));
    public static final HookRegistry drawThemeBGColor = new HookRegistry(find(SHELL + "SplashscreenWindowCreator", "drawThemeBGColor"));
    public static final HookRegistry estimateTaskBackgroundColor = new HookRegistry(find(DRAWER, "estimateTaskBackgroundColor"));
    public static final HookRegistry getBackgroundColor_StartingSurface = new HookRegistry(find(SHELL + "StartingSurface", "getBackgroundColor"));
    public static final HookRegistry canUseContext_PreloadData = new HookRegistry(find(SHELL + "PreloadData", "canUseContext"));
    /**
     * These three, and the two after them, name classes that only some ROMs ship; where a class is
     * missing, find returns null and the registry holds no executable.
     */
    public static final HookRegistry setContentViewBackground_OplusShellStartingWindowManager = new HookRegistry(find(SHELL + "OplusShellStartingWindowManager", "setContentViewBackground"));
    public static final HookRegistry getIconExt_OplusShellStartingWindowManager = new HookRegistry(find(SHELL + "OplusShellStartingWindowManager", "getIconExt"));
    public static final HookRegistry getWindowAttrsIfPresent_OplusShellStartingWindowManager = new HookRegistry(find(SHELL + "OplusShellStartingWindowManager", "getWindowAttrsIfPresent"));
    public static final HookRegistry isMiuiHome_TaskSnapshotHelperImpl = new HookRegistry(find("android.app.TaskSnapshotHelperImpl", "isMiuiHome"));
    public static final HookRegistry updateForceDarkSplashScreen_ForceDarkHelperStubImpl = new HookRegistry(find(SHELL + "ForceDarkHelperStubImpl", "updateForceDarkSplashScreen"));

    /**
     * The first method of className named name, or its first constructor when name is null; null
     * when the class or member is not there.
     */
    public static Executable find(String className, String name) {
        Class<?> type;
        try {
            // Passing false loads the class without running its static initializers inside the
            // hooked process.
            type = Class.forName(className, false, ModuleHolder.getClassLoader());
        } catch (Throwable t) {
            // A missing or unloadable class yields null without logging, unlike a failure while
            // listing its methods.
            return null;
        }
        if (name == null) {
            // getDeclaredConstructors returns them in no guaranteed order, so with several
            // constructors the one taken depends on the runtime; a type that declares none, such
            // as an interface, gives null.
            return type.getDeclaredConstructors().length > 0 ? type.getDeclaredConstructors()[0] : null;
        }
        try {
            // Only methods declared by this class are searched, not inherited ones, and the first
            // name match wins, so among overloads the pick follows the unspecified order
            // getDeclaredMethods returns.
            for (Executable method : type.getDeclaredMethods()) {
                if (method.getName().equals(name)) {
                    return method;
                }
            }
        } catch (Throwable t) {
            // Listing methods can throw, for example NoClassDefFoundError when a signature names a
            // class the loader cannot find; that is logged and null is returned.
            SettingsHub.logError(t, "JaltaTix");
        }
        return null;
    }

    public static Executable resolveFirst() {
        return find(SHELL + "StartingSurfaceDrawer", "removeStartingWindow");
    }

    public static Executable resolveSecond() {
        return find(DRAWER, "makeSplashScreenContentView");
    }

    public static Executable resolveThird() {
        return find(DRAWER + "$StartingWindowViewBuilder", "chooseStyle");
    }

    public static Executable resolveFourth() {
        return find(DRAWER, "canUseIcon");
    }

    public static Executable resolveFifth() {
        return find(DRAWER + "$StartingWindowViewBuilder", "build");
    }

    public static Executable resolveSixth() {
        // A framework class, looked up through the same loader as the shell classes.
        return find("android.window.SplashScreenView$Builder", "build");
    }

    public static Executable resolveSeventh() {
        return find(DRAWER, "getWindowAttrs");
    }

    public static Executable resolveEighth() {
        return find(LAUNCHER_ICONS + "IconProvider", "getIcon");
    }

    public static Executable resolveNinth() {
        return find(DRAWER + "$StartingWindowViewBuilder", "createIconDrawable");
    }

    public static Executable resolveTenth() {
        return find(LAUNCHER_ICONS + "BaseIconFactory", "normalizeAndWrapToAdaptiveIcon");
    }

    public static Executable resolveEleventh() {
        return find(LAUNCHER_ICONS + "BaseIconFactory", "createIconBitmap");
    }

    public static Executable resolveTwelfth() {
        // The first constructor of the nested class IconColor inside ColorCache.
        return find(DRAWER + "$ColorCache$IconColor", null);
    }

    public static Executable resolveThirteenth() {
        return find(ICON_FACTORY + "$ImmobileIconDrawable", null);
    }

    /**
     * Same class as resolveThirteenth: that one takes its constructor, this one its preDrawIcon
     * method.
     */
    public static Executable resolveFourteenth() {
        return find(ICON_FACTORY + "$ImmobileIconDrawable", "preDrawIcon");
    }

    /**
     * The getters from here on return the static fields through INSTANCE.
     */
    public final HookRegistry getRemoveStartingWindow() {
        return removeStartingWindow;
    }

    public final HookRegistry getMakeSplashScreenContentView() {
        return makeSplashScreenContentView;
    }

    public final HookRegistry getChooseStyle_SplashViewBuilder() {
        return chooseStyle_SplashViewBuilder;
    }

    public final HookRegistry getCanUseIcon_SplashscreenContentDrawer() {
        return canUseIcon_SplashscreenContentDrawer;
    }

    public final HookRegistry getBuild_StartingWindowViewBuilder() {
        return build_StartingWindowViewBuilder;
    }

    public final HookRegistry getBuild_SplashScreenViewBuilder() {
        return build_SplashScreenViewBuilder;
    }

    public final HookRegistry getGetWindowAttrs() {
        return getWindowAttrs;
    }

    public final HookRegistry getGetIcon_IconProvider() {
        return getIcon_IconProvider;
    }

    public final HookRegistry getCreateIconDrawable() {
        return createIconDrawable;
    }

    public final HookRegistry getNormalizeAndWrapToAdaptiveIcon() {
        return normalizeAndWrapToAdaptiveIcon;
    }

    public final HookRegistry getCreateIconBitmap_BaseIconFactory() {
        return createIconBitmap_BaseIconFactory;
    }

    public final HookRegistry getIconColor_constructor() {
        return iconColor_constructor;
    }

    public final HookRegistry getImmobileIconDrawableConstructor() {
        return immobileIconDrawableConstructor;
    }

    public final HookRegistry getPreDrawIcon_ImmobileIconDrawable() {
        return preDrawIcon_ImmobileIconDrawable;
    }

    public final HookRegistry getGetBGColorFromCache() {
        return getBGColorFromCache;
    }

    public final HookRegistry getStartingWindowViewBuilderConstructor() {
        return startingWindowViewBuilderConstructor;
    }

    public final HookRegistry getDrawThemeBGColor() {
        return drawThemeBGColor;
    }

    public final HookRegistry getEstimateTaskBackgroundColor() {
        return estimateTaskBackgroundColor;
    }

    public final HookRegistry getGetBackgroundColor_StartingSurface() {
        return getBackgroundColor_StartingSurface;
    }

    public final HookRegistry getCanUseContext_PreloadData() {
        return canUseContext_PreloadData;
    }

    public final HookRegistry getSetContentViewBackground_OplusShellStartingWindowManager() {
        return setContentViewBackground_OplusShellStartingWindowManager;
    }

    public final HookRegistry getGetIconExt_OplusShellStartingWindowManager() {
        return getIconExt_OplusShellStartingWindowManager;
    }

    public final HookRegistry getGetWindowAttrsIfPresent_OplusShellStartingWindowManager() {
        return getWindowAttrsIfPresent_OplusShellStartingWindowManager;
    }

    /**
     * This getter has the same name as its field and no get prefix.
     */
    public final HookRegistry isMiuiHome_TaskSnapshotHelperImpl() {
        return isMiuiHome_TaskSnapshotHelperImpl;
    }

    public final HookRegistry getUpdateForceDarkSplashScreen_ForceDarkHelperStubImpl() {
        return updateForceDarkSplashScreen_ForceDarkHelperStubImpl;
    }

    /**
     * For [a, b] returns a; for an empty list returns null.
     */
    public static Object firstCandidate(List candidates) {
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    /**
     * Returns the element only when the list holds exactly one: [a] gives a, while [] and [a, b]
     * both give null.
     */
    public static Object singleCandidate(List candidates) {
        return candidates.size() == 1 ? candidates.get(0) : null;
    }

    /** Member-query filters: the first match, no parameters, static members only. */
    public static Boolean matchesIndex(Integer index) {
        // The Integer is unboxed for the comparison, so a null index throws NullPointerException;
        // 0 gives true and 1 gives false.
        return index == 0;
    }

    public static Boolean matchesParameterCount(Integer count) {
        return count == 0;
    }

    /**
     * Tests the STATIC bit: modifiers 9 (PUBLIC | STATIC) give true, 1 (PUBLIC alone) gives false.
     */
    public static Boolean matchesModifiers(Integer modifiers) {
        return Modifier.isStatic(modifiers);
    }

    /** A selector with no name accepts any member; nothing else is narrowed here. */
    public static Unit selectMember(Object selector) {
        // getClass() only makes a null selector throw NullPointerException; the selector is not
        // changed.
        selector.getClass();
        return Unit.INSTANCE;
    }

    public static Object lastCandidate(List candidates) {
        // For [a, b, c] returns c; for an empty list returns null.
        return candidates.isEmpty() ? null : candidates.get(candidates.size() - 1);
    }
}
