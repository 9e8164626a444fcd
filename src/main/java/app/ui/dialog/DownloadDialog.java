/*
 * Bottom sheet for one song, offering download, play, license and add-to-playlist actions, each
 * handled by a listener that keeps a reference to this dialog. initContentView reads the song and
 * an optional song list from the arguments and fills an ad slot from the first ad source that
 * returns a view. It also sizes the blurred background to the measured content height and wires
 * the action rows. Download checks storage permission, then resolves and starts the download on a
 * background thread. Play either plays the list from the song's position or queues and plays the
 * single song.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.FlagStore;
import app.async.task.TaskRunner;
import app.core.DownloadHelper;
import app.core.MusicUtils;
import app.helper.AppUtils;
import app.helper.ThemeHelper;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import com.facebook.adds.FallbackAdLoader;
import com.facebook.adds.NativeAdLoader;
import com.facebook.adds.VungleAdLoader;
import com.facebook.adds.data.AdManager;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.musiclib.player.MusicPlayerHolder;
import com.musiclib.player.control.MusicPlayerImpl;
import com.pelnotra.downloadmp3.MusicApp;

import java.util.ArrayList;

public class DownloadDialog extends BaseBottomSheetDialog {

    public ImageView bgImage;
    /**
     * Both are set from the arguments in initContentView, and the listeners read them after
     * calling dismiss().
     */
    public SongInfo songInfo;
    public ArrayList<SongInfo> songList;

    /**
     * With a non-empty list, playback starts at the song's index; indexOf uses SongInfo equality
     * and returns -1 when no element equals the song.
     */
    public static void playSong(DownloadDialog fragment) {
        if (fragment.songList != null && fragment.songList.size() > 0) {

            int position = fragment.songList.indexOf(fragment.songInfo);

            new StringBuilder(" getSongUrl:::::")
                    .append(fragment.songInfo.getSongUrl())
                    .toString();
            ((MusicPlayerImpl) MusicPlayerHolder.getPlayer()).playMusic(fragment.songList, position);

        } else {

            SongInfo info = fragment.songInfo;
            MusicPlayerImpl control = (MusicPlayerImpl) MusicPlayerHolder.getPlayer();
            // When switchTo returns false, the song is appended to the queue first and then played
            // by its id.
            if (!control.queue.switchTo(info.getSongId())) {
                control.queue.addSongInfo(info);
            }
            control.playMusicById(info.getSongId());
        }

    }

    /**
     * Static entry used by DownloadClickListener; it calls downloadSong on the given dialog.
     */
    public static void startDownload(DownloadDialog fragment) {
        fragment.downloadSong();
    }

    /**
     * The song list may be null, in which case playSong falls back to single-song playback.
     */
    public static DownloadDialog newInstance(ArrayList<SongInfo> songList, SongInfo song, int from) {
        DownloadDialog fragment = new DownloadDialog();
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        args.putInt("from", from);
        args.putParcelableArrayList("songlist", songList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initContentView(Context context) {
        contentView = View.inflate(context, R.layout.download_dialog, null);
        songInfo = getArguments().getParcelable("song");
        songList = getArguments().getParcelableArrayList("songlist");
        getArguments().getInt("from");

        try {
            FrameLayout fl_adplaceholder = (FrameLayout) contentView.findViewById(R.id.all_ad_container);
            // Ad sources are tried in order: native, then fallback, then AdManager only when a
            // FlagStore flag is enabled. The first non-null view is used.
            View ad_view = NativeAdLoader.getAdView(getActivity());

            if (ad_view == null) {
                ad_view = FallbackAdLoader.getAdView();
            }

            if (ad_view == null && FlagStore.getInstance().isAnyEnabled()) {
                ad_view = AdManager.createAdView();
            }

            // A found ad is wrapped in the fb_ad_temple layout and replaces anything already in
            // the slot; with none, the slot is hidden. Any ad failure is printed, and the rest of
            // the setup still runs.
            if (ad_view != null) {
                View parentView = LayoutInflater.from(MusicApp.appContext).inflate(R.layout.fb_ad_temple, null);
                FrameLayout frameLayout = parentView.findViewById(R.id.ad_frame);
                frameLayout.addView(ad_view);

                fl_adplaceholder.removeAllViews();
                fl_adplaceholder.addView(parentView);
                fl_adplaceholder.setVisibility(View.VISIBLE);
            } else {
                fl_adplaceholder.setVisibility(View.GONE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        View ll_content = contentView.findViewById(R.id.ll_content);
        // Measured with UNSPECIFIED specs so the content's natural height is known before layout,
        // letting the background image match it.
        ll_content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        bgImage = contentView.findViewById(R.id.bg_img);
        bgImage.getLayoutParams().height = ll_content.getMeasuredHeight();
        ThemeHelper.applyBlur(bgImage);

        TextView tv_title = contentView.findViewById(R.id.title_tv);
        tv_title.setText(songInfo.getSongName());

        View download_linear_view = contentView.findViewById(R.id.download_linear_view);
        download_linear_view.setOnClickListener(new DownloadClickListener(this));

        View play_ll_view = contentView.findViewById(R.id.play_ll_view);
        play_ll_view.setOnClickListener(new PlayClickListener(this));

        View view_ll_license = contentView.findViewById(R.id.view_ll_license);
        view_ll_license.setOnClickListener(new LicenseClickListener(this));

        View playlist_ll_view = contentView.findViewById(R.id.playlist_ll_view);
        playlist_ll_view.setOnClickListener(new AddPlaylistClickListener(this));
    }

    /**
     * Checks run before any work: without write permission a toast is shown, and a null song is
     * ignored. Only after both checks pass is the ad shown and the download started.
     */
    public final void downloadSong() {
        if (!MusicUtils.hasWriteStoragePermission(MusicApp.appContext)) {
            AppUtils.showShortToastRes(R.string.download_permission_tips);
            return;
        }

        if (songInfo == null) {
            return;
        }

        VungleAdLoader.show();

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {

                // For "soundc_music" songs the stored data is used directly; others need a URL
                // resolved first and are skipped if resolving fails and getDownloadUrl() is empty.
                if ("soundc_music".equals(songInfo.getType())) {
                    DownloadHelper.startDownload(songInfo);
                    MusicUtils.logEventParam(songInfo.getSongName(), songInfo.getType());
                } else {

                    if (!MusicUtils.resolveSongUrl(songInfo)
                            && TextUtils.isEmpty(songInfo.getDownloadUrl())) {
                        return;
                    }
                    DownloadHelper.startDownload(songInfo);
                    MusicUtils.logEventParam(songInfo.getSongName(), songInfo.getType());
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bitmap and the reference so the blurred image is not held after the view goes
        // away.
        if (bgImage != null) {
            bgImage.setImageBitmap(null);
            bgImage = null;
        }
    }

    public void showDialog(FragmentManager fm) {
        try {
            // The class name is the tag, so a call while a dialog is already showing does nothing.
            // Glide's memory cache is cleared only when a new dialog is shown. Exceptions from
            // show, such as one after state has been saved, are printed.
            boolean alreadyExistFragment = fm.findFragmentByTag(DownloadDialog.class.getName()) != null;
            if (!alreadyExistFragment) {
                show(fm, DownloadDialog.class.getName());
                Glide.get(MusicApp.appContext).clearMemory();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
