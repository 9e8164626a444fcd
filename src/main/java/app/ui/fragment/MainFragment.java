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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import b.w.v;

import app.core.FlagStore;
import app.core.MusicUtils;
import music.db.tables.RecentlyTable;
import app.event.DataUpdateEvent;
import app.event.PlaybackEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.NavigationUtils;
import app.ui.adapters.MainPagerAdapter;
import player.MusicPlayerHolder;
import player.control.MusicPlayer;
import player.control.MusicPlayerImpl;
import player.control.PlayerListener;
import task.TaskRunner;

import com.github.rateapp.RateAppActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import com.pelnotra.downloadmp3.model.LocalSong;

import i.a.a.a_2;

import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends e.c.a.h_2 {

    e.c.a.e_2 getMainActivity() {return Z;}

    e.c.a.e_2 getFlashlightActivity() {return Z;}

    e.c.a.e_2 getThemeActivity() {return Z;}

    e.c.a.e_2 getEqActivity() {return Z;}

    e.c.a.e_2 getSleepActivity() {return Z;}

    e.c.a.e_2 getShareActivity() {return Z;}

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TabLayout tabLayout;
    public ImageView iconView;
    public a_2 badgeDrawable;

    public MainFragment() {

    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        d(true);
    }

    @Override
    public void o0() {
        // Unregisters from the event bus that a(LayoutInflater, ...) registers on, so the two must
        // stay paired.
        h.a.a.c_2.b().d(this);
        super.o0();
    }

    @h.a.a.m(threadMode = ThreadMode.MAIN)
    public void updateData(DataUpdateEvent event) {
        // The new song count is read off the main thread and the badge is only touched back on the
        // UI thread.
        TaskRunner.runInBackground(() -> {
            int count = MusicUtils.getNewSongCount();
            String message = " getDownloadNewCount count " + count;
            // A count of zero leaves the badge as it is; it is only cleared when the third page is
            // selected.
            if (count > 0) {
                TaskRunner.runOnUiThread(() -> {
                    // The anchor is the third tab view inside the tab strip, so the badge follows
                    // tab order.
                    MainFragment.showBadge(MainFragment.this, count, (((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2)));
                });
            }

        });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        h.a.a.c_2.b().c(this);
        return inflater.inflate(R.layout.main_fragment, null);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bar_menu, menu);

        super.a(menu, inflater);

        // With no flags enabled the first menu item is hidden instead of getting the animated
        // icon.
        if (FlagStore.getInstance().isAnyEnabled()) {
            iconView = new ImageView(v());
            iconView.setPadding(0, 0, (int) com.facebook.android.g.c_2.a(MusicApp.appContext, 16.0F), 0);
            iconView.setImageResource(com.facebook.android.e_2.c().b());
            iconView.setOnClickListener(view -> {
                // Storing -1 under "set_icon_time" records the click before the icon action runs.
                v.c_4.edit().putLong("set_icon_time", -1L).apply();
                com.facebook.android.e_2.c().a(getMainActivity());
            });
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            menu.getItem(0).setActionView(iconView);

        } else {
            menu.getItem(0).setVisible(false);
        }


    }

    @Override
    public boolean a(MenuItem item) {
        if (item.getItemId() == R.id.action_rate_us) {
            // Sets the static flag before opening, same as the drawer's rate entry.
            RateAppActivity.k = true;
            RateAppActivity.b(MusicApp.appContext);
        }
        // Returns false in every case, so the item is never reported as handled here.
        return false;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        Z.a(toolbar);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        drawerLayout.setClipToPadding(false);
        // The drawer toggle's indicator state is set by hand right after it is attached.
        b.b.a.c_2 toggle = new b.b.a.c_2(Z,
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.a(toggle);
        // sync the drawer indicator with the current drawer state
        if (toggle.b.e(Gravity.START)) {
            toggle.a(1.0F);
        } else {
            toggle.a(0.0F);
        }
        if (toggle.e) {
            b.b.c.a.d_2 arrowDrawable = toggle.c;
            int descriptionRes = toggle.b.e(Gravity.START) ? toggle.g : toggle.f;
            // The warning is logged at most once, since the flag is set after it.
            if (!toggle.i && !toggle.a.a()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.i = true;
            }
            toggle.a.a(arrowDrawable, descriptionRes);
        }
        navigationView = view.findViewById(R.id.navigation_view);
        navigationView.b(R.layout.navigation_header);
        ColorStateList colors = K().getColorStateList(R.color.navigation_menu_item_color);
        navigationView.setItemTextColor(colors);
        navigationView.setItemIconTintList(colors);
        NavigationUtils.styleMenu(navigationView, 20f, 1f);
        navigationView.getMenu().findItem(R.id.action_library).setChecked(true);
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            TaskRunner.runOnUiThread(new MenuItemAction(MainFragment.this, menuItem));
            // The action is posted and false is returned, so the tapped item is not left checked.
            return false;
        });
        int currentPage = AppSettings.getCurrentPage();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        MainPagerAdapter adapter = new MainPagerAdapter(u(), 0);
        // Keeps every page alive by setting the offscreen limit to the page count.
        viewPager.setOffscreenPageLimit(adapter.a());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.a(new ViewPager.j() {
            @Override
            public void b(int i) {
                AppSettings.setCurrentPage(i);
                // Reaching the third page removes the new-song badge.
                if (i == 2) {
                    showBadge(MainFragment.this, 0, null);
                }
            }

            @Override
            public void a(int i) {

            }


            @Override
            public void a(int i, float v, int i1) {

            }
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        MusicPlayer musicPlayer = MusicPlayerHolder.get();
        PlayerListener playerListener = new PlayerListener() {
            @Override
            public void onSongStart() {
                SongInfo song = ((MusicPlayerImpl) MusicPlayerHolder.get()).getCurrentSong();
                if (song != null) {
                    TaskRunner.runInBackground(() -> {

                        try {
                            String songId = song.p();
                            Cursor cursor = MusicApp.appContext.getContentResolver().query(RecentlyTable.CONTENT_URI, null,
                                    "song_id = ?", new String[]{songId}, "time desc");
                            boolean exist = false;
                            try {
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
                            // A known song only has its time refreshed; an unknown one gets a full
                            // row.
                            if (exist) {
                                ContentValues cv = new ContentValues(1);
                                cv.put("time", System.currentTimeMillis());
                                MusicApp.appContext.getContentResolver().update(RecentlyTable.CONTENT_URI, cv, "song_id = ?", new String[]{song.p()});
                            } else {
                                ContentValues cv = new ContentValues();
                                cv.put("time", System.currentTimeMillis());
                                cv.put("song_id", song.p());
                                cv.put("song_path", song.r());
                                cv.put("album", song.f());
                                cv.put("track_number", song.s());
                                cv.put("album_id", song.e());
                                cv.put("artist", song.h());
                                cv.put("type", song.t());
                                cv.put("cover", song.o());
                                cv.put("title", song.q());
                                cv.put("y_url", song.u());
                                // A non-empty type marks a downloaded song, an empty one a local
                                // file.
                                if(!TextUtils.isEmpty(song.t())){
                                    // download
                                    cv.put("is_local", 0);
                                }else{
                                    //local
                                    cv.put("is_local", 1);
                                }
                                MusicApp.appContext.getContentResolver().insert(RecentlyTable.CONTENT_URI, cv);
                            }
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                        // Posted even when the database work failed, so listeners still refresh.
                        h.a.a.c_2.b().a(new DataUpdateEvent());
                    });
                    // Local songs get no playback event here.
                    if(!(song instanceof LocalSong)){
                        h.a.a.c_2.b().b(new PlaybackEvent(false, song));
                    }
                }

            }

            @Override
            public void onSongChange(SongInfo songInfo) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPrepared(SongInfo songInfo) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onBuffer() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                h.a.a.c_2.b().b(new PlaybackEvent(false, null));
                AppUtils.showShortToastRes(R.string.play_error);
                SongInfo songInfo = ((MusicPlayerImpl)MusicPlayerHolder.get()).getCurrentSong();
                String message = "Main onError songInfo " + songInfo;
                if(songInfo!=null){
                    // Clears a field on the failing song after the error toast.
                    songInfo.m("");
                }
            }
        };
        ((MusicPlayerImpl) musicPlayer).addListener(playerListener);

    }

    /**
     * Count above zero updates an existing badge; zero or less removes it; a new badge needs a
     * non-null anchor.
     */
    public final void updateBadge(int count, View anchor) {
        try {
            if (badgeDrawable != null) {
                if (count > 0) {
                    badgeDrawable.c(count);
                } else {
                    badgeDrawable.a(true);
                    badgeDrawable = null;
                }
            } else {
                if (anchor == null) {
                    return;
                }
                badgeDrawable = new i.a.a.c_2(v()).a(anchor);
                badgeDrawable.a(12, true);
                // 8388661 is Gravity.TOP | Gravity.END, placing the badge top right.
                badgeDrawable.b(8388661);
                badgeDrawable.d(b.i.b.a_2.a(MusicApp.appContext, R.color.colorAccent));
                badgeDrawable.a(b.i.b.a_2.a(MusicApp.appContext, R.color.white));
                badgeDrawable.c(count);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    public static void showBadge(MainFragment mainFragment, int count, View anchor) {
        mainFragment.updateBadge(count, anchor);
    }

    /**
     * Back press closes an open drawer first and consumes it; otherwise it is not consumed.
     */
    @Override
    public boolean d() {
        if (drawerLayout.e(Gravity.START)) {
            drawerLayout.a(Gravity.START);
            return true;
        } else {
            if (Q0() instanceof MainFragment) {
                navigationView.setCheckedItem(R.id.action_library);

            }
        }
        return false;
    }
    /**
     * Stops the icon animation while paused; x0 starts it again.
     */
    @Override
    public void t0() {
        super.t0();
        if (iconView != null) {
            Drawable drawable = iconView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
    @Override
    public void x0() {
        super.x0();
        MusicUtils.checkNotNull(Z);
        // Flags gate the three entries first, then each entry is hidden on its own package check.
        if (!FlagStore.getInstance().isAnyEnabled()) {
            navigationView.getMenu().findItem(R.id.action_flashlight).setVisible(false);
            navigationView.getMenu().findItem(R.id.action_theme).setVisible(false);
            navigationView.getMenu().findItem(R.id.action_eq).setVisible(false);
        }
        if (v.g(AppUtils.joinPackageName(AppUtils.recomPackageNamesA))) {
            navigationView.getMenu().findItem(R.id.action_theme).setVisible(false);
        }
        if (v.g(AppUtils.joinPackageName(AppUtils.recomPackageNamesB))) {
            navigationView.getMenu().findItem(R.id.action_flashlight).setVisible(false);
        }
        if (v.g(AppUtils.joinPackageName(AppUtils.recomPackageNamesC))) {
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
