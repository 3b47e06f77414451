/*
 * Describes a class with a fixed number of elements. addElement fills the name, optionality and
 * annotation slots in order, and the name-to-index map is built once the last slot is filled.
 * Child serializers, type parameters and the hash code are each computed lazily on first use in
 * publication mode. Equality compares the serial name, type parameters, element count, and each
 * element descriptor's serial name and kind. Lookups by name return -3 until the final element has
 * been added.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeneratedSerialDescriptor implements SerialDescriptor, KeySource {

    public final String serialName;

    public final NodeWithChildren generator;

    public final byte elementCount;

    /**
     * Index of the most recently added element. It is -1 until the first addElement call.
     */
    public int lastAddedIndex;

    public final String[] names;

    public final List[] propertiesAnnotations;

    public final boolean[] elementsOptionality;

    /**
     * Stays empty until the last element is added, so name queries made earlier report no
     * elements.
     */
    public Map indexByName;

    /**
     * Resolved on the first getElementDescriptor or equals call. Its array is indexed by element
     * position.
     */
    public final Lazy childSerializers$delegate;

    public final Lazy typeParams$delegate;

    public final Lazy hashCode$delegate;

    public GeneratedSerialDescriptor(String serialName, NodeWithChildren generator, int i) {
        this.serialName = serialName;
        this.generator = generator;
        this.elementCount = (byte) i;
        this.lastAddedIndex = -1;
        // Each name slot starts as a placeholder string until addElement overwrites it.
        String[] strArr = new String[i];
        for (int i2 = 0; i2 < i; i2++) {
            strArr[i2] = "[UNINITIALIZED]";
        }
        this.names = strArr;
        byte count = this.elementCount;
        this.propertiesAnnotations = new List[count];
        this.elementsOptionality = new boolean[count];
        this.indexByName = MapsKt.emptyMap();
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        // The initializer keeps a back-reference to this descriptor. The reference is set before
        // the fence, so the lazy sees a complete object.
        DescriptorLazyInitializer descriptorLazyInitializer = new DescriptorLazyInitializer((byte) 0);
        descriptorLazyInitializer.owner = this;
        VarHandle.storeStoreFence();
        this.childSerializers$delegate = CommonUtilKt.lazyOf(lazyMode, descriptorLazyInitializer);
        // The type-parameter provider gets no owner reference, unlike the other two initializers.
        ValueProvider valueProvider = new ValueProvider((byte) 22);
        VarHandle.storeStoreFence();
        this.typeParams$delegate = CommonUtilKt.lazyOf(lazyMode, valueProvider);
        DescriptorLazyInitializer descriptorLazyInitializer2 = new DescriptorLazyInitializer((byte) 1);
        descriptorLazyInitializer2.owner = this;
        VarHandle.storeStoreFence();
        this.hashCode$delegate = CommonUtilKt.lazyOf(lazyMode, descriptorLazyInitializer2);
    }

    @Override
    public final Set getSerialNames() {
        return this.indexByName.keySet();
    }

    @Override
    public final int getElementIndex(String name) {
        Integer num = (Integer) this.indexByName.get(name);
        if (num != null) {
            return num.intValue();
        }
        // -3 is the not-found result for an unknown name, or for any name queried before all
        // elements are added.
        return -3;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final MatrixOps getKind() {
        return InsetsSide.LEFT;
    }

    @Override
    public final int getElementsCount() {
        return this.elementCount;
    }

    @Override
    public final String getElementName(int i) {
        return this.names[i];
    }

    /**
     * Must be called once per element, in order. A call after the last slot is filled indexes past
     * the arrays' ends. Example: with three elements, calls fill slots 0, 1 and 2, and the third
     * call builds the map {a:0, b:1, c:2}.
     */
    public final void addElement(String name, boolean z) {
        int i = this.lastAddedIndex + 1;
        this.lastAddedIndex = i;
        String[] strArr = this.names;
        strArr[i] = name;
        this.elementsOptionality[i] = z;
        // A null slot is turned into an empty list by getElementAnnotations.
        this.propertiesAnnotations[i] = null;
        // Builds the name-to-index lookup once the last element is added.
        if (i == this.elementCount - 1) {
            HashMap map = new HashMap();
            int length = strArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                // If two names are the same, the later index replaces the earlier one in the map.
                map.put(strArr[i2], Integer.valueOf(i2));
            }
            this.indexByName = map;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Both type-parameter lazies are forced here, so equals can trigger their computation on
        // either side.
        if ((obj instanceof GeneratedSerialDescriptor) && this.serialName.equals(((SerialDescriptor) obj).getSerialName()) && Arrays.equals((SerialDescriptor[]) this.typeParams$delegate.getValue(), (SerialDescriptor[]) ((GeneratedSerialDescriptor) obj).typeParams$delegate.getValue()) && ((SerialDescriptor) obj).getElementsCount() == this.elementCount) {
            int i = this.elementCount;
            for (int i2 = 0; i2 < i; i2++) {
                // Forces both descriptors' child serializers and compares each element's serial
                // name and kind. Element names and optionality are not compared.
                if (!ObjectUtils.areEqual(getElementDescriptor(i2).getSerialName(), ((SerialDescriptor) obj).getElementDescriptor(i2).getSerialName()) || !ObjectUtils.areEqual(getElementDescriptor(i2).getKind(), ((SerialDescriptor) obj).getElementDescriptor(i2).getKind())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public int hashCode() {
        // Computed once by the lazy and then reused on every call.
        return ((Number) this.hashCode$delegate.getValue()).intValue();
    }

    @Override
    public final String toString() {
        return MatrixOps.describeNode(this);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // The first call resolves the whole child serializer array.
        return ((Serializer[]) this.childSerializers$delegate.getValue())[i].getDescriptor();
    }

    @Override
    public final List getElementAnnotations(int i) {
        List list = this.propertiesAnnotations[i];
        return list == null ? CollectionsKt.emptyList() : list;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementsOptionality[i];
    }
}
