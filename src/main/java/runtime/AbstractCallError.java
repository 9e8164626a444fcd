package runtime;

/**
 * Thrown where a callable reference's abstract member is called without an implementation.
 */
public class AbstractCallError extends Error {
    public AbstractCallError() {
    }
}
