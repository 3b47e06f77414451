/*
 * Runs one of many small callbacks chosen by a byte opcode that is fixed when the object is built;
 * invoke switches on it. Most cases take a HookChainState and change either its arguments, through
 * createSubHook references, or its result, through setResult, to adjust splash-screen and launcher
 * icons according to RemoteSettings and SettingsCache values. Several cases share per-launch state
 * through IconHook.getCurrentEntry: case 8 records a background holder that cases 2 and 9 later
 * reset, and cases 2 and 10 compare arguments by identity against the entry's drawable to tell
 * whether the icon was already processed. Other opcodes are small predicates and formatters over
 * characters, bytes, display modes, views and map entries.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedModule;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Hook callbacks for splash screen icon handling; the opcode selects which callback runs.
 */
public final class SplashIconHook implements Transform {
   /**
    * Selects the branch of invoke taken on every call; set once in the constructor and never
    * changed, so one instance always behaves as the same callback.
    */
   public final byte opcode;

   /**
    * Any byte is accepted; values not matched by a case in invoke (29 and above, or negative) fall
    * through to the default branch.
    */
   public SplashIconHook(byte opcode) {
      this.opcode = opcode;
   }

   /**
    * Looks up a stored splash background by the hooked call's first argument and either stops the
    * call or puts an opaque colour layer behind the second argument. Runs for opcode 28 only. A
    * null first argument, or one with no entry in the map, leaves the call untouched.
    */
   private final Object keepColorOsBackground(Object arg) {
      Unit unit = Unit.INSTANCE;
      HookChainState state = (HookChainState) arg;
      // ArrayUtils.elementAt is used instead of indexing so a short argument array gives null
      // rather than an exception here, which the null check below then handles.
      Object key = ArrayUtils.elementAt(0, state.getArgumentArray());
      LockedMap backgrounds = ColorOsHooks.splashBackgrounds;
      SplashBackground background;
      // The lookup holds the lock of the map object itself, so it must match whatever lock the
      // writers of splashBackgrounds take; only the get is inside, and the entry's fields are read
      // after the lock is released.
      synchronized (backgrounds) {
         if (key != null) {
            background = (SplashBackground) backgrounds.map.get(key);
         } else {
            background = null;
         }
      }
      if (background != null) {
         if (background.applied) {
            // Verbose logging stays active for one day after it was enabled
            if (SettingsHub.initialized
                  && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
               Log.i("JaltaTix", "ColorOS: keep applied custom splash background", null);
               try {
                  XposedModule module = SettingsHub.module;
                  if (module != null) {
                     module.log(4, "JaltaTix", "ColorOS: keep applied custom splash background");
                  }
               } catch (Throwable ignored) {}
            }
            // An already applied custom background wins: the result is set to null and the preview
            // argument is left as it is.
            state.setResult(null);
         } else {
            // When the background is not yet applied, the second argument is the preview drawable;
            // anything that is not a Drawable, including null, leaves the call unchanged.
            Object preview = ArrayUtils.elementAt(1, state.getArgumentArray());
            Drawable drawable;
            if (preview instanceof Drawable) {
               drawable = (Drawable) preview;
            } else {
               drawable = null;
            }
            if (drawable != null) {
               ArgumentRef previewRef = state.createSubHook(1);
               int color = background.color;
               // LayerDrawable draws its layers in array order, so the ColorDrawable at index 0 is
               // painted first and the preview sits on top of an opaque fill of background.color.
               Drawable[] layers = {new ColorDrawable(color), drawable};
               // The sub-hook reference for argument 1 replaces the preview with the layered
               // drawable, so the hooked method receives the combined drawable instead of the bare
               // preview.
               previewRef.set(new LayerDrawable(layers));
               if (SettingsHub.initialized
                     && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                  Log.i("JaltaTix", "ColorOS: keep opaque splash color behind system preview", null);
                  try {
                     XposedModule module = SettingsHub.module;
                     if (module != null) {
                        module.log(4, "JaltaTix",
                              "ColorOS: keep opaque splash color behind system preview");
                     }
                  } catch (Throwable ignored) {}
               }
            }
         }
      }
      // Unit.INSTANCE is returned whether or not anything changed, because the caller treats this
      // as a function that returns Unit.
      return unit;
   }

   /**
    * Returns Unit for the hook cases, a Boolean for the predicates, a String for the formatters
    * and a Float for the display-mode cases; an argument of the wrong type for the opcode fails
    * with ClassCastException at its cast.
    */
   @Override
   public final Object invoke(Object arg) {
      byte opcode = this.opcode;
      // These locals are shared by all cases as scratch slots; value and text stay null unless a
      // case sets them, and some cases return value unset on purpose to produce null.
      int iconIndex = -1;
      boolean matched = true;
      Drawable drawable = null;
      String text = null;
      Object value = null;
      // In case 0 flag means the default style applies, in case 3 it means the round corner is
      // drawn; every other case leaves it at 0.
      int flag = 0;
      switch (opcode) {
         case 0: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            PreferenceKey enableKey = IconPackSettings.enableDefaultStyle;
            // Decides whether the default style applies to the current package. In exception mode
            // the list names packages that are left out, otherwise it names packages that are
            // included. Example: exception mode on and the package is in the list gives listed
            // false, so the icon the app set is kept.
            if ((Boolean) RemoteSettings.getValue(enableKey)) {
               PreferenceKey exceptionKey = Preferences.isDefaultStyleListExceptionMode;
               boolean listed;
               if ((Boolean) RemoteSettings.getValue(exceptionKey)) {
                  PreferenceKey listKey = PrefKeys.defaultStyleList;
                  Set list = (Set) RemoteSettings.getValue(listKey);
                  listed = !list.contains(SplashHooks.getPackageName());
               } else {
                  PreferenceKey listKey = PrefKeys.defaultStyleList;
                  Set list = (Set) RemoteSettings.getValue(listKey);
                  listed = list.contains(SplashHooks.getPackageName());
               }
               if (listed) {
                  flag = 1;
               }
            }
            if (flag != 0) {
               Object attrs = ArrayUtils.elementAt(1, state.getArgumentArray());
               // When the style applies but the second argument is missing, the case returns early
               // and the log line below is not written.
               if (attrs == null) {
                  return unit;
               }
               // Clearing mSplashScreenIcon on the window attributes object drops the icon the app
               // set, so the splash falls back to its default icon source.
               ReflectUtil.setField(attrs, "mSplashScreenIcon", null);
            }
            // Verbose logging goes both to the Android log and, if one is registered, to the
            // Xposed module log at level 4. Any Throwable from the module logger is swallowed, so
            // logging can never abort the hook.
            if (SettingsHub.initialized
                  && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
               // An empty string is inserted when the icon was cleared and " not" when it was
               // kept, so the message reads either "ignore set icon" or "not ignore set icon".
               String message = "getWindowAttrs():" + (flag != 0 ? "" : " not") + " ignore set icon";
               Log.i("JaltaTix", message, null);
               try {
                  XposedModule module = SettingsHub.module;
                  if (module != null) {
                     module.log(4, "JaltaTix", message);
                  }
               } catch (Throwable ignored) {}
            }
            return unit;
         }
         case 1: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            // Without activity info for the current launch there is nothing to map the icon to, so
            // the result is left untouched.
            if (SplashHooks.hasActivityInfo()) {
               if (SettingsHub.initialized
                     && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                  Log.i("JaltaTix", "getIcon_IconProvider(): current method is getIcon", null);
                  try {
                     XposedModule module = SettingsHub.module;
                     if (module != null) {
                        module.log(4, "JaltaTix",
                              "getIcon_IconProvider(): current method is getIcon");
                     }
                  } catch (Throwable ignored) {}
               }
               Object result = state.result;
               // Only a Drawable result is replaced; a null or non-Drawable result fails the
               // instanceof test and stays as the hooked method returned it.
               if (result instanceof Drawable) {
                  drawable = (Drawable) result;
                  value = drawable;
               }
               if (value != null) {
                  // The hooked getIcon's return value is swapped for the icon that
                  // IconHook.getIcon2 derives from it.
                  state.setResult(IconHook.INSTANCE.getIcon2(drawable));
               }
            }
            return unit;
         }
         case 2: {
            HookChainState state = (HookChainState) arg;
            IconHook iconHook = IconHook.INSTANCE;
            IconResult entry = IconHook.getCurrentEntry();
            // Undoes the background colour steering done by case 8: the recorded holder's
            // mIconBgColor is reset to 0 and the reference dropped, so a later reset cannot touch
            // the same object twice.
            if (entry != null) {
               Object bgHolder = entry.bgHolder;
               if (bgHolder != null) {
                  ReflectUtil.setField(bgHolder, "mIconBgColor", 0);
                  IconResult resetEntry = IconHook.getCurrentEntry();
                  if (resetEntry != null) {
                     resetEntry.bgHolder = null;
                  }
               }
            }
            Object[] args = state.getArgumentArray();
            int length = args.length;
            // Finds the first Drawable argument; iconIndex stays -1 when there is none, which
            // disables both replacement paths below.
            for (int index = 0; index < length; index++) {
               if (args[index] instanceof Drawable) {
                  iconIndex = index;
                  break;
               }
            }
            IconResult current = IconHook.getCurrentEntry();
            Drawable entryDrawable;
            if (current != null) {
               entryDrawable = current.drawable;
            } else {
               entryDrawable = null;
            }
            AdaptiveIconDrawable adaptiveIcon;
            if (entryDrawable instanceof AdaptiveIconDrawable) {
               adaptiveIcon = (AdaptiveIconDrawable) entryDrawable;
            } else {
               adaptiveIcon = null;
            }
            // The labelled block lets the foreground-swap path jump past the fallback processing,
            // so at most one of the two replacements happens on a call.
            swap: {
               if (iconIndex >= 0 && adaptiveIcon != null) {
                  PreferenceKey foregroundOnly = IconPackSettings.iconForegroundOnly;
                  // Identity, not equality, is checked: the swap happens only when the argument is
                  // exactly the foreground layer of the current entry's adaptive icon and the
                  // foreground-only setting is off.
                  if (!(Boolean) RemoteSettings.getValue(foregroundOnly)
                        && state.getArgumentArray()[iconIndex] == adaptiveIcon.getForeground()) {
                     state.createSubHook(iconIndex).set(adaptiveIcon);
                     // this$0 is the enclosing instance of the hooked inner class; its mIconSize
                     // is copied into mFinalIconSize so the full adaptive icon is sized like a
                     // whole icon rather than like its foreground layer.
                     Object thisObject = state.chain.getThisObject();
                     if (thisObject != null) {
                        Object outer = ReflectUtil.getField(thisObject, "this$0");
                        if (outer != null) {
                           Number iconSize = (Integer) ReflectUtil.getField(outer, "mIconSize");
                           if (iconSize != null) {
                              ReflectUtil.setField(thisObject, "mFinalIconSize", iconSize.intValue());
                           }
                        }
                     }
                     if (SettingsHub.initialized
                           && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                        Log.i("JaltaTix",
                              "createIconDrawable(): foreground-only icon swapped back to full adaptive icon",
                              null);
                        try {
                           XposedModule module = SettingsHub.module;
                           if (module != null) {
                              module.log(4, "JaltaTix",
                                    "createIconDrawable(): foreground-only icon swapped back to full adaptive icon");
                           }
                        } catch (Throwable ignored) {}
                     }
                     break swap;
                  }
               }
               if (iconIndex >= 0) {
                  Object icon = state.getArgumentArray()[iconIndex];
                  IconResult latest = IconHook.getCurrentEntry();
                  // An argument that is not the same object as the current entry's drawable has
                  // not been through the upstream hooks, so it is passed through getIcon2 here
                  // instead.
                  if (icon != (latest != null ? latest.drawable : null)) {
                     if (SettingsHub.initialized
                           && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                        Log.i("JaltaTix",
                              "createIconDrawable(): icon not processed upstream, fallback processing",
                              null);
                        try {
                           XposedModule module = SettingsHub.module;
                           if (module != null) {
                              module.log(4, "JaltaTix",
                                    "createIconDrawable(): icon not processed upstream, fallback processing");
                           }
                        } catch (Throwable ignored) {}
                     }
                     ArgumentRef iconRef = state.createSubHook(iconIndex);
                     Object original = state.getArgumentArray()[iconIndex];
                     iconRef.set(iconHook.getIcon2((Drawable) original));
                  }
               }
            }
            IconResult sizing = IconHook.getCurrentEntry();
            // fullBleed is compared with Boolean.TRUE, so a null value or a missing entry counts
            // as not full-bleed and leads to the shrink check instead.
            if (ObjectUtils.areEqual(sizing != null ? sizing.fullBleed : null, Boolean.TRUE)) {
               Object thisObject = state.chain.getThisObject();
               Integer finalSize = (Integer) ReflectUtil.getField(thisObject, "mFinalIconSize");
               int size = finalSize != null ? finalSize.intValue() : flag;
               Object target = state.chain.getThisObject();
               // The result is truncated to int. Example: mFinalIconSize 100 becomes (int) 135.0 =
               // 135.
               ReflectUtil.setField(target, "mFinalIconSize", (int) (size * 1.35));
               if (SettingsHub.initialized
                     && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                  Log.i("JaltaTix", "createIconDrawable(): execute enlarge icon", null);
                  try {
                     XposedModule module = SettingsHub.module;
                     if (module != null) {
                        module.log(4, "JaltaTix", "createIconDrawable(): execute enlarge icon");
                     }
                  } catch (Throwable ignored) {}
               }
            } else {
               IconResult shrinkEntry = IconHook.getCurrentEntry();
               // Shrinking applies only when the icon is not full-bleed; the two size changes are
               // exclusive because of the else.
               if (shrinkEntry != null && shrinkEntry.shouldShrink) {
                  Object thisObject = state.chain.getThisObject();
                  Integer finalSize = (Integer) ReflectUtil.getField(thisObject, "mFinalIconSize");
                  int size = finalSize != null ? finalSize.intValue() : flag;
                  Object target = state.chain.getThisObject();
                  // Dividing by 1.5 and truncating: 108 becomes 72, and 100 becomes (int) 66.67 =
                  // 66.
                  ReflectUtil.setField(target, "mFinalIconSize", (int) (size / 1.5));
                  if (SettingsHub.initialized
                        && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                     Log.i("JaltaTix", "createIconDrawable(): execute shrink icon", null);
                     try {
                        XposedModule module = SettingsHub.module;
                        if (module != null) {
                           module.log(4, "JaltaTix", "createIconDrawable(): execute shrink icon");
                        }
                     } catch (Throwable ignored) {}
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 3: {
            String defaultSource = "host";
            HookChainState state = (HookChainState) arg;
            String closing = ")";
            Unit unit = Unit.INSTANCE;
            PreferenceKey backgroundModeKey = IconPackSettings.shrinkIcon;
            // A shrink mode of 0 rules out the blur background whatever the blur setting says.
            int backgroundMode = ((Number) RemoteSettings.getValue(backgroundModeKey)).intValue();
            int blurBackground;
            // The blur background needs four things at once: a non-zero shrink mode, the blur
            // setting on, a current entry that should shrink, and that entry not being full-bleed.
            // Any missing piece leaves blurBackground at 0.
            if (backgroundMode != 0) {
               PreferenceKey blurKey = IconPackSettings.enableAddBlurBg;
               if ((Boolean) RemoteSettings.getValue(blurKey)) {
                  IconResult entry = IconHook.getCurrentEntry();
                  if (entry != null && entry.shouldShrink) {
                     IconResult fullBleedEntry = IconHook.getCurrentEntry();
                     if (!ObjectUtils.areEqual(fullBleedEntry != null ? fullBleedEntry.fullBleed : null, Boolean.TRUE)) {
                        blurBackground = 1;
                     } else {
                        blurBackground = 0;
                     }
                  } else {
                     blurBackground = 0;
                  }
               } else {
                  blurBackground = 0;
               }
            } else {
               blurBackground = 0;
            }
            PreferenceKey roundCornerKey = SplashPreferenceKeys.drawRoundCorner;
            boolean roundCornerEnabled = (Boolean) RemoteSettings.getValue(roundCornerKey);
            if (roundCornerEnabled) {
               IconResult entry = IconHook.getCurrentEntry();
               // Full-bleed icons never get the round corner; the check below logs that skip only
               // when the setting asked for it.
               if (!ObjectUtils.areEqual(entry != null ? entry.fullBleed : null, Boolean.TRUE)) {
                  flag = 1;
               }
            }
            if (roundCornerEnabled && flag == 0) {
               SplashLog.log(SplashHooks.getPackageName(), "round corner skipped: HyperOS large icon");
            }
            // The splash view is examined only if at least one effect is wanted. The skip messages
            // that follow are written only when round corners were requested, so a pure blur
            // request fails quietly.
            if (blurBackground != 0 || flag != 0) {
               Object result = state.result;
               FrameLayout layout;
               if (result instanceof FrameLayout) {
                  layout = (FrameLayout) result;
               } else {
                  layout = null;
               }
               if (layout == null) {
                  if (roundCornerEnabled) {
                     String packageName = SplashHooks.getPackageName();
                     Object splashView = state.result;
                     if (splashView != null) {
                        // If the result is null, text stays null and the message below shows the
                        // word null as the class name.
                        text = splashView.getClass().getSimpleName();
                        value = text;
                     }
                     SplashLog.log(packageName, "round corner skipped: splash view is " + text + ", not FrameLayout");
                  }
               } else {
                  // The icon view is read from the layout's mIconView field; a view that is not an
                  // ImageView counts as an animated surface, and neither effect is applied to it.
                  View iconView = (View) ReflectUtil.getField(layout, "mIconView");
                  if (iconView == null) {
                     if (roundCornerEnabled) {
                        SplashLog.log(SplashHooks.getPackageName(), "round corner skipped: mIconView not found");
                     }
                  } else {
                     View imageView;
                     if (iconView instanceof ImageView) {
                        imageView = (ImageView) iconView;
                     } else {
                        imageView = null;
                     }
                     if (imageView == null) {
                        if (roundCornerEnabled) {
                           SplashLog.log(SplashHooks.getPackageName(),
                                 "round corner skipped: mIconView is " + iconView.getClass().getSimpleName()
                                 + " (animated icon surface)");
                        }
                     } else {
                        if (blurBackground != 0) {
                           // Sizes come from the icon size in pixels. Example: 108 px gives
                           // padding (int) 72.0 = 72, background 288 by 288, and with a corner
                           // setting of 50 a radius of 50 * 72 / 100 = 36.
                           int padding = (int) (IconHook.getIconSizePx() / 1.5);
                           int backgroundSize = padding * 4;
                           float radius = ((Number) SettingsCache.readValue(DevSettingsKeys.devIconRoundCorner)).intValue() * padding / 100.0F;
                           IconResult entry = IconHook.getCurrentEntry();
                           Drawable source;
                           if (entry != null) {
                              source = entry.drawable;
                           } else {
                              source = null;
                           }
                           Drawable copy;
                           Drawable.ConstantState constantState;
                           Drawable fresh;
                           // A fresh drawable from the ConstantState, then mutate(), gives the
                           // blur view its own state, so the alpha and effect changes below do not
                           // show on the original icon. With no state or a null newDrawable the
                           // blur is skipped.
                           if (source != null && (constantState = source.getConstantState()) != null
                                 && (fresh = constantState.newDrawable()) != null) {
                              copy = fresh.mutate();
                           } else {
                              copy = null;
                           }
                           if (copy != null) {
                              Context context = layout.getContext();
                              ImageView blurView = new ImageView(context);
                              blurView.setImageDrawable(copy);
                              blurView.setPadding(padding, padding, padding, padding);
                              blurView.setScaleType(ImageView.ScaleType.FIT_XY);
                              blurView.setAlpha(0.3529412F);
                              blurView.setOutlineProvider(new RoundRectOutlineProvider(radius, padding));
                              blurView.setClipToOutline(true);
                              // The blur radius is a tenth of the background side; for a 288 px
                              // background that is 28.8 in both directions, and DECAL leaves the
                              // area outside the bounds transparent rather than repeating edge
                              // pixels.
                              float blurRadius = backgroundSize / 10.0F;
                              blurView.setRenderEffect(RenderEffect.createBlurEffect(blurRadius, blurRadius,
                                    Shader.TileMode.DECAL));
                              // A negative Z draws the blur view behind the icon view in the same
                              // FrameLayout even though it is added after it.
                              blurView.setZ(-1.0F);
                              FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(backgroundSize, backgroundSize);
                              // 17 is Gravity.CENTER, so the enlarged background is centred on the
                              // icon.
                              params.gravity = 17;
                              layout.addView(blurView, params);
                              // The icon is made slightly translucent so some of the blurred copy
                              // shows through it.
                              imageView.setAlpha(0.9F);
                              if (SettingsHub.initialized
                                    && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                                 Log.i("JaltaTix",
                                       "build_SplashScreenViewBuilder(): add icon blur bg", null);
                                 try {
                                    XposedModule module = SettingsHub.module;
                                    if (module != null) {
                                       module.log(4, "JaltaTix",
                                             "build_SplashScreenViewBuilder(): add icon blur bg");
                                    }
                                 } catch (Throwable ignored) {}
                              }
                           }
                        }
                        if (flag != 0) {
                           Object thisObject = state.chain.getThisObject();
                           // The round corner is based on the builder's own mIconDrawable, not on
                           // the ImageView's drawable.
                           Drawable iconDrawable = (Drawable) ReflectUtil.getField(thisObject, "mIconDrawable");
                           if (iconDrawable == null) {
                              SplashLog.log(SplashHooks.getPackageName(), "round corner skipped: no icon drawable");
                              if (SettingsHub.initialized
                                    && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                                 Log.i("JaltaTix",
                                       "build_SplashScreenViewBuilder(): skip round corner, no icon drawable",
                                       null);
                                 try {
                                    XposedModule module = SettingsHub.module;
                                    if (module != null) {
                                       module.log(4, "JaltaTix",
                                             "build_SplashScreenViewBuilder(): skip round corner, no icon drawable");
                                    }
                                 } catch (Throwable ignored) {}
                              }
                           } else {
                              Class[] interfaces = iconDrawable.getClass().getInterfaces();
                              // A drawable whose class directly implements the interface returned
                              // by IconHook.deferredValue is treated as animated and left without
                              // a clip. getInterfaces lists only interfaces declared on that exact
                              // class, not on its superclasses.
                              if (ArrayUtils.containsType((Class) IconHook.deferredValue.getValue(), interfaces)) {
                                 SplashLog.log(SplashHooks.getPackageName(),
                                       "round corner skipped: animated icon ("
                                       + iconDrawable.getClass().getSimpleName() + ")");
                                 if (SettingsHub.initialized
                                       && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                                    Log.i("JaltaTix",
                                          "build_SplashScreenViewBuilder(): skip round corner for animated icon",
                                          null);
                                    try {
                                       XposedModule module = SettingsHub.module;
                                       if (module != null) {
                                          module.log(4, "JaltaTix",
                                                "build_SplashScreenViewBuilder(): skip round corner for animated icon");
                                       }
                                    } catch (Throwable ignored) {}
                                 }
                              } else {
                                 int cornerPercent = ((Number) SettingsCache.readValue(DevSettingsKeys.devIconRoundCorner)).intValue();
                                 // Clipping to the outline makes the view's outline provider shape
                                 // the visible icon; the corner size is the percentage read from
                                 // the dev settings.
                                 imageView.setOutlineProvider(new RoundedOutlineProvider(cornerPercent));
                                 imageView.setClipToOutline(true);
                                 String packageName = SplashHooks.getPackageName();
                                 IconResult entry = IconHook.getCurrentEntry();
                                 // With no current entry the source is reported as "host", the
                                 // same default used for the suffix test below.
                                 String source = entry != null ? entry.source : "host";
                                 String simpleName = iconDrawable.getClass().getSimpleName();
                                 IconResult sourceEntry = IconHook.getCurrentEntry();
                                 SplashLog.log(packageName,
                                       "round corner applied (source=" + source + ", icon=" + simpleName
                                       + ((sourceEntry != null ? sourceEntry.source : defaultSource).endsWith("|fg")
                                       ? ", foreground-only: corners visible only if the layer is full-bleed)"
                                       : closing));
                                 if (SettingsHub.initialized
                                       && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                                    Log.i("JaltaTix",
                                          "build_SplashScreenViewBuilder(): draw icon round corner",
                                          null);
                                    try {
                                       XposedModule module = SettingsHub.module;
                                       if (module != null) {
                                          module.log(4, "JaltaTix",
                                                "build_SplashScreenViewBuilder(): draw icon round corner");
                                       }
                                    } catch (Throwable ignored) {}
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            return unit;
         }
         case 4: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            if (SplashHooks.hasActivityInfo()) {
               if (SettingsHub.initialized
                     && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                  Log.i("JaltaTix",
                        "normalizeAndWrapToAdaptiveIcon(): avoid shrink icon by system ui", null);
                  try {
                     XposedModule module = SettingsHub.module;
                     if (module != null) {
                        module.log(4, "JaltaTix",
                              "normalizeAndWrapToAdaptiveIcon(): avoid shrink icon by system ui");
                     }
                  } catch (Throwable ignored) {}
               }
               // If the hooked call has any Boolean parameter, the first one is forced to false
               // and nothing else happens; the manual scaling below runs only when there is none.
               Object[] args = state.getArgumentArray();
               int length = args.length;
               int boolIndex = 0;
               while (true) {
                  if (boolIndex >= length) {
                     boolIndex = -1;
                     break;
                  }
                  if (args[boolIndex] instanceof Boolean) {
                     break;
                  }
                  boolIndex++;
               }
               if (boolIndex != -1) {
                  state.createSubHook(boolIndex).set(Boolean.FALSE);
                  return unit;
               }
               Object thisObject = state.chain.getThisObject();
               // The scale is asked from the object returned by getNormalizer, passing the first
               // Drawable and first RectF arguments, either of which may be null; 0.92 is used
               // when there is no normalizer or no scale comes back.
               Object normalizer = ReflectUtil.callMethod(thisObject, "getNormalizer");
               float scale;
               if (normalizer != null) {
                  Object[] iconArgs = state.getArgumentArray();
                  int iconArgsLength = iconArgs.length;
                  int iconPos = 0;
                  Object iconArg;
                  while (true) {
                     if (iconPos >= iconArgsLength) {
                        iconArg = null;
                        break;
                     }
                     iconArg = iconArgs[iconPos];
                     if (iconArg instanceof Drawable) {
                        break;
                     }
                     iconPos++;
                  }
                  Object[] boundsArgs = state.getArgumentArray();
                  int boundsArgsLength = boundsArgs.length;
                  int boundsPos = 0;
                  Object boundsArg;
                  while (true) {
                     if (boundsPos >= boundsArgsLength) {
                        boundsArg = null;
                        break;
                     }
                     boundsArg = boundsArgs[boundsPos];
                     if (boundsArg instanceof RectF) {
                        break;
                     }
                     boundsPos++;
                  }
                  Float normalizedScale = (Float) ReflectUtil.callMethod(normalizer, "getScale", iconArg, boundsArg, null, null);
                  if (normalizedScale != null) {
                     scale = normalizedScale;
                  } else {
                     scale = 0.92F;
                  }
               } else {
                  scale = 0.92F;
               }
               Object[] scaleArgs = state.getArgumentArray();
               int scaleArgsLength = scaleArgs.length;
               int scalePos = 0;
               Object scaleArg;
               while (true) {
                  if (scalePos >= scaleArgsLength) {
                     scaleArg = null;
                     break;
                  }
                  scaleArg = scaleArgs[scalePos];
                  if (scaleArg instanceof float[]) {
                     break;
                  }
                  scalePos++;
               }
               // The scale is returned through the first float[] argument; writing it and
               // replacing the result happen only when both that array and a Drawable argument
               // exist.
               float[] outScale;
               if (scaleArg instanceof float[]) {
                  outScale = (float[]) scaleArg;
               } else {
                  outScale = null;
               }
               Object[] drawableArgs = state.getArgumentArray();
               int drawableArgsLength = drawableArgs.length;
               int drawablePos = 0;
               Object drawableArg;
               while (true) {
                  if (drawablePos >= drawableArgsLength) {
                     drawableArg = null;
                     break;
                  }
                  drawableArg = drawableArgs[drawablePos];
                  if (drawableArg instanceof Drawable) {
                     break;
                  }
                  drawablePos++;
               }
               Drawable icon;
               if (drawableArg instanceof Drawable) {
                  icon = (Drawable) drawableArg;
               } else {
                  icon = null;
               }
               if (outScale != null && icon != null) {
                  // Only element 0 of the out array is written; an empty array would throw here.
                  outScale[0] = scale;
                  Executable executable = SystemUIHooker$Members.INSTANCE.getNormalizeAndWrapToAdaptiveIcon().executable;
                  Method method;
                  if (executable instanceof Method) {
                     method = (Method) executable;
                  } else {
                     method = null;
                  }
                  // The declared return type of the hooked method decides the result's type; when
                  // the hooked executable is not a Method, value is still null and no wrapping
                  // happens.
                  Object returnType = method != null ? method.getReturnType() : value;
                  Class<AdaptiveIconDrawable> adaptiveClass = AdaptiveIconDrawable.class;
                  // For a non-primitive class the Kotlin object type is the same Class, so this
                  // compares against AdaptiveIconDrawable.class either way.
                  Class boxedClass = JvmClassMappingKt.getJavaObjectType(Reflection.getOrCreateKotlinClass(AdaptiveIconDrawable.class));
                  // Wrap the icon when the hooked method must return an AdaptiveIconDrawable
                  if (ObjectUtils.areEqual(returnType, boxedClass != null ? boxedClass : adaptiveClass)) {
                     ColorDrawable emptyBackground = new ColorDrawable(0);
                     // The icon becomes the foreground layer over a fully transparent
                     // ColorDrawable background, so a method declared to return an
                     // AdaptiveIconDrawable gets one.
                     icon = new AdaptiveIconDrawable(emptyBackground, icon);
                  }
                  state.setResult(icon);
               }
               return unit;
            }
            return unit;
         }
         case 5: {
            // Each cache is cleared while holding its own lock, so the writers must lock the same
            // map objects. Resetting iconPack to null makes the next lookup load the icon pack
            // again.
            AbstractMap shapeCache = IconHook.shapeCache;
            synchronized (shapeCache) {
               shapeCache.clear();
            }
            IconHook.iconPack = null;
            AbstractMap lruCache = DrawableResampler.lruCache;
            synchronized (lruCache) {
               lruCache.clear();
            }
            return Unit.INSTANCE;
         }
         case 6: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            if (SplashHooks.hasActivityInfo()) {
               // The first argument is read through the sub-hook's state and index rather than
               // straight from the argument array, so any replacement already made through that
               // reference is what is seen.
               ArgumentRef iconRef = state.createSubHook(0);
               Object icon = ((HookChainState) iconRef.state).getArgumentArray()[iconRef.index];
               Drawable iconDrawable;
               if (icon instanceof Drawable) {
                  iconDrawable = (Drawable) icon;
               } else {
                  iconDrawable = null;
               }
               if (iconDrawable != null) {
                  if (SettingsHub.initialized
                        && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                     Log.i("JaltaTix",
                           "createIconBitmap_BaseIconFactory(): avoid shrink icon by system ui", null);
                     try {
                        XposedModule module = SettingsHub.module;
                        if (module != null) {
                           module.log(4, "JaltaTix",
                                 "createIconBitmap_BaseIconFactory(): avoid shrink icon by system ui");
                        }
                     } catch (Throwable ignored) {}
                  }
                  int iconSize = IconHook.getIconSizePx();
                  // Adaptive icons are drawn 1.2 times larger and rounded to the nearest pixel.
                  // Example: 108 px gives (int) (129.6 + 0.5) = 130, while other drawables stay at
                  // 108.
                  state.setResult(BitmapColors.drawToBitmap(iconDrawable,
                        iconDrawable instanceof AdaptiveIconDrawable ? (int) (iconSize * 1.2 + 0.5) : iconSize));
               }
            }
            return unit;
         }
         case 7: {
            HookChainState state = (HookChainState) arg;
            Object thisObject = state.chain.getThisObject();
            // Marking the background as complex is unconditional; this case reads no settings and
            // always writes TRUE to mIsBgComplex.
            ReflectUtil.setField(thisObject, "mIsBgComplex", Boolean.TRUE);
            return Unit.INSTANCE;
         }
         case 8: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            PreferenceKey foregroundOnly = IconPackSettings.iconForegroundOnly;
            // Steering happens only when the foreground-only setting is off; mTmpAttrs is reached
            // through the enclosing instance this$0.
            if (!(Boolean) RemoteSettings.getValue(foregroundOnly)) {
               Object thisObject = state.chain.getThisObject();
               if (thisObject != null) {
                  Object outer = ReflectUtil.getField(thisObject, "this$0");
                  Object tmpAttrs;
                  if (outer != null) {
                     tmpAttrs = ReflectUtil.getField(outer, "mTmpAttrs");
                  } else {
                     tmpAttrs = null;
                  }
                  if (tmpAttrs == null) {
                     if (SettingsHub.initialized
                           && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                        Log.i("JaltaTix",
                              "build_StartingWindowViewBuilder(): mTmpAttrs not found, skip steering",
                              null);
                        try {
                           XposedModule module = SettingsHub.module;
                           if (module != null) {
                              module.log(4, "JaltaTix",
                                    "build_StartingWindowViewBuilder(): mTmpAttrs not found, skip steering");
                           }
                        } catch (Throwable ignored) {}
                     }
                  } else {
                     Integer themeColor = (Integer) ReflectUtil.getField(thisObject, "mThemeColor");
                     // A missing or zero theme colour means there is nothing to steer to, and that
                     // case is logged instead.
                     if (themeColor != null && themeColor.intValue() != 0) {
                        // The colour is written only when no splash icon was set and the icon
                        // background colour is exactly 0, so a colour the app chose is never
                        // overwritten.
                        if (ReflectUtil.getField(tmpAttrs, "mSplashScreenIcon") == null) {
                           Integer iconBgColor = (Integer) ReflectUtil.getField(tmpAttrs, "mIconBgColor");
                           if (iconBgColor != null && iconBgColor.intValue() == 0) {
                              ReflectUtil.setField(tmpAttrs, "mIconBgColor", themeColor);
                              IconResult entry = IconHook.getCurrentEntry();
                              if (entry != null) {
                                 // Recording the holder lets cases 2 and 9 reset mIconBgColor to 0
                                 // later. Without a current entry the colour is still written, but
                                 // nothing will reset it.
                                 entry.bgHolder = tmpAttrs;
                              }
                              if (SettingsHub.initialized
                                    && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                                 Log.i("JaltaTix",
                                       "build_StartingWindowViewBuilder(): steer mIconBgColor to theme color",
                                       null);
                                 try {
                                    XposedModule module = SettingsHub.module;
                                    if (module != null) {
                                       module.log(4, "JaltaTix",
                                             "build_StartingWindowViewBuilder(): steer mIconBgColor to theme color");
                                    }
                                 } catch (Throwable ignored) {}
                              }
                           }
                        }
                     } else {
                        if (SettingsHub.initialized
                              && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                           Log.i("JaltaTix",
                                 "build_StartingWindowViewBuilder(): mThemeColor unavailable, skip steering",
                                 null);
                           try {
                              XposedModule module = SettingsHub.module;
                              if (module != null) {
                                 module.log(4, "JaltaTix",
                                       "build_StartingWindowViewBuilder(): mThemeColor unavailable, skip steering");
                              }
                           } catch (Throwable ignored) {}
                        }
                     }
                  }
               }
            }
            return unit;
         }
         case 9: {
            // Performs the same reset as the start of case 2, without touching the arguments: the
            // holder's colour goes back to 0 and the reference is dropped.
            IconResult entry = IconHook.getCurrentEntry();
            if (entry != null) {
               Object bgHolder = entry.bgHolder;
               if (bgHolder != null) {
                  ReflectUtil.setField(bgHolder, "mIconBgColor", 0);
                  IconResult resetEntry = IconHook.getCurrentEntry();
                  if (resetEntry != null) {
                     resetEntry.bgHolder = null;
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 10: {
            HookChainState state = (HookChainState) arg;
            Unit unit = Unit.INSTANCE;
            Object first = ArrayUtils.elementAt(0, state.getArgumentArray());
            Drawable icon;
            if (first instanceof Drawable) {
               icon = (Drawable) first;
            } else {
               icon = null;
            }
            if (icon != null) {
               IconHook iconHook = IconHook.INSTANCE;
               IconResult entry = IconHook.getCurrentEntry();
               // The same identity test as in case 2: a first argument that is not the current
               // entry's drawable is replaced with the getIcon2 result.
               if (icon != (entry != null ? entry.drawable : null)) {
                  if (SettingsHub.initialized
                        && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
                     Log.i("JaltaTix",
                           "ImmobileIconDrawable(): icon not processed upstream, fallback processing",
                           null);
                     try {
                        XposedModule module = SettingsHub.module;
                        if (module != null) {
                           module.log(4, "JaltaTix",
                                 "ImmobileIconDrawable(): icon not processed upstream, fallback processing");
                        }
                     } catch (Throwable ignored) {}
                  }
                  state.createSubHook(0).set(iconHook.getIcon2(icon));
               }
               PreferenceKey enhanceLevel = IconPackSettings.iconEnhanceLevel;
               // Enhancement needs a level above 0 and a current entry that does not ask to skip
               // it; a missing entry counts as not skipping.
               if (((Number) RemoteSettings.getValue(enhanceLevel)).intValue() > 0) {
                  IconResult enhanceEntry = IconHook.getCurrentEntry();
                  if (enhanceEntry == null || !enhanceEntry.skipEnhance) {
                     // With at least four arguments, a fourth argument that is exactly
                     // Boolean.FALSE is switched to TRUE; a null or any other value is left alone.
                     if (state.getArgumentArray().length >= 4 && ObjectUtils.areEqual(state.getArgumentArray()[3], Boolean.FALSE)) {
                        state.createSubHook(3).set(Boolean.TRUE);
                     }
                     // Argument 0 is read again here so that the copy is made from the drawable
                     // the call now holds.
                     Object current = state.getArgumentArray()[0];
                     Drawable currentIcon;
                     if (current instanceof Drawable) {
                        currentIcon = (Drawable) current;
                     } else {
                        currentIcon = null;
                     }
                     if (currentIcon != null) {
                        // The copy replaces argument 0 and becomes the key into iconCache, so the
                        // cached entry is found by that exact drawable object.
                        Drawable copy = CommonUtilKt.copyDrawable(currentIcon);
                        if (copy != null) {
                           state.createSubHook(0).set(copy);
                           Map iconCache = IconHook.iconCache;
                           String packageName = SplashHooks.getPackageName();
                           String activityName = SplashHooks.getActivityName();
                           ApplicationInfo info = SplashHooks.getApplicationInfo();
                           String sourceDir = info != null ? info.sourceDir : null;
                           IconResult sourceEntry = IconHook.getCurrentEntry();
                           String source = sourceEntry != null ? sourceEntry.source : "host";
                           // The key joins package, activity, source dir and source with "|".
                           // StringBuilder writes a null String as the word null. Example: package
                           // a, activity b, no application info and no entry give "a|b|null|host".
                           String key = new StringBuilder(packageName).append("|").append(activityName).append("|")
                                 .append(sourceDir).append("|").append(source).toString();
                           String name = SplashHooks.getPackageName();
                           ApplicationInfo appInfo = SplashHooks.getApplicationInfo();
                           if (appInfo != null) {
                              text = appInfo.sourceDir;
                              value = text;
                           }
                           IconCacheEntry cacheEntry = new IconCacheEntry();
                           cacheEntry.key = key;
                           cacheEntry.name = name;
                           cacheEntry.sourceDir = text;
                           // The store-store fence orders the writes to the new entry's fields
                           // before the store that publishes it in the map.
                           VarHandle.storeStoreFence();
                           iconCache.put(copy, cacheEntry);
                        }
                     }
                  }
               }
            }
            return unit;
         }
         // The character predicates box their answer as a Boolean; matched is always true, so each
         // returns true exactly when the character matches and false otherwise.
         case 11:
            return ((Character) arg).charValue() != '-' ? false : matched;
         case 12:
            return ((Character) arg).charValue() != '-' ? false : matched;
         // Both upper- and lower-case T are accepted.
         case 13: {
            char character = (Character) arg;
            return character != 'T' && character != 't' ? false : matched;
         }
         case 14:
            return ((Character) arg).charValue() != ':' ? false : matched;
         case 15:
            return ((Character) arg).charValue() != ':' ? false : matched;
         case 16: {
            char character = (Character) arg;
            // ':' is the character right after '9', so the accepted range is '0' to '9' inclusive.
            return '0' > character || character >= ':' ? false : matched;
         }
         case 17: {
            ElementRegistry builder = (ElementRegistry) arg;
            // Five element names are registered, each with a deferred JsonDescriptorLambda using
            // opcodes 23 to 27. Deferral means those lambdas are not built when registration runs.
            ElementRegistry.register(builder, "JsonPrimitive", CommonUtilKt.defer(new JsonDescriptorLambda((byte) 23)));
            ElementRegistry.register(builder, "JsonNull", CommonUtilKt.defer(new JsonDescriptorLambda((byte) 24)));
            ElementRegistry.register(builder, "JsonLiteral", CommonUtilKt.defer(new JsonDescriptorLambda((byte) 25)));
            ElementRegistry.register(builder, "JsonObject", CommonUtilKt.defer(new JsonDescriptorLambda((byte) 26)));
            ElementRegistry.register(builder, "JsonArray", CommonUtilKt.defer(new JsonDescriptorLambda((byte) 27)));
            return Unit.INSTANCE;
         }
         case 18: {
            Map.Entry entry = (Map.Entry) arg;
            String key = (String) entry.getKey();
            // The value is cast to ReadOnlyMapBase even though the builder only uses its string
            // form; a value of another type throws ClassCastException.
            ReadOnlyMapBase element = (ReadOnlyMapBase) entry.getValue();
            StringBuilder builder = new StringBuilder();
            JsonEscapes.printQuoted(builder, key);
            // Produces the key as written by JsonEscapes.printQuoted, then a colon, then the
            // element's string form.
            return builder.append(':').append(element).toString();
         }
         case 19: {
            Object[] formatArgs = new Object[1];
            Byte byteValue = (Byte) arg;
            formatArgs[0] = byteValue;
            // %02x pads to two lowercase hex digits, and for a Byte a negative value is shown as
            // its unsigned 8-bit form. Example: 10 gives "0a" and -1 gives "ff".
            return String.format("%02x", Arrays.copyOf(formatArgs, 1));
         }
         case 20:
            // Returns the refresh rate as a boxed Float.
            return ((Display.Mode) arg).getRefreshRate();
         case 21:
            return ((Display.Mode) arg).getRefreshRate();
         case 22: {
            View view = (View) arg;
            // Returns true only when the view's tag is equal to that exact string; a null tag
            // gives false.
            return ObjectUtils.areEqual(view.getTag(), "lumen.elastic.excluded");
         }
         // Opcodes 23, 24, 26 and 27 do nothing here and return Unit.
         case 23:
            return Unit.INSTANCE;
         case 24:
            return Unit.INSTANCE;
         case 25: {
            View view = (View) arg;
            Switch toggle;
            if (view instanceof Switch) {
               toggle = (Switch) view;
            } else {
               toggle = null;
            }
            // A view that is not a Switch yields null, since value has not been set on this path;
            // otherwise the track and thumb drawables are paired, either of which may be null.
            return toggle != null ? MatrixOps.newPair(toggle.getTrackDrawable(), toggle.getThumbDrawable()) : value;
         }
         case 26:
            return Unit.INSTANCE;
         case 27:
            return Unit.INSTANCE;
         case 28:
            return keepColorOsBackground(arg);
         // Every opcode not named above ends here. The result is cast to Drawable without a type
         // test, so a non-Drawable result throws ClassCastException, while null passes the cast
         // and goes to getIcon2 as it is.
         default: {
            HookChainState state = (HookChainState) arg;
            if (SettingsHub.initialized
                  && System.currentTimeMillis() - SettingsHub.lastUpdateTime <= 86400000L) {
               Log.i("JaltaTix",
                     "ColorOS: getIconExt_OplusShellStartingWindowManager(): current method is getIconExt",
                     null);
               try {
                  XposedModule module = SettingsHub.module;
                  if (module != null) {
                     module.log(4, "JaltaTix",
                           "ColorOS: getIconExt_OplusShellStartingWindowManager(): current method is getIconExt");
                  }
               } catch (Throwable ignored) {}
            }
            IconHook iconHook = IconHook.INSTANCE;
            Object result = state.result;
            state.setResult(iconHook.getIcon2((Drawable) result));
            return Unit.INSTANCE;
         }
      }
   }
}
