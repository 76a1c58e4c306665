/*
 * A one-argument callback over untyped Object values; callers cast the argument and the result.
 */
package functional;

public interface UnaryFunction {
   Object invoke(Object arg);
}
