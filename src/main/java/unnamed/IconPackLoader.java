/*
 * Coroutine block that runs one of three settings jobs, chosen by the mode byte, and returns its
 * result without suspending. Mode 0 asks the shared store for a Boolean, mode 1 lists installed
 * icon packs as options, and any other mode returns the icon cache's entry count together with the
 * size of the sr_cache folder. Every job reads its Context from the host builder. create copies
 * host and mode into a new instance bound to the given completion, and invoke builds that instance
 * and runs invokeSuspend with Unit at once.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import io.github.libxposed.api.XposedModule;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IconPackLoader extends SuspendLambda implements BinaryInvoker {
    public final SettingsBuilder host;
    public final byte mode;

    public IconPackLoader(SettingsBuilder builder, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.host = builder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsBuilder host = this.host;
        switch (this.mode) {
            case 0:
                return new IconPackLoader(host, continuation, (byte) 0);
            case 1:
                return new IconPackLoader(host, continuation, (byte) 1);
            default:
                return new IconPackLoader(host, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                Context context = this.host.host;
                Boolean result;
                // The operation is built and run while holding the shared store's lock, so it is
                // serialized with any other code that locks the same object.
                synchronized (SharedStore.instance.lock) {
                    Context applicationContext = context.getApplicationContext();
                    // Falls back to the given context when no application context is available.
                    Context appContext = applicationContext != null ? applicationContext : context;
                    StoreKey key = StoreKey.DEFAULT_KEY;
                    LockedStore store = SharedStore.instance;
                    StoreOperation operation = new StoreOperation((byte) 6);
                    operation.key = key;
                    operation.context = appContext;
                    // Orders the writes to key and context before later stores, so a thread that
                    // receives the operation sees them set.
                    VarHandle.storeStoreFence();
                    // The query result is cast to Boolean and unboxed, so a null result would
                    // throw a NullPointerException.
                    result = ((Boolean) store.query(operation)).booleanValue();
                }
                return result;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                // The "None" option, with a null third argument, always comes first in the result.
                List defaults = CollectionsKt.listOf(new IconPackOption("None", "None", null));
                Context context = this.host.host;
                new IconPackManager(context, null);
                // Seeding the map with a "None" key makes containsKey skip any resolved package of
                // that name; the key is dropped again below.
                Pair[] pairs = {TuplesKt.to("None", "None")};
                LinkedHashMap packs = new LinkedHashMap<>(MapsKt.mapCapacity(1));
                MapsKt.putAll(packs, pairs);
                PackageManager packageManager = context.getPackageManager();
                Iterable actions = IconPackManager.iconPackActions;
                ArrayList resolved = new ArrayList<>();
                for (String action : (Iterable<String>) actions) {
                    // Flag 128 is PackageManager.GET_META_DATA; matches for every action are
                    // appended, so one package can appear several times.
                    List<ResolveInfo> matches = packageManager.queryIntentActivities(new Intent(action), 128);
                    matches.getClass();
                    CollectionsKt.addAll(resolved, matches);
                }
                for (ResolveInfo info : (ArrayList<ResolveInfo>) resolved) {
                    String packageName = info.activityInfo.packageName;
                    // Only the first match per package is labelled, so the map keeps the order in
                    // which packages were first found.
                    if (!packs.containsKey(packageName)) {
                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                            applicationInfo.getClass();
                            Pair pair = TuplesKt.to(packageName,
                                    packageManager.getApplicationLabel(applicationInfo).toString());
                            packs.put(pair.getFirst(), pair.getSecond());
                        } catch (PackageManager.NameNotFoundException e) {
                            String message = "IconPackManager: icon pack " + packageName + " not found";
                            Log.w("JaltaTix", message, null);
                            try {
                                XposedModule module = SettingsHub.module;
                                if (module != null) {
                                    module.log(5, "JaltaTix", message);
                                }
                            } catch (Throwable ignored) {
                                // Logging through the module is best-effort.
                            }
                        }
                    }
                }
                // Drops the seed entry so "None" appears only once, from the defaults list.
                LinkedHashMap installed = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) packs.entrySet()) {
                    if (!Intrinsics.areEqual((String) entry.getKey(), "None")) {
                        installed.put(entry.getKey(), entry.getValue());
                    }
                }
                ArrayList options = new ArrayList<>(installed.size());
                for (Map.Entry entry : (Set<Map.Entry>) installed.entrySet()) {
                    // The package name fills the first and third arguments, unlike the default
                    // option's null third argument.
                    options.add(new IconPackOption((String) entry.getKey(), (String) entry.getValue(), (String) entry.getKey()));
                }
                // E.g. one pack labelled "Mono" in package p gives [None option, option(p, "Mono",
                // p)].
                return kotlin.collections.CollectionsKt.plus((java.util.Collection) defaults, (Iterable) options);
            }
            default:
                ResultKt.throwOnFailure(obj);
                Context context = this.host.host;
                int size = IconCache.loadIndex(context).entries.size();
                Integer count = new Integer(size);
                File file = new File(context.getFilesDir(), "sr_cache");
                // Creates the folder if it is absent; listFiles can still return null on an I/O
                // error, which leaves the total at 0.
                file.mkdirs();
                File[] listFiles = file.listFiles();
                long j = 0;
                if (listFiles != null) {
                    int length = listFiles.length;
                    int i = 0;
                    while (i < length) {
                        // Only direct children are summed, and File.length of a subfolder is not
                        // the size of its contents.
                        j += listFiles[i].length();
                        i++;
                    }
                }
                // Bytes become megabytes by dividing twice by 1024, e.g. 3145728 bytes gives 3.0.
                return TuplesKt.to(count, new Float(j / 1024.0f / 1024.0f));
        }
    }

    /**
     * Every mode takes the same path; because invokeSuspend has no suspension point here, the
     * job's result is returned straight to the caller.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        Continuation completion = (Continuation) continuation;
        switch (this.mode) {
            case 0:
                return ((IconPackLoader) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((IconPackLoader) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((IconPackLoader) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
