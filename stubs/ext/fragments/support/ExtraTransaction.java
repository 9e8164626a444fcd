// Stand-in for the Fragmentation library's ExtraTransaction: starts a fragment over the one it comes from.
package ext.fragments.support;

import androidx.fragment.app.FragmentManager;

import lib.fragment.base.BaseFragment;

public class ExtraTransaction {
    /** Always adds a new instance. */
    public static final int STANDARD = 0;
    /** Goes back to an instance of the same class when one is in the stack, else adds one. */
    public static final int SINGLETASK = 2;

    private final BaseFragment from;

    public ExtraTransaction(BaseFragment from) {
        this.from = from;
    }

    /**
     * Adds the fragment to the container of the current one, hides the current one and puts the
     * step on the back stack, tagged with the fragment's class name.
     */
    public void start(BaseFragment fragment, int launchMode) {
        FragmentManager manager = from.getParentFragmentManager();
        String tag = fragment.getClass().getName();
        if (launchMode == SINGLETASK && manager.findFragmentByTag(tag) != null) {
            // The existing instance gets no onNewBundle call here, unlike the library.
            manager.popBackStack(tag, 0);
            return;
        }
        Fragmentation.commit(manager.beginTransaction()
                .add(from.getId(), fragment, tag)
                .hide(from)
                .addToBackStack(tag));
    }
}
