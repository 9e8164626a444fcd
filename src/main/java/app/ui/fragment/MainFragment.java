/*
 * Runs the main screen: a toolbar with a navigation drawer, a tabbed view pager of library pages,
 * and a count badge on the third tab. onCreateView registers with EventBus and onDestroyView
 * unregisters; onViewCreated adds a playback listener that onDestroyView removes. When playback
 * starts, the listener records the song in the recent table on a background thread and then posts
 * a DataUpdateEvent. This fragment receives that event in updateData, recounts new songs and
 * refreshes the badge. Drawer selections are wrapped in MenuItemAction and run on the UI thread.
 */
package app.ui.fragment;

import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.FlagStore;
import app.core.MusicUtils;
import music.db.tables.RecentlyTable;
import app.event.DataUpdateEvent;
import app.event.PlayerUpdateEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.ThemeHelper;
import app.ui.adapters.MainPagerAdapter;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayer;
import com.musiclib.player.control.MusicPlayerImpl;
import com.musiclib.player.control.PlaybackListener;
import app.async.task.TaskRunner;
import ext.fragments.support.FragmentHostActivity;
import lib.fragment.base.BaseFragment;

import com.github.rateapp.RateAppActivity;
import com.facebook.android.AppManager;
import com.facebook.android.util.RecomUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    /**
     * These six getters all return the same host activity. MenuItemAction calls them to get the
     * context for each screen it launches, and the recommend icon click uses getMainActivity.
     */
    FragmentHostActivity getMainActivity() {return activity;}

    FragmentHostActivity getFlashlightActivity() {return activity;}

    FragmentHostActivity getThemeActivity() {return activity;}

    FragmentHostActivity getEqActivity() {return activity;}

    FragmentHostActivity getSleepActivity() {return activity;}

    FragmentHostActivity getShareActivity() {return activity;}

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TabLayout tabLayout;
    public ImageView iconView;
    /**
     * Null while no badge is shown. updateBadge creates it against an anchor view and sets it back
     * to null when the count drops to zero or below.
     */
    public Badge badge;
    /**
     * Kept in a field so onDestroyView can remove the same instance that onViewCreated added to
     * the player.
     */
    public PlaybackListener playerListener;

    public MainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from the event bus that onCreateView registers on, so the two must
        // stay paired.
        EventBus.getDefault().unregister(this);
        ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).removePlayerEventListener(playerListener);
        super.onDestroyView();
    }

    /**
     * The count is read off the main thread, and the badge is touched only back on the UI thread.
     * Only positive counts reach updateBadge, so a count of zero leaves any existing badge
     * unchanged. The anchor is the third child of the tab strip, which is the first child of the
     * TabLayout; this is the same tab that clears the badge in onPageSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(DataUpdateEvent event) {
        TaskRunner.runInBackground(() -> {
            int count = MusicUtils.getNewSongCount();
            if (count > 0) {
                TaskRunner.runOnUiThread(() -> {
                    MainFragment.showBadge(MainFragment.this, count, (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2)));
                });
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each recreated view
        // registers exactly once.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.main_fragment, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bar_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);

        // The first item of bar_menu is the slot for the recommend icon. It gets a custom action
        // view only when some flag in FlagStore is enabled; otherwise the item is hidden.
        if (FlagStore.getInstance().isAnyEnabled()) {
            iconView = new ImageView(getContext());
            iconView.setPadding(0, 0, (int) RecomUtils.dpToPx(MusicApp.appContext, 16.0F), 0);
            iconView.setImageResource(AppManager.getInstance().getRecommendIcon());
            iconView.setOnClickListener(view -> {
                AppUtils.recommendPrefs.edit().putLong("set_icon_time", -1L).apply();
                AppManager.getInstance().showRecommend(getMainActivity());
            });
            Drawable drawable = iconView.getDrawable();
            // If the icon is an animation, it is started here, stopped in onPause and started
            // again in onResume.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            menu.getItem(0).setActionView(iconView);

        } else {
            menu.getItem(0).setVisible(false);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This returns false even after handling the rate item, so the selection is not reported
        // as consumed.
        if (item.getItemId() == R.id.action_rate_us) {
            RateAppActivity.forceShow = true;
            RateAppActivity.start(MusicApp.appContext);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The drawer toggle and the options menu both work through this toolbar once it becomes
        // the host's action bar.
        activity.setSupportActionBar(toolbar);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerLayout.setClipToPadding(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity,
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // sync the drawer indicator with the current drawer state
        toggle.syncState();
        navigationView = view.findViewById(R.id.navigation_view);
        navigationView.inflateHeaderView(R.layout.navigation_header);
        ColorStateList colors = getResources().getColorStateList(R.color.navigation_menu_item_color);
        navigationView.setItemTextColor(colors);
        navigationView.setItemIconTintList(colors);
        ThemeHelper.applyBlur(navigationView, 20f, 1f);
        // Library is checked at start, and handleBackPress re-checks it when this fragment is back
        // on top.
        navigationView.getMenu().findItem(R.id.action_library).setChecked(true);
        // Returning false means the tapped item is not shown as selected, so Library stays
        // checked. The actual work is posted as a MenuItemAction instead of running inside the
        // listener.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            TaskRunner.runOnUiThread(new MenuItemAction(MainFragment.this, menuItem));
            return false;
        });
        // The last page is restored from AppSettings. Setting the offscreen limit to the page
        // count keeps every page alive, so switching tabs never rebuilds a page.
        int currentPage = AppSettings.getCurrentPage();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), 0);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppSettings.setCurrentPage(position);
                // Opening page 2, the tab that carries the badge, passes a count of 0. updateBadge
                // then hides and drops an existing badge, and does nothing if none exists, because
                // the anchor is null.
                if (position == 2) {
                    showBadge(MainFragment.this, 0, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        // Tabs are created from the adapter's pages, so the tab at index 2 matches page 2.
        tabLayout.setupWithViewPager(viewPager);
        MusicPlayer musicPlayer = MusicPlayerHolder.getPlayer();
        playerListener = new PlaybackListener() {
            @Override
            public void onPlayerStart() {
                // The song is read from the player on each start, so repeated starts of the same
                // song all pass through here.
                SongInfo song = ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).getNowPlayingSong();
                if (song != null) {
                    TaskRunner.runInBackground(() -> {

                        try {
                            String songId = song.getSongId();
                            // The recent table is looked up by song_id. If any row exists, only
                            // its time is refreshed; otherwise a full row is inserted. For
                            // example, replaying a song already in the table updates just its
                            // "time" column.
                            Cursor cursor = MusicApp.appContext.getContentResolver().query(RecentlyTable.contentUri, null,
                                    "song_id = ?", new String[]{songId}, "time desc");
                            boolean exist = false;
                            try {
                                // The cursor is closed on both the normal path and the exception
                                // path before existence is decided.
                                if ((cursor != null) && (cursor.getCount() > 0)) {
                                    exist = true;
                                }
                            } catch (Throwable th) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw th;
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (exist) {
                                ContentValues cv = new ContentValues(1);
                                cv.put("time", System.currentTimeMillis());
                                MusicApp.appContext.getContentResolver().update(RecentlyTable.contentUri, cv, "song_id = ?", new String[]{song.getSongId()});
                            } else {
                                ContentValues cv = new ContentValues();
                                cv.put("time", System.currentTimeMillis());
                                cv.put("song_id", song.getSongId());
                                cv.put("song_path", song.getSongUrl());
                                cv.put("album", song.getAlbumName());
                                cv.put("track_number", song.getTrackNumber());
                                cv.put("album_id", song.getAlbumId());
                                cv.put("artist", song.getArtist());
                                cv.put("type", song.getType());
                                cv.put("cover", song.getSongCover());
                                cv.put("title", song.getSongName());
                                cv.put("y_url", song.getYUrl());
                                // A song with a non-empty type is stored with is_local 0, and an
                                // empty or null type gives is_local 1.
                                if(!TextUtils.isEmpty(song.getType())){
                                    // download
                                    cv.put("is_local", 0);
                                }else{
                                    //local
                                    cv.put("is_local", 1);
                                }
                                MusicApp.appContext.getContentResolver().insert(RecentlyTable.contentUri, cv);
                            }
                        } catch (Throwable e) {
                            // Any failure in the query, update or insert is swallowed, and the
                            // DataUpdateEvent below is still posted, which makes updateData
                            // recount the badge.
                            e.getMessage();
                        }
                        EventBus.getDefault().post(new DataUpdateEvent());
                    });
                    // Local songs post no PlayerUpdateEvent here. Because the event is sticky,
                    // subscribers that register later still receive the last one posted.
                    if(!(song instanceof LocalSong)){
                        EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, song));
                    }
                }

            }

            @Override
            public void onMusicSwitch(SongInfo songInfo) {

            }

            @Override
            public void onPlayCompletion(SongInfo songInfo) {

            }

            @Override
            public void onPlayerPause() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlayerStop() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error path posts a sticky update with a null song, shows a toast and empties
                // the URL of the current song object.
                EventBus.getDefault().postSticky(new PlayerUpdateEvent(false, null));
                AppUtils.showShortToastRes(R.string.play_error);
                SongInfo songInfo = ((MusicPlayerImpl)MusicPlayerHolder.getPlayer()).getNowPlayingSong();
                if(songInfo!=null){
                    songInfo.setSongUrl("");
                }
            }
        };
        ((MusicPlayerImpl) musicPlayer).addPlayerEventListener(playerListener);

    }

    /**
     * Four cases. An existing badge with count > 0 gets the new number. An existing badge with
     * count <= 0 is hidden and set to null. With no badge and a null anchor, nothing happens. With
     * no badge and a non-null anchor, a new badge is bound and styled. For example: a count of 5
     * creates the badge, opening page 2 hides it, and a later count of 2 creates a new one.
     * Exceptions are swallowed.
     */
    public final void updateBadge(int count, View anchor) {
        try {
            if (badge != null) {
                if (count > 0) {
                    badge.setBadgeNumber(count);
                } else {
                    badge.hide(true);
                    badge = null;
                }
            } else {
                if (anchor == null) {
                    return;
                }
                badge = new QBadgeView(getContext()).bindTarget(anchor);
                badge.setBadgeTextSize(12, true);
                badge.setBadgeGravity(Gravity.TOP | Gravity.END);
                badge.setBadgeBackgroundColor(ContextCompat.getColor(MusicApp.appContext, R.color.colorAccent));
                badge.setBadgeTextColor(ContextCompat.getColor(MusicApp.appContext, R.color.white));
                badge.setBadgeNumber(count);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * A static forwarder called from the lambdas and listeners above.
     */
    public static void showBadge(MainFragment mainFragment, int count, View anchor) {
        mainFragment.updateBadge(count, anchor);
    }

    @Override
    public boolean handleBackPress() {
        // An open drawer takes the back press and consumes it. Otherwise, if this fragment is on
        // top, Library is re-checked and false lets the back press go on.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else {
            if (getTopFragment() instanceof MainFragment) {
                navigationView.setCheckedItem(R.id.action_library);

            }
        }
        return false;
    }
    /**
     * Stops the icon animation while paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (iconView != null) {
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
    /**
     * With no flag enabled, the flashlight, theme and eq items are hidden. Separately, each of
     * those items is also hidden when the package built from its own name list is installed. A
     * hidden item is never shown again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        MusicUtils.checkNotNull(activity);
        if (!FlagStore.getInstance().isAnyEnabled()) {
            navigationView.getMenu().findItem(R.id.action_flashlight).setVisible(false);
            navigationView.getMenu().findItem(R.id.action_theme).setVisible(false);
            navigationView.getMenu().findItem(R.id.action_eq).setVisible(false);
        }
        if (AppUtils.isPackageInstalled(AppUtils.joinPackageName(AppUtils.recomPackageNamesA))) {
            navigationView.getMenu().findItem(R.id.action_theme).setVisible(false);
        }
        if (AppUtils.isPackageInstalled(AppUtils.joinPackageName(AppUtils.recomPackageNamesB))) {
            navigationView.getMenu().findItem(R.id.action_flashlight).setVisible(false);
        }
        if (AppUtils.isPackageInstalled(AppUtils.joinPackageName(AppUtils.recomPackageNamesC))) {
            navigationView.getMenu().findItem(R.id.action_eq).setVisible(false);
        }
        if (iconView != null) {
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

}
