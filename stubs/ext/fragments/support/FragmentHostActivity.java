// Stand-in for the Fragmentation library's SupportActivity: an activity holding a back stack of fragments.
package ext.fragments.support;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.List;

import lib.fragment.base.BaseFragment;

public class FragmentHostActivity extends AppCompatActivity {

    /** The fragment added under this class's name, or null. */
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return fragmentClass.cast(getSupportFragmentManager().findFragmentByTag(fragmentClass.getName()));
    }

    /** Adds the root fragment to the container; it is the first back stack entry. */
    public void addFragment(int containerId, BaseFragment fragment) {
        String tag = fragment.getClass().getName();
        Fragmentation.commit(getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag));
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /** The most recently added fragment still in the stack, or null. */
    public BaseFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof BaseFragment) {
                return (BaseFragment) fragments.get(i);
            }
        }
        return null;
    }

    /** Pops the top fragment; with only the root left, the activity finishes. */
    public void handleBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popFragment();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the library, the top fragment's handleBackPress is never asked first; the stack
        // is popped directly.
        handleBackPressed();
    }
}
