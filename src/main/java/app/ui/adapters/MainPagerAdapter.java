/*
 * Supplies the main screen's three pages to a ViewPager: a song list, a search page and a
 * playlists page. All three are created once in the constructor, and the same instances are
 * returned each time. Page titles come from a static array indexed by position, so its order must
 * match the fragment list.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;
import app.ui.fragment.PlaylistsFragment;
import app.ui.fragment.SearchFragment;
import app.ui.fragment.SongListFragment;

import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Resolved from the application context when the class loads, so that context must be set
     * first.
     */
    public static final String[] TITLES = new String[] {MusicApp.appContext.getString(R.string.top_songs), MusicApp.appContext.getString(R.string.search_text),
    MusicApp.appContext.getString(R.string.playlists)};

    public ArrayList<Fragment> fragments = new ArrayList<>();


    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragments.add(new SongListFragment());
        fragments.add(new SearchFragment());
        fragments.add(new PlaylistsFragment());

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {


        return TITLES[position];
    }

}
