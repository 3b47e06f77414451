/*
 * Function1 narrowed to this package's single-argument invoke, implemented by kind-switched
 * callbacks.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Transform extends Function1 {
    Object invoke(Object param);
}
