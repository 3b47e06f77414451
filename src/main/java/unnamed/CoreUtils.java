/*
 * Unrelated static helpers share no state. They create a text-builder scaffold, start trace
 * sections, assemble serial descriptors from a builder callback, wrap throwables in
 * Result.Failure, and pick a system-bars controller by SDK level. Other helpers run a two-argument
 * block and feed its outcome into a parent's completion, and report missing required fields.
 * rethrowUnchecked lets runUnintercepted and throwIfWrapped throw any Throwable, checked or not,
 * without declaring it.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.os.Build;
import android.os.Trace;
import android.view.Window;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class CoreUtils {

    /**
     * The builder shares base.scope and gets a fresh SlotTable with 8 key slots, plus an empty
     * StringBuilder and the given tag.
     */
    public static final ScopedTextBuilder createDescriptorBuilder(ScopedFactoryBase base, String tag) {
        base.getClass();
        tag.getClass();
        ScopeOwner scope = base.scope;
        tag.getClass();
        ScopedTextBuilder builder = new ScopedTextBuilder();
        builder.scope = scope;
        SlotTable slotA = new SlotTable((byte) 0);
        slotA.queue = scope;
        slotA.keys = new Object[8];
        int[] table = new int[8];
        // Every one of the 8 table entries starts at -1 rather than the default 0.
        for (int i = 0; i < 8; i++) {
            table[i] = -1;
        }
        slotA.table = table;
        slotA.refCount = -1;
        // The fence orders the SlotTable field writes before the table is published through
        // builder.slots.
        VarHandle.storeStoreFence();
        builder.slots = slotA;
        StringBuilder sb = new StringBuilder();
        builder.text = sb;
        builder.tag = tag;
        VarHandle.storeStoreFence();
        return builder;
    }

    public static void beginTrace(String tag) {
        // Trace section names are limited to 127 characters
        if (tag.length() > 127) {
            // For example, a 200-character tag is cut to its first 127 characters, while a tag of
            // exactly 127 characters passes unchanged.
            tag = tag.substring(0, 127);
        }
        Trace.beginSection(tag);
    }

    /**
     * Validates the name and kind, gives builderAction an empty ElementRegistry to fill, then
     * copies the collected lists into arrays and lookup structures on a new ClassDescriptor.
     */
    public static final ClassDescriptor buildSerialDescriptor(String serialName, MatrixOps kind,
                                                                SerialDescriptor[] typeParameters,
                                                                Transform builderAction) {
        if (StringUtils.isBlank(serialName)) {
            Errors.throwInvalidArgument("Blank serial names are prohibited");
            return null;
        }
        // A kind equal to InsetsSide.LEFT is rejected here with the message shown.
        if (kind.equals(InsetsSide.LEFT)) {
            Errors.throwInvalidArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            return null;
        }

        ElementRegistry builder = new ElementRegistry();
        builder.serialName = serialName;
        builder.annotations = EmptyList.INSTANCE;

        ArrayList elementNames = new ArrayList();
        builder.elementNames = elementNames;
        builder.uniqueNames = new HashSet();

        ArrayList elementDescriptors = new ArrayList();
        builder.elementDescriptors = elementDescriptors;
        ArrayList elementAnnotations = new ArrayList();
        builder.elementAnnotations = elementAnnotations;
        ArrayList elementOptionality = new ArrayList();
        builder.elementOptionality = elementOptionality;

        VarHandle.storeStoreFence();
        // The element lists are read through locals captured before this call, so the action must
        // add to those lists; annotations is read back from builder afterwards, so a value the
        // action assigns there is kept.
        builderAction.invoke(builder);

        // elementsCount is the number of names the action added, not the size of any other list.
        int elementsSize = elementNames.size();
        List typeParameterList = ArrayUtils.toList(typeParameters);
        ClassDescriptor classDesc = new ClassDescriptor();
        classDesc.serialName = serialName;
        classDesc.kind = kind;
        classDesc.elementsCount = elementsSize;
        classDesc.annotations = builder.annotations;

        // The name set is pre-sized with JsonUtil.mapCapacity and filled from the names, so
        // duplicate names collapse into one entry.
        HashSet targetSet = new HashSet(JsonUtil.mapCapacity(CollectionUtils.sizeOrDefault(elementNames, 12)));
        CollectionUtils.copyInto(elementNames, targetSet);
        classDesc.serialNameSet = targetSet;

        classDesc.elementNames = (String[]) elementNames.toArray(new String[0]);
        classDesc.elementDescriptors = CommonUtilKt.toDescriptorArray(elementDescriptors);
        classDesc.elementAnnotations = (List[]) elementAnnotations.toArray(new List[0]);

        // Each Boolean is unboxed into the same position, so booleans[i] matches
        // elementOptionality entry i.
        boolean[] booleans = new boolean[elementOptionality.size()];
        Iterator it = elementOptionality.iterator();
        int i = 0;
        while (it.hasNext()) {
            booleans[i] = ((Boolean) it.next()).booleanValue();
            i++;
        }
        classDesc.elementOptionality = booleans;

        // Map each element name to its index
        String[] names = classDesc.elementNames;
        names.getClass();
        ClipCallback cb = new ClipCallback((byte) 1);
        cb.captured = names;
        VarHandle.storeStoreFence();
        MultiIterable eIter = new MultiIterable((byte) 0);
        eIter.source = cb;
        VarHandle.storeStoreFence();
        // Each element name is paired with its position. For example, names "id" and "label" give
        // the pairs (id, 0) and (label, 1), which JsonUtil.toMap turns into nameToIndex.
        int size = CollectionUtils.sizeOrDefault(eIter, 10);
        ArrayList destA = new ArrayList(size);
        FontIterator iter = (FontIterator) eIter.iterator();
        while (true) {
            if (!iter.delegate.hasNext()) {
                break;
            }
            IndexedValue el = (IndexedValue) iter.next();
            destA.add(MatrixOps.newPair(el.getValue(), Integer.valueOf(el.getIndex())));
        }
        classDesc.nameToIndex = JsonUtil.toMap(destA);
        classDesc.typeParameterDescriptors = CommonUtilKt.toDescriptorArray(typeParameterList);
        ClipCallback hashCb = new ClipCallback((byte) 11);
        hashCb.captured = classDesc;
        VarHandle.storeStoreFence();
        // The hash code is not computed here; it sits behind a SynchronizedLazy whose callback
        // captures classDesc.
        classDesc.hashCodeLazy = new SynchronizedLazy(hashCb);

        VarHandle.storeStoreFence();
        return classDesc;
    }

    public static final Result.Failure wrapThrowable(Throwable e) {
        // getClass() throws NullPointerException if e is null, so no Failure ever holds null.
        e.getClass();
        return new Result.Failure(e);
    }

    public static ProfileInstallHelper createInsetsController(Window window) {
        ProfileInstallHelper builder = new ProfileInstallHelper((byte) 14);
        // API 35 and later get SystemBarsControllerApi35; every older level gets
        // SystemBarsController.
        if (Build.VERSION.SDK_INT >= 35) {
            builder.state = new SystemBarsControllerApi35(window);
        } else {
            builder.state = new SystemBarsController(window);
        }
        VarHandle.storeStoreFence();
        return builder;
    }

    /**
     * Runs block(receiver, parent) directly and turns its result into the parent's final value.
     * The method returns COROUTINE_SUSPENDED when the block suspends or children are still
     * running, and otherwise returns the completed value or throws its exception.
     */
    public static final Object runUnintercepted(ChildContinuation parent, ChildContinuation receiver,
                                                     BinaryInvoker block) {
        try {
            Outcome waitingResult = CommonUtilKt.COMPLETING_WAITING_CHILDREN;
            Object retVal;

            try {
                // The block must accept exactly two arguments before it is invoked.
                GlassUtils.checkFunctionArity(2, block);
                retVal = block.invoke(receiver, parent);
            } catch (JobCancelledException e) {
                // Complete the parent exceptionally with the cause, retrying on races, then rethrow the cause
                Throwable cause = e.cause;
                CompletedExceptionally failureVal = new CompletedExceptionally(cause, false);
                while (true) {
                    Object parentState = parent.getState();
                    // Repeats until tryMakeCompleting returns something other than
                    // COMPLETING_RETRY. Only a real result reaches afterCompletion, and every exit
                    // from the loop throws the cause.
                    Object result = parent.tryMakeCompleting(parentState, failureVal);

                    if (result != CommonUtilKt.COMPLETING_ALREADY && result != waitingResult) {
                        if (result == CommonUtilKt.COMPLETING_RETRY) {
                            continue;
                        }
                        parent.afterCompletion(result);
                    }
                    throw cause;
                }
            } catch (Throwable e) {
                // Any other failure becomes a value, so it follows the normal completion path
                // below instead of propagating at once.
                retVal = new CompletedExceptionally(e, false);
            }

            Object suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (retVal != suspendedMarker) {
                Object result = parent.makeCompletingOnce(retVal);
                // With children still pending, the parent is left to finish later and the caller
                // sees the suspended marker.
                if (result != waitingResult) {
                    parent.onEmpty();
                    if (result instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) result).cause;
                    }
                    // A ShapeHolder result is unwrapped to its shape; any other non-failure result
                    // is returned as is.
                    if (result instanceof ShapeHolder) {
                        return ((ShapeHolder) result).shape;
                    }
                    return result;
                }
                return suspendedMarker;
            }

            return suspendedMarker;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public static final void throwMissingFields(int startIndex, int missingBits, SerialDescriptor descriptor) {
        descriptor.getClass();
        ArrayList missingFields = new ArrayList();
        // Keeps the bits set in missingBits but clear in startIndex. For example, startIndex
        // 0b0101 and missingBits 0b0111 give 0b0010, so only element 1 is reported.
        int highestBits = ~startIndex & missingBits;
        int i = 0;

        // All 32 bit positions are scanned, so element indexes 0 to 31 can be reported.
        while (i < 32) {
            if ((highestBits & 1) != 0) {
                missingFields.add(descriptor.getElementName(i));
            }
            highestBits >>>= 1;
            i++;
        }

        String serialName = descriptor.getSerialName();
        serialName.getClass();

        // Exactly one name gives the singular message; any other count, including an empty list,
        // gives the plural form with the list printed.
        String message = missingFields.size() == 1
                ? "Field '" + missingFields.get(0) + "' is required for type with serial name '"
                + serialName + "', but it was missing"
                : "Fields " + missingFields + " are required for type with serial name '"
                + serialName + "', but they were missing";

        throw new TokenGroup(message, null, missingFields, serialName);
    }

    public static final void throwIfWrapped(Object obj) {
        try {
            // Anything but a Result.Failure passes through without effect.
            if (obj instanceof Result.Failure) {
                // The stored exception leaves through the catch below, so even a checked exception
                // is thrown unwrapped.
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * The cast to T is erased, so t is thrown as is; the generic return type lets callers write
     * throw rethrowUnchecked(t) to end a branch.
     */
    private static <T extends Throwable> T rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
