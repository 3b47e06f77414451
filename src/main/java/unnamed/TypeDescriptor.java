/*
 * Builds validated JVM type descriptor strings, either from a Class or from raw text, and compares
 * them by that string alone. forClass maps arrays, reference types and each primitive to
 * descriptor form, then sends the result through the same checks as forDescriptor, so every
 * instance holds a descriptor that has passed validation.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * JVM type descriptor.
 */
public final class TypeDescriptor {
  /**
   * JVM type descriptor.
   */
  public String descriptor;

  /**
   * Find the [TypeDescriptor] for the given type. Descriptors for arrays and references are supported as well.
   */
  public static TypeDescriptor forClass(final Class<?> type) {
    if (type.isArray()) {
      // Array class names are already in descriptor form apart from their dots; for example,
      // [Ljava.lang.String; becomes [Ljava/lang/String;.
      return forDescriptor(type.getName().replace('.', '/'));
    }

    if (!type.isPrimitive()) {
      // A reference type is wrapped in L and a semicolon; for example, java.lang.String becomes
      // Ljava/lang/String;.
      return forDescriptor("L" + type.getName().replace('.', '/') + ";");
    }

    if (type == void.class) {
      return forDescriptor("V");
    }
    if (type == boolean.class) {
      return forDescriptor("Z");
    }
    if (type == byte.class) {
      return forDescriptor("B");
    }
    if (type == char.class) {
      return forDescriptor("C");
    }
    if (type == short.class) {
      return forDescriptor("S");
    }
    if (type == int.class) {
      return forDescriptor("I");
    }
    if (type == long.class) {
      return forDescriptor("J");
    }
    if (type == float.class) {
      return forDescriptor("F");
    }
    // Only double remains once the eight earlier primitive checks, void among them, have failed.
    return forDescriptor("D");
  }

  public static TypeDescriptor forDescriptor(final String descriptor) {
    Objects.requireNonNull(descriptor, "descriptor");
    // A descriptor must be between 1 and 4096 characters long.
    if (descriptor.length() == 0 || descriptor.length() > 4096) {
      Errors.throwInvalidArgument("descriptor length");
      return null;
    }

    var dim = 0;
    while (dim < descriptor.length() && descriptor.charAt(dim) == '[') {
      ++dim;
    }
    // Rejects more than 255 dimensions, and rejects a descriptor made only of '[' characters,
    // which has no element type.
    if (dim > 255 || dim == descriptor.length()) {
      Errors.throwInvalidArgument("array dimensions");
      return null;
    }

    var element = descriptor.substring(dim);
    // A single primitive letter, V included, passes at once; anything else must have the form L
    // followed by a name and a semicolon.
    if (!(element.length() == 1 && "VZBCSIJFD".indexOf(element.charAt(0)) >= 0)) {
      // The length check requires at least one character between L and the semicolon, so "L;" is
      // rejected.
      if (!(element.startsWith("L") && element.endsWith(";") && element.length() > 2)) {
        Errors.throwInvalidArgument("invalid descriptor: " + descriptor);
        return null;
      }

      var className = element.substring(1, element.length() - 1);
      // Rejects empty path segments, such as a leading, trailing or doubled slash, as in
      // Ljava//Foo;.
      if (className.startsWith("/") || className.endsWith("/") || className.contains("//")) {
        Errors.throwInvalidArgument("reference name");
        return null;
      }

      for (var i = 0; i < className.length(); i++) {
        var ch = className.charAt(i);
        // Inside the name, dots (names use slashes), semicolons, brackets, parentheses and
        // whitespace are all rejected.
        if (ch == '.' || ch == ';' || ch == '[' || ch == '(' || ch == ')' || Character.isWhitespace(ch)) {
          Errors.throwInvalidArgument("reference name");
          return null;
        }
      }
    } else if (dim > 0 && element.equals("V")) {
      // V is accepted on its own, but any array of it, such as [V, is rejected.
      Errors.throwInvalidArgument("void array");
      return null;
    }

    var result = new TypeDescriptor();
    result.descriptor = descriptor;
    // The fence keeps the store to descriptor ordered before the later store that publishes the
    // new object.
    VarHandle.storeStoreFence();
    return result;
  }

  @Override
  public final boolean equals(final Object obj) {
    // Equality and hashing depend only on the descriptor text.
    return obj instanceof TypeDescriptor && descriptor.equals(((TypeDescriptor) obj).descriptor);
  }

  @Override
  public final int hashCode() {
    return descriptor.hashCode();
  }

  @Override
  public final String toString() {
    return descriptor;
  }
}
