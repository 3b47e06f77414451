/*
 * Reflective view of a callable member: its parameters, return type, type parameters, visibility
 * and modifiers, plus positional and map-based invocation.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;
import kotlin.reflect.KVisibility;
import java.util.Map;

public interface Invokable extends KAnnotatedElement {
    List getParameters();

    KType getReturnType();

    Object call(Object... args);

    Object callBy(Map arguments);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    List getTypeParameters();

    KVisibility getVisibility();
}
