/*
 * Shows a toolbar screen built from the eq layout, with an up arrow. Tapping the mask view opens
 * the recommendation dialog activity for a fixed recommendation item.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.helper.AppUtils;

import com.facebook.android.activity.FBRecomDialogActivity2;
import com.facebook.android.bean.FBRecom;
import com.musicdownload.mp3download.musicto.R;

import ext.fragments.support.FragmentHostActivity;
import lib.fragment.base.BaseFragment;

public class RecommendFragment extends BaseFragment {
    /**
     * Built once for the class. Its package name is joined from recomPackageNamesA, the same list
     * that MainFragment.onResume checks before hiding the theme item.
     */
    public static final FBRecom recomItem = new FBRecom(
            "https://image.winudf.com/v2/image1/Y29tLm1wM211c2ljLm11c2ljcGxheWVyLmF1ZGlvcGxheWVyLm11c2ljc3VwZXJfaWNvbl8xNTgzOTExMjExXzAzMA/icon.png?w=170&fakeurl=1",
            "Music Player – MP3 Player & Bass Booster", "Use Bass Boost, Mix, Equalizer function, please download free music player", AppUtils.joinPackageName(AppUtils.recomPackageNamesA), 100);

    public RecommendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eq, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar was called
        // just before.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        view.findViewById(R.id.mask_view).setOnClickListener(v -> {
            FBRecomDialogActivity2.start(getHostActivity(), recomItem);
        });

    }

    FragmentHostActivity getHostActivity() {
        return activity;
    }

}
