/*
 * Stand-in for the app's remote services, which cannot be had here: one small HTTP server on
 * 127.0.0.1 for the tests and the start launcher. It serves the data files in stubs/server/data,
 * with "{base}" in them replaced by its own address, and answers the music services' requests
 * from the song catalog (catalog.json). It is not part of the app.
 *
 * The app's parsers read their JSON keys through hidden strings, which come back empty, so
 * the answers to those requests use the empty key "" where the app reads one.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Locale;

public class StandInServer {
    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/server/data");
    public final HttpServer server;
    public final String baseUrl;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ads", exchange -> send(exchange, 200, "application/json", text("ads.json")));
        // AdDataLoader.loadRecomData: the apps the cross-promotion screens recommend
        server.createContext("/recom", exchange -> send(exchange, 200, "application/json", text("recom.json")));
        server.createContext("/files/", exchange -> {
            File file = new File(DATA, exchange.getRequestURI().getPath().substring(1));
            if (file.isFile()) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        // SongApi: search, a page at offset, and the top songs
        json("/songs/search", q -> songs(slice(matches(param(q, "q")), intParam(q, "offset"), intParam(q, "limit"))));
        json("/songs/top", q -> songs(intParam(q, "page") == 0 ? catalog() : new JSONArray()));
        // LyricsApi: search by page, a song's play url, its lyric
        json("/kw/search", q -> songs(slice(matches(param(q, "q")), intParam(q, "page") * intParam(q, "size"), intParam(q, "size"))));
        json("/kw/url", q -> {
            JSONObject song = find(param(q, "id"));
            return song == null ? new JSONObject() : new JSONObject().put("url", song.getString("audio"));
        });
        json("/kw/lyric", q -> {
            JSONObject song = find(param(q, "id"));
            return song == null ? null : song.getString("lyric");
        });
        // NewPipe Extractor's protocol (see its StreamingService): two results a page
        json("/np/search", q -> {
            JSONArray found = matches(param(q, "q"));
            int page = param(q, "page").isEmpty() ? 0 : Integer.parseInt(param(q, "page"));
            JSONArray items = new JSONArray();
            for (int i = page * 2; i < Math.min(found.length(), page * 2 + 2); i++) {
                JSONObject song = found.getJSONObject(i);
                items.put(new JSONObject().put("name", song.getString("title")).put("url", baseUrl + "/watch/" + song.getString("id"))
                        .put("thumbnailUrl", song.getString("cover")).put("uploaderName", song.getString("artist")));
            }
            return new JSONObject().put("items", items).put("nextPage", found.length() > page * 2 + 2 ? String.valueOf(page + 1) : "");
        });
        json("/np/stream", q -> {
            String url = param(q, "url");
            JSONObject song = find(url.substring(url.lastIndexOf('/') + 1));
            JSONArray audio = new JSONArray();
            if (song != null) {
                audio.put(new JSONObject().put("url", song.getString("audio")));
            }
            return new JSONObject().put("audioStreams", audio).put("videoStreams", new JSONArray());
        });
        // RemoteLookup: a search whose first hit names the url that gives the song's url
        json("/lookup/url/", (q, path) -> {
            JSONObject song = find(path.substring("/lookup/url/".length()));
            return song == null ? new JSONObject() : new JSONObject().put("", song.getString("audio"));
        });
        json("/lookup", q -> {
            JSONArray hits = new JSONArray();
            JSONObject song = find(param(q, ""));
            if (song != null) {
                JSONObject link = new JSONObject().put("", baseUrl + "/lookup/url/" + song.getString("id"));
                hits.put(new JSONObject().put("", new JSONObject().put("", new JSONArray().put(link))));
            }
            return hits;
        });
        // LyricApi.fetchPlayUrl: the id followed by its 32-digit md5
        json("/track", q -> {
            String id = param(q, "id");
            JSONObject song = id.length() > 32 ? find(id.substring(0, id.length() - 32)) : null;
            return song == null ? new JSONObject() : new JSONObject().put("", new JSONArray().put(song.getString("audio")));
        });
        // RemoteSearchEngine: fifty songs a page, by the page number (from 1) that the app sends
        json("/remote", q -> {
            JSONArray page = slice(matches(param(q, "")), (Math.max(1, intParam(q, "page")) - 1) * 50, 50);
            JSONArray items = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                items.put(new JSONObject().put("", page.getJSONObject(i).getString("id")));
            }
            return new JSONObject().put("", new JSONObject().put("", new JSONObject().put("", items)));
        });
        // the suggestion service (firefox client): [query, [titles and artists that start with it]]
        json("/complete/search", q -> {
            String typed = param(q, "q").toLowerCase(Locale.ROOT);
            JSONArray all = catalog();
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                for (String name : new String[]{all.getJSONObject(i).getString("title"), all.getJSONObject(i).getString("artist")}) {
                    if (name.toLowerCase(Locale.ROOT).startsWith(typed)) {
                        found.put(name);
                    }
                }
            }
            return new JSONArray().put(param(q, "q")).put(found);
        });
        server.start();
    }

    public interface Answer {
        Object answer(String query, String path) throws Exception;
    }

    public interface QueryAnswer {
        Object answer(String query) throws Exception;
    }

    public void json(String path, QueryAnswer answer) {
        json(path, (q, p) -> answer.answer(q));
    }

    public void json(String path, Answer answer) {
        server.createContext(path, exchange -> {
            try {
                // null is a 404; a String answer is sent as it is
                Object body = answer.answer(exchange.getRequestURI().getRawQuery(), exchange.getRequestURI().getPath());
                send(exchange, body == null ? 404 : 200, "application/json", body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The value of the last parameter with that name ("" for none); names may be empty. */
    public static String param(String query, String name) {
        String value = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return value;
    }

    public static int intParam(String query, String name) {
        String value = param(query, name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public JSONArray catalog() throws IOException, JSONException {
        return new JSONArray(new String(text("catalog.json"), StandardCharsets.UTF_8));
    }

    public JSONObject find(String id) throws IOException, JSONException {
        JSONArray all = catalog();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Songs whose title or artist holds the query, in catalog order. */
    public JSONArray matches(String query) throws IOException, JSONException {
        JSONArray all = catalog();
        JSONArray found = new JSONArray();
        String q = query.toLowerCase(Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            JSONObject song = all.getJSONObject(i);
            if ((song.getString("title") + " " + song.getString("artist")).toLowerCase(Locale.ROOT).contains(q)) {
                found.put(song);
            }
        }
        return found;
    }

    public static JSONArray slice(JSONArray songs, int from, int size) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(songs.length(), from + size); i++) {
            page.put(songs.get(i));
        }
        return page;
    }

    /** The shape SongApi.parseSongs reads: {"songs":[{"id","title","artist","album","cover","url","type"}]}. */
    public static JSONObject songs(JSONArray catalogSongs) throws JSONException {
        JSONArray songs = new JSONArray();
        for (int i = 0; i < catalogSongs.length(); i++) {
            JSONObject song = catalogSongs.getJSONObject(i);
            songs.put(new JSONObject().put("id", song.getString("id")).put("title", song.getString("title"))
                    .put("artist", song.getString("artist")).put("album", song.getString("album"))
                    .put("cover", song.getString("cover")).put("url", song.getString("audio")).put("type", "kuwo_music"));
        }
        return new JSONObject().put("songs", songs);
    }

    public byte[] text(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        return text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
