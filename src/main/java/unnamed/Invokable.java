package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Reflective callable. call takes positional arguments, and callBy takes a map of arguments.
 */
public interface Invokable extends Annotatable {
    List getParameters();

    TypeInfo getReturnType();

    Object call(Object... args);

    Object callBy(Map arguments);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    List getTypeParameters();

    Visibility getVisibility();
}
