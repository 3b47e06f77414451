/*
 * Picks and prepares the icon drawn on app splash screens inside the host UI process, and installs
 * the hooks and settings observers that drive it. install() observes five icon settings, hooks the
 * host's icon, window and splash-view builder members, and may start a background warm-up thread.
 * getIcon2 reads the current splash record through SplashHooks. It resolves a drawable from a
 * chain of sources: hidden, large icon, icon pack, replacement lookup and the host's own drawable.
 * It then applies enhancement, shrink, foreground-only, text-colour and stroke rules and writes
 * the outcome back into that record's IconResult. Shared state is static: the lazily built
 * iconPack, the reflected iconEngine with its per-package caches, and shapeCache.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedModule;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as the INSTANCE singleton; install() wires every observer and hook, and getIcon2 is the
 * per-splash icon pipeline that the installed hooks feed.
 */
public final class IconHook extends BaseDialog {

  /**
   * Built lazily by getIconPack under the instance lock; volatile so reads made outside that lock
   * see a fully published pack.
   */
  public static volatile IconPack iconPack;

  public static final IconHook INSTANCE = new IconHook();

  /**
   * Weak keys let entries disappear once their copied icon is no longer referenced. Wrapped
   * because WeakHashMap is not thread-safe.
   */
  public static final Map<Drawable, IconCacheEntry> iconCache =
      Collections.synchronizedMap(new WeakHashMap<>());

  /** 尝试获取默认图标 */
  public static Drawable getDefaultIcon(PackageManager packageManager) {
    // Prefers the current activity's icon when an activity name is known; any failure there falls
    // back to the application icon of the current package.
    try {
      String activityName = SplashHooks.getActivityName();
      if (activityName.length() > 0)
        try {
          ComponentName componentName =
              new ComponentName(SplashHooks.getPackageName(), SplashHooks.getActivityName());
          // getActivityIcon throws NameNotFoundException for an unknown component; it is swallowed
          // so the application icon is tried instead.
          return packageManager.getActivityIcon(componentName);
        } catch (Exception ignored) {}
      return packageManager.getApplicationIcon(SplashHooks.getPackageName());
    } catch (Throwable thrown) {
      // A failure of the application-icon lookup, such as a checked NameNotFoundException, is
      // rethrown unchanged and unwrapped to the caller.
      throw sneakyThrow(thrown);
    }
  }

  // FancyIcon 反射门面
  public static final SynchronizedLazy iconEngine =
      new SynchronizedLazy(new IconFunction((byte) 20));

  /**
   * Every caller shares the single ContextHolder held by iconEngine, so its failure sets and
   * caches are per process, not per call.
   */
  public static ContextHolder getIconEngine() {
    return (ContextHolder) iconEngine.getValue();
  }

  // Resource id of the icon-size dimension.
  public static final SynchronizedLazy iconSizeRes =
      new SynchronizedLazy(new IconFunction((byte) 19));

  public static final SynchronizedLazy deferredValue =
      new SynchronizedLazy(new IconFunction((byte) 21));

  // Text colors picked from rendered icons, keyed by app, activity, apk, icon source and theme.
  public static final LinkedCache shapeCache = new LinkedCache(16, 0.75F, true, (byte) 3);

  // Icon size in pixels: the looked-up dimension, or 160dp when it is unavailable.
  public static int getIconSizePx() {
    // When no app context exists yet, res is null and the fallback density 3.0 gives (int)(160 *
    // 3.0 + 0.5) = 480 px; at density 2.625 it gives 420 px.
    Context context = ModuleHolder.appContext;
    Resources res = context != null ? context.getResources() : null;
    // A null id means the dimension could not be resolved, which forces the density-based fallback
    // even when resources exist.
    Integer redId = (Integer) iconSizeRes.getValue();
    if (res != null && redId != null) {
      return res.getDimensionPixelSize(redId);
    }
    DisplayMetrics displayMetrics;
    float density =
        res != null && (displayMetrics = res.getDisplayMetrics()) != null ? displayMetrics.density : 3.0F;
    return (int) (160 * density + 0.5f);
  }

  /** Current activity's icon result entry, or null. */
  public static IconResult getCurrentEntry() {
    // Null whenever no splash record is active; getIcon2 re-queries this rather than caching it,
    // so each write lands on whatever record is current at that moment.
    var currentRecord = SplashHooks.getCurrentRecord();
    if (currentRecord != null) {
      return currentRecord.rule;
    }
    return null;
  }

  /**
   * Order: settings observers first, then member hooks, then the optional warm-up, so a warm-up
   * never runs before the hooks it serves are in place.
   */
  @Override
  public final void install() {
    // Each observer reacts to changes of one icon setting; the boolean argument is false for all
    // five.
    RemoteSettings.observe(IconPackSettings.iconPackPackageName, false,
        new SplashIconHook((byte) 5));
    RemoteSettings.observe(IconPackSettings.iconForegroundOnly, false,
        new IconSettingCallback((byte) 26));
    RemoteSettings.observe(IconPackSettings.enableUseMiuiLargeIcon, false,
        new IconSettingCallback((byte) 27));
    RemoteSettings.observe(IconPackSettings.enableReplaceIcon, false,
        new IconSettingCallback((byte) 28));
    RemoteSettings.observe(
        IconPackSettings.iconEnhanceLevel,
        false,
        new IconSettingCallback((byte) 29));

    // Host members come from SystemUIHooker$Members; some are attached with register and others
    // with registerWithFlag, and the choice per member must be kept when changing them.
    var getWindowAttributes =
        SystemUIHooker$Members.INSTANCE.getGetWindowAttrs();
    HookRegistry.register(getWindowAttributes, new SplashIconHook((byte) 0));

    //获取组件图标
    var getIcon = SystemUIHooker$Members.INSTANCE.getGetIcon_IconProvider();
    HookRegistry.register(getIcon, new SplashIconHook((byte) 1));

    var createIconDrawable = SystemUIHooker$Members.INSTANCE.getCreateIconDrawable();
    HookRegistry.registerWithFlag(createIconDrawable, new SplashIconHook((byte) 2));

    var setRootViewSkip = SystemUIHooker$Members.INSTANCE.getBuild_SplashScreenViewBuilder();
    HookRegistry.register(setRootViewSkip, new SplashIconHook((byte) 3));

    var normalizeAndWrapToAdaptiveIcon =
        SystemUIHooker$Members.INSTANCE.getNormalizeAndWrapToAdaptiveIcon();
    HookRegistry.registerWithFlag(normalizeAndWrapToAdaptiveIcon, new SplashIconHook((byte) 4));

    var createIconBitmap = SystemUIHooker$Members.INSTANCE.getCreateIconBitmap_BaseIconFactory();
    HookRegistry.registerWithFlag(createIconBitmap, new SplashIconHook((byte) 6));

    var iconColorConstructor = SystemUIHooker$Members.INSTANCE.getIconColor_constructor();
    HookRegistry.register(iconColorConstructor, new SplashIconHook((byte) 7));

    var setRootViewSkip1 =
        SystemUIHooker$Members.INSTANCE.getBuild_StartingWindowViewBuilder();
    HookRegistry.registerWithFlag(setRootViewSkip1, new SplashIconHook((byte) 8));

    // The starting-window builder gets both a hook and a separate exception callback, so failures
    // inside that build are also routed to module code.
    SystemUIHooker$Members.INSTANCE.getBuild_StartingWindowViewBuilder().addExceptionCallback(
        new IconFunction((byte) 0),
        new SplashIconHook((byte) 9));

    var getLeashIcon =
        SystemUIHooker$Members.INSTANCE.getImmobileIconDrawableConstructor();
    HookRegistry.registerWithFlag(getLeashIcon, new SplashIconHook((byte) 10));

    // ImmobileIconDrawable.preDrawIcon()
    SystemUIHooker$Members.INSTANCE.getPreDrawIcon_ImmobileIconDrawable().registerBefore(
        new IconFunction((byte) 22),
        new IconSettingCallback((byte) 25));

    // Warm up icon pack and themed-icon resources off the main thread.
    boolean iconPackDisabled =
        RemoteSettings.getValue(IconPackSettings.iconPackPackageName).equals("None");
    // The pack counts as active for any package name other than the literal "None".
    boolean iconPackActive = !iconPackDisabled;
    boolean fancyActive =
        ((Number) RemoteSettings.getValue(IconPackSettings.iconEnhanceLevel)).intValue() > 0;
    // With neither an icon pack nor enhancement level above 0 there is nothing to warm, so no
    // thread is started.
    if (iconPackDisabled && !fancyActive) return;
    IconWarmupTask warmupTask = new IconWarmupTask();
    warmupTask.iconPackActive = iconPackActive;
    warmupTask.fancyActive = fancyActive;
    // Daemon so the warm-up can never keep the process alive; it runs off the calling thread so
    // the resource loading does not block it.
    Thread thread = new Thread(warmupTask, "SSA-IconWarmup");
    thread.setDaemon(true);
    thread.start();
  }

  /** 获取IconPack - 返回null表示失败 */
  public final synchronized IconPack getIconPack() {
    // Synchronized so two callers cannot each build a pack; while the app context is still null it
    // returns null and leaves the field unset, so a later call retries.
    IconPack pack = iconPack;
    if (pack == null) {
      Application appCtx = ModuleHolder.appContext;
      if (appCtx != null) {
        // The package name is read only when the pack is first built; this method never replaces
        // an existing pack.
        pack = iconPack = new IconPack(appCtx,
            (String) RemoteSettings.getValue(IconPackSettings.iconPackPackageName));
      } else {
        pack = null;
      }
    }
    return pack;
  }

  /** 获取图标资源 */
  public final Drawable getIcon2(Drawable drawable) {
    // With no current record there is nowhere to store results, so the host's drawable passes
    // through untouched.
    IconResult currentEntry = getCurrentEntry();
    if (currentEntry == null) return drawable;
    IconResult previousEntry = getCurrentEntry();
    // If the host hands back the drawable this method already produced for the entry, it is
    // returned as is, so the pipeline's own output is not processed a second time.
    if (drawable == (previousEntry == null ? null : previousEntry.drawable))
      return drawable;

    // Shrink mode read here and applied near the end: 0 never, 1 automatic, 2 always.
    int getIconShape = ((Number) RemoteSettings.getValue(IconPackSettings.shrinkIcon)).intValue();
    boolean isNeedHideIcon = (Boolean) RemoteSettings.getValue(IconPackSettings.enableHideSplashScreenIcon);
    boolean hideIcon = false;
    // In exception mode the list acts as the set of packages that keep their icon. With list {a},
    // package b is hidden and a is shown; otherwise only a is hidden.
    if (isNeedHideIcon) {
      boolean isHideSplashScreenIconException =
          (Boolean) RemoteSettings.getValue(Preferences.isHideSplashScreenIconExceptionMode);
      Set hideSplashIconList = (Set) RemoteSettings.getValue(PrefKeys.hideSplashIconList);
      hideIcon = isHideSplashScreenIconException
          ? !hideSplashIconList.contains(SplashHooks.getPackageName())
          : hideSplashIconList.contains(SplashHooks.getPackageName());
    }
    // Scaling depends on the host's input drawable, not the final one: an adaptive input at 480 px
    // becomes (int)(480 * 1.2 + 0.5) = 576.
    int size = getIconSizePx();
    if (drawable instanceof AdaptiveIconDrawable) {
      // adaptive icons are measured against a 1.2x larger target size
      size = (int) ((double) size * 1.2d + 0.5d);
    }
    if (hideIcon) {
      // Logging pattern used throughout: messages are written only after SettingsHub is
      // initialized and within 86,400,000 ms (24 hours) of its last update time.
      if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
        Log.i("JaltaTix", "getIcon(): draw TRANSPARENT icon", null);
        try {
          XposedModule module = SettingsHub.module;
          if (module != null) {
            // Level 4 matches Android's Log.INFO priority; 5 and 6 elsewhere match WARN and ERROR.
            module.log(4, "JaltaTix", "getIcon(): draw TRANSPARENT icon");
          }
        } catch (Throwable ignored) {}
      }
      // Every per-icon field is reset so no shrink, full-bleed or text colour left over from an
      // earlier decision applies to the hidden icon.
      currentEntry.drawingHidden = true;
      currentEntry.source = "hidden";
      currentEntry.shouldShrink = false;
      currentEntry.fullBleed = null;
      currentEntry.textColor = null;

      Drawable d = new ColorDrawable(Color.TRANSPARENT);
      // Storing the transparent drawable lets the identity check near the top recognise it if the
      // host passes it back.
      currentEntry.drawable = d;
      return d;
    }

    // Stays "large" only when the large-icon branch yields a drawable; every other path overwrites
    // it with pack, replace, host or cache.
    String sourceTag = "large";
    Drawable fancyDrawable = null;
    // 使用 MIUI Large Icon
    if (DeviceCapability.isSupported()
        && (Boolean) RemoteSettings.getValue(IconPackSettings.enableUseMiuiLargeIcon)) {
      // hasLargeIcon answers are cached per package in a ConcurrentHashMap; a failed query is
      // stored as FALSE so it is not repeated.
      ContextHolder engine = getIconEngine();
      String packageName = SplashHooks.getPackageName();
      engine.ensureAvailable();
      ConcurrentHashMap largeIconCache = engine.largeIconCache;
      Object hasLargeIcon = largeIconCache.get(packageName);
      if (hasLargeIcon == null) {
        Boolean computed;
        try {
          engine.ensureReflection();
          ReflectMethod method = (ReflectMethod) engine.hasLargeIconMethod.getValue();
          // The argument order is fixed by the reflected method: package, null, "desktop", then
          // the user handle; a missing method counts as no large icon.
          Object value = method != null
              ? method.call(null, packageName, null, "desktop", engine.userHandle.getValue())
              : null;
          computed = value != null && (Boolean) value;
        } catch (Throwable e) {
          String message = "Failed to get hasLargeIcon for package ".concat(packageName);
          Log.e("JaltaTix", message, e);
          try {
            XposedModule module = SettingsHub.module;
            if (module != null) {
              module.log(6, "JaltaTix", message, e);
            }
          } catch (Throwable ignored) {}
          computed = Boolean.FALSE;
        }
        // putIfAbsent keeps whichever answer was stored first, so concurrent callers end up
        // agreeing on one value per package.
        hasLargeIcon = largeIconCache.putIfAbsent(packageName, computed);
        if (hasLargeIcon == null) {
          hasLargeIcon = computed;
        }
      }
      if ((Boolean) hasLargeIcon) {
        if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
          Log.i("JaltaTix", "getIcon(): use MIUI Large Icon", null);
          try {
            XposedModule module = SettingsHub.module;
            if (module != null) {
              module.log(4, "JaltaTix", "getIcon(): use MIUI Large Icon");
            }
          } catch (Throwable ignored) {}
        }
        ContextHolder largeIconEngine = getIconEngine();
        String largeIconPackage = SplashHooks.getPackageName();
        // Only packages whose lookup threw are recorded in the failure set; a null result is not
        // recorded, so it is retried on the next splash.
        if (!largeIconEngine.largeIconFailures.contains(largeIconPackage)) {
          try {
            largeIconEngine.ensureReflection();
            ReflectMethod method = (ReflectMethod) largeIconEngine.getLargeIconMethod.getValue();
            if (method != null) {
              Context context = largeIconEngine.getContext();
              Object userHandle = largeIconEngine.userHandle.getValue();
              // Seven arguments, in order: context, package, null, "desktop", null, 0L, user
              // handle.
              Object[] args = new Object[] {context, largeIconPackage, null, "desktop", null, 0L, userHandle};
              Object largeIcon = method.call(null, args);
              if (largeIcon != null) {
                fancyDrawable = (Drawable) ReflectUtil.callMethod(largeIcon, "getDrawable");
              }
            }
          } catch (Throwable e) {
            ConcurrentHashMap.KeySetView failures = largeIconEngine.largeIconFailures;
            failures.add(largeIconPackage);
            String message = "Failed to get large icon drawable for package ".concat(largeIconPackage);
            Log.e("JaltaTix", message, e);
            try {
              XposedModule module = SettingsHub.module;
              if (module != null) {
                module.log(6, "JaltaTix", message, e);
              }
            } catch (Throwable ignored) {}
          }
        }
        if (fancyDrawable != null) {
          ContextHolder sizeEngine = getIconEngine();
          String sizePackage = SplashHooks.getPackageName();
          sizeEngine.ensureAvailable();
          String iconSize;
          // A package that failed before gets no size. A found size is cached, while a null size
          // is not cached and is looked up again next time.
          if (!sizeEngine.iconSizeFailures.contains(sizePackage)) {
            iconSize = (String) sizeEngine.iconSizeCache.get(sizePackage);
            if (iconSize == null) {
              try {
                sizeEngine.ensureReflection();
                ReflectMethod method = (ReflectMethod) sizeEngine.iconsConfigsMethod.getValue();
                HashMap configs;
                Object configHolder;
                // The size comes from the "size" field of this package's entry in the map returned
                // by getIconsConfigs; any missing link yields null.
                if (method != null && (configHolder = method.call(null, "desktop", Boolean.FALSE)) != null) {
                  configs = (HashMap) ReflectUtil.callMethod(configHolder, "getIconsConfigs");
                } else {
                  configs = null;
                }
                Object config;
                if (configs != null && (config = configs.get(sizePackage)) != null) {
                  iconSize = (String) ReflectUtil.getField(config, "size");
                } else {
                  iconSize = null;
                }
                if (iconSize != null) {
                  sizeEngine.iconSizeCache.put(sizePackage, iconSize);
                }
              } catch (Throwable e) {
                ConcurrentHashMap.KeySetView failures = sizeEngine.iconSizeFailures;
                failures.add(sizePackage);
                String message = "Failed to get large icon size for package ".concat(sizePackage);
                Log.e("JaltaTix", message, e);
                try {
                  XposedModule module = SettingsHub.module;
                  if (module != null) {
                    module.log(6, "JaltaTix", message, e);
                  }
                } catch (Throwable ignored) {}
                iconSize = null;
              }
            }
          } else {
            iconSize = null;
          }
          if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
            String message = "getIcon(): large icon size: " + iconSize;
            Log.i("JaltaTix", message, null);
            try {
              XposedModule module = SettingsHub.module;
              if (module != null) {
                module.log(4, "JaltaTix", message);
              }
            } catch (Throwable ignored) {}
          }
          Boolean sizeFlag;
          if (iconSize != null) {
            // "1x1" marks the icon as not full-bleed, "1x2", "2x1" and "2x2" mark it full-bleed,
            // and any other or missing size leaves fullBleed null.
            switch (iconSize) {
              case "1x1": sizeFlag = Boolean.FALSE; break;
              case "1x2": sizeFlag = Boolean.TRUE; break;
              case "2x1": sizeFlag = Boolean.TRUE; break;
              case "2x2": sizeFlag = Boolean.TRUE; break;
              default: sizeFlag = null;
            }
          } else {
            sizeFlag = null;
          }
          IconResult sizeEntry = getCurrentEntry();
          if (sizeEntry != null) {
            sizeEntry.fullBleed = sizeFlag;
          }
          // Only the two rectangular sizes with known, unequal dimensions are wrapped. A 200x100
          // drawable becomes PaddedDrawable(d, 200, 200, 100), with the larger side as the middle
          // argument.
          if ("1x2".equals(iconSize) || "2x1".equals(iconSize)) {
            int intrinsicWidth = fancyDrawable.getIntrinsicWidth();
            int intrinsicHeight = fancyDrawable.getIntrinsicHeight();
            if (intrinsicWidth > 0 && intrinsicHeight > 0 && intrinsicWidth != intrinsicHeight) {
              fancyDrawable =
                  new PaddedDrawable(
                      fancyDrawable,
                      intrinsicWidth,
                      Math.max(intrinsicWidth, intrinsicHeight),
                      intrinsicHeight);
            }
          }
        }
      }
    }

    // Reached when large icons are off or unsupported, or when their lookup produced nothing.
    if (fancyDrawable == null) {
      Drawable icon = null;
      // 使用 IconPack
      IconPack pack;
      if (!RemoteSettings.getValue(IconPackSettings.iconPackPackageName).equals("None")
          && (pack = getIconPack()) != null) {
        if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L)
          SettingsHub.logMessage(4, "JaltaTix", "getIcon(): use Icon Pack", null);

        // Uses the ComponentName.toString() format, for example "ComponentInfo{a.b/a.b.Main}";
        // with no activity name only the package default can be matched.
        String componentName = (SplashHooks.getActivityName().length() > 0)
            ? "ComponentInfo{" + (SplashHooks.getPackageName()) + "/" + (SplashHooks.getActivityName()) + "}"
            : null;

        String targetComponentName = null;
        ActivityInfo activityInfo = SplashHooks.getActivityInfo();
        // An alias activity points at a different target class; that target's component is tried
        // as a second match.
        if (activityInfo != null
            && activityInfo.targetActivity != null
            && activityInfo.targetActivity.length() > 0
            && !activityInfo.targetActivity.equals(SplashHooks.getActivityName())) {
          targetComponentName =
              "ComponentInfo{" + (SplashHooks.getPackageName()) + "/" + (activityInfo.targetActivity) + "}";
        }

        // For the contacts package only the exact component is tried, with no target or
        // package-default fallback; other packages try component, then target, then package
        // default.
        if (SplashHooks.getPackageName().equals("com.android.contacts")
            && componentName != null) {
          icon = pack.findIcon(componentName);
        } else if (componentName != null) {
          icon = pack.findIcon(componentName);
          if (icon == null) {
            if (targetComponentName != null) {
              icon = pack.findIcon(targetComponentName);
            }
            if (icon == null) {
              icon = pack.findDefaultIcon(SplashHooks.getPackageName());
            }
          }
        } else {
          icon = pack.findDefaultIcon(SplashHooks.getPackageName());
        }

        if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
          String result = icon != null ? "hit" : "miss";
          SettingsHub.logMessage(4, "JaltaTix",
              "getIcon(): icon pack lookup " + (result) + " (pkg="
                  + (SplashHooks.getPackageName())
                  + ", component="
                  + (componentName == null ? "-" : componentName)
                  + ")", null);
        }
      }

      // The tag records which pack matched, so the text-colour cache key below separates colours
      // per pack.
      if (icon != null) {
        sourceTag = "pack:" + RemoteSettings.getValue(IconPackSettings.iconPackPackageName);
      }

      // 替换T字样图标获取方式
      if (icon == null) {
        boolean getIconWay = (Boolean) RemoteSettings.getValue(IconPackSettings.enableReplaceIcon);
        if (getIconWay) {
          // The labeled block lets the alias-with-own-icon case break out and skip the generic
          // lookups below.
          scope: {
            if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
              Log.i("JaltaTix", "getIcon(): replace way of getting icon", null);
              try {
                XposedModule module = SettingsHub.module;
                if (module != null) {
                  module.log(4, "JaltaTix", "getIcon(): replace way of getting icon");
                }
              } catch (Throwable ignored) {}
            }
            Context appCtx = ModuleHolder.appContext;
            PackageManager packageManager = appCtx.getPackageManager();
            ActivityInfo activityInfo = SplashHooks.getActivityInfo();
            // Applies only to alias activities whose icon resource is non-zero and differs from
            // the application's icon.
            if (activityInfo != null && activityInfo.targetActivity != null) {
              int activityIcon = activityInfo.icon;
              if (activityIcon != 0) {
                ApplicationInfo applicationInfo = SplashHooks.getApplicationInfo();
                if (activityIcon != (applicationInfo == null ? 0 : applicationInfo.icon)) {
                  try {
                    icon = activityInfo.loadIcon(packageManager);
                  } catch (Throwable e) {
                    icon = null;
                  }
                  if (icon == null) {
                    icon = getDefaultIcon(packageManager);
                  }
                  break scope;
                }
              }
            }

            // Contacts activities use the activity-specific icon from getDefaultIcon instead of
            // the themed or launcher path.
            if (SplashHooks.getPackageName().equals("com.android.contacts")
                && SplashHooks.getActivityName().length() > 0) {
              icon = getDefaultIcon(packageManager);
            } else if (DeviceCapability.isSupported()
                && (Boolean) getIconEngine().themed.getValue()) {
              ContextHolder engine = getIconEngine();
              String packageName = SplashHooks.getPackageName();
              ApplicationInfo ownerInfo = SplashHooks.getApplicationInfo();
              // Android user ids are uid / 100000; for example uid 1010123 gives user 10. Without
              // ApplicationInfo the module's own user id is used.
              int userId = ownerInfo == null ? ModuleHolder.userId : ownerInfo.uid / 100000;
              ApplicationInfo applicationInfo = SplashHooks.getApplicationInfo();
              String activityName = SplashHooks.getActivityName();
              Context hostContext = ModuleHolder.appContext;
              PackageManager hostPackageManager;
              if (hostContext != null && (hostPackageManager = hostContext.getPackageManager()) != null) {
                // The original icon is loaded lazily, only if the customizer runs or every themed
                // layer misses, and the same value then serves both uses.
                LazyInitializer originalIconLoader = new LazyInitializer((byte) 15);
                originalIconLoader.argument = hostPackageManager;
                Lazy originalIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, originalIconLoader);
                try {
                  // Themed layers in order: loadAppIcon, IconCustomizer, launcher icon, original
                  // icon. Any exception counts as a miss and moves to the next layer.
                  Object loaded = ((Method) engine.loadAppIconMethod.getValue())
                      .invoke(engine.loadAppIconTarget.getValue(), packageName, userId, applicationInfo,
                          hostPackageManager);
                  icon = loaded instanceof Drawable ? (Drawable) loaded : null;
                } catch (Throwable e) {
                  icon = null;
                }
                if (icon != null) {
                  engine.logIconSource(packageName, "loadAppIcon");
                } else {
                  try {
                    Method customizer = (Method) engine.iconCustomizerMethod.getValue();
                    Object customized;
                    if (customizer != null) {
                      customized = customizer.invoke(null, engine.appContext, packageName, activityName,
                          (Drawable) originalIcon.getValue());
                    } else {
                      customized = null;
                    }
                    icon = customized instanceof Drawable ? (Drawable) customized : null;
                  } catch (Throwable e) {
                    icon = null;
                  }
                  if (icon != null) {
                    engine.logIconSource(packageName, "IconCustomizer");
                  } else {
                    icon = engine.loadLauncherIcon(packageName, userId);
                    if (icon != null) {
                      engine.logIconSource(packageName, "LauncherActivityInfo.getIcon(0)");
                    } else {
                      // The warning is written only when add reports the key as new, which keeps
                      // it to once per package.
                      if (engine.loggedMisses.add(packageName.concat("|miss"))) {
                        String message = "getFancyIconDrawable: all themed-icon layers missed for "
                            + packageName + ", fallback to original";
                        Log.w("JaltaTix", message, null);
                        try {
                          XposedModule module = SettingsHub.module;
                          if (module != null) {
                            module.log(5, "JaltaTix", message);
                          }
                        } catch (Throwable ignored) {}
                      }
                      icon = (Drawable) originalIcon.getValue();
                    }
                  }
                }
              } else {
                // Without a host PackageManager this path gives null, which falls through to the
                // host drawable below.
                icon = null;
              }
            } else {
              // Non-themed path: the launcher icon for the app's user, else the activity or
              // application icon.
              ApplicationInfo applicationInfo = SplashHooks.getApplicationInfo();
              Drawable iconCacheFd =
                  getIconEngine().loadLauncherIcon(
                      SplashHooks.getPackageName(),
                      applicationInfo == null
                          ? ModuleHolder.userId
                          : applicationInfo.uid / 100000);
              icon = iconCacheFd != null ? iconCacheFd : getDefaultIcon(packageManager);
            }
          }
        }
        if (icon != null) {
          sourceTag = "replace";
        }
        // The last resort is the host's own input drawable, tagged "host".
        if (icon == null) {
          sourceTag = "host";
          icon = drawable;
        }
      }
      fancyDrawable = icon;
    }
    // Icon enhancement: the app's own icon is taken from the scan's cache, at the splash icon
    // size, when the app was scanned.
    if (((Number) RemoteSettings.getValue(IconPackSettings.iconEnhanceLevel)).intValue() > 0
        && !currentEntry.skipEnhance && (sourceTag.equals("replace") || sourceTag.equals("host"))) {
      Drawable cached = getIconEngine().loadCachedIcon(SplashHooks.getPackageName(), size);
      if (cached != null) {
        sourceTag = "cache";
        fancyDrawable = cached;
      }
    }

    // Mode 1 with size 480 gives a threshold of 320: a 192 px bitmap icon shrinks and a 432 px one
    // does not. Adaptive results never shrink in this mode.
    if (getIconShape == 0) {
      IconResult shrinkEntry = getCurrentEntry();
      if (shrinkEntry != null) shrinkEntry.shouldShrink = false;
    } else if (getIconShape == 1) {
      // Drawables without an intrinsic size report -1 for width, which is below any threshold, so
      // mode 1 marks them for shrinking.
      boolean z = !(fancyDrawable instanceof AdaptiveIconDrawable)
          && ((double) fancyDrawable.getIntrinsicWidth()) < ((double) size) / 1.5d;
      IconResult shrinkEntry = getCurrentEntry();
      if (shrinkEntry != null) shrinkEntry.shouldShrink = z;
    } else if (getIconShape == 2) {
      IconResult shrinkEntry = getCurrentEntry();
      if (shrinkEntry != null) shrinkEntry.shouldShrink = true;
    }
    if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
      IconResult shrinkEntry = getCurrentEntry();
      SettingsHub.logMessage(4, "JaltaTix",
          "getIcon(): currentIsNeedShrinkIcon: " + (shrinkEntry != null && shrinkEntry.shouldShrink), null);
    }
    // Only the foreground layer is kept, inside a ScaledDrawable. Setting the wrapper as callback
    // lets invalidations from the foreground reach it.
    if ((Boolean) RemoteSettings.getValue(IconPackSettings.iconForegroundOnly)
        && fancyDrawable instanceof AdaptiveIconDrawable) {
      Drawable fg = ((AdaptiveIconDrawable) fancyDrawable).getForeground();
      if (fg != null) {
        sourceTag += "|fg";
        ScaledDrawable wrapped = new ScaledDrawable();
        fancyDrawable = wrapped;
        wrapped.wrapped = fg;
        fg.setCallback(wrapped);
      }
    }
    IconResult tagEntry = getCurrentEntry();
    if (tagEntry != null) {
      tagEntry.source = sourceTag;
    }
    // Cleared here because the hidden path sets it and returns early, so a visible icon must
    // always reset it.
    currentEntry.drawingHidden = false;
    // Text colour is computed only when iconSource is 1. themeMode 1 sets useLightText false, mode
    // 2 sets it false in night mode and true otherwise, and any other mode leaves it true.
    if (((Number) RemoteSettings.getValue(IconPrefs.iconSource)).intValue() == 1) {
      int themeMode = ((Number) RemoteSettings.getValue(IconPrefs.themeMode)).intValue();
      boolean useLightText = true;
      if (themeMode == 1) {
        useLightText = false;
      } else if (themeMode == 2) {
        Resources res = ModuleHolder.appContext.getResources();
        int nightMode = res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        useLightText = nightMode != Configuration.UI_MODE_NIGHT_YES;
      }
      String app = SplashHooks.getPackageName(),
          activity = SplashHooks.getActivityName();
      ApplicationInfo applicationInfo = SplashHooks.getApplicationInfo();
      String apk = applicationInfo == null ? null : applicationInfo.sourceDir;
      // The key covers app, activity, apk path, source tag and theme flag, for example
      // "a.b|a.b.Main|base.apk|pack:x|true", so any change to one of these recomputes the colour.
      String shapeKey = (app) + "|" + (activity) + "|" + (apk) + "|" + (sourceTag) + "|" + (useLightText);
      Integer color;
      // Lookup and store lock separately, so two threads may both compute the same key; both get
      // the same colour and the last put wins.
      synchronized (shapeCache) {
        color = (Integer) shapeCache.get(shapeKey);
      }
      if (color == null) {
        // The icon is rendered at 48 px just to sample colours, and the bitmap is recycled in
        // finally even if pickTextColor throws.
        final int ICON_SENTINEL_SZ = 48;
        Bitmap bmp = BitmapColors.drawToBitmap(fancyDrawable, ICON_SENTINEL_SZ);
        int col;
        try {
          col = BitmapColors.pickTextColor(bmp, useLightText);
        } finally {
          bmp.recycle();
        }
        color = col;
        synchronized (shapeCache) {
          shapeCache.put(shapeKey, col);
        }
      }
      IconResult colorEntry = getCurrentEntry();
      if (colorEntry != null) {
        colorEntry.textColor = color;
      }
    }
    // Stroke removal rebuilds the adaptive icon from its three layers. getMonochrome exists only
    // from API 33, and any throwable leaves the original drawable in place.
    if (DeviceCapability.isSupported()
        && fancyDrawable instanceof AdaptiveIconDrawable
        && (Boolean) RemoteSettings.getValue(IconPackSettings.enableRemoveIconStroke)) {
      if (SettingsHub.initialized && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L)
        SettingsHub.logMessage(4, "JaltaTix", "getIcon(): remove icon stroke", null);
      AdaptiveIconDrawable adaptiveDrawable = (AdaptiveIconDrawable) fancyDrawable;
      try {
        fancyDrawable = new AdaptiveIconLayers(
            adaptiveDrawable.getBackground(),
            adaptiveDrawable.getForeground(),
            adaptiveDrawable.getMonochrome());
      } catch (Throwable ignored) {
      }
    }
    // Storing the final drawable is what lets the identity check near the top skip it when the
    // host passes it back.
    IconResult resultEntry = getCurrentEntry();
    if (resultEntry != null) {
      resultEntry.drawable = fancyDrawable;
    }

    return fancyDrawable;
  }

  /**
   * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
   * throwable escapes without a throws clause. The return type lets callers write throw
   * sneakyThrow(...) to satisfy flow analysis.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
