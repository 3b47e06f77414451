/*
 * Xposed hooks for the splash and starting-window code. install attaches before and after hooks to
 * five splash-building members and sets a conditional replacement on removeStartingWindow. Static
 * helpers read a per-thread ActivityCandidate from currentRecord to describe the activity being
 * handled. shouldHook decides from remote preferences whether a package is in scope.
 * postRemoveStartingWindow schedules a delayed invocation of removeStartingWindow on the calling
 * thread's Looper, bounded by the shared pendingCalls token set. Static state is built once and
 * published behind store-store fences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.JaltaTix.xposedmodule.hook.SystemUIHooker$Members;

import io.github.libxposed.api.XposedInterface;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashHooks extends BaseDialog {
   public static volatile boolean enabled;
   public static volatile String currentName;
   public static volatile boolean pending;
   public static final SplashHooks INSTANCE = new SplashHooks();
   /**
    * Per-thread ActivityCandidate. The getters below fall back to null or an empty string when the
    * thread has none set.
    */
   public static final ThreadLocal currentRecord;
   public static final ViewStateCache viewStateCache;
   /**
    * Token set for calls queued by postRemoveStartingWindow. Its lock guards both tokens and open.
    */
   public static final HandlerQueue pendingCalls;
   public static final AtomicBoolean initialized;
   public static final ConcurrentHashMap cache;
   public static final ConcurrentHashMap.KeySetView handledKeys;

   static {
      currentRecord = new ThreadLocal<>();
      ViewStateCache stateCache = new ViewStateCache();
      stateCache.states = new LinkedHashMap<>();
      // The fence orders the map write before the reference is published, so a thread that sees
      // viewStateCache also sees its map.
      VarHandle.storeStoreFence();
      viewStateCache = stateCache;
      HandlerQueue calls = new HandlerQueue();
      calls.lock = new Object();
      calls.tokens = new LinkedHashSet<>();
      calls.open = true;
      VarHandle.storeStoreFence();
      pendingCalls = calls;
      initialized = new AtomicBoolean(false);
      cache = new ConcurrentHashMap<>();
      handledKeys = ConcurrentHashMap.newKeySet();
   }

   /**
    * Returns false when the calling thread has no Looper, when removeStartingWindow is not a
    * Method, when the queue is closed or full, or when posting fails. It returns true once the
    * delayed call is queued.
    */
   public static boolean postRemoveStartingWindow(long delayMillis, Object receiver, Object[] recoverArgs) {
      Looper looper = Looper.myLooper();
      boolean posted = false;
      if (looper != null) {
         Executable executable = SystemUIHooker$Members.INSTANCE.getRemoveStartingWindow().executable;
         Method method;
         if (executable instanceof Method) {
            method = (Method) executable;
         } else {
            method = null;
         }
         if (method != null) {
            XposedInterface.Invoker invoker = ModuleHolder.getModule().getInvoker(method);
            // The module invoker is set to Invoker.Type.Origin for the queued call.
            invoker.setType(new XposedInterface.Invoker.Type.Origin());
            // The arguments are copied, so later writes to the caller's array do not reach the
            // delayed call.
            Object[] args = Arrays.copyOf(recoverArgs, recoverArgs.length);
            HandlerQueue calls = SplashHooks.pendingCalls;
            DispatchLambda dispatchLambda = new DispatchLambda((byte) 6);
            dispatchLambda.first = invoker;
            dispatchLambda.second = receiver;
            dispatchLambda.third = args;
            VarHandle.storeStoreFence();
            // The token is reserved before posting, so the 128-call cap counts this call while it
            // waits.
            Object token = new Object();
            synchronized (calls.lock) {
               // at most 128 calls may wait at a time
               if (!calls.open || ((LinkedHashSet) calls.tokens).size() >= 128) {
                  return false;
               }
               ((LinkedHashSet) calls.tokens).add(token);
            }
            // The handled flag is shared with DelayedCall and decides which side releases the
            // token.
            AtomicBoolean handled = new AtomicBoolean(false);
            DelayedCall delayedCall = new DelayedCall((byte) 0);
            delayedCall.handled = handled;
            delayedCall.task = dispatchLambda;
            delayedCall.owner = calls;
            delayedCall.token = token;
            VarHandle.storeStoreFence();
            boolean scheduled = false;
            try {
               scheduled = new Handler(looper).postDelayed(delayedCall, delayMillis);
            } catch (Exception e) {
               // a failed post is treated as not scheduled
            }
            // The token is released here only when the post failed and this thread sets handled
            // first. If handled was already set, the call counts as posted.
            if (!scheduled && handled.compareAndSet(false, true)) {
               synchronized (calls.lock) {
                  ((LinkedHashSet) calls.tokens).remove(token);
               }
            } else {
               posted = true;
            }
            return posted;
         }
      }
      return false;
   }

   public static ActivityInfo getActivityInfo() {
      ActivityCandidate record = getCurrentRecord();
      if (record != null) {
         return record.activityInfo;
      }
      return null;
   }

   public static ApplicationInfo getApplicationInfo() {
      ActivityInfo info = getActivityInfo();
      if (info != null) {
         return info.applicationInfo;
      }
      return null;
   }

   public static String getActivityName() {
      ActivityInfo info = getActivityInfo();
      String name;
      if (info != null) {
         name = info.name;
      } else {
         name = null;
      }
      // Falls back to an empty string when there is no record, no ActivityInfo or no name.
      return name == null ? "" : name;
   }

   public static String getPackageName() {
      ActivityInfo info = getActivityInfo();
      String packageName;
      if (info != null) {
         packageName = info.packageName;
      } else {
         packageName = null;
      }
      return packageName == null ? "" : packageName;
   }

   public static ActivityCandidate getCurrentRecord() {
      return (ActivityCandidate) currentRecord.get();
   }

   public static boolean isAllowed() {
      ActivityCandidate record = getCurrentRecord();
      // False only for a record that is not exported. With no record set, access is allowed.
      return !(record != null && !record.exported);
   }

   /**
    * Packages that StringUtils always includes return true. Otherwise, with custom scope disabled
    * the answer is false. With custom scope on, exception mode hooks only listed packages. Normal
    * mode hooks every package that is neither listed nor in the force-show list, which counts only
    * when force-show is enabled.
    */
   public static boolean shouldHook(String packageName) {
      if (!StringUtils.isAlwaysIncluded(packageName)) {
         PreferenceKey scopeKey = Preferences.enableCustomScope;
         SharedPreferences prefs = RemoteSettings.remotePrefs;
         if ((Boolean) RemoteSettings.getValue(scopeKey)) {
            PreferenceKey exceptionModeKey = Preferences.isCustomScopeExceptionMode;
            boolean exceptionMode = (Boolean) RemoteSettings.getValue(exceptionModeKey);
            PreferenceKey scopeListKey = PrefKeys.customScopeList;
            Set scopeList = (Set) RemoteSettings.getValue(scopeListKey);
            PreferenceKey forceShowKey = SplashPreferenceKeys.forceShowSplashScreen;
            Set forcedList;
            if ((Boolean) RemoteSettings.getValue(forceShowKey)) {
               PreferenceKey forcedListKey = PrefKeys.forceShowSplashList;
               forcedList = (Set) RemoteSettings.getValue(forcedListKey);
            } else {
               forcedList = Collections.emptySet();
            }
            if (StringUtils.isAlwaysIncluded(packageName)) {
               return true;
            }
            if (exceptionMode) {
               return scopeList.contains(packageName);
            }
            // Example: in normal mode, a package in the scope list returns false, and so does one
            // only in an enabled force-show list. A package in neither returns true.
            if (!scopeList.contains(packageName) && !forcedList.contains(packageName)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   public static boolean hasActivityInfo() {
      ActivityCandidate record = getCurrentRecord();
      return (record != null ? record.activityInfo : null) != null;
   }

   /**
    * Scans the arguments in order and returns the first non-negative taskId, or null if none is
    * found. Nulls, ActivityInfo and Integer arguments are skipped.
    */
   public static Integer findTaskId(Object[] args, boolean fromTaskInfo) {
      int length = args.length;
      int index = 0;
      Integer taskId;
      while (true) {
         taskId = null;
         if (index >= length) {
            return taskId;
         }
         Object arg = args[index];
         Objects.checkIndex(0, 3);
         if (arg != null && !(arg instanceof ActivityInfo) && !(arg instanceof Integer)) {
            if (fromTaskInfo) {
               // With fromTaskInfo, the id is read from the argument's taskInfo field rather than
               // from the argument itself.
               arg = ReflectUtil.getField(arg, "taskInfo");
            }
            if (arg != null) {
               Integer id = (Integer) ReflectUtil.getField(arg, "taskId");
               // Negative or missing ids are passed over, and the search continues with the next
               // argument.
               if (id != null && id.intValue() >= 0) {
                  taskId = id;
               }
            }
         }
         if (taskId != null) {
            break;
         }
         index++;
      }
      return taskId;
   }

   @Override
   public final void install() {
      SystemUIHooker$Members members = SystemUIHooker$Members.INSTANCE;
      members.getMakeSplashScreenContentView().hookBefore(new ChoreographerSupplier((byte) 0), new HookAction((byte) 15));
      members.getMakeSplashScreenContentView().hookAfter(new ChoreographerSupplier((byte) 0), new HookAction((byte) 16));
      members.getChooseStyle_SplashViewBuilder().hookBefore(new ChoreographerSupplier((byte) 0), new HookAction((byte) 17));
      members.getCanUseIcon_SplashscreenContentDrawer().hookBefore(new ChoreographerSupplier((byte) 0), new HookAction((byte) 18));
      members.getBuild_StartingWindowViewBuilder().hookBefore(new ChoreographerSupplier((byte) 0), new HookAction((byte) 19));
      HookRegistry removeStartingWindow = members.getRemoveStartingWindow();
      ChoreographerSupplier condition = new ChoreographerSupplier((byte) 0);
      HookAction action = new HookAction((byte) 14);
      // For removeStartingWindow, the condition and the kind-14 action are combined into one
      // ConditionalAction. The fence then publishes it as the member's replacement rather than as
      // a before hook.
      ConditionalAction replacement = new ConditionalAction((byte) 2);
      replacement.condition = condition;
      replacement.action = action;
      VarHandle.storeStoreFence();
      removeStartingWindow.replacement = replacement;
   }
}
