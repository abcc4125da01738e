// Stands in for the app's REST server, for local runs and tests.
package com.zenmerel.ttm.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A small working stand-in for the app's REST server: it answers every call of ApiService on
 * 127.0.0.1, under "/api/v1/". The catalogue (songs, categories, languages, artists, banners,
 * version info) is read from catalog.json beside this class at start; users, likes, plays,
 * devices, banners seen and clicked, and what the forms sent live in memory until stop().
 * Media paths in the data are relative ("media/img/song1.png"); every JSON answer gives them as
 * absolute URLs on this server, which serves them as small generated files (see StubMedia).
 * Paged lists give 10 songs a page, enough to fill a phone screen, and start at page 1, because
 * SongListFragment raises its page from 0 before each call.
 */
public final class StubServer {

    /**
     * Routes and media paths are matched after this prefix is cut off, and any request outside it
     * gets 404. baseUrl ends with it, so the absolute media URLs in answers come back through
     * reply().
     */
    private static final String PREFIX = "/api/v1/";
    /**
     * Page n skips (n-1)*10 songs, so page 3 gives the 21st to 30th matching songs in catalogue
     * order.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The limit for top-ten; TOP_HOME is used instead when the query has home=true.
     */
    private static final int TOP = 10;
    private static final int TOP_HOME = 5;
    /**
     * Both must equal BannerData.tipo in catalog.json exactly, spelling included, or no banner of
     * that kind is found.
     */
    private static final String IN_APP = "inapp";
    private static final String INTERSTITIAL = "intersticial";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Each exchange runs on a pool thread. answer() is synchronized, so state changes happen one
     * at a time, while media files are made outside the lock.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Catalog data;
    /**
     * Relative media paths found anywhere in the catalogue at start. Only these are served, so a
     * well-formed path such as "media/img/x.png" that catalog.json never names gets 404.
     */
    private final Set<String> media = new HashSet<>();
    private final HttpServer http;
    private final String baseUrl;

    // State, guarded by this object's lock (answer() is synchronized).
    private final Map<String, User> users = new HashMap<>();                    // by uuid
    /**
     * Keys carry the login kind, so the same token sent to facebook-register and to
     * google-register makes two different users.
     */
    private final Map<String, String> uuidByLogin = new HashMap<>();            // "device:<id>", "facebook:<token>", "google:<token>"
    private final Map<String, Map<String, String>> devices = new HashMap<>();   // login-espontaneo, then update-device fields, by deviceId
    /**
     * The kind is whatever tipoBanner the form sent and is not checked against the banner's tipo,
     * so banner 3 can count under both "3/inapp" and "3/intersticial".
     */
    private final Map<String, Integer> bannerClicks = new HashMap<>();          // by "<bannerId>/<tipoBanner>"
    /**
     * Kept in arrival order; received() searches from the newest entry.
     */
    private final List<Map<String, String>> received = new ArrayList<>();       // feedback, valorar, set_solicitud

    /**
     * The catalogue is loaded and its media paths collected before the socket is bound, so a
     * missing or unreadable catalog.json fails with no port left open.
     */
    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("catalog.json");
        if (in == null) throw new IOException("catalog.json is not on the class path beside StubServer");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Catalog.class);
        }
        // Walks the whole catalogue tree once. The function returns each string unchanged, so only
        // its side effect of recording media paths counts, and the copied tree is dropped.
        map(gson.toJsonTree(data), s -> {
            if (StubMedia.contentType(s) != null) media.add(s);
            return s;
        });
        // Binds to the loopback address only. A backlog of 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Reads the bound port back, which differs from the argument when port 0 asks for a free
        // one.
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        // A single context for "/" sends every path to handle(), so paths outside PREFIX get this
        // server's JSON 404 rather than the HttpServer default.
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts serving on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** "http://127.0.0.1:&lt;port&gt;/api/v1/", ready for the app's relative paths. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for open exchanges; then the pool threads
        // are interrupted. All in-memory state goes with this object.
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last form the user uuid sent to path ("feedback", "valorar", "set_solicitud"), or null. */
    public synchronized Map<String, String> received(String path, String uuid) {
        // Newest first, so a user who sent feedback twice gets the second form. The path is
        // matched against "call", which store() fills with the route, e.g. "feedback".
        for (int i = received.size() - 1; i >= 0; i--) {
            Map<String, String> sent = received.get(i);
            if (sent.get("call").equals(path) && sent.get("uuid").equals(uuid)) return sent;
        }
        return null;
    }

    /** The clicks banner-click has counted for the banner of that kind ("inapp" or "intersticial"). */
    public synchronized int clicks(int bannerId, String kind) {
        // 0 when that banner and kind were never clicked.
        return bannerClicks.getOrDefault(bannerId + "/" + kind, 0);
    }

    /** Optional argument: the port (default: a free one). Prints the base URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        // A port argument that is not a number throws NumberFormatException before anything
        // starts.
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        // main returns right after printing. Serving goes on in the server's threads, and this
        // hook stops the server when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        // A Fail becomes its own status and a RuntimeException becomes 500. An IOException, e.g.
        // while reading the body, skips the inner handlers and is only printed, and the exchange
        // is closed with no response.
        try {
            Reply reply;
            try {
                reply = reply(ex);
            } catch (Fail f) {
                reply = error(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error(500, e.toString());
            }
            // With HEAD the headers are sent as for GET but no body bytes are written.
            boolean empty = reply.code == 204 || reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
            // Reply.NONE has no type, so a 204 answer carries no Content-Type.
            if (reply.code != 204) ex.getResponseHeaders().set("Content-Type", reply.type);
            // -1 tells HttpServer that no body follows; otherwise the exact body length becomes
            // Content-Length.
            ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also ends the exchange when sending the headers or body failed.
            ex.close();
        }
    }

    /**
     * Every error answer is {"success":false,"message":...} with the given status. The message is
     * the Fail text, or the exception's toString for 500.
     */
    private static Reply error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("message", message);
        return new Reply(code, error.toString());
    }

    /**
     * Media is answered here, outside the lock and with no uuid check; every other call goes
     * through answer().
     */
    private Reply reply(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) throw new Fail(404, "Ruta desconocida");
        path = path.substring(PREFIX.length());
        if (path.startsWith("media/")) {
            if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) throw new Fail(405, "Usa GET");
            if (!media.contains(path)) throw new Fail(404, "Archivo desconocido");
            return new Reply(200, StubMedia.contentType(path), StubMedia.make(path));
        }
        // The query string and the body are parsed as two separate form maps. required() reads
        // only the body, and r.query only the query string. The body is decoded as UTF-8 whatever
        // Content-Type says.
        return answer(new Req(ex.getRequestMethod(), path, form(ex.getRequestURI().getRawQuery()),
                form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)), ex.getRequestHeaders()));
    }

    // ---- Calls ----

    private synchronized Reply answer(Req r) {
        // The -1 limit keeps trailing empty parts: "category/5/songs/" splits into 4 parts,
        // matches no pattern and gets 404, while "languages/" splits into 2 parts and reaches
        // find() with an empty id, which gives 404 as well.
        String[] seg = r.path.split("/", -1);
        String route = r.path;
        // Turns "category/7/songs" into the route "category/{id}/songs", with seg[1] = "7" as the
        // id. Any first segment gets the same treatment, but only "category" and "languages" match
        // a case.
        if (seg.length == 3 && seg[2].equals("songs")) {
            route = seg[0] + "/{id}/songs";
        } else if (seg.length == 2 && (seg[0].equals("languages") || seg[0].equals("banner-inter"))) {
            route = seg[0] + "/{id}";
        }
        User user;
        switch (route) {
            case "login-espontaneo":
                r.need("POST");
                String deviceId = r.required("deviceId");
                // computeIfAbsent creates the device entry only on its first sign-in, so a later
                // login-espontaneo keeps the fields update-device sent.
                Reply signedIn = register("device:", deviceId);
                // The device is known from its first sign-in, with notifications on until update-device sends its fields.
                devices.computeIfAbsent(deviceId, id -> new LinkedHashMap<>(Map.of("push-activado", "true",
                        "uuid", uuidByLogin.get("device:" + id))));
                return signedIn;
            case "facebook-register":
            case "google-register":
                r.need("POST");
                // "facebook-register" gives the key prefix "facebook:". The same token always
                // answers with the same uuid.
                return register(route.replace("-register", ":"), r.required("token"));
            case "must-update":
                r.need("GET");
                // Along with the three sign-in calls, this is the only call that needs no uuid
                // header.
                return mustUpdate(r.headers.getFirst("version"));
            case "update-device":
                return updateDevice(user(r, "PUT"), r);
            case "delete-user":
                return deleteUser(user(r, "PUT"));
            case "artists":
                user(r, "GET");
                return artists();
            case "artist":
                user = user(r, "POST");
                // The id comes from the POST body. The songs follow catalogue order, not the order
                // of the artist's canciones.
                String artistId = r.required("id");
                ArtistData artist = find(data.artists, a -> a.id.equals(artistId), "Artista");
                JsonObject taste = new JsonObject();
                taste.add("audios", songs(user, data.songs.stream().filter(s -> artist.canciones.contains(s.id))));
                return json(taste);
            case "categories/es":
            case "destacados/es":
                user(r, "GET");
                JsonArray categories = new JsonArray();
                for (Category c : data.categories) {
                    // "categories/es" lists every category and "destacados/es" only those whose
                    // destacado is true; a missing destacado counts as false. Any other language
                    // in the path gets 404.
                    if (route.startsWith("categories") || Boolean.TRUE.equals(c.destacado)) categories.add(category(c));
                }
                return json(categories);
            case "category/{id}/songs":
                user = user(r, "GET");
                // The id is compared as text, so "07" does not find category 7.
                Category category = find(data.categories, c -> String.valueOf(c.id).equals(seg[1]), "Categoría");
                // The page is read from the query string, not from the body.
                return page(user, data.songs.stream().filter(s -> s.categoria == category.id), r.query.get("page"));
            case "languages/{id}/songs":
                user = user(r, "GET");
                Language language = find(data.languages, l -> String.valueOf(l.id).equals(seg[1]), "Idioma");
                // Matches songs whose idioma equals the language's abreviatura; the language is
                // found by numeric id, not by abreviatura.
                return page(user, data.songs.stream().filter(s -> language.abreviatura.equals(s.idioma)), r.query.get("page"));
            case "languages/{id}":
                user(r, "GET");
                // {id} is the app's own language: every song language, named in it.
                find(data.languages, l -> l.abreviatura.equals(seg[1]), "Idioma");
                JsonArray languages = new JsonArray();
                for (Language l : data.languages) languages.add(language(l, seg[1]));
                return json(languages);
            case "recommended":
                user = user(r, "GET");
                return json(songs(user, data.songs.stream().filter(s -> s.recomendada)));
            case "most-shared":
                user = user(r, "GET");
                // most() sorts in descending order. Stream sorting is stable, so songs with the
                // same count keep their catalogue order.
                return json(songs(user, data.songs.stream().sorted(most(s -> s.shares))));
            case "most-liked":
                user = user(r, "GET");
                return json(songs(user, data.songs.stream().sorted(most(s -> s.likes))));
            case "last-audios":
                user = user(r, "GET");
                // fecha is compared as text; "yyyy-MM-dd" strings sort as dates, so the newest
                // song comes first.
                return json(songs(user, data.songs.stream().sorted(Comparator.comparing((SongData s) -> s.fecha).reversed())));
            case "top-ten":
                user = user(r, "GET");
                int top = "true".equals(r.query.get("home")) ? TOP_HOME : TOP;
                // plays rise with every "play" call, so this order can change while the server
                // runs.
                return json(songs(user, data.songs.stream().sorted(most(s -> s.plays)).limit(top)));
            case "search":
                return search(user(r, "GET"), r.query.get("q"));
            case "like":
                return like(user(r, "POST"), song(r.required("audio")));
            case "play":
                user(r, "POST");
                // The count changes only in memory and is never sent back with a song; it only
                // reorders top-ten.
                song(r.required("audio")).plays++;
                return json(success());
            case "feedback":
                return store(user(r, "POST"), r, "suggestion");
            case "valorar":
                // The app sends a rating only from the low-rating form, whose reason it requires.
                user = user(r, "POST");
                // A comma decimal such as "3,5" fails with 400. The negated test also rejects
                // "NaN", because any comparison with NaN is false.
                float rate = number(r.required("rate"));
                if (!(rate >= 0 && rate <= 5)) throw new Fail(400, "rate va de 0 a 5");
                return store(user, r, "rate", "reason");
            case "set_solicitud":
                return store(user(r, "POST"), r, "artista", "cancion", "frase");
            case "notifications-active":
                user(r, "GET");
                // An unknown or missing deviceId answers {"success":false} rather than an error
                // status.
                return json(push(devices.get(r.query.get("deviceId"))));
            case "change-push":
                user(r, "PUT");
                String active = r.required("pushActive");
                // Only exact lower-case "true" or "false" is accepted here, unlike update-device,
                // which turns any other value into false.
                if (!active.equals("true") && !active.equals("false")) throw new Fail(400, "pushActive es true o false");
                // deviceId is not required. A missing or unknown device changes nothing and
                // answers success false.
                Map<String, String> device = devices.get(r.form.get("deviceId"));
                if (device != null) device.put("push-activado", active);
                return json(push(device));
            case "get-banner-in-app":
                user(r, "GET");
                for (BannerData b : data.banners) {
                    // The first in-app banner in catalogue order; 204 when there is none.
                    if (b.tipo.equals(IN_APP)) return json(banner(b));
                }
                return Reply.NONE;
            case "banner-inter/{id}":
                user(r, "GET");
                // The id must belong to an interstitial banner, so the id of an in-app banner gets
                // 404.
                return json(banner(find(data.banners, b -> b.tipo.equals(INTERSTITIAL) && String.valueOf(b.id).equals(seg[1]), "Banner")));
            case "banner-inter-not-see":
                user = user(r, "GET");
                for (BannerData b : data.banners) {
                    // add() is true only the first time for a given id, so each call gives this
                    // user's next unseen interstitial. With interstitials 1 and 2 the calls give
                    // 1, then 2, then 204.
                    if (b.tipo.equals(INTERSTITIAL) && user.seenBanners.add(b.id)) return json(banner(b));
                }
                return Reply.NONE;
            case "banner-click":
                user(r, "POST");
                String bannerId = r.required("bannerId");
                BannerData clicked = find(data.banners, b -> String.valueOf(b.id).equals(bannerId), "Banner");
                // merge stores 1 for the first click and adds 1 after that; the answer carries the
                // new total.
                int clicks = bannerClicks.merge(clicked.id + "/" + r.required("tipoBanner"), 1, Integer::sum);
                JsonObject counted = success();
                counted.addProperty("clicks", clicks);
                return json(counted);
            default:
                throw new Fail(404, "Ruta desconocida");
        }
    }

    /** The same login (device id or sign-in token) always gives the same uuid, until delete-user. */
    private Reply register(String kind, String value) {
        // The key is kind plus value, e.g. "device:abc". The User keeps this key, so deleteUser
        // can drop the mapping and the next register with that login gets a new uuid.
        String uuid = uuidByLogin.get(kind + value);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            uuidByLogin.put(kind + value, uuid);
            users.put(uuid, new User(uuid, kind + value));
        }
        return json(uuid(uuid));
    }

    private Reply mustUpdate(String versionCode) {
        // The header is compared as a float against the int codes. For example, version "41" with
        // latestCode 42 and minimumCode 40 gives needToUpdate true and mustUpdate false.
        if (versionCode == null) throw new Fail(400, "Falta la cabecera version");
        float code = number(versionCode);
        JsonObject update = new JsonObject();
        update.addProperty("currentVersion", data.version.latestName);
        update.addProperty("needToUpdate", code < data.version.latestCode);
        update.addProperty("mustUpdate", code < data.version.minimumCode);
        return json(update);
    }

    private Reply updateDevice(User user, Req r) {
        // Every body field is copied, then push-activado is rewritten as a boolean ("TRUE" gives
        // "true", anything other than "true" in any case gives "false") and uuid is added. The
        // entry replaces the old one whole, so fields sent earlier are lost. A missing deviceId
        // throws before anything is stored.
        Map<String, String> device = new LinkedHashMap<>(r.form);
        device.put("push-activado", String.valueOf(Boolean.parseBoolean(r.form.get("push-activado"))));
        device.put("uuid", user.uuid);
        devices.put(r.required("deviceId"), device);
        return json(uuid(user.uuid));
    }

    private Reply deleteUser(User user) {
        // Likes are taken back from every song this user liked. Plays, devices and stored forms
        // stay.
        users.remove(user.uuid);
        uuidByLogin.remove(user.login);
        for (SongData s : data.songs) {
            if (user.liked.contains(s.id)) s.likes--;
        }
        JsonObject deleted = new JsonObject();
        deleted.addProperty("success", true);
        return json(deleted);
    }

    private Reply artists() {
        JsonObject answer = new JsonObject();
        JsonArray others = new JsonArray();
        for (ArtistData a : data.artists) {
            // The first artist with main set becomes mainArtist, and any later ones go to
            // otherArtists. If no artist has main set, the key is left out.
            if (a.main && !answer.has("mainArtist")) {
                answer.add("mainArtist", artist(a));
            } else {
                others.add(artist(a));
            }
        }
        answer.add("otherArtists", others);
        return json(answer);
    }

    /** Pages start at 1; past the end the page is an empty list. */
    private Reply page(User user, Stream<SongData> songs, String pageText) {
        // One to nine digits always fit in an int. "0" passes this test and is rejected by the
        // next one, while "-1" or "2a" fail here.
        if (pageText != null && !pageText.matches("\\d{1,9}")) throw new Fail(400, "page no es un número");
        int page = pageText == null ? 1 : Integer.parseInt(pageText);
        if (page < 1) throw new Fail(400, "page empieza en 1");
        // The long cast keeps the skip from overflowing: page 999999999 skips about ten billion
        // songs and gives an empty list.
        return json(songs(user, songs.skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE)));
    }

    /** Searchable categories holding songs whose titulo, cancion or autor contains q, each with just those songs. */
    private Reply search(User user, String q) {
        JsonArray found = new JsonArray();
        // fold(null) is "", so a missing or blank q answers an empty list rather than an error.
        String needle = fold(q).trim();
        if (needle.isEmpty()) return json(found);
        for (Category c : data.categories) {
            // Categories whose searchable is false or missing are never searched.
            if (!Boolean.TRUE.equals(c.searchable)) continue;
            JsonArray songs = songs(user, data.songs.stream().filter(s -> s.categoria == c.id
                    && (fold(s.titulo).contains(needle) || fold(s.cancion).contains(needle) || fold(s.autor).contains(needle))));
            if (songs.size() > 0) {
                JsonObject withSongs = category(c);
                withSongs.add("canciones", songs);
                found.add(withSongs);
            }
        }
        return json(found);
    }

    private Reply like(User user, SongData song) {
        // add() is false when the song was already liked, so a second like takes the like back:
        // the first call gives "liked" with likes+1, the next "unliked" with likes-1.
        boolean liked = user.liked.add(song.id);
        if (!liked) user.liked.remove(song.id);
        song.likes += liked ? 1 : -1;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", liked ? "liked" : "unliked");
        answer.addProperty("likes", String.valueOf(song.likes));
        return json(answer);
    }

    /** Keeps what a form sent; every named field must be filled. */
    private Reply store(User user, Req r, String... fields) {
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put("call", r.path);
        sent.put("uuid", user.uuid);
        // required() throws on the first empty field, before the form is added, so a failed call
        // stores nothing.
        for (String field : fields) sent.put(field, r.required(field));
        received.add(sent);
        return json(success());
    }

    // ---- JSON of the models ----

    private JsonArray songs(User user, Stream<SongData> songs) {
        JsonArray list = new JsonArray();
        for (SongData s : songs.collect(Collectors.toList())) list.add(song(s, user));
        return list;
    }

    private JsonObject song(SongData s, User user) {
        // The whole SongData is serialized, then the fields kept only here are removed. likes and
        // shares go out as strings, categoria goes out as the category's name, and each
        // *StoredName is the last path part: "media/img/song1.png" gives "song1.png", which is not
        // a media path, so abs() leaves it as it is.
        JsonObject o = gson.toJsonTree(s).getAsJsonObject();
        o.remove("plays");
        o.remove("fecha");
        o.remove("recomendada");
        o.addProperty("likes", String.valueOf(s.likes));
        o.addProperty("shares", String.valueOf(s.shares));
        o.addProperty("liked", user.liked.contains(s.id));
        // A song whose categoria names no category makes find() throw, and the whole list answers
        // 404.
        o.addProperty("categoria", find(data.categories, c -> c.id == s.categoria, "Categoría").nombre);
        o.addProperty("audioStoredName", fileName(s.audioPath));
        o.addProperty("imageStoredName", fileName(s.imagePath));
        o.addProperty("videoStoredName", fileName(s.videoPath));
        return o;
    }

    private JsonObject category(Category c) {
        JsonObject o = gson.toJsonTree(c).getAsJsonObject();
        o.addProperty("imageStoredName", fileName(c.imagePath));
        return o;
    }

    private JsonObject language(Language l, String namedIn) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        // Gives null when the language has no name for namedIn.
        o.addProperty("nombre", l.nombre.get(namedIn));
        o.addProperty("abreviatura", l.abreviatura);
        return o;
    }

    private JsonObject artist(ArtistData a) {
        JsonObject o = gson.toJsonTree(a).getAsJsonObject();
        // main and canciones are used only on this server and are not sent.
        o.remove("main");
        o.remove("canciones");
        return o;
    }

    /** For destino "url" the url is the link; for the others it is the target's JSON text. */
    private JsonObject banner(BannerData b) {
        // The target JSON is made absolute here because the outer abs() in json() only rewrites
        // whole strings, and a media path inside this JSON text does not make the text a media
        // path. An unknown destino leaves target null, so the url comes from b.url.
        JsonElement target = null;
        if (b.destino.equals("artista")) target = artist(find(data.artists, a -> a.id.equals(b.destinoId), "Artista"));
        if (b.destino.equals("categoria")) target = category(find(data.categories, c -> String.valueOf(c.id).equals(b.destinoId), "Categoría"));
        if (b.destino.equals("language")) target = language(find(data.languages, l -> String.valueOf(l.id).equals(b.destinoId), "Idioma"), "es");
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("destino", b.destino);
        o.addProperty("url", target == null ? b.url : gson.toJson(abs(target)));
        o.addProperty("titulo", b.titulo);
        o.addProperty("descripcion", b.descripcion);
        o.addProperty("logo", b.logo);
        return o;
    }

    private static JsonObject push(Map<String, String> device) {
        JsonObject o = new JsonObject();
        o.addProperty("success", device != null);
        if (device != null) o.addProperty("pushActive", Boolean.parseBoolean(device.get("push-activado")));
        return o;
    }

    private static JsonObject uuid(String uuid) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /**
     * Every JSON answer goes through abs(), so all media paths leave as absolute URLs.
     */
    private Reply json(JsonElement answer) {
        return new Reply(200, gson.toJson(abs(answer)));
    }

    /** A copy with every relative media path made an absolute URL on this server. */
    private JsonElement abs(JsonElement e) {
        return map(e, s -> StubMedia.contentType(s) != null ? baseUrl + s : s);
    }

    /**
     * Builds a new tree, so the catalogue's own JsonObjects (etiquetas, links) are left unchanged.
     * Keys are never mapped, and numbers, booleans and nulls are returned as they are.
     */
    private static JsonElement map(JsonElement e, UnaryOperator<String> f) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) o.add(entry.getKey(), map(entry.getValue(), f));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) a.add(map(item, f));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return new JsonPrimitive(f.apply(e.getAsString()));
        return e;
    }

    // ---- Helpers ----

    private User user(Req r, String method) {
        // The method is checked first, so a wrong method gets 405 even with no uuid. A missing or
        // unknown uuid header gets 401.
        r.need(method);
        User user = users.get(r.headers.getFirst("uuid"));
        if (user == null) throw new Fail(401, "Sesión desconocida");
        return user;
    }

    private SongData song(String id) {
        return find(data.songs, s -> String.valueOf(s.id).equals(id), "Canción");
    }

    /**
     * Returns the first match, or a 404 whose message starts with what.
     */
    private static <T> T find(List<T> list, Predicate<T> wanted, String what) {
        for (T item : list) {
            if (wanted.test(item)) return item;
        }
        throw new Fail(404, what + " desconocido");
    }

    private static Comparator<SongData> most(ToIntFunction<SongData> count) {
        return Comparator.comparingInt(count).reversed();
    }

    private static float number(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "No es un número: " + text);
        }
    }

    /**
     * A path with no '/' is returned whole, because lastIndexOf gives -1.
     */
    private static String fileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Lower case without accents, so "cancion" finds "canción". */
    private static String fold(String text) {
        if (text == null) return "";
        // NFD splits "ó" into "o" plus a combining mark, and \p{M} removes the mark. Locale.ROOT
        // keeps the lower-casing the same whatever the machine's locale.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /**
     * A pair with no '=' gets the value "", and a repeated name keeps its last value. URLDecoder
     * turns '+' into a space and throws on a bad % escape, which becomes 400.
     */
    private static Map<String, String> form(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "Formulario mal codificado");
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read() returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---- Types ----

    private static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        final Headers headers;

        Req(String method, String path, Map<String, String> query, Map<String, String> form, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
        }

        void need(String wanted) {
            if (!method.equals(wanted)) throw new Fail(405, "Usa " + wanted);
        }

        /**
         * A blank value counts as missing, but a value that passes is returned untrimmed.
         */
        String required(String field) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) throw new Fail(400, "Falta " + field);
            return value;
        }
    }

    private static final class Reply {
        /**
         * 204 with no type and no body. handle() sends neither a Content-Type nor a body for it.
         */
        static final Reply NONE = new Reply(204, null, new byte[0]);

        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, String json) {
            this(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Unchecked, so it can be thrown from the lambdas in find() and in the streams and still reach
     * handle() with its status.
     */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class User {
        final String uuid;
        final String login;
        /**
         * Ids of the songs this user has liked. like() and deleteUser() keep each song's likes
         * count in step with these sets.
         */
        final Set<Integer> liked = new HashSet<>();
        final Set<Integer> seenBanners = new HashSet<>();

        User(String uuid, String login) {
            this.uuid = uuid;
            this.login = login;
        }
    }

    // The catalogue, as catalog.json holds it.

    static final class Catalog {
        /**
         * Gson fills these fields by name from catalog.json. The songs are then changed in memory
         * by like, play and delete-user, and the file is never written back.
         */
        Version version;
        List<Language> languages;
        List<Category> categories;
        List<SongData> songs;
        List<ArtistData> artists;
        List<BannerData> banners;
    }

    static final class Version {
        int latestCode;
        int minimumCode;
        String latestName;
    }

    /** nombre holds the language's name in each app language, e.g. {"es": "Inglés", "en": "English"}. */
    static final class Language {
        int id;
        String abreviatura;
        Map<String, String> nombre;
    }

    static final class Category {
        int id;
        String nombre;
        /**
         * Boxed so that a field missing from the JSON stays null; the code tests it with
         * Boolean.TRUE.equals.
         */
        Boolean destacado;
        Boolean searchable;
        String imagePath;
        List<JsonObject> etiquetas;
    }

    /** categoria is the category's id; fecha ("yyyy-MM-dd") orders "last-audios". */
    static final class SongData {
        int id;
        String titulo;
        String cancion;
        String autor;
        String idioma;
        String calidad;
        String licencia;
        String gestoraDerechosAutor;
        String audioPath;
        String imagePath;
        String videoPath;
        List<JsonObject> links;
        /**
         * likes and plays start from the catalogue and change at run time; shares only ever has
         * its catalogue value.
         */
        int likes;
        int shares;
        int plays;
        String fecha;
        int categoria;
        boolean recomendada;
    }

    /** canciones are the ids of the artist's songs. */
    static final class ArtistData {
        String id;
        String name;
        String avatarPath;
        String youtube;
        String facebook;
        String twitter;
        String instagram;
        boolean main;
        List<Integer> canciones;
    }

    /** tipo is "inapp" or "intersticial"; destinoId names the target of "artista", "categoria" or "language". */
    static final class BannerData {
        int id;
        String tipo;
        String destino;
        String destinoId;
        String url;
        String titulo;
        String descripcion;
        String logo;
    }
}
