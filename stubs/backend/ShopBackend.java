// Stand-in for the shop's backend server: a small HTTP server on 127.0.0.1 (JDK HttpServer) that
// answers every RequestAPI path. Rooms, statuses, likes, ad images and uploads live in memory;
// goods come from <data dir>/goods.json, version/logo/agreement/rich text from settings.json
// (read on each request, setSetting overrides). Data dir: System property "shop.data", default
// "stubs/backend". Replies {"code":1,"msg":..,"time":..,"data":..}; failures code 0 and a message.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class ShopBackend {

    /* paths that need a known live_id (the room's "id") */
    private static final List<String> LIVE_PATHS = Arrays.asList("live/setStatus", "live/getLiveGoodsList",
            "live/updateLive", "live/getLiveAd", "live/setLike", "live/getHistory");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final File dataDir = new File(System.getProperty("shop.data", "stubs/backend"));
    private final File uploadDir;
    private final HttpServer server;

    private final Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
    private final Map<String, String> roomGoods = new HashMap<>();
    private final Set<Integer> roomIds = new HashSet<>();
    private final Map<String, Integer> likes = new HashMap<>();
    private final Map<String, String> ads = new HashMap<>();
    private final Map<String, Object> settingOverrides = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;
    private int nextUpload = 1;

    private ShopBackend(int port) throws IOException {
        uploadDir = Files.createTempDirectory("shop-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ShopBackend start(int port) {
        try {
            return new ShopBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps a setting in memory over the value of settings.json. */
    public synchronized void setSetting(String key, Object value) {
        settingOverrides.put(key, value);
    }

    /** The rooms saved so far (copies, with their "goods_ids"), oldest first. */
    public synchronized List<Map<String, Object>> rooms() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : rooms.entrySet()) {
            Map<String, Object> room = new LinkedHashMap<>(e.getValue());
            room.put("goods_ids", roomGoods.get(e.getKey()));
            list.add(room);
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (path.startsWith("uploads/")) {
                File file = uploadedFile(path.substring("uploads/".length()));
                if (file != null) {
                    out = Files.readAllBytes(file.toPath());
                    String guess = URLConnection.guessContentTypeFromName(file.getName());
                    type = guess != null ? guess : "application/octet-stream";
                } else {
                    status = 404;
                    out = json(fail("文件不存在"));
                }
            } else {
                Map<String, Object> reply = route(path, ex, body);
                if (reply == null) {
                    status = 404;
                    reply = fail("接口不存在");
                }
                out = json(reply);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = json(fail("服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Map<String, Object> route(String path, HttpExchange ex, byte[] body) throws IOException {
        if (!path.startsWith("addons/shopro/")) return null;
        path = path.substring("addons/shopro/".length());
        if (path.equals("index/upload")) {
            return upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
        }
        JsonObject args = args(ex.getRequestURI().getRawQuery(), body);
        String liveId = arg(args, "live_id");
        if (LIVE_PATHS.contains(path) && !rooms.containsKey(liveId)) return fail("直播间不存在");
        switch (path) {
            case "live/saveRoom":
                return saveRoom(args);
            case "live/setStatus": {
                String status = arg(args, "status");
                if (status == null) return fail("缺少参数 status");
                Map<String, Object> room = rooms.get(liveId);
                room.put("room_status", Integer.parseInt(status));
                room.put("updatetime", now());
                if ("3".equals(status)) room.put("end_time", now());
                return ok(null);
            }
            case "live/getLiveGoodsList": {
                JsonArray list = new JsonArray();
                JsonArray all = goods();
                for (String id : roomGoods.get(liveId).split(",")) {
                    for (JsonElement g : all) {
                        if (g.getAsJsonObject().get("id").getAsString().equals(id.trim())) list.add(g);
                    }
                }
                return ok(list);
            }
            case "live/getGoodsList": {
                String title = arg(args, "title");
                JsonArray list = new JsonArray();
                for (JsonElement g : goods()) {
                    if (title == null || g.getAsJsonObject().get("title").getAsString().contains(title)) list.add(g);
                }
                return ok(list);
            }
            case "live/updateLive": {
                String image = arg(args, "image");
                if (image == null || image.isEmpty()) return fail("缺少参数 image");
                ads.put(liveId, image);
                return ok(null);
            }
            case "live/getLiveAd":
                return ok(ads.get(liveId));
            case "live/setLike":
                likes.merge(liveId, 1, Integer::sum);
                return ok(likeNum(liveId));
            case "live/getHistory":
                return ok(likeNum(liveId));
            case "version/getNewestVersion": {
                JsonObject settings = settings();
                JsonObject data = new JsonObject();
                for (String key : new String[]{"version", "force", "downloadurl", "version_desc"}) {
                    data.add(key, settings.get(key));
                }
                return ok(data);
            }
            case "live/getLiveAgreement":
                return ok(settings().get("live_agreement"));
            case "index/getAppStartLogo":
                return ok(settings().get("start_logo"));
            case "user/getRichText": {
                JsonElement texts = settings().get("rich_text");
                String type = arg(args, "type");
                if (type == null || texts == null || !texts.getAsJsonObject().has(type)) return fail("内容不存在");
                return ok(texts.getAsJsonObject().get(type));
            }
            default:
                return null;
        }
    }

    private Map<String, Object> saveRoom(JsonObject args) {
        String roomName = arg(args, "room_name");
        String startTime = arg(args, "start_time");
        if (roomName == null || roomName.isEmpty()) return fail("请输入直播间名称");
        if (startTime == null || startTime.isEmpty()) return fail("请选择开播时间");
        String userId = arg(args, "user_id");
        int roomId;
        do {
            roomId = 100000 + random.nextInt(900000);
        } while (roomIds.contains(roomId));
        roomIds.add(roomId);
        long now = now();
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", nextId++);
        room.put("user_id", userId == null ? 0 : Integer.parseInt(userId));
        room.put("type", 2);
        room.put("status", 1);
        room.put("room_id", roomId);
        room.put("room_name", roomName);
        room.put("owner_id", userId == null ? "0" : userId);
        room.put("owner_name", arg(args, "owner_name"));
        room.put("cover_url", arg(args, "cover_url"));
        room.put("owner_avatar", arg(args, "owner_avatar"));
        room.put("room_status", 1);
        room.put("member_count", 0);
        room.put("start_time", Long.parseLong(startTime));
        room.put("end_time", 0);
        room.put("reason", "");
        room.put("live_type", 1);
        room.put("createtime", now);
        room.put("updatetime", now);
        room.put("deletetime", null);
        String id = String.valueOf(room.get("id"));
        String goodsIds = arg(args, "goods_ids");
        rooms.put(id, room);
        roomGoods.put(id, goodsIds == null ? "" : goodsIds);
        return ok(room);
    }

    private JsonObject likeNum(String liveId) {
        JsonObject data = new JsonObject();
        data.addProperty("like_num", likes.getOrDefault(liveId, 0));
        return data;
    }

    /** Saves the multipart part named "file" under the upload dir. */
    private Map<String, Object> upload(String contentType, byte[] body) throws IOException {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return fail("上传失败");
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, blank, start);
            int next = indexOf(body, delimiter, start + delimiter.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String ext = "";
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    String fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    if (fileName.lastIndexOf('.') >= 0) ext = fileName.substring(fileName.lastIndexOf('.'));
                }
                String name = System.currentTimeMillis() + "_" + (nextUpload++) + ext;
                // the content ends at the CRLF before the next delimiter
                byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(headEnd + blank.length, next - 2));
                Files.write(new File(uploadDir, name).toPath(), content);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("url", baseUrl() + "uploads/" + name);
                return envelope(1, "上传成功", data);
            }
            start = next;
        }
        return fail("上传失败");
    }

    private File uploadedFile(String name) {
        if (name.isEmpty() || name.contains("..")) return null;
        for (File file : new File[]{new File(uploadDir, name), new File(new File(dataDir, "uploads"), name)}) {
            if (file.isFile()) return file;
        }
        return null;
    }

    /** Query string and JSON body in one object; values read back as text. */
    private JsonObject args(String rawQuery, byte[] body) throws IOException {
        JsonObject args = null;
        if (body.length > 0) {
            try {
                args = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException notAnObject) {
                args = null;
            }
        }
        if (args == null) args = new JsonObject();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                args.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return args;
    }

    private static String arg(JsonObject args, String key) {
        JsonElement e = args.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonArray goods() throws IOException {
        return readJson("goods.json", JsonArray.class);
    }

    private JsonObject settings() throws IOException {
        JsonObject settings = readJson("settings.json", JsonObject.class);
        for (Map.Entry<String, Object> e : settingOverrides.entrySet()) {
            settings.add(e.getKey(), gson.toJsonTree(e.getValue()));
        }
        return settings;
    }

    private <T> T readJson(String name, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(1, "操作成功", data);
    }

    private static Map<String, Object> fail(String msg) {
        return envelope(0, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("time", String.valueOf(now()));
        reply.put("data", data);
        return reply;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
