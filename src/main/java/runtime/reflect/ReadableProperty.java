/*
 * An empty marker interface; it declares no members of any kind.
 */
package runtime.reflect;

public interface ReadableProperty {
}
