/*
 * A two-argument callback over untyped Object values; callers cast the arguments and the result.
 */
package functional;

public interface BinaryFunction {
   Object invoke(Object first, Object second);
}
