/*
 * Starts a FileDownloader task that saves a song into the download folder under a file name built
 * from its title. On completion it inserts a row flagged new into the Downloaded table through the
 * content resolver, posts DataUpdateEvent and shows a success toast. A failed download only shows
 * a failure toast, and no row is written.
 */
package app.core;

import android.content.ContentValues;

import app.event.DataUpdateEvent;
import app.helper.AppSettings;
import app.helper.AppUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzx.musiclibs.provider.SongInfo;
import com.musicdownload.mp3download.musicto.R;
import com.pelnotra.downloadmp3.MusicApp;

import java.io.File;

import music.db.tables.DownloadedTable;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads a song's file into the download folder with FileDownloader and records it in the
 * Downloaded table as new.
 */
public class DownloadHelper {
    public static void startDownload(final SongInfo song) {
        // Each of \ / : * ? " < > | becomes an underscore, for example "AC/DC: Live?" gives
        // "AC_DC_ Live_".
        String name = song.getSongName().replaceAll("[\\\\/:*?\"<>|]", "_");
        // The path depends only on the title, so two songs with the same name are written to the
        // same file.
        final String path = AppSettings.getDownloadPath() + File.separator + name + ".mp3";
        FileDownloader.getImpl().create(song.getDownloadUrl()).setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        ContentValues values = new ContentValues();
                        values.put("id", song.getSongId());
                        values.put("path", path);
                        values.put("title", song.getSongName());
                        values.put("image", song.getSongCover());
                        values.put("artistName", song.getArtist());
                        values.put("albumName", song.getAlbumName());
                        values.put("new", 1);
                        MusicApp.appContext.getContentResolver().insert(DownloadedTable.contentUri, values);
                        // Posted after the insert, so listeners that reload find the new row
                        // already present.
                        EventBus.getDefault().post(new DataUpdateEvent());
                        AppUtils.showShortToastRes(R.string.download_success);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        AppUtils.showShortToastRes(R.string.download_failed);
                    }
                }).start();
    }
}
