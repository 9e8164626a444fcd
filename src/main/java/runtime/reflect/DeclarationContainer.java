/*
 * An empty marker interface declaring no methods or constants at all.
 */
package runtime.reflect;

public interface DeclarationContainer {
}
