/*
 * Each TaskDispatcher runs one small job chosen by its id: updating views, building serializer
 * alias maps, managing dialogs, starting settings jobs, and the background image import. Import
 * works as a chain. Case 5 copies, decodes, re-encodes and stores the picture, then runs case 6
 * under BackgroundImageUtils.locks. Case 6 opens the preference store, runs case 7 under the same
 * lock, then deletes stale image files. Case 7 writes the new config, verifies it, and writes the
 * previous one back on failure. The static in-flight name set links case 5 and case 6 so that a
 * sweep skips files an import still owns.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.instance.ResolutionContext;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * One Function0 whose behaviour is picked by $id; target and container hold the two inputs,
 * and each case casts them to its own types. Any id other than 0 to 18, negative ones included,
 * runs the default branch.
 */
public final class TaskDispatcher implements Function0 {
    // File names owned by imports still running; the case 6 sweep leaves them alone.
    private static final Set<String> inFlightImports = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Fixed at construction; invoke switches on it every time.
     */
    public final byte $id;
    public Object target;
    public Object container;

    public TaskDispatcher(byte b) {
        this.$id = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Wraps the whole switch so any throwable, checked ones included, leaves through
        // sneakyThrow unchanged.
        try {

        // Case 6 returns this false when the preference store cannot be opened.
        boolean z3 = false;
        // Stays null in case 7 unless the previous config is written back and verified.
        LiquidBackgroundConfig liquidBackgroundConfig4 = null;
        switch (this.$id) {
            // Container holds hue, saturation and brightness in that order; a() is called only
            // when the hue actually changes.
            case 0:
                ColorPickerView colorPickerView = (ColorPickerView) this.target;
                float[] fArr = (float[]) this.container;
                float f = fArr[0];
                float f2 = fArr[1];
                float f3 = fArr[2];
                if (colorPickerView.hue != f) {
                    colorPickerView.hue = f;
                    colorPickerView.a();
                }
                colorPickerView.saturation = f2;
                colorPickerView.brightness = f3;
                colorPickerView.invalidate();
                return Unit.INSTANCE;
            case 1:
                ((GradientDrawable) this.target).setColor(((IntBox) this.container).value);
                return Unit.INSTANCE;
            // The mask drops the alpha byte before formatting. Example: 0xFF3366CC is shown as
            // #3366CC.
            case 2:
                TitleSummaryRow titleSummaryRow = (TitleSummaryRow) this.target;
                Object[] objArr = new Object[1];
                IntBox intBox = (IntBox) this.container;
                TextView valueView = titleSummaryRow.getValueView();
                Locale locale = Locale.ROOT;
                objArr[0] = intBox.value & 16777215;
                valueView.setText(String.format(locale, "#%06X", Arrays.copyOf(objArr, 1)));
                return Unit.INSTANCE;
            case 3:
                ElasticGestureHandler elasticGestureHandler = (ElasticGestureHandler) this.target;
                StateHolder stateHolder = (StateHolder) this.container;
                // Compares references, so the gesture is cancelled only if the held value is the
                // same object as the handler's clipOverlay.
                if (elasticGestureHandler.clipOverlay == stateHolder.value) {
                    elasticGestureHandler.cancelGesture();
                }
                return Unit.INSTANCE;
            // Maps every alias name to the index of the element that declares it. Only elements
            // with exactly one Aliases annotation take part. A name already in the map throws
            // DetailedException naming both elements. This includes a name repeated within one
            // element's own list, where the same element is named twice.
            case 4:
                SerialDescriptor serialDescriptor = (SerialDescriptor) this.target;
                ScopedFactoryBase scopedFactoryBase = (ScopedFactoryBase) this.container;
                Map linkedHashMap3 = new LinkedHashMap();
                int iE0 = serialDescriptor.getElementsCount();
                for (int i = 0; i < iE0; i++) {
                    Iterable annotations = serialDescriptor.getElementAnnotations(i);
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj : annotations) {
                        if (obj instanceof Aliases) {
                            arrayList3.add(obj);
                        }
                    }
                    Aliases aliases = (Aliases) (arrayList3.size() == 1 ? arrayList3.get(0) : null);
                    if (aliases != null) {
                        String[] strArrNames = aliases.names();
                        if (strArrNames != null) {
                            for (String str : strArrNames) {
                                // The message calls the element an enum value when the
                                // descriptor's kind equals DefaultHolder.instance; otherwise it
                                // calls it a property.
                                String str2 = ObjectUtils.areEqual(serialDescriptor.getKind(), DefaultHolder.instance) ? "enum value" : "property";
                                if (linkedHashMap3.containsKey(str)) {
                                    String str3 = serialDescriptor.getElementName(((Number) JsonUtil.getValue(linkedHashMap3, str)).intValue());
                                    StringBuilder sb = new StringBuilder("The suggested name '");
                                    sb.append(str);
                                    sb.append("' for ");
                                    sb.append(str2);
                                    sb.append(" ");
                                    sb.append(serialDescriptor.getElementName(i));
                                    sb.append(" is already one of the names for ");
                                    sb.append(str2);
                                    sb.append(" ");
                                    sb.append(str3);
                                    sb.append(" in ");
                                    sb.append(serialDescriptor);
                                    throw new DetailedException(ModuleUtils.buildJsonErrorMessage(-1, sb.toString(), null, null, null));
                                }
                                linkedHashMap3.put(str, Integer.valueOf(i));
                            }
                        }
                    }
                }
                // Returns the library's empty map rather than the freshly built empty
                // LinkedHashMap.
                if (linkedHashMap3.isEmpty()) {
                    return MapsKt.emptyMap();
                }
                return linkedHashMap3;
            case 5:
                Context context = (Context) this.target;
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred so the import does not hold on to a
                // shorter-lived context.
                if (applicationContext != null) {
                    context = applicationContext;
                }
                Uri uri = (Uri) this.container;
                File backgroundDirectory = BackgroundImageUtils.getBackgroundDirectory(context);
                // A directory that is missing and cannot be created fails with STORAGE_FAILED
                // before any temporary file exists.
                if (!backgroundDirectory.exists() && !backgroundDirectory.mkdirs()) {
                    FailureResult failure = new FailureResult();
                    failure.reason = ImportFailure.STORAGE_FAILED;
                    return failure;
                }
                String str4 = "liquid_import_" + UUID.randomUUID() + ".raw";
                File file = new File(backgroundDirectory, str4);
                String str5 = "liquid_import_" + UUID.randomUUID() + ".encoded";
                File file2 = new File(backgroundDirectory, str5);
                // Both temporary names are registered before anything is written, so a case 6
                // sweep running at the same time cannot delete them part-way through.
                inFlightImports.add(str4);
                inFlightImports.add(str5);
                String claimedImage = null;
                try {
                    try {
                        // Copy outcome by ordinal: 0 means copied, 1 means FILE_TOO_LARGE, 2 means
                        // READ_FAILED, and any other value throws.
                        int iOrdinal = BackgroundImageUtils.copyUriToFile(context, uri, file).ordinal();
                        if (iOrdinal == 0) {
                            NormalizeResult normalizeResultLoadScaledBitmap = BackgroundImageUtils.loadScaledBitmap(file);
                            ImportFailure failureReason = normalizeResultLoadScaledBitmap.failure;
                            if (failureReason != null) {
                                FailureResult failure = new FailureResult();
                                failure.reason = failureReason;
                                return failure;
                            }
                            Bitmap bitmap2 = normalizeResultLoadScaledBitmap.bitmap;
                            if (bitmap2 == null) {
                                // Neither a failure nor a bitmap throws IllegalArgumentException,
                                // which the Throwable catch below reports as UNSUPPORTED_IMAGE.
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            try {
                                if (!BackgroundImageUtils.saveBitmap(bitmap2, file2)) {
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.ENCODE_FAILED;
                                    return failure;
                                }
                                long length = file2.length();
                                boolean z4 = true;
                                // The encoded file must be between 1 and 16777216 bytes. An empty
                                // file or one of 16777217 bytes fails with ENCODE_FAILED.
                                if (1 > length || length >= 16777217) {
                                    z4 = false;
                                }
                                if (!z4) {
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.ENCODE_FAILED;
                                    return failure;
                                }
                                ContextSnapshot imageSize = BackgroundImageUtils.readImageSize(file2);
                                if (imageSize == null) {
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.ENCODE_FAILED;
                                    return failure;
                                }
                                String backgroundId = UUID.randomUUID().toString();
                                File backgroundImageFile = BackgroundImageUtils.getBackgroundImageFile(context, backgroundId);
                                // The final name is claimed before the rename, so the file is
                                // protected from the sweep while case 6 commits the config.
                                claimedImage = backgroundImageFile.getName();
                                inFlightImports.add(claimedImage);
                                if (!file2.renameTo(backgroundImageFile)) {
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.STORAGE_FAILED;
                                    return failure;
                                }
                                String strComputeSha256 = BackgroundImageUtils.computeSha256(backgroundImageFile);
                                if (strComputeSha256 == null) {
                                    // The renamed image is deleted so it does not linger under a
                                    // background name without a config.
                                    backgroundImageFile.delete();
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.STORAGE_FAILED;
                                    return failure;
                                }
                                LiquidBackgroundConfig liquidBackgroundConfig5;
                                try {
                                    liquidBackgroundConfig5 = new LiquidBackgroundConfig(LiquidMode.CUSTOM, backgroundId, strComputeSha256, (Integer) imageSize.first, (Integer) imageSize.second, BackgroundImageUtils.getDisplayName(context, uri));
                                } catch (IllegalArgumentException notCanonical) {
                                    // As with a failed hash, no image stays under a background name.
                                    backgroundImageFile.delete();
                                    // The rethrown exception reaches the Throwable catch below and
                                    // becomes UNSUPPORTED_IMAGE.
                                    throw notCanonical;
                                }
                                SystemBarsController systemBarsController2 = BackgroundImageUtils.locks;
                                TaskDispatcher taskDispatcher2 = new TaskDispatcher((byte) 6);
                                taskDispatcher2.target = liquidBackgroundConfig5;
                                taskDispatcher2.container = context;
                                // Case 6 runs inside runLocked; a false result means no new config
                                // was committed.
                                if (!((Boolean) systemBarsController2.runLocked(taskDispatcher2))) {
                                    FailureResult failure = new FailureResult();
                                    failure.reason = ImportFailure.STORAGE_FAILED;
                                    return failure;
                                }
                                SuccessResult success = new SuccessResult();
                                success.config = liquidBackgroundConfig5;
                                return success;
                            } finally {
                                // The bitmap is recycled on every exit from this stage, including
                                // early returns and exceptions.
                                bitmap2.recycle();
                            }
                        }
                        if (iOrdinal == 1) {
                            FailureResult failure = new FailureResult();
                            failure.reason = ImportFailure.FILE_TOO_LARGE;
                            return failure;
                        }
                        if (iOrdinal != 2) {
                            // This exception is caught below and reported as UNSUPPORTED_IMAGE.
                            throw new NoWhenBranchMatchedException();
                        }
                        FailureResult failure = new FailureResult();
                        failure.reason = ImportFailure.READ_FAILED;
                        return failure;
                    } catch (SecurityException unused) {
                        FailureResult failure = new FailureResult();
                        failure.reason = ImportFailure.READ_FAILED;
                        return failure;
                    } catch (OutOfMemoryError unused2) {
                        FailureResult failure = new FailureResult();
                        failure.reason = ImportFailure.DIMENSIONS_TOO_LARGE;
                        return failure;
                    } catch (Throwable unused3) {
                        FailureResult failure = new FailureResult();
                        failure.reason = ImportFailure.UNSUPPORTED_IMAGE;
                        return failure;
                    }
                } finally {
                    // Runs after every return or throw. After a successful rename, file2 no longer
                    // exists at its old path, so deleting it does nothing. Names are unregistered
                    // only after the files are gone.
                    file2.delete();
                    file.delete();
                    inFlightImports.remove(str4);
                    inFlightImports.remove(str5);
                    if (claimedImage != null) {
                        inFlightImports.remove(claimedImage);
                    }
                }
            // Opens the background preference store through the application context, then commits
            // the config through case 7 under the lock. If that leaves any config in place, stale
            // image files are removed. The result is true only when the new config was committed.
            case 6:
                LiquidBackgroundConfig liquidBackgroundConfig6 = (LiquidBackgroundConfig) this.target;
                Context context2 = (Context) this.container;
                SystemBarsController systemBarsController3 = BackgroundImageUtils.locks;
                Object result;
                try {
                    Context applicationContext2 = context2.getApplicationContext();
                    SharedPreferences sharedPreferences2 = (applicationContext2 == null ? context2 : applicationContext2)
                            .getSharedPreferences(PreferenceRegistry.getConfig().storage.backgroundPreferences, 0);
                    BackgroundPrefsStore newStore = new BackgroundPrefsStore();
                    newStore.preferences = sharedPreferences2;
                    result = newStore;
                } catch (Throwable th) {
                    result = CoreUtils.wrapThrowable(th);
                }
                // If opening the store failed, the commit is skipped and false is returned.
                if (ResultUnwrapper.exceptionOrNull(result) == null) {
                    BackgroundPrefsStore prefsStore = (BackgroundPrefsStore) result;
                    LiquidBackgroundConfig liquidBackgroundConfig7 = liquidBackgroundConfig6;
                    TaskDispatcher taskDispatcher3 = new TaskDispatcher((byte) 7);
                    taskDispatcher3.target = prefsStore;
                    taskDispatcher3.container = liquidBackgroundConfig7;
                    // Config holds the new value on success, the restored previous value after a
                    // rollback, or null when neither could be verified.
                    CommitResult commitResult = (CommitResult) systemBarsController3.runLocked(taskDispatcher3);
                    LiquidBackgroundConfig liquidBackgroundConfig8 = commitResult.config;
                    // Cleanup runs whenever some config is in place, including a restored previous
                    // one. Every background_ or liquid_import_ file is deleted except
                    // background_<assetId>.img and files of imports still in progress. With a
                    // null assetId, all others go.
                    if (liquidBackgroundConfig8 != null) {
                        String str6 = liquidBackgroundConfig8.assetId;
                        File[] fileArrListFiles = BackgroundImageUtils.getBackgroundDirectory(context2).listFiles();
                        if (fileArrListFiles != null) {
                            for (File file3 : fileArrListFiles) {
                                String str = str6 != null ? ObjectUtils.concatThreeStrings("background_", str6, ".img") : null;
                                if (ObjectUtils.areEqual(file3.getName(), str) || inFlightImports.contains(file3.getName())) {
                                    continue;
                                } else {
                                    String name = file3.getName();
                                    if (!StringMatcher.startsWith(name, "background_", false)) {
                                        String name2 = file3.getName();
                                        if (!StringMatcher.startsWith(name2, "liquid_import_", false)) {
                                            continue;
                                        }
                                    }
                                    file3.delete();
                                }
                            }
                        }
                    }
                    // Returns the commit flag even after a rollback, so a sweep for the restored
                    // config can still end in false.
                    z3 = commitResult.committed;
                }
                return Boolean.valueOf(z3);
            // Reads the stored config before writing anything; if that read fails, nothing is
            // changed and CommitResult(false, null) is returned. Writes happen under the window
            // lock, and verification runs outside it.
            case 7:
                SystemBarsController systemBarsController4 = BackgroundImageUtils.locks;
                BackgroundPrefsStore prefsStore2 = (BackgroundPrefsStore) this.target;
                LiquidBackgroundConfig liquidBackgroundConfig9 = (LiquidBackgroundConfig) this.container;
                Object previous;
                boolean writeFailed;
                synchronized (systemBarsController4.window) {
                    try {
                        Map all = prefsStore2.preferences.getAll();
                        previous = CommonUtilKt.parseConfig(JsonUtil.toMap(all)).config;
                    } catch (Throwable th) {
                        previous = CoreUtils.wrapThrowable(th);
                    }
                    if (ResultUnwrapper.exceptionOrNull(previous) != null) {
                        return new CommitResult(false, null);
                    }
                    Object writeResult;
                    try {
                        prefsStore2.write(liquidBackgroundConfig9);
                        writeResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        writeResult = CoreUtils.wrapThrowable(th);
                    }
                    writeFailed = writeResult instanceof Result.Failure;
                }
                // A write that threw is not verified; it goes straight to the rollback.
                if (!writeFailed && systemBarsController4.commitAndVerify(prefsStore2, liquidBackgroundConfig9)) {
                    return new CommitResult(true, liquidBackgroundConfig9);
                }
                // The new config did not stick, so the previous one is written back.
                boolean restoreFailed;
                synchronized (systemBarsController4.window) {
                    Object restoreResult;
                    try {
                        // Writes back whatever was parsed before, which may be a null config.
                        prefsStore2.write((LiquidBackgroundConfig) previous);
                        restoreResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        restoreResult = CoreUtils.wrapThrowable(th);
                    }
                    restoreFailed = restoreResult instanceof Result.Failure;
                }
                if (!restoreFailed) {
                    LiquidBackgroundConfig liquidBackgroundConfig10 = (LiquidBackgroundConfig) previous;
                    if (systemBarsController4.commitAndVerify(prefsStore2, liquidBackgroundConfig10)) {
                        liquidBackgroundConfig4 = liquidBackgroundConfig10;
                    }
                }
                // Always reports not committed; the config is non-null only when the restore was
                // verified.
                return new CommitResult(false, liquidBackgroundConfig4);
            case 8:
                Dialog dialog = (Dialog) this.target;
                DialogHost dialogPresenter = (DialogHost) this.container;
                // True only while the dialog is showing and its activity is neither finishing nor
                // destroyed.
                return Boolean.valueOf(dialog.isShowing() && !dialogPresenter.activity.isFinishing() && !dialogPresenter.activity.isDestroyed());
            case 9:
                Dialog dialog2 = (Dialog) this.target;
                Function0 initializer = (Function0) this.container;
                // A failed dismiss is swallowed so the follow-up still runs. The follow-up also
                // runs when the dialog was not showing.
                if (dialog2.isShowing()) {
                    try {
                        dialog2.dismiss();
                    } catch (Throwable th) {
                        CoreUtils.wrapThrowable(th);
                    }
                }
                initializer.invoke();
                return Unit.INSTANCE;
            case 10:
                SettingsBuilder settingsBuilder = (SettingsBuilder) this.target;
                Function0 initializer2 = (Function0) this.container;
                // The save action runs before the follow-up.
                settingsBuilder.onSave.invoke();
                initializer2.invoke();
                return Unit.INSTANCE;
            case 11:
                SettingsBuilder settingsBuilder2 = (SettingsBuilder) this.target;
                String str7 = (String) this.container;
                // Hands a RestoreBackupTask for the given string to ModuleUtils.createStateFlow in
                // the host's scope and returns without waiting.
                ModuleUtils.createStateFlow(settingsBuilder2.host.scope, null, new RestoreBackupTask(settingsBuilder2, str7, null, (byte) 1), 3);
                return Unit.INSTANCE;
            case 12:
                Iterable iterable = (List) this.target;
                SettingsBuilder settingsBuilder3 = (SettingsBuilder) this.container;
                // Each choice's value is its position in the list, not the int itself, which is
                // used only to look up the label. Example: a two-item list gives choices 0 and 1.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    int i3 = i2 + 1;
                    // The index goes negative only after int overflow, which throws instead of
                    // producing a wrong index.
                    if (i2 < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    arrayList2.add(new NativeChoice(Integer.valueOf(i2), settingsBuilder3.getString(((Number) it.next()).intValue()), null));
                    i2 = i3;
                }
                return arrayList2;
            case 13:
                SettingsBuilder settingsBuilder4 = (SettingsBuilder) this.target;
                // The stored preference value is read as a Number and converted to Integer.
                return Integer.valueOf(((Number) settingsBuilder4.host.getPrefs().getValue((PreferenceKey) this.container)).intValue());
            case 14:
                ((Transform) this.target).invoke((Integer) this.container);
                return Unit.INSTANCE;
            case 15:
                HookDispatchTask hookDispatchTask = (HookDispatchTask) this.target;
                Function0 initializer3 = (Function0) this.container;
                // The hook task runs before the follow-up.
                hookDispatchTask.invoke();
                initializer3.invoke();
                return Unit.INSTANCE;
            case 16:
                String str8 = (String) this.target;
                OptionsSnapshot descriptorSource = (OptionsSnapshot) this.container;
                // The descriptor is named by target, with no type-parameter descriptors; its
                // builder is a ModuleHooks of id 11 holding the options snapshot.
                ModuleHooks moduleHooks = new ModuleHooks((byte) 11);
                moduleHooks.state = descriptorSource;
                return CoreUtils.buildSerialDescriptor(str8, InsetsSide.BOTTOM, new SerialDescriptor[0], moduleHooks);
            case 17:
                Transform transform2 = (Transform) this.target;
                PreferenceKey preferenceKey = (PreferenceKey) this.container;
                SharedPreferences sharedPreferences = RemoteSettings.remotePrefs;
                // Passes the remote value for the key to the transform.
                transform2.invoke(RemoteSettings.getValue(preferenceKey));
                return Unit.INSTANCE;
            case 18:
                // Resolves the instance from the single-instance factory with the given resolution
                // context.
                return ((SingleInstanceFactory) this.target).get((ResolutionContext) this.container);
            // Reached by every id outside 0 to 18; hands a ScrollLambda for the release info to
            // createStateFlow in the host's scope.
            default:
                SettingsBuilder settingsBuilder5 = (SettingsBuilder) this.target;
                ReleaseInfo releaseInfo = (ReleaseInfo) this.container;
                ModuleUtils.createStateFlow(settingsBuilder5.host.scope, null, new ScrollLambda(releaseInfo, settingsBuilder5, null, (byte) 3), 3);
                return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // The original throwable is rethrown as is; the throw keyword is there only to satisfy
            // the compiler, because sneakyThrow never returns.
            throw sneakyThrow(th);
        }

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and the original throwable
        // propagates. The RuntimeException return type exists only for the caller's throw
        // statement.
        throw (T) thrown;
    }
}
