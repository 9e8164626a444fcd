/*
 * Runs the search screen around a toolbar SearchView. Typing posts a suggestion fetch, submitting
 * forwards the query to a single SearchFragment, and suggestions are shown through
 * SuggestionAdapter. The current query survives recreation through the saved state, or is taken
 * from the query extra on a fresh start. When FallbackAdLoader is off, an interstitial is loaded
 * on create. When the activity finishes, onStop picks which ad to show, and onDestroy drops
 * pending suggestion work.
 */
package com.pelnotra.downloadmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.adds.AdManager;
import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.InterstitialController;
import com.facebook.adds.adrecom.AppInterstitialActivity;
import com.facebook.commen.SessionTracker;
import com.mopub.mobileads.MoPubInterstitial;
import musicbox.util.StringDecoder;
import app.core.FlagStore;
import app.helper.AppUtils;
import app.model.SuggestionResponse;
import app.ui.action.BackClickListener;
import app.ui.action.SuggestionFetcher;
import app.ui.action.SuggestionSelectListener;
import app.ui.adapters.SuggestionAdapter;
import app.ui.base.BaseActivity;
import app.music.browse.SearchFragment;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;
import app.async.task.TaskRunner;

import java.lang.reflect.Field;

import lib.network.RequestCanceller;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    public Runnable searchRunnable;

    public SearchView searchView;

    public SuggestionAdapter suggestionsAdapter;

    public String query;

    public SearchFragment searchFragment;

    public InterstitialController interstitialAd;



    /**
     * Static accessor for searchView; returns null until onCreate has assigned it.
     */
    public static SearchView getSearchView(SearchActivity activity) {
        return activity.searchView;
    }

    /**
     * Hides the keyboard first, then drops focus and makes the view non-focusable so later touches
     * do not refocus it.
     */
    public void clearSearchFocus() {
        AppUtils.hideKeyboard(this);
        if (searchView != null) {
            searchView.clearFocus();
            searchView.setFocusableInTouchMode(false);
            searchView.setFocusable(false);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        query = newText;
        // Empty submissions and a missing fragment skip the search, but focus is cleared either
        // way. Returning false lets SearchView run its default submit handling.
        if (!TextUtils.isEmpty(newText) && searchFragment != null) {
            searchFragment.search(newText);
        }
        clearSearchFocus();

        return false;
    }

    public String getQuery() {
        return query;
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // A fresh start reads the query extra, which is null when the screen was opened through
        // startSearch. A recreate reads what onSaveInstanceState stored.
        if (savedInstanceState == null && getIntent() != null) {
            query = getIntent().getStringExtra("query");
        } else {
            query = savedInstanceState.getString("query");
        }

        Toolbar toolbar = findViewById(R.id.search_toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.onActionViewExpanded();
        searchView.setQueryHint(getString(R.string.abc_search_hint));
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setFocusableInTouchMode(true);
        searchView.setFocusable(true);
        AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);

        try {
            // Reflection swaps the text cursor drawable through a private TextView field; if the
            // field is missing or blocked, the exception is ignored.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(searchText, R.drawable.custom_cursor);
        } catch (Exception ex) {
            // The cursor keeps its default drawable when the field is not accessible
        }

        try {
            // The submit button is reached through a private SearchView field to change its icon;
            // a failure only prints the stack trace.
            Field mGoButton = searchView.getClass()
                    .getDeclaredField("mGoButton");
            mGoButton.setAccessible(true);
            ImageView mGoButtonImage = (ImageView) mGoButton.get(searchView);
            mGoButtonImage.setImageResource(R.drawable.ic_search_white_24dp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        suggestionsAdapter = new SuggestionAdapter(MusicApp.appContext, R.layout.suggestion_item, null, new String[]{"suggestion"}, new int[]{R.id.suggestion_text}, 0);
        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SuggestionSelectListener(this));

        if (!TextUtils.isEmpty(query)) {
            // Submitting here calls onQueryTextSubmit while searchFragment is still null, so only
            // focus is cleared; the fragment gets the query through its arguments below instead.
            searchView.setQuery(query, true);
        }

        searchFragment = findFragment(SearchFragment.class);
        if (searchFragment == null) {
            SearchFragment fragment = new SearchFragment();
            Bundle arguments = new Bundle();
            arguments.putString(StringDecoder.decode("HAAWGxo="), query);
            fragment.setArguments(arguments);
            searchFragment = fragment;
            addFragment(R.id.container, searchFragment);
        }

        // The interstitial is loaded only when the fallback loader is off, which matches the
        // branch onStop uses to show it.
        if (!FallbackAdLoader.isEnabled()) {
            interstitialAd = new InterstitialController();
            interstitialAd.load(this);
            AdManager.request(AdManager.PLACEMENT_SEARCH, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending fetch and cancels requests tagged with the SuggestionResponse class
        // name, so no results arrive after the screen is gone.
        if (searchRunnable != null) {
            TaskRunner.getHandler().removeCallbacks(searchRunnable);
        }
        RequestCanceller.cancel(SuggestionResponse.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ads are considered only when the activity is actually leaving, not when it is merely
        // hidden. The order is: the fallback ad if enabled; otherwise a ready interstitial,
        // returning right after it; otherwise the app interstitial when no ad is active and a flag
        // is on.
        if (isFinishing()) {
            if (FallbackAdLoader.isEnabled()) {
                FallbackAdLoader.show();
            } else {
                if (interstitialAd != null) {
                    MoPubInterstitial interstitial = interstitialAd.interstitial;
                    if (interstitial != null && interstitial.isReady()) {
                        interstitialAd.show();
                        return;
                    }
                }
                if (!AdManager.isAdActive() && FlagStore.getInstance().isAnyEnabled()) {
                    AppInterstitialActivity.launch(MusicApp.appContext);
                }
            }
        }
    }

    public static void startSearch(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    public static void startSearchWithQuery(Activity activity, String query) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each text change replaces the previous fetch: a still-queued runnable is removed and
        // in-flight suggestion requests are cancelled. For example, typing a, ab, abc quickly
        // leaves only the abc fetch to deliver suggestions.
        if (searchRunnable != null) {
            TaskRunner.getHandler().removeCallbacks(searchRunnable);
            RequestCanceller.cancel(SuggestionResponse.class.getName());
        }

        searchRunnable = new SuggestionFetcher(this, query);
        TaskRunner.getHandler().post(searchRunnable);
        return false;
    }
}
