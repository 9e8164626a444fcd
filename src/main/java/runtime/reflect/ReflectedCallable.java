/*
 * An empty marker interface with no methods, fields or constants.
 */
package runtime.reflect;

public interface ReflectedCallable {
}
