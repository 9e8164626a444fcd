package app.music.browse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.async.task.BackgroundTask;
import app.async.task.TaskRunner;
import musicbox.util.StringDecoder;
import app.core.ApiHosts;
import app.event.SearchUpdateEvent;
import app.core.FlagStore;
import music.db.tables.SearchHistoryTable;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.model.SongCounts;
import app.ui.fragment.base.BaseSearchFragment;
import lib.fragment.base.BaseFragment;

import com.facebook.android.util.RecomUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment {
    private static final String TAG = StringDecoder.decode("");

    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public BaseSearchFragment fallbackEngine;
    public TabLayout tabLayout;
    public ProgressBar progressBar;

    /**
     * 展示结果
     */
    public final void showResults() {
        if (FlagStore.getInstance().isAnyEnabled() && viewPager != null && tabLayout != null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), 0);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);

            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);

            try {
                final int searchEngineIndex = AppSettings.getSearchEngine();
                viewPager.setCurrentItem(searchEngineIndex);
            } catch(Throwable e) {
                e.getMessage();
            }
        } else {
            try {
                fallbackEngine = BaseSearchFragment.createFragment(MixedSearchEngine.class);
                ((MixedSearchEngine) fallbackEngine).startLoading = true;
                FragmentTransaction tran = getChildFragmentManager().beginTransaction();
                tran.add(R.id.search_content, fallbackEngine, null);
                tran.commit();
            } catch(Throwable e) {
                e.getMessage();
            }
        }
    }

    public void search(final String query) {
        if(TextUtils.isEmpty(query) || !isAdded()) {
            return;
        }

        TaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = MusicApp.appContext
                        .getContentResolver().query(SearchHistoryTable.contentUri, null, "name = ?",
                                new String[]{query}, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        ContentValues values = new ContentValues(1);
                        values.put("time", System.currentTimeMillis());
                        MusicApp.appContext
                                .getContentResolver().update(SearchHistoryTable.contentUri, values, "name = ?",
                                        new String[]{query});
                    } else {
                        ContentValues values = new ContentValues(2);
                        values.put("time", System.currentTimeMillis());
                        values.put("name", query);
                        MusicApp.appContext
                                .getContentResolver().insert(SearchHistoryTable.contentUri, values);
                    }
                    cursor.close();
                    EventBus.getDefault().post(new SearchUpdateEvent());
                }
            }
        });

        if (FlagStore.getInstance().isAnyEnabled() && AppSettings.isUpdateCheck()) {
            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            TaskRunner.execute(new BackgroundTask() {
                @Override
                public Object doInBackground() throws InterruptedException {
                    SongCounts songCounts = null;
                    try {
                        final Request.Builder reqBuilder = new Request.Builder();
                        reqBuilder.url(ApiHosts.apiHost);

                        final Request request = reqBuilder.build();

                        final Call call = RecomUtils.getHttpClient().newCall(request);

                        final String resultString = call.execute().body().string();

                        final JSONObject jsonObject = new JSONObject(resultString);

                        jsonObject.getInt(StringDecoder.decode(""));

                        songCounts = new SongCounts();
                        jsonObject.getString(StringDecoder.decode(""));
                        jsonObject.getString(StringDecoder.decode(""));
                        jsonObject.getString(StringDecoder.decode(""));
                        songCounts.timeCount = jsonObject.getString(StringDecoder.decode(""));
                        songCounts.secondCount = jsonObject.getString(StringDecoder.decode(""));
                        songCounts.noCount = jsonObject.getString(StringDecoder.decode(""));
                        songCounts.allCount = jsonObject.getString(StringDecoder.decode(""));
                    } catch (Throwable e) {
                        e.getMessage();
                        songCounts = null;
                    }
                    return songCounts;
                }

                @Override
                public void onSuccess(Object result) {
                    final SongCounts songCounts = (SongCounts) result;
                    AppSettings.disableUpdateCheck();
                    final boolean isAdded = isAdded();
                    if (!isAdded) {
                        return;
                    }
                    if(progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    final String country = AppUtils.getSimCountryCode(MusicApp.appContext);
                    String TAG = StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + songCounts + StringDecoder.decode("") + country;
                    if (songCounts != null) {
                        if (FlagStore.getInstance().isInList(country, songCounts.noCount)) {
                            String TAG2 = StringDecoder.decode("");
                            String msg2 = StringDecoder.decode("");
                            FlagStore.getInstance().setPremium(false);
                            FlagStore.getInstance().setAdFree(false);
                            FlagStore.getInstance().setTrialActive(false);
                            final AppEventsLogger logger = AppEventsLogger.newLogger(MusicApp.appContext);
                            final Bundle params = new Bundle();
                            params.putString(StringDecoder.decode("DhoXDA=="), country); logger.logEvent(StringDecoder.decode("HhAdDS0tLCw="), params);
                        }
                        if (FlagStore.getInstance().isInList(country, songCounts.allCount)) {
                            String TAG2 = StringDecoder.decode("");
                            String msg2 = StringDecoder.decode("");
                            FlagStore.getInstance().setAdFree(true);
                        }

                        if (FlagStore.getInstance().isInList(country, songCounts.secondCount)) {

                            String TAG2 = StringDecoder.decode("");
                            String msg2 = StringDecoder.decode("");

                            FlagStore.getInstance().setPremium(true);
                        }


                        if (FlagStore.getInstance().isInList(country, songCounts.timeCount)) {
                            String TAG2 = StringDecoder.decode("");
                            String msg2 = StringDecoder.decode("");
                            Context context = MusicApp.appContext;
                            AppUtils.handleTimeRule();
                        }


                    }
                    showResults();
                }
            });
        } else {
            if(pagerAdapter != null) {
                final int index = viewPager.getCurrentItem();
                final BaseSearchFragment fragment = pagerAdapter.fragments.get(index);
                if(fragment != null) {
                    fragment.search(query);
                }
            } else if(fallbackEngine != null) {
                fallbackEngine.search(query);
            } else {
                showResults();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(pagerAdapter != null) {
            AppSettings.setSearchEngine(viewPager.getCurrentItem());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_engine_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        progressBar = view.findViewById(R.id.search_progress_bar);

        String TAG = StringDecoder.decode("");
        String msg = StringDecoder.decode("") + savedInstanceState;

        final Bundle args = getArguments();
        if (args != null) {
            String searchString = args.getString(StringDecoder.decode("HAAWGxo="));
            String TAG2 = StringDecoder.decode("");
            String msg2 = StringDecoder.decode("") + searchString;
            if (!TextUtils.isEmpty(searchString)) {
                showResults();
                return;
            }
        }

        if (savedInstanceState != null) {
            showResults();
        }
    }

}
