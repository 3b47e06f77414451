/*
 * Immutable-once-built signature of a field, method or constructor. create checks the name,
 * parameter count and types and the kind-specific shape, then fixes parameterTypes as an
 * unmodifiable copy. equals and hashCode both cover all five fields, and toString renders the
 * member in descriptor form.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MemberDescriptor {

    public MemberKind kind;
    public String owner;
    public String name;
    public List parameterTypes;
    public TypeDescriptor returnType;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MemberDescriptor) {
            MemberDescriptor other = (MemberDescriptor) obj;
            // Kind is compared by identity; the other four fields must be non-null or this throws
            // NullPointerException.
            return this.kind == other.kind
                    && this.owner.equals(other.owner)
                    && this.name.equals(other.name)
                    && this.parameterTypes.equals(other.parameterTypes)
                    && this.returnType.equals(other.returnType);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Objects.hash covers the same five fields that equals compares.
        return Objects.hash(this.kind, this.owner, this.name, this.parameterTypes, this.returnType);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.owner);
        builder.append('#');
        builder.append(this.name);
        if (this.kind != MemberKind.FIELD) {
            builder.append('(');
            Iterator it = this.parameterTypes.iterator();
            while (it.hasNext()) {
                builder.append(((TypeDescriptor) it.next()).descriptor);
            }
            builder.append(')');
        } else {
            builder.append(':');
        }
        builder.append(this.returnType.descriptor);
        return builder.toString();
    }

    public static MemberDescriptor create(MemberKind kind, String owner, String name,
                                           String returnTypeDesc, String... parameterTypeDescs) {
        int i = 0;
        ArrayList<TypeDescriptor> parameterTypes = new ArrayList<>();
        int length = parameterTypeDescs.length;
        int j = 0;
        while (j < length) {
            // Each parameter descriptor is parsed before any validation, so a malformed one fails
            // inside forDescriptor first.
            parameterTypes.add(TypeDescriptor.forDescriptor(parameterTypeDescs[j]));
            j++;
        }

        TypeDescriptor returnType = TypeDescriptor.forDescriptor(returnTypeDesc);
        String returnDesc = returnType.descriptor;

        MemberDescriptor descriptor = new MemberDescriptor();
        descriptor.kind = kind;

        if (owner == null) {
            throw new NullPointerException();
        }
        // Normalise the owner through its object-type descriptor form
        String ownerDesc = TypeDescriptor.forDescriptor("L" + owner.replace('.', '/') + ';').descriptor;
        // Strips the leading L and trailing semicolon and turns slashes back into dots; for
        // example, owner a/b.C is wrapped as La/b/C; and comes back as a.b.C.
        descriptor.owner = ownerDesc
                .substring(1, ownerDesc.length() - 1)
                .replace('/', '.');

        if (name == null) {
            throw new NullPointerException();
        }

        descriptor.name = name;
        // Names must be 1 to 1024 characters long.
        if (name.isEmpty() || name.length() > 1024) {
            Errors.throwInvalidArgument("member name");
            return null;
        }

        // Only a CONSTRUCTOR named <init> skips the character check; any other name containing . ;
        // [ / < or > is rejected, so a method named <init> fails.
        if (kind != MemberKind.CONSTRUCTOR || !name.equals("<init>")) {
            while (i < name.length()) {
                if (".;[/<>".indexOf(name.charAt(i)) >= 0) {
                    Errors.throwInvalidArgument("member name");
                    return null;
                }
                i++;
            }
        }

        // At most 255 parameters are allowed.
        if (parameterTypes.size() > 255) {
            Errors.throwInvalidArgument("parameter count");
            return null;
        }

        for (TypeDescriptor paramType : parameterTypes) {
            if (paramType.descriptor.equals("V")) {
                Errors.throwInvalidArgument("void parameter");
                return null;
            }
        }

        // A FIELD must have a non-void type and no parameters, and a CONSTRUCTOR must be named
        // <init> with return type V; other kinds pass this check.
        if (kind != MemberKind.FIELD || (!returnDesc.equals("V") && parameterTypes.isEmpty())) {
            if (kind != MemberKind.CONSTRUCTOR || (name.equals("<init>") && returnDesc.equals("V"))) {
                descriptor.returnType = returnType;
                // The parameters are copied into an unmodifiable list, so callers cannot change a
                // built descriptor's parameter list.
                descriptor.parameterTypes = Collections.unmodifiableList(new ArrayList(parameterTypes));
                VarHandle.storeStoreFence();
                return descriptor;
            }
            Errors.throwInvalidArgument("constructor signature");
            return null;
        }

        Errors.throwInvalidArgument("field signature");
        return null;
    }
}
