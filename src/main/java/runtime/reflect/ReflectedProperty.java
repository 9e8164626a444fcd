/*
 * An empty marker interface; nothing is declared inside its body.
 */
package runtime.reflect;

public interface ReflectedProperty {
}
