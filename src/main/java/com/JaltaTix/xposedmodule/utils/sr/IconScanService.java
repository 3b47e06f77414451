/*
 * Runs a foreground service that renders every installed app's launcher icon at two splash-icon
 * sizes, saves each rendering as a lossless WebP file and records the files in an on-disk icon
 * index. onStartCommand creates the notification channel and enters the foreground with a progress
 * notification. It then either stops on the cancel action or launches one ScanCoroutine in scope.
 * runIconScan reuses index entries whose version, sizes and files still match, renders and saves
 * the rest, and refreshes the progress notification under the same id. It ends by deleting cache
 * files no entry names. onDestroy cancels scope, and the scan loop checks its Job once per
 * package, so a cancel ends the loop at the next package.
 */
package com.JaltaTix.xposedmodule.utils.sr;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import com.JaltaTix.xposedmodule.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.invoke.VarHandle;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LruMap;
import unnamed.RemoteSettings;
import unnamed.SettingsStore;
import org.koin.java.KoinJavaComponent;
import unnamed.NotificationBuilderCompat;
import unnamed.SettingsHub;
import unnamed.NumberUtils;
import unnamed.Errors;
import unnamed.FileUtils;
import unnamed.CacheEntry;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;
import unnamed.ObjectUtils;
import unnamed.CollectionUtils;
import unnamed.ListUtils;
import unnamed.Index;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.EmptyList;
import unnamed.ContextSnapshot;
import unnamed.Variant;
import unnamed.ScanCoroutine;
import unnamed.IconCache;
import kotlinx.coroutines.Job;
import unnamed.CacheFormat;
import unnamed.DrawableResampler;
import unnamed.CoreUtils;
import unnamed.ArrayUtils;
import unnamed.GlassUtils;
import unnamed.NotificationActionData;
import unnamed.MatrixOps;
import kotlin.Result;
import kotlinx.coroutines.CompletableJob;
import unnamed.ActionBuilderCompat;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;

public final class IconScanService extends Service {
    public static final int STABLE;

    /**
     * Built from a SupervisorJob plus the IO dispatcher, so a failing child coroutine does not
     * cancel the scope itself; it lives as long as this service instance and is cancelled only in
     * onDestroy.
     */
    public final CoroutineScope scope;

    /**
     * Guards against a second concurrent scan in the same service instance; it is set by the
     * compareAndSet in onStartCommand.
     */
    public final AtomicBoolean scanStarted;

    static {
        STABLE = 0;
    }

    public IconScanService() {
        CompletableJob noRecoveryPolicy = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The scan does package manager queries and file writes, so it is dispatched on IO.
        scope = CoroutineScopeKt.CoroutineScope(noRecoveryPolicy.plus(Dispatchers.getIO()));
        scanStarted = new AtomicBoolean(false);
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through start
        // intents.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        // Cancelling the scope makes the scan's Job inactive, and runIconScan's per-package check
        // then breaks the loop. The package already in progress may still finish writing its files
        // and index entry. After the loop, the final notification and the orphan-file sweep still
        // run.
        CoroutineScopeKt.cancel(this.scope, null);
        super.onDestroy();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int i, int i2) {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // The channel is created once and later calls find it; its id must equal the one passed to
        // Notification.Builder in buildProgressNotification. Importance 2 keeps it low.
        if (notificationManager != null && notificationManager.getNotificationChannel("sr_scan") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("sr_scan", getString(R.string.sr_scan_channel), 2));
        }
        // The call with (0, 0, null) yields the indeterminate "preparing" notification. It runs
        // before the cancel check, so even a cancel start enters the foreground before being
        // removed.
        startForeground(21249, buildProgressNotification(0, 0, null), 1);
        // The cancel action comes from the PendingIntent attached to the progress notification's
        // action; a null intent gives a null action and falls through to the scan path.
        if (ObjectUtils.areEqual(intent != null ? intent.getAction() : null, "com.JaltaTix.xposedmodule.action.CANCEL_ICON_SCAN")) {
            // The notification is removed and the service stops; onDestroy then cancels scope,
            // which ends any scan in progress.
            stopForeground(1);
            stopSelf();
            // 2 is START_NOT_STICKY, so the system does not restart the service with a null intent
            // after killing it; every return in this method uses it.
            return 2;
        }
        // Only one scan runs at a time; later starts return while it runs. The scan resets the
        // flag when it ends.
        if (!this.scanStarted.compareAndSet(false, true)) {
            return 2;
        }
        ScanCoroutine scanCoroutine = new ScanCoroutine(this, (byte) 1);
        // Launched with the default start, so the coroutine is scheduled at once on the scope's IO
        // dispatcher.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) scanCoroutine);
        return 2;
    }

    // Renders the icon of every installed app at the splash icon sizes and caches the results.
    public final void runIconScan(ScanCoroutine scanCoroutine) {
        PackageManager packageManager = getPackageManager();
        try {
            // A failure here is wrapped and dropped, so the scan still runs without this
            // initialization.
            NcnnSr.INSTANCE.init(this);
        } catch (Throwable th) {
            CoreUtils.wrapThrowable(th);
        }
        // The resampler reads icon_enhance_gpu through RemoteSettings; in the app that is the
        // module's "config" group the screens write (defaults while no service is bound).
        RemoteSettings.remotePrefs = ((SettingsStore) KoinJavaComponent.get(SettingsStore.class)).source.getPreferences();
        RemoteSettings.cache.clear();
        Resources system = Resources.getSystem();
        int identifier = system.getIdentifier("starting_surface_icon_size", "dimen", "android");
        // Uses the platform's splash icon dimension when it exists, else 160 dp converted with the
        // display density; for example, a density of 2.75 gives (int) 440.0 = 440 px.
        int dimensionPixelSize = identifier != 0 ? system.getDimensionPixelSize(identifier) : (int) (160.0f * system.getDisplayMetrics().density);
        Integer[] integers = new Integer[2];
        // The base size is clamped to 64..1024 px, so an odd dimension value cannot produce tiny
        // or huge bitmaps.
        int baseSize = NumberUtils.coerceIn(dimensionPixelSize, 64, 1024);
        integers[0] = Integer.valueOf(baseSize);
        // The second size is 1.2 times the base, truncated: 440 gives 528, and the smallest base
        // of 64 gives 76. The two sizes therefore differ.
        integers[1] = Integer.valueOf((int) (baseSize * 1.2f));
        List sizeList = ListUtils.listOf(integers);
        // The LinkedHashSet drops duplicates while keeping order, so the base size stays first.
        // sizeSet is the order-free form used to compare against cached variant sizes.
        List sizes = CollectionUtils.toList(new LinkedHashSet<>(sizeList));
        Set sizeSet = CollectionUtils.toSet(sizes);
        // Largest requested size, used to pick the icon density
        Iterator it = sizes.iterator();
        Comparable largest;
        if (!it.hasNext()) {
            largest = null;
        } else {
            largest = (Comparable) it.next();
            while (it.hasNext()) {
                Comparable next = (Comparable) it.next();
                if (largest.compareTo(next) < 0) {
                    largest = next;
                }
            }
        }
        Integer num = (Integer) largest;
        // The icon density is twice the largest size, clamped to 320..960. Sizes 440 and 528 give
        // 1056, clamped to 960; a base of 150 gives sizes 150 and 180 and a density of 360.
        int iCoerceIn = NumberUtils.coerceIn((num != null ? num.intValue() : baseSize) * 2, 320, 960);
        Object installedPackages;
        try {
            // If the query fails, the failure is turned into an empty list below, the loop does
            // nothing, and only the final notification and sweep run.
            installedPackages = packageManager.getInstalledPackages(PackageManager.PackageInfoFlags.of(0L));
        } catch (Throwable th2) {
            installedPackages = CoreUtils.wrapThrowable(th2);
        }
        EmptyList emptyList = EmptyList.INSTANCE;
        List list = (List) (installedPackages instanceof Result.Failure ? emptyList : installedPackages);
        int size = list.size();
        // This snapshot is used only for the reuse check; each save reloads the index so it builds
        // on the latest file.
        Index index = IconCache.loadIndex(this);
        // j holds the time of the last progress post, i counts every package visited, and i2
        // counts packages that were reused or newly saved.
        long j = 0L;
        int i = 0;
        int i2 = 0;
        for (PackageInfo packageInfo : (List<PackageInfo>) list) {
            CoroutineContext context = scanCoroutine.context;
            Job job = (Job) context.get(Job.Key);
            // A missing Job counts as active; only an inactive Job ends the loop.
            if (job != null ? !job.isActive() : false) {
                break;
            }
            // i grows before the skip checks, so packages without applicationInfo and this app
            // itself still advance the progress count.
            i++;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                String str = packageInfo.packageName;
                // This app's own package is skipped and also posts no progress update.
                if (!str.equals(getPackageName())) {
                    CacheEntry cacheEntry = (CacheEntry) index.entries.get(str);
                    refresh: {
                        // A cached entry is reused when the app version and the sizes match and every file still exists
                        if (cacheEntry != null && cacheEntry.versionCode == packageInfo.getLongVersionCode()) {
                            Iterable cachedVariants = cacheEntry.variants;
                            ArrayList cachedSizes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(cachedVariants, 10));
                            for (Variant cachedVariant : (Iterable<Variant>) cachedVariants) {
                                cachedSizes.add(Integer.valueOf(cachedVariant.size));
                            }
                            // The comparison ignores order. A cached {440, 528} matches the
                            // current sizes, while an entry made under another display size, e.g.
                            // {400, 480}, forces a new render.
                            if (CollectionUtils.toSet(cachedSizes).equals(sizeSet)) {
                                boolean allPresent = true;
                                for (String fileName : (List<String>) cacheEntry.fileNames()) {
                                    // One missing file is enough to render the package again.
                                    if (!IconCache.getFile(this, fileName).isFile()) {
                                        allPresent = false;
                                        break;
                                    }
                                }
                                if (allPresent) {
                                    i2++;
                                    // Leaving the labeled block skips rendering and saving but
                                    // still reaches the progress update below.
                                    break refresh;
                                }
                            }
                        }
                        Drawable drawable = null;
                        // An icon resource id of 0 means no own icon resource, so only loadIcon is
                        // tried.
                        if (applicationInfo.icon != 0) {
                            Object drawableForDensity;
                            try {
                                Resources resourcesForApplication = packageManager.getResourcesForApplication(applicationInfo);
                                // Asking for the high density computed above gives the drawable
                                // enough pixels for the larger target size.
                                drawableForDensity = resourcesForApplication.getDrawableForDensity(applicationInfo.icon, iCoerceIn, null);
                            } catch (Throwable th3) {
                                drawableForDensity = CoreUtils.wrapThrowable(th3);
                            }
                            if (drawableForDensity instanceof Result.Failure) {
                                drawableForDensity = null;
                            }
                            drawable = (Drawable) drawableForDensity;
                        }
                        // loadIcon is the fallback when the density lookup fails or returns
                        // nothing.
                        if (drawable == null) {
                            Object drawableLoadIcon;
                            try {
                                drawableLoadIcon = applicationInfo.loadIcon(packageManager);
                            } catch (Throwable th4) {
                                drawableLoadIcon = CoreUtils.wrapThrowable(th4);
                            }
                            if (drawableLoadIcon instanceof Result.Failure) {
                                drawableLoadIcon = null;
                            }
                            drawable = (Drawable) drawableLoadIcon;
                        }
                        List arrayList;
                        if (drawable == null) {
                            // With no drawable the variant list stays empty, so the size check
                            // below fails, nothing is saved and any old entry stays in the index.
                            arrayList = emptyList;
                        } else {
                            ArrayList arrayList2 = new ArrayList<>();
                            arrayList = arrayList2;
                            Iterator sizeIterator = sizes.iterator();
                            while (sizeIterator.hasNext()) {
                                int intValue = ((Number) sizeIterator.next()).intValue();
                                Bitmap bitmapRenderResampled = null;
                                Object encoded;
                                try {
                                    LruMap lruCache = DrawableResampler.lruCache;
                                    Object rendered;
                                    // A size of zero or less renders nothing and yields no
                                    // variant.
                                    if (intValue <= 0) {
                                        rendered = null;
                                    } else {
                                        try {
                                            rendered = DrawableResampler.renderResampled(drawable, intValue, 3, false);
                                        } catch (Throwable th5) {
                                            rendered = CoreUtils.wrapThrowable(th5);
                                        }
                                    }
                                    if (rendered instanceof Result.Failure) {
                                        rendered = null;
                                    }
                                    bitmapRenderResampled = (Bitmap) rendered;
                                    if (bitmapRenderResampled != null) {
                                        Object compressed;
                                        try {
                                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                            try {
                                                // Lossless WebP at quality 100 keeps the rendered
                                                // pixels exact in the cache file.
                                                bitmapRenderResampled.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, byteArrayOutputStream);
                                                compressed = byteArrayOutputStream.toByteArray();
                                            } catch (Throwable th6) {
                                                // The stream is closed with the error attached and
                                                // the error rethrown; the outer catch turns it into
                                                // a failure, which becomes null.
                                                GlassUtils.closeWithCause(byteArrayOutputStream, th6);
                                                throw th6;
                                            }
                                            byteArrayOutputStream.close();
                                        } catch (Throwable th7) {
                                            compressed = CoreUtils.wrapThrowable(th7);
                                        }
                                        if (compressed instanceof Result.Failure) {
                                            compressed = null;
                                        }
                                        encoded = (byte[]) compressed;
                                    } else {
                                        encoded = null;
                                    }
                                } catch (Throwable th8) {
                                    encoded = CoreUtils.wrapThrowable(th8);
                                }
                                if (encoded instanceof Result.Failure) {
                                    encoded = null;
                                }
                                byte[] byteArray = (byte[]) encoded;
                                // The bitmap is recycled after its bytes have been copied out,
                                // whether or not encoding succeeded.
                                if (bitmapRenderResampled != null) {
                                    bitmapRenderResampled.recycle();
                                }
                                Variant variant;
                                if (byteArray != null) {
                                    CacheFormat cacheFormat = IconCache.format;
                                    long jCurrentTimeMillis = System.currentTimeMillis();
                                    // The name joins package, size and write time, e.g.
                                    // "com.example.app-440-" plus the millisecond clock and
                                    // ".webp". The timestamp keeps a new file from overwriting the
                                    // file of an older entry.
                                    String str2 = str + "-" + intValue + "-" + jCurrentTimeMillis + ".webp";
                                    Object written;
                                    try {
                                        File fileA = IconCache.getFile(this, str2);
                                        // Written to a temporary file first, then moved into place
                                        File file = new File(fileA.getParentFile(), fileA.getName() + ".tmp");
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        try {
                                            fileOutputStream.write(byteArray);
                                        } catch (Throwable th9) {
                                            GlassUtils.closeWithCause(fileOutputStream, th9);
                                            throw th9;
                                        }
                                        fileOutputStream.close();
                                        // If the rename fails, the bytes are copied and the
                                        // temporary file deleted. If the copy throws, written
                                        // becomes false and the leftover file is removed by the
                                        // sweep at the end.
                                        if (!file.renameTo(fileA)) {
                                            FileUtils.copyTo(file, fileA);
                                            file.delete();
                                        }
                                        written = Boolean.TRUE;
                                    } catch (Throwable th10) {
                                        written = CoreUtils.wrapThrowable(th10);
                                    }
                                    Boolean bool = Boolean.FALSE;
                                    if (written instanceof Result.Failure) {
                                        written = bool;
                                    }
                                    // A variant is created only for a file that was written, so
                                    // any failed size leaves the list short.
                                    if ((Boolean) written) {
                                        variant = new Variant();
                                        variant.size = intValue;
                                        variant.file = str2;
                                        VarHandle.storeStoreFence();
                                    } else {
                                        variant = null;
                                    }
                                } else {
                                    variant = null;
                                }
                                if (variant != null) {
                                    arrayList2.add(variant);
                                }
                            }
                        }
                        // Entries are all or nothing. With two sizes and one failed write, 1 is
                        // not 2, so no entry is saved; that package's new files are named by no
                        // entry and the final sweep deletes them.
                        if (arrayList.size() == sizes.size()) {
                            Object companion = CacheEntry.Companion;
                            // The entry's own file and target size come from the first variant,
                            // which is the base size because of the ordered size list.
                            String str3 = ((Variant) CollectionUtils.first(arrayList)).file;
                            long longVersionCode = packageInfo.getLongVersionCode();
                            int i4 = ((Variant) CollectionUtils.first(arrayList)).size;
                            long createdAt = System.currentTimeMillis();
                            CacheEntry cacheEntry2 = new CacheEntry();
                            cacheEntry2.file = str3;
                            cacheEntry2.versionCode = longVersionCode;
                            cacheEntry2.lastUpdateTime = 0L;
                            cacheEntry2.targetSize = i4;
                            cacheEntry2.createdAt = createdAt;
                            cacheEntry2.variants = arrayList;
                            Object saved;
                            try {
                                // The index is reloaded for each save, so entries saved earlier in
                                // this run are kept rather than overwritten by the snapshot from
                                // the start.
                                Index currentIndex = IconCache.loadIndex(this);
                                Map entries = currentIndex.entries;
                                ContextSnapshot entryPair = MatrixOps.pairOf(str, cacheEntry2);
                                Map updatedEntries;
                                // An empty index gets a one-element map. Otherwise the entries are
                                // copied in order and put replaces any earlier entry for this
                                // package.
                                if (entries.isEmpty()) {
                                    updatedEntries = Collections.singletonMap(entryPair.first, entryPair.second);
                                } else {
                                    AbstractMap copiedEntries = new LinkedHashMap<>(entries);
                                    copiedEntries.put(entryPair.first, entryPair.second);
                                    updatedEntries = copiedEntries;
                                }
                                int version = currentIndex.version;
                                // The new index keeps the loaded version and carries only the
                                // replaced entry map.
                                Index updatedIndex = new Index(0);
                                updatedIndex.version = version;
                                updatedIndex.entries = updatedEntries;
                                saved = IconCache.saveIndex(this, updatedIndex);
                            } catch (Throwable th11) {
                                saved = CoreUtils.wrapThrowable(th11);
                            }
                            Boolean bool3 = Boolean.FALSE;
                            if (saved instanceof Result.Failure) {
                                saved = bool3;
                            }
                            // Old files are deleted only after the new index is saved, so a failed
                            // save leaves the old entry's files in place. The old names carry an
                            // earlier timestamp, so they differ from the new ones.
                            if ((Boolean) saved) {
                                i2++;
                                if (cacheEntry != null) {
                                    Iterator it4 = cacheEntry.fileNames().iterator();
                                    while (it4.hasNext()) {
                                        IconCache.getFile(this, (String) it4.next()).delete();
                                    }
                                }
                            }
                        }
                    }
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    // Progress is posted at most once per 200 ms. j starts at 0, so the first
                    // package that gets here posts at once; a package reached 150 ms after a post
                    // is skipped.
                    if (jCurrentTimeMillis2 - j > 200L) {
                        // Shows the number of packages visited so far out of the total, with the
                        // current package name.
                        Notification notificationBuildProgressNotification = buildProgressNotification(i, size, str);
                        try {
                            NotificationManager notificationManager = getSystemService(NotificationManager.class);
                            if (notificationManager != null) {
                                // Reusing id 21249 replaces the foreground notification instead of
                                // adding a new one.
                                notificationManager.notify(21249, notificationBuildProgressNotification);
                            }
                        } catch (Throwable th12) {
                            CoreUtils.wrapThrowable(th12);
                        }
                        j = jCurrentTimeMillis2;
                    }
                }
            }
        }
        // Stands in for the file list when listFiles returns null.
        Iterable noFiles = emptyList;
        // The final post drops the package name; with an empty package list, size is 0 and it
        // shows the indeterminate "preparing" state.
        Notification notificationBuildProgressNotification2 = buildProgressNotification(i, size, null);
        try {
            NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
            if (notificationManager2 != null) {
                notificationManager2.notify(21249, notificationBuildProgressNotification2);
            }
        } catch (Throwable th13) {
            CoreUtils.wrapThrowable(th13);
        }
        // Remove cached files that no index entry refers to
        try {
            // The index is read fresh, so it includes every entry saved during this scan.
            Iterable cacheEntries = IconCache.loadIndex(this).entries.values();
            HashSet hashSet = new HashSet<>();
            for (CacheEntry entry : (Iterable<CacheEntry>) cacheEntries) {
                CollectionUtils.addAllTo(entry.fileNames(), hashSet);
            }
            CacheFormat cacheFormat2 = IconCache.format;
            File filesDir = getFilesDir();
            File file2 = new File(filesDir, "sr_cache");
            // mkdirs makes sure the directory exists before listing it.
            file2.mkdirs();
            File[] fileArrListFiles = file2.listFiles();
            for (File file3 : (Iterable<File>) (fileArrListFiles != null ? ArrayUtils.asList(fileArrListFiles) : noFiles)) {
                // Deletes every file in sr_cache whose name no entry lists: leftover .tmp files,
                // renders from packages whose save failed, and files of replaced entries that were
                // not removed.
                if (!hashSet.contains(file3.getName())) {
                    file3.delete();
                }
            }
        } catch (Throwable th14) {
            // A failure in the sweep is dropped; the scan still ends normally.
            CoreUtils.wrapThrowable(th14);
        }
    }

    /**
     * i is the number of packages visited, i2 the total and str the current package or null. The
     * same builder serves the first foreground post, the throttled updates and the final post.
     */
    public final Notification buildProgressNotification(int i, int i2, String str) {
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ArrayList arrayList3 = new ArrayList<>();
        // The bare Notification only holds the defaults (time, icon, flags) that the builder below
        // reads back.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList arrayList4 = new ArrayList<>();
        notification.icon = android.R.drawable.stat_sys_download;
        CharSequence title = SettingsHub.truncateTo5120(getString(R.string.sr_scan_title));
        // Flags 2 and 8 are read back as ongoing and only-alert-once, so the frequent updates
        // cannot be swiped away and do not alert again.
        notification.flags |= 2;
        notification.flags |= 8;
        boolean z;
        CharSequence text;
        // (37, 150, "com.example.app") gives a determinate bar at 37 of 150 and text ending in " ·
        // com.example.app". Any total of 0 shows the preparing text, with an indeterminate bar and
        // both counts set to 0.
        if (i2 > 0) {
            text = SettingsHub.truncateTo5120(getString(R.string.sr_scan_progress, Integer.valueOf(i), Integer.valueOf(i2))
                    + (str != null ? " \u00b7 ".concat(str) : ""));
            z = false;
        } else {
            text = SettingsHub.truncateTo5120(getString(R.string.sr_scan_preparing));
            i = 0;
            i2 = 0;
            z = true;
        }
        Object pendingIntentResult;
        try {
            // The intent targets this service with the cancel action that onStartCommand checks.
            // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT, and request code 0 lets every
            // rebuild update the same PendingIntent.
            pendingIntentResult = PendingIntent.getService(this, 0, new Intent(this, IconScanService.class).setAction("com.JaltaTix.xposedmodule.action.CANCEL_ICON_SCAN"), 201326592);
        } catch (Throwable th) {
            pendingIntentResult = CoreUtils.wrapThrowable(th);
        }
        // If the PendingIntent cannot be made, the notification is built without a cancel action.
        PendingIntent pendingIntent = (PendingIntent) (pendingIntentResult instanceof Result.Failure ? null : pendingIntentResult);
        if (pendingIntent != null) {
            String string = getString(R.string.sr_cancel);
            IconCompat iconCompatA = IconCompat.createWithResource(null, "", android.R.drawable.ic_menu_close_clear_cancel);
            Bundle bundle = new Bundle();
            NotificationActionData notificationActionData = new NotificationActionData();
            notificationActionData.icon = iconCompatA;
            // Type 2 is the IconCompat resource type, so the resource id is kept alongside the
            // icon.
            if (iconCompatA.getType() == 2) {
                notificationActionData.iconRes = iconCompatA.getResId();
            }
            notificationActionData.title = SettingsHub.truncateTo5120(string);
            notificationActionData.actionIntent = pendingIntent;
            notificationActionData.extras = bundle;
            notificationActionData.allowGeneratedReplies = true;
            VarHandle.storeStoreFence();
            arrayList.add(notificationActionData);
        }
        Bundle bundle2 = new Bundle();
        // The channel id must match the one created in onStartCommand, or the notification has no
        // channel to post to.
        Notification.Builder builder = new Notification.Builder(this, "sr_scan");
        // setProgress takes the maximum, then the current value, then the indeterminate flag, so
        // i2 and i are passed in that order.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0)
                .setNumber(0).setProgress(i2, i, z);
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);
        for (NotificationActionData action : (ArrayList<NotificationActionData>) arrayList) {
            IconCompat iconCompat = action.icon;
            // An action without an icon gets one rebuilt from its stored resource id, when that id
            // is non-zero.
            if (iconCompat == null) {
                int iconRes = action.iconRes;
                if (iconRes != 0) {
                    iconCompat = IconCompat.createWithResource(null, "", iconRes);
                    action.icon = iconCompat;
                }
            }
            boolean allowGeneratedReplies = action.allowGeneratedReplies;
            Bundle extras = action.extras;
            // Converts each action's IconCompat to a platform Icon by its type; a wrapped platform
            // Icon is used as is, without applying the tint (IconCompat.toIcon).
            Icon icon = iconCompat != null ? iconCompat.toIcon(null) : null;
            CharSequence actionTitle = action.title;
            PendingIntent actionIntent = action.actionIntent;
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon, actionTitle, actionIntent);
            Bundle actionExtras;
            if (extras != null) {
                // The action's extras are copied, so the flags added below do not change the
                // action's own Bundle.
                actionExtras = new Bundle(extras);
            } else {
                actionExtras = new Bundle();
            }
            // Each setting is written both to the platform action builder and, under the support
            // keys, into the extras.
            actionExtras.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            actionBuilder.setSemanticAction(0);
            actionBuilder.setContextual(false);
            actionBuilder.setAuthenticationRequired(false);
            // Runs the extra ActionBuilderCompat steps only on SDK level 37 and above.
            if (Build.VERSION.SDK_INT >= 37) {
                ActionBuilderCompat.applyPlatformDefaults(actionBuilder);
                ActionBuilderCompat.applyPlatformExtras(actionBuilder);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", true);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(0);
        builder.setVisibility(0);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        if (!arrayList4.isEmpty()) {
            for (String person : (ArrayList<String>) arrayList4) {
                builder.addPerson(person);
            }
        }
        Bundle bundle3;
        if (arrayList3.size() > 0) {
            bundle3 = new Bundle();
            Bundle bundle5 = bundle3.getBundle("android.car.EXTENSIONS");
            if (bundle5 == null) {
                bundle5 = new Bundle();
            }
            Bundle bundle6 = new Bundle(bundle5);
            Bundle bundle7 = new Bundle();
            for (int i7 = 0; i7 < arrayList3.size(); i7++) {
                String key = Integer.toString(i7);
                NotificationActionData invisibleAction = (NotificationActionData) arrayList3.get(i7);
                Bundle actionBundle = new Bundle();
                IconCompat actionIcon = invisibleAction.icon;
                if (actionIcon == null) {
                    int iconRes = invisibleAction.iconRes;
                    if (iconRes != 0) {
                        actionIcon = IconCompat.createWithResource(null, "", iconRes);
                        invisibleAction.icon = actionIcon;
                    }
                }
                Bundle invisibleExtras = invisibleAction.extras;
                actionBundle.putInt("icon", actionIcon != null ? actionIcon.getResId() : 0);
                actionBundle.putCharSequence("title", invisibleAction.title);
                actionBundle.putParcelable("actionIntent", invisibleAction.actionIntent);
                Bundle copiedExtras;
                if (invisibleExtras != null) {
                    copiedExtras = new Bundle(invisibleExtras);
                } else {
                    copiedExtras = new Bundle();
                }
                copiedExtras.putBoolean("android.support.allowGeneratedReplies", invisibleAction.allowGeneratedReplies);
                actionBundle.putBundle("extras", copiedExtras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", true);
                actionBundle.putInt("semanticAction", 0);
                bundle7.putBundle(key, actionBundle);
            }
            bundle5.putBundle("invisible_actions", bundle7);
            bundle6.putBundle("invisible_actions", bundle7);
            bundle3.putBundle("android.car.EXTENSIONS", bundle5);
            bundle2.putBundle("android.car.EXTENSIONS", bundle6);
        } else {
            bundle3 = null;
        }
        builder.setExtras(bundle3);
        builder.setRemoteInputHistory((CharSequence[]) null);
        builder.setBadgeIconType(0);
        builder.setSettingsText(null);
        builder.setShortcutId(null);
        builder.setTimeoutAfter(0L);
        builder.setGroupAlertBehavior(0);
        // The channel id is non-empty, so sound, defaults, lights and vibration are cleared and
        // the channel's own settings apply.
        if (!TextUtils.isEmpty("sr_scan")) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        Iterator it3 = arrayList2.iterator();
        if (!it3.hasNext()) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
            // Applies the NotificationBuilderCompat defaults only on SDK level 36 and above.
            if (Build.VERSION.SDK_INT >= 36) {
                NotificationBuilderCompat.applyPlatformDefaults(builder);
            }
            builder.setVibrate(null);
            builder.setSound(null);
            // Masking out bits 1 and 2 drops the default sound and vibration from the defaults.
            builder.setDefaults(notification.defaults &= ~3);
            if (TextUtils.isEmpty(null)) {
                // The null group key is empty, so the notification joins the "silent" group.
                builder.setGroup("silent");
            }
            // Group alert behavior 1 lets only a group summary alert, so the progress updates
            // themselves stay quiet.
            builder.setGroupAlertBehavior(1);
            return builder.build();
        }
        it3.next();
        Errors.throwClassCast();
        return null;
    }
}
