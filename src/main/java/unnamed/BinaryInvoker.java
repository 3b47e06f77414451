/*
 * Declares a two-argument function type whose invoke takes a value and an entry and returns an
 * object.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Function;

public abstract interface BinaryInvoker extends Function<Object>, Function2<Object, Object, Object> {
  public abstract Object invoke(Object dataValue, Object entry);
}
