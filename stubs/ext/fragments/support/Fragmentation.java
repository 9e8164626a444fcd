// Stand-in for the Fragmentation library's setup: whether failed fragment transactions throw or go to a handler.
package ext.fragments.support;

import androidx.fragment.app.FragmentTransaction;

public class Fragmentation {
    private static Fragmentation installed;

    private final boolean debug;
    private final ExceptionHandler handler;

    Fragmentation(FragmentationBuilder builder) {
        this.debug = builder.debug;
        this.handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /**
     * Commits the transaction. A commit that fails (for example after onSaveInstanceState) is
     * thrown in debug mode or when no handler is installed, otherwise it goes to the handler.
     */
    static void commit(FragmentTransaction transaction) {
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            if (installed == null || installed.debug || installed.handler == null) {
                throw e;
            }
            installed.handler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            installed = new Fragmentation(this);
            return installed;
        }
    }
}
