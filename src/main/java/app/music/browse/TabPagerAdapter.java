package app.music.browse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import musicbox.util.StringDecoder;
import app.core.FlagStore;
import app.helper.AppUtils;
import app.ui.fragment.base.BaseSearchFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter  {

    public String[] titles = new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
    public ArrayList<BaseSearchFragment> fragments=new ArrayList<BaseSearchFragment>();

    static {
        StringDecoder.decode("");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    public TabPagerAdapter(FragmentManager mgr,int behavior) {
        super(mgr,behavior);

        if (FlagStore.getInstance().adFreeShown) {
            addPrimaryTabs();
        } else if (FlagStore.getInstance().premiumShown) {
            addSecondaryTabs();
        } else if (FlagStore.getInstance().isAdFree()) {
            fragments.add(BaseSearchFragment.createFragment(CategorySongFragment.class));
            fragments.add(BaseSearchFragment.createFragment(ChartSongFragment.class));
            fragments.add(BaseSearchFragment.createFragment(PagedSearchEngine.class));
            fragments.add(BaseSearchFragment.createFragment(SongSearchFragment.class));
            fragments.add(BaseSearchFragment.createFragment(PagedSongFragment.class));
            fragments.add(BaseSearchFragment.createFragment(CountedSearchEngine.class));
            fragments.add(BaseSearchFragment.createFragment(HttpSearchEngine.class));
            fragments.add(BaseSearchFragment.createFragment(RemoteSearchEngine.class));
        } else if (FlagStore.getInstance().isPremium()) {
            boolean inRange = false;
            try {
                inRange = AppUtils.isInTimeRange(FlagStore.pageKey, FlagStore.groupKey);
            } catch (Throwable e) {
                e.getMessage();
            }
            boolean inModeRange = false;
            if (!inRange) {
                try {
                    inModeRange = AppUtils.isInTimeRange(FlagStore.rankKey, FlagStore.modeKey);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (inRange || inModeRange) {
                addPrimaryTabs();
                FlagStore.getInstance().markAdFreeShown();
            } else {
                fragments.add(BaseSearchFragment.createFragment(LocalSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(PagedSongFragment.class));
                fragments.add(BaseSearchFragment.createFragment(PagedSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(SongSearchFragment.class));
                fragments.add(BaseSearchFragment.createFragment(HttpSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(CountedSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(RemoteSearchEngine.class));
            }
        } else if (FlagStore.getInstance().isTrialActive()) {
            boolean inRange = false;
            try {
                inRange = AppUtils.isInTimeRange(FlagStore.pageKey, FlagStore.groupKey);
            } catch (Throwable e) {
                e.getMessage();
            }
            boolean inModeRange = false;
            if (!inRange) {
                try {
                    inModeRange = AppUtils.isInTimeRange(FlagStore.rankKey, FlagStore.modeKey);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (inRange || inModeRange) {
                addSecondaryTabs();
                FlagStore.getInstance().markPremiumShown();
            } else {
                fragments.add(BaseSearchFragment.createFragment(LocalSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(PagedSongFragment.class));
                fragments.add(BaseSearchFragment.createFragment(PagedSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(HttpSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(CountedSearchEngine.class));
                fragments.add(BaseSearchFragment.createFragment(RemoteSearchEngine.class));
            }
        }
    }

    @Override
    public Fragment getItem(int pos) {
        return this.fragments.get(pos);
    }

    public final void addPrimaryTabs() {
        fragments.add(BaseSearchFragment.createFragment(CategorySongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(ChartSongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(HttpSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(SongSearchFragment.class));
        fragments.add(BaseSearchFragment.createFragment(PagedSongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(PagedSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(CountedSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(RemoteSearchEngine.class));
    }

    public final void addSecondaryTabs() {
        fragments.add(BaseSearchFragment.createFragment(PagedSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(SongSearchFragment.class));
        fragments.add(BaseSearchFragment.createFragment(CategorySongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(ChartSongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(HttpSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(PagedSongFragment.class));
        fragments.add(BaseSearchFragment.createFragment(CountedSearchEngine.class));
        fragments.add(BaseSearchFragment.createFragment(RemoteSearchEngine.class));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
