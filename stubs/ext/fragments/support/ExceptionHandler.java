// Stand-in for the Fragmentation library's exception handler: receives failed fragment transactions.
package ext.fragments.support;

public interface ExceptionHandler {
    void onException(Exception e);
}
