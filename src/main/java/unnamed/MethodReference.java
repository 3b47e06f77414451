/*
 * Value object describing a member lookup. It holds a kind, title, subtitle, match mode, flags, an
 * index, three shorts, a declaring type and parameter types. It can be rendered as a
 * colon-separated descriptor and is compared and hashed on these fields. Several descriptor and
 * hash slots are fixed nulls, so they never differ between instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class MethodReference {
    public String title;
    public String subtitle;
    public Class type;
    public Class[] paramTypes;
    public MemberKind kind;
    public int flags;
    public int matchMode;
    public int index;
    public short first;
    public short second;
    public short third;

    public final String toDescriptor() {
        String kindText = String.valueOf(kind);
        String title = this.title;
        String subtitle = this.subtitle;
        int matchMode = this.matchMode;
        // Match mode 1 maps to EXACT, 2 to FIRST, 3 to UNIQUE and 4 to ALL; any other value, 0
        // included, prints the text "null".
        String matchModeName = matchMode != 1 ? matchMode != 2 ? matchMode != 3 ? matchMode != 4 ? "null" : "ALL" : "UNIQUE" : "FIRST" : "EXACT";
        String flagsName = ObjectUtils.modeName(flags);
        int index = this.index;
        short first = this.first;
        short second = this.second;
        short third = this.third;
        String paramTypesText = Arrays.toString(paramTypes);
        // Arrays.toString of a null array gives the text "null", so this slot is constant.
        String nullTypesText = Arrays.toString((Object[]) null);
        // Slot order is prefix, kind, title, subtitle, match mode, flags, four null slots, index,
        // first, second, third, a null slot, parameter types, then the null array text and two
        // trailing nulls; type does not appear in the descriptor.
        return ObjectUtils.appendTwoToBuilder(new StringBuilder("mvx-ref-1:").append(kindText).append(":").append(title)
                .append(":").append(subtitle).append(":").append(matchModeName).append(":").append(flagsName)
                .append(":null:null:null:null:").append(index).append(":").append(first).append(":").append(second)
                .append(":").append(third).append(":null:").append(paramTypesText).append(":"), nullTypesText,
                ":null:null");
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof MethodReference) {
            MethodReference reference = (MethodReference) other;
            // title must be non-null on the receiver because equals is called on it; subtitle may
            // be null on either side, and type is compared by identity.
            if (type == reference.type && Arrays.equals(paramTypes, reference.paramTypes)
                    && Arrays.equals((Object[]) null, (Object[]) null) && title.equals(reference.title)
                    && Objects.equals(subtitle, reference.subtitle) && kind == reference.kind
                    && flags == reference.flags && matchMode == reference.matchMode && index == reference.index
                    && first == reference.first && second == reference.second && third == reference.third) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Nineteen slots cover the fields equals compares; the fixed nulls add the same amount to
        // every hash.
        Object[] values = new Object[19];
        values[0] = title;
        values[1] = subtitle;
        values[2] = kind;
        values[3] = null;
        int flags = this.flags;
        int matchMode = this.matchMode;
        Integer indexValue = index;
        Integer firstValue = (int) first;
        Integer secondValue = (int) second;
        Integer thirdValue = (int) third;
        Class type = this.type;
        Integer paramTypesHash = Arrays.hashCode(paramTypes);
        Integer nullTypesHash = Arrays.hashCode((Object[]) null);
        Integer flagsHash = ObjectUtils.decrementOrNull(flags);
        Integer matchModeHash = ObjectUtils.decrementOrNull(matchMode);
        values[4] = flagsHash;
        values[5] = matchModeHash;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        values[9] = null;
        values[10] = indexValue;
        values[11] = firstValue;
        values[12] = secondValue;
        values[13] = thirdValue;
        values[14] = null;
        values[15] = type;
        values[16] = null;
        values[17] = paramTypesHash;
        values[18] = nullTypesHash;
        return Objects.hash(values);
    }
}
