package app.core;

import android.os.Environment;
import android.util.Log;

import com.pelnotra.downloadmp3.MusicApp;
import com.musicdownload.mp3download.musicto.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import musicbox.util.StringDecoder;
import app.async.task.BackgroundTask;

public class LyricCache {

    public static final String lyricApiUrl = StringDecoder.decode("");
    public static final String searchApiUrl = StringDecoder.decode("");
    public static final String logTag = StringDecoder.decode("");
    public static BackgroundTask<String> currentTask;

    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + MusicApp.appContext.getString(R.string.app_name);

    public static void saveToCache(String lyric, String filename) {
        File cache = new File(cacheDir + File.separator + StringDecoder.decode(""));
        if (!cache.exists()) {
            cache.mkdirs();
        }

        File file = new File(cache, filename + StringDecoder.decode(""));

        try (FileWriter f = new FileWriter(file)) {
            f.write(lyric);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static String loadFromCache(String filename) {
        StringBuilder sb = null;
        try {
            File file = new File(cacheDir + File.separator + StringDecoder.decode("") + File.separator + filename + StringDecoder.decode(""));

            if (!file.exists()) {
                return null;
            }

            FileReader f = new FileReader(cacheDir + File.separator + StringDecoder.decode("") + File.separator + filename + StringDecoder.decode(""));
            BufferedReader reader = new BufferedReader(f);
            sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            f.close();
            Log.d(logTag, StringDecoder.decode("") + sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return sb.toString();
    }
}
