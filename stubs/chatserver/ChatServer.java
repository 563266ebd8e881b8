// Stand-in for the customer-service chat server, which can't be had: a small HTTP server on localhost with
// in-memory state that answers the chat library (com.lornetec) in the JSON its code reads, plus the operator's
// side as plain method calls for tests (take over, reply, ask for a rating, end).
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths under the base URL (given to LIVManager.setServerUrl):
 * POST /init/getInfo, GET /operator/getMsg?token=&lastMsgTime=, POST /operator/sendMsg,
 * POST /operator/uploadVisitorInfo, POST /robot/*, POST /file/upload?token= (raw bytes), GET /file/{mediaId}.
 * Every answer is {"code":"0","msg":"","content":...}; errors carry another code: 20001 bad app key,
 * 20002 bad signature, 20027 unknown token, 20050 already rated, 20060 no operator free, 20070 a required visitor detail empty.
 * Signing (the client's SignUtils): the client's nonce (random) is taken as given,
 * signature = sha256(nonce + appKey + userAccount + timestamp + appSecret), v1 = md5(appKey + userAccount + timestamp).
 */
public class ChatServer {
    public static final String OPERATOR_ID = "op1";

    private final String appKey;
    private final String appSecret;
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private long lastTime;
    private int counter;
    private boolean operatorFree = true;
    private String welcome;
    private final JsonObject info = new JsonObject();
    private final List<String> robotQuestions = new ArrayList<>();

    public static class Session {
        public final String token;
        public final String userAccount;
        public int status = 1;
        public String msgId = "";
        public boolean left;
        final List<JsonObject> outbox = new ArrayList<>();
        public final List<JsonObject> inbox = new ArrayList<>();
        public final List<JsonObject> ratings = new ArrayList<>();
        public final List<JsonObject> visitorInfo = new ArrayList<>();

        Session(String token, String userAccount) {
            this.token = token;
            this.userAccount = userAccount;
        }
    }

    public ChatServer(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret == null ? "" : appSecret;
        reset();
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(System.getProperty("chat.app_key", "test-app-key"), System.getProperty("chat.app_secret", ""));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("chat server at " + server.getBaseUrl());
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- the operator's side, for tests ----

    /** Back to a fresh server on the same port: no sessions, files or settings. */
    public synchronized void reset() {
        sessions.clear();
        files.clear();
        operatorFree = true;
        welcome = "您好，欢迎咨询，请问有什么可以帮您？";
        info.entrySet().clear();
        robotQuestions.clear();
    }

    public synchronized void setOperatorFree(boolean free) {
        operatorFree = free;
    }

    public synchronized void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public synchronized Session latestSession() {
        Session last = null;
        for (Session session : sessions.values()) {
            last = session;
        }
        return last;
    }

    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    /** An operator takes the visitor over: "chatting" (with the conversation's msgId) then "saasBegin". */
    public synchronized void takeOver(Session session) {
        session.status = 2;
        session.msgId = "M" + (++counter);
        JsonObject chatting = event("chatting");
        chatting.addProperty("msgId", session.msgId);
        chatting.addProperty("operatorPhoto", "");
        push(session, chatting);
        push(session, event("saasBegin"));
    }

    public synchronized void reply(Session session, String text) {
        JsonObject item = item("text");
        item.addProperty("content", text);
        push(session, item);
    }

    public synchronized void requestRating(Session session) {
        push(session, event("evaluate"));
    }

    /** The operator closes the chat: a system line with the reason, then "end". */
    public synchronized void end(Session session, String reason) {
        JsonObject line = item("system");
        line.addProperty("content", reason);
        push(session, line);
        JsonObject end = event("end");
        end.addProperty("msgId", session.msgId);
        end.addProperty("reason", reason);
        push(session, end);
        session.status = 0;
    }

    /** What the visitor sent (text, image, voice, video, end, evaluate), newest last, with bytes of media under files. */
    public synchronized List<JsonObject> inbox(Session session) {
        return new ArrayList<>(session.inbox);
    }

    public synchronized byte[] file(String mediaId) {
        return files.get(mediaId);
    }

    /** Sets a field of the connect answer's content (e.g. mobileLabels, isShowVisitorInfo, visitorInfoCollection). */
    public synchronized void setInfo(String key, JsonElement value) {
        info.add(key, value);
    }

    /** The questions the robot suggests while the visitor types (those containing the typed words). */
    public synchronized void setRobotQuestions(String... questions) {
        robotQuestions.clear();
        robotQuestions.addAll(java.util.Arrays.asList(questions));
    }

    public synchronized void pushImage(Session session, byte[] bytes, int width, int height) {
        JsonObject item = item("image");
        String mediaId = store(bytes);
        item.addProperty("mediaId", mediaId);
        item.addProperty("imageUrl", getBaseUrl() + "/file/" + mediaId);
        item.addProperty("width", String.valueOf(width));
        item.addProperty("height", String.valueOf(height));
        push(session, item);
    }

    public synchronized void pushVoice(Session session, byte[] amr, int seconds) {
        JsonObject item = item("voice");
        item.addProperty("mediaId", store(amr));
        item.addProperty("duration", seconds);
        push(session, item);
    }

    public synchronized void pushVideo(Session session, byte[] mp4, int seconds) {
        JsonObject item = item("video");
        item.addProperty("mediaId", store(mp4));
        item.addProperty("duration", String.valueOf(seconds));
        push(session, item);
    }

    public synchronized void pushFile(Session session, String name, byte[] bytes) {
        JsonObject item = item("file");
        item.addProperty("name", name);
        item.addProperty("fileId", store(bytes));
        item.addProperty("fileSize", String.valueOf(bytes.length));
        push(session, item);
    }

    public synchronized void pushGoods(Session session, String code, String name, String detailUrl, String picUrl, String price) {
        JsonObject item = item("product");
        item.addProperty("code", code);
        item.addProperty("name", name);
        item.addProperty("detailUrl", detailUrl);
        item.addProperty("picUrl", picUrl);
        item.addProperty("price", price);
        push(session, item);
    }

    /** The operator asks for the visitor's details (the fields of the connect answer's visitorInfoCollection). */
    public synchronized void popupVisitorInfo(Session session) {
        push(session, event("popupVisitorInfo"));
    }

    private String store(byte[] bytes) {
        String mediaId = "m" + (++counter);
        files.put(mediaId, bytes);
        return mediaId;
    }

    /** Takes the visitor's details when every required field of the connect answer has a value. */
    private JsonObject uploadVisitorInfo(Session session, JsonObject request) {
        if (session == null) {
            return answer("20027", "token does not exist", null);
        }
        JsonArray items = request.has("items") ? request.getAsJsonArray("items") : new JsonArray();
        if (info.has("visitorInfoCollection")) {
            for (JsonElement field : info.getAsJsonArray("visitorInfoCollection")) {
                String name = str(field.getAsJsonObject(), "name");
                boolean filled = false;
                for (JsonElement item : items) {
                    filled |= name.equals(str(item.getAsJsonObject(), "name")) && !str(item.getAsJsonObject(), "recordValue").isEmpty();
                }
                if ("1".equals(str(field.getAsJsonObject(), "req")) && !filled) {
                    return answer("20070", name + " is required", null);
                }
            }
        }
        session.visitorInfo.add(request);
        JsonObject result = event("sendVisitorInfoResult");
        result.addProperty("result", "0");
        push(session, result);
        return answer("0", "", new JsonObject());
    }

    private JsonObject predictions(JsonObject request) {
        JsonArray predictions = new JsonArray();
        for (String question : robotQuestions) {
            if (question.contains(str(request, "keywords"))) {
                predictions.add(question);
            }
        }
        JsonObject content = new JsonObject();
        content.add("predictions", predictions);
        return answer("0", "", content);
    }

    private JsonObject event(String eventType) {
        JsonObject item = item("event");
        item.addProperty("eventType", eventType);
        return item;
    }

    private JsonObject item(String msgType) {
        JsonObject item = new JsonObject();
        item.addProperty("msgType", msgType);
        item.addProperty("chatMsgId", "s" + (++counter));
        item.addProperty("operatorId", OPERATOR_ID);
        return item;
    }

    private void push(Session session, JsonObject item) {
        item.addProperty("msgTime", String.valueOf(nextTime()));
        session.outbox.add(item);
    }

    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/file/") && "GET".equals(exchange.getRequestMethod())) {
                    out = files.get(path.substring("/file/".length()));
                    if (out == null) {
                        exchange.sendResponseHeaders(404, -1);
                        return;
                    }
                    type = "application/octet-stream";
                } else {
                    out = route(path, query, body).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            out = answer("500", e.toString(), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private JsonObject route(String path, Map<String, String> query, byte[] body) {
        switch (path) {
            case "/init/getInfo":
                return getInfo(json(body));
            case "/operator/getMsg":
                return getMsg(sessions.get(query.get("token")), query.get("lastMsgTime"));
            case "/operator/sendMsg":
                JsonObject request = json(body);
                return sendMsg(sessions.get(str(request, "token")), request);
            case "/file/upload":
                if (!sessions.containsKey(query.get("token"))) {
                    return answer("20027", "token does not exist", null);
                }
                String mediaId = "m" + (++counter);
                files.put(mediaId, body);
                JsonObject media = new JsonObject();
                media.addProperty("mediaId", mediaId);
                media.addProperty("url", getBaseUrl() + "/file/" + mediaId);
                return answer("0", "", media);
            case "/operator/uploadVisitorInfo":
                JsonObject details = json(body);
                return uploadVisitorInfo(sessions.get(str(details, "token")), details);
            case "/robot/prediction":
                return predictions(json(body));
            default:
                if (path.startsWith("/robot/")) {
                    return answer("0", "", new JsonObject());
                }
                return answer("404", "unknown path " + path, null);
        }
    }

    private JsonObject getInfo(JsonObject request) {
        if (!appKey.equals(str(request, "appKey"))) {
            return answer("20001", "appKey error", null);
        }
        String account = str(request, "userAccount");
        String timestamp = str(request, "timestamp");
        String nonce = str(request, "nonce");
        if (nonce.isEmpty()
                || !hex("SHA-256", nonce + appKey + account + timestamp + appSecret).equals(str(request, "signature"))
                || !hex("MD5", appKey + account + timestamp).equals(str(request, "v1"))) {
            return answer("20002", "signature error", null);
        }
        Session session = sessions.get(str(request, "token"));
        if (session == null || session.left || session.status == 0 || !session.userAccount.equals(account)) {
            session = new Session("T" + (++counter) + "-" + Long.toHexString(nextTime()), account);
            sessions.put(session.token, session);
        }
        JsonObject content = new JsonObject();
        content.addProperty("token", session.token);
        content.addProperty("saasServiceStatus", String.valueOf(session.status));
        content.addProperty("chattingMsgId", session.msgId);
        content.addProperty("chatEndSurvey", "1");
        content.addProperty("fileServerUrl", getBaseUrl() + "/file");
        content.addProperty("welcomeTips", welcome);
        content.addProperty("isOpenSuggest", "0");
        content.addProperty("isShowVisitorInfo", "0");
        content.add("mobileLabels", new JsonArray());
        JsonArray ratings = new JsonArray();
        String[] names = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
        for (int i = 0; i < names.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("description", names[i]);
            option.addProperty("value", String.valueOf(i + 1));
            ratings.add(option);
        }
        content.add("evaluateList", ratings);
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            content.add(entry.getKey(), entry.getValue());
        }
        return answer("0", "", content);
    }

    private JsonObject getMsg(Session session, String lastMsgTime) {
        if (session == null) {
            return answer("20027", "token does not exist", null);
        }
        long after = lastMsgTime == null ? 0 : Long.parseLong(lastMsgTime);
        JsonArray items = new JsonArray();
        for (JsonObject item : session.outbox) {
            if (Long.parseLong(item.get("msgTime").getAsString()) > after) {
                items.add(item);
            }
        }
        return answer("0", "", items);
    }

    private JsonObject sendMsg(Session session, JsonObject request) {
        if (session == null) {
            return answer("20027", "token does not exist", null);
        }
        String msgType = str(request, "msgType");
        JsonObject content = new JsonObject();
        content.addProperty("msgTime", String.valueOf(nextTime()));
        switch (msgType) {
            case "evaluate":
                session.inbox.add(request);
                for (JsonObject rating : session.ratings) {
                    if (str(rating, "msgId").equals(str(request, "msgId"))) {
                        return answer("20050", "already evaluated", null);
                    }
                }
                session.ratings.add(request);
                return answer("0", "", content);
            case "switchToHuman":
                if (!operatorFree) {
                    return answer("20060", "暂无客服在线", null);
                }
                takeOver(session);
                return answer("0", "", content);
            case "end":
                session.inbox.add(request);
                session.left = "leave".equals(str(request, "reason"));
                session.status = 0;
                return answer("0", "", content);
            case "text":
            case "image":
            case "voice":
            case "video":
                if (session.status == 0) {
                    return answer("20027", "token does not exist", null);
                }
                session.inbox.add(request);
                return answer("0", "", content);
            default:
                return answer("20003", "unknown msgType " + msgType, null);
        }
    }

    private static JsonObject answer(String code, String msg, JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (content != null) {
            answer.add("content", content);
        }
        return answer;
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
