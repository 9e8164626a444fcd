// Stand-in for the Fragmentation library's SupportFragment: a fragment stacked in a FragmentHostActivity.
package lib.fragment.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ext.fragments.support.ExtraTransaction;
import ext.fragments.support.FragmentHostActivity;

public class BaseFragment extends Fragment {
    /** The host activity, set when the fragment is attached. */
    public FragmentHostActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentHostActivity) context;
    }

    public BaseFragment getTopFragment() {
        return activity.getTopFragment();
    }

    public void pop() {
        activity.popFragment();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    /** Returns true when the fragment consumed the back press; by default it does not. */
    public boolean handleBackPress() {
        return false;
    }
}
