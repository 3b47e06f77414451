/*
 * Lookup key for a method, made from the declaring class, the name and the parameter count, with
 * value equality over all three.
 */
package unnamed;

public final class MethodKey {

    public Class clazz;
    public int paramCount;
    public String name;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MethodKey)) return false;
        MethodKey other = (MethodKey) obj;
        // clazz and name must be non-null, because both are dereferenced here and in hashCode.
        return this.clazz.equals(other.clazz) &&
                this.name.equals(other.name) &&
                this.paramCount == other.paramCount;
    }

    @Override
    public int hashCode() {
        // Combines class, then name, then count, each step multiplied by 31. Equal keys therefore
        // always hash alike, and keys that differ only in count hash to different values.
        return (((31 * clazz.hashCode() + name.hashCode()) * 31) + paramCount);
    }

    @Override
    public String toString() {
        Class clazz = this.clazz;
        String name = this.name;
        int paramCount = this.paramCount;
        return "MethodKey(clazz=" + clazz + ", name=" + name + ", paramCount=" + paramCount + ")";
    }
}
