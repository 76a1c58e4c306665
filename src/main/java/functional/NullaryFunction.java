/*
 * A no-argument callback returning an untyped Object that callers cast.
 */
package functional;

public interface NullaryFunction {
   Object invoke();
}
