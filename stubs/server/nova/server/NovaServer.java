/*
 * A replacement for the app's API server (the host of NovaHttpClient.APIURL), which cannot be had. It serves every
 * endpoint NovaHttpClient calls, /api/videoroute and its image files, from its own state in memory, seeded from
 * stubs/server/nova-data.json; every answer is computed from the request and that state. GetCode stands in for the
 * SMS gateway: it prints the code it made instead of sending a text. Start command and token rules: README.md.
 */
package nova.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class NovaServer {

    static final String DATA = "stubs/server/nova-data.json";
    static final int PAGE_SIZE = 5;
    static final String DEFAULT_AVATAR = "/img/avatar.png";

    private final HttpServer http;
    private final JSONObject data;
    /** user key (the phone number) -> {phone, password (MD5), userName, avatarUrl} */
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** token -> user key */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> read = new HashSet<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int uploads;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("NovaServer: http://127.0.0.1:" + args[0]);
    }

    public static NovaServer start(int port) throws IOException {
        return new NovaServer(port);
    }

    private NovaServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA)), UTF_8));
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("phone"), (JSONObject) user);
        }
        for (Map.Entry<String, Object> file : data.getJSONObject("files").entrySet()) {
            files.put(file.getKey(), Base64.getDecoder().decode((String) file.getValue()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for the phone (what the gateway would have texted). */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The feedback forms submitted so far, as they came. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** A refusal: the caller gets it as a failure body of its family. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Request {
        String method, path, host, token, unreadable;
        final Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** A body field; the app spells the same field with either case. */
        String str(String key) {
            for (String name : body.keySet()) {
                if (name.equalsIgnoreCase(key)) {
                    return body.getString(name);
                }
            }
            return null;
        }

        int number(String key, int missing) {
            String value = query.get(key);
            if (value == null) {
                return missing;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Refused(400, "参数 " + key + " 不正确: " + value);
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Connection", "close");
        Request request = read(exchange);
        String path = request.path.toLowerCase(Locale.ROOT);
        if (!path.startsWith("/api/")) {
            serveFile(exchange, request);
            return;
        }
        if (path.equals("/api/videoroute")) {
            send(exchange, 200, "text/html; charset=utf-8", data.getString("videoroute").getBytes(UTF_8));
            return;
        }
        boolean lock = path.startsWith("/api/key/") || path.startsWith("/api/messagecenter/");
        JSONObject answer;
        try {
            answer = answer(request, path);
        } catch (Refused refused) {
            answer = fail(lock, refused.code, refused.getMessage());
        } catch (RuntimeException e) {
            answer = fail(lock, 400, "请求无法处理: " + e);
        }
        String text = answer.toJSONString();
        System.out.println("NovaServer " + request.method + " " + request.path + " -> "
                + (text.length() > 160 ? text.substring(0, 160) + "…" : text));
        send(exchange, 200, "application/json; charset=utf-8", text.getBytes(UTF_8));
    }

    private JSONObject answer(Request request, String path) {
        if (request.unreadable != null) {
            throw new Refused(400, request.unreadable);
        }
        switch (request.method + " " + path) {
            case "POST /api/account/getcode":
                return getCode(request);
            case "POST /api/account/register":
                return register(request);
            case "POST /api/account/getbackpwd":
                return resetPassword(request);
            case "POST /api/account/login":
                return login(request);
            case "POST /api/account/updateavatar":
                return updateAvatar(request);
            case "POST /api/account/uploadimg":
                return uploadImages(request);
            case "POST /api/feedback/submit":
                return submitFeedback(request);
            case "GET /api/brand/getbrands":
                return brandsOfCategory(request);
            case "GET /api/region/getregionbrands":
                return brandsOfRegion(request);
            case "GET /api/region/getregions":
                return regions(request);
            case "GET /api/solution/getsolutions":
                return solutions(request);
            case "GET /api/article/list":
                return articles(request);
            case "POST /api/key/getmykey":
                return myKeys(request);
            case "POST /api/key/opendoor":
                return openDoor(request);
            case "POST /api/messagecenter/getcount":
                return messageCount(request);
            case "POST /api/messagecenter/getmessages":
                return messages(request);
            case "POST /api/messagecenter/refusekey":
                return answerApplication(request, "refused", "已拒绝该申请");
            case "POST /api/messagecenter/authkey":
                return answerApplication(request, "authed", "已同意授权");
            case "POST /api/messagecenter/deletemessage":
                return deleteMessage(request);
            case "POST /api/messagecenter/clearmessage":
                return clearMessages(request);
        }
        if (request.method.equals("GET") && path.matches("/api/article/\\d+")) {
            return article(request, Integer.parseInt(path.substring("/api/article/".length())));
        }
        throw new Refused(404, "没有这个接口: " + request.method + " " + request.path);
    }

    // ---- account ----

    private JSONObject getCode(Request request) {
        String phone = request.str("phoneNumber");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Refused(400, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("NovaServer SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private void useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Refused(400, "验证码错误");
        }
        codes.remove(phone);
    }

    private JSONObject register(Request request) {
        String phone = request.str("PhoneNumber");
        if (users.containsKey(phone)) {
            throw new Refused(409, "该手机号已注册");
        }
        useCode(phone, request.str("Code"));
        JSONObject user = new JSONObject().fluentPut("phone", phone).fluentPut("password", request.str("Password"))
                .fluentPut("userName", phone).fluentPut("avatarUrl", DEFAULT_AVATAR);
        users.put(phone, user);
        return ok("注册成功");
    }

    private JSONObject resetPassword(Request request) {
        String phone = request.str("PhoneNumber");
        JSONObject user = users.get(phone);
        if (user == null) {
            throw new Refused(404, "该手机号未注册");
        }
        useCode(phone, request.str("Code"));
        user.put("password", request.str("NewPassword"));
        return ok("密码已重置");
    }

    private JSONObject login(Request request) {
        String phone = request.str("UserName") != null ? request.str("UserName") : request.str("PhoneNumber");
        JSONObject user = users.get(phone);
        if (user == null) {
            throw new Refused(404, "用户不存在");
        }
        if (!user.getString("password").equalsIgnoreCase(request.str("Password"))) {
            throw new Refused(401, "密码错误");
        }
        return session(phone);
    }

    private JSONObject session(String key) {
        JSONObject user = users.get(key);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, key);
        return ok("登录成功").fluentPut("data", new JSONObject().fluentPut("token", token)
                .fluentPut("userName", user.getString("userName")).fluentPut("phone", user.getString("phone"))
                .fluentPut("avatarUrl", user.getString("avatarUrl")));
    }

    /** The user of the token sent, null when none is sent; a token this server did not issue is refused. */
    private String caller(Request request) {
        if (request.token == null) {
            return null;
        }
        String user = tokens.get(request.token);
        if (user == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * The account a call acts for: the token's user, who must own the phone number the call names (null: it names
     * none); without a token, a refusal.
     */
    private String owner(Request request, String phone) {
        if (phone != null && phone.isEmpty()) {
            throw new Refused(400, "手机号码不能为空");
        }
        String caller = caller(request);
        if (caller == null) {
            throw new Refused(401, "请先登录");
        }
        if (phone != null && !phone.equals(caller)) {
            throw new Refused(403, "无权操作其他账号");
        }
        return caller;
    }

    private JSONObject updateAvatar(Request request) {
        String user = owner(request, request.str("phoneNumber"));
        String path = store(request, "imageFile");
        if (path == null) {
            throw new Refused(400, "没有收到图片");
        }
        users.get(user).put("avatarUrl", path);
        return ok(path);
    }

    private JSONObject uploadImages(Request request) {
        owner(request, null);
        JSONArray urls = new JSONArray();
        for (String field : new ArrayList<>(request.files.keySet())) {
            urls.add(request.host + store(request, field));
        }
        if (urls.isEmpty()) {
            throw new Refused(400, "没有收到图片");
        }
        return ok("").fluentPut("data", urls);
    }

    private String store(Request request, String field) {
        byte[] bytes = request.files.get(field);
        if (bytes == null) {
            return null;
        }
        String name = request.fileNames.get(field);
        String path = "/upload/" + (++uploads) + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, bytes);
        return path;
    }

    private JSONObject submitFeedback(Request request) {
        owner(request, request.str("phoneNumber"));
        feedback.add(request.body);
        return ok("反馈已提交");
    }

    // ---- catalogue ----

    private static boolean matches(JSONObject item, String key) {
        if (key == null || key.trim().isEmpty()) {
            return true;
        }
        key = key.trim().toLowerCase(Locale.ROOT);
        return item.getString("name").contains(key) || item.getString("pinYin").startsWith(key)
                || item.getString("category").equalsIgnoreCase(key);
    }

    private static JSONObject pinyin(JSONObject item) {
        return new JSONObject().fluentPut("id", item.get("id")).fluentPut("name", item.get("name"))
                .fluentPut("pinYin", item.get("pinYin")).fluentPut("category", item.get("category"));
    }

    private JSONObject brandsOfCategory(Request request) {
        caller(request);
        int category = request.number("categoryId", -1);
        JSONArray list = new JSONArray();
        for (Object brand : data.getJSONArray("brands")) {
            if (((JSONObject) brand).getIntValue("categoryId") == category && matches((JSONObject) brand, request.query.get("key"))) {
                list.add(pinyin((JSONObject) brand));
            }
        }
        return ok("").fluentPut("data", list);
    }

    private JSONObject brandsOfRegion(Request request) {
        caller(request);
        JSONObject region = byId(data.getJSONArray("regions"), request.number("regionId", -1));
        if (region == null) {
            return fail(false, 404, "没有这个地区").fluentPut("data", new JSONArray());
        }
        JSONArray list = new JSONArray();
        for (Object id : region.getJSONArray("brands")) {
            JSONObject brand = byId(data.getJSONArray("brands"), (Integer) id);
            if (matches(brand, request.query.get("key"))) {
                list.add(pinyin(brand));
            }
        }
        return ok("").fluentPut("data", list);
    }

    private JSONObject regions(Request request) {
        caller(request);
        JSONArray list = new JSONArray();
        for (Object region : data.getJSONArray("regions")) {
            if (matches((JSONObject) region, request.query.get("key"))) {
                list.add(pinyin((JSONObject) region));
            }
        }
        return ok("").fluentPut("data", list);
    }

    /** Solutions of the brand in the category; region 0 asks for all regions, a solution of region 0 fits all. */
    private JSONObject solutions(Request request) {
        caller(request);
        int category = request.number("categoryId", -1);
        int brand = request.number("brandId", -1);
        int region = request.number("regionId", 0);
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("solutions")) {
            JSONObject solution = (JSONObject) o;
            int of = solution.getIntValue("regionId");
            if (solution.getIntValue("categoryId") == category && solution.getIntValue("brandId") == brand
                    && (region == 0 || of == 0 || of == region)) {
                list.add(solution);
            }
        }
        if (list.isEmpty()) {
            throw new Refused(404, "该方案不存在");
        }
        return ok("").fluentPut("data", list);
    }

    private static JSONObject byId(JSONArray items, int id) {
        for (Object item : items) {
            if (((JSONObject) item).getIntValue("id") == id) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    // ---- articles ----

    /** categoryId is the category, pageIndex the page (from 0; none is page 0). */
    private JSONObject articles(Request request) {
        int category;
        int page;
        try {
            category = Integer.parseInt(String.valueOf(request.query.get("categoryId")));
            page = request.number("pageIndex", 0);
        } catch (NumberFormatException e) {
            return fail(false, 400, "参数 categoryId 不正确").fluentPut("data", new JSONArray());
        }
        caller(request);
        if (category < 0 || category > 3) {
            return fail(false, 404, "没有这个文章分类").fluentPut("data", new JSONArray());
        }
        List<JSONObject> all = new ArrayList<>();
        for (Object article : data.getJSONArray("articles")) {
            if (((JSONObject) article).getIntValue("categoryId") == category) {
                all.add((JSONObject) article);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(shown(request, all.get(i)));
        }
        return ok("").fluentPut("data", list);
    }

    /** An article by its id. */
    private JSONObject article(Request request, int id) {
        caller(request);
        for (Object o : data.getJSONArray("articles")) {
            JSONObject article = (JSONObject) o;
            if (article.getIntValue("id") == id) {
                article.put("visited", article.getIntValue("visited") + 1);
                return ok("").fluentPut("data", shown(request, article));
            }
        }
        throw new Refused(404, "文章不存在");
    }

    /** The article as the app reads it: icon and outLink are paths on this server, sent as full URLs. */
    private static JSONObject shown(Request request, JSONObject article) {
        JSONObject shown = new JSONObject(new LinkedHashMap<>(article));
        shown.put("icon", request.host + article.getString("icon"));
        shown.put("outLink", request.host + article.getString("outLink"));
        return shown;
    }

    // ---- door keys and messages ----

    private JSONObject myKeys(Request request) {
        String phone = owner(request, request.str("PhoneNumber"));
        if (!users.containsKey(phone)) {
            throw new Refused(404, "用户不存在");
        }
        JSONObject keys = data.getJSONObject("keys").getJSONObject(phone);
        return lockOk("").fluentPutAll(keys != null ? keys : new JSONObject().fluentPut("Doors", new JSONArray()));
    }

    private JSONObject openDoor(Request request) {
        String phone = owner(request, null);
        JSONObject keys = data.getJSONObject("keys").getJSONObject(phone);
        if (keys != null) {
            for (Object o : keys.getJSONArray("Doors")) {
                JSONObject door = (JSONObject) o;
                if (door.getString("DeviceId").equals(request.str("DeviceId"))) {
                    if (!door.getBooleanValue("CanRemote")) {
                        throw new Refused(403, "该门禁不能远程开门");
                    }
                    return lockOk("已远程打开" + door.getString("DeviceName"));
                }
            }
        }
        throw new Refused(404, "没有该门禁的钥匙");
    }

    private JSONArray messagesOf(String phone) {
        JSONObject all = data.getJSONObject("messages");
        if (all.getJSONArray(phone) == null) {
            all.put(phone, new JSONArray());
        }
        return all.getJSONArray(phone);
    }

    private JSONObject messageCount(Request request) {
        String phone = owner(request, request.str("PhoneNumber"));
        int unread = 0;
        for (Object message : messagesOf(phone)) {
            unread += read.contains(((JSONObject) message).getString("MessageId")) ? 0 : 1;
        }
        return lockOk("").fluentPut("Count", unread);
    }

    private JSONObject messages(Request request) {
        JSONArray messages = messagesOf(owner(request, request.str("PhoneNumber")));
        for (Object message : messages) {
            read.add(((JSONObject) message).getString("MessageId"));
        }
        return lockOk("").fluentPut("Messages", messages);
    }

    private JSONObject message(Request request) {
        for (Object message : messagesOf(owner(request, request.str("PhoneNumber")))) {
            if (((JSONObject) message).getString("MessageId").equals(request.str("MessageId"))) {
                return (JSONObject) message;
            }
        }
        throw new Refused(404, "消息不存在");
    }

    private JSONObject answerApplication(Request request, String status, String done) {
        JSONObject message = message(request);
        if (!"applingkey".equals(message.getString("MessageType")) || !"apply".equals(message.getString("Status"))) {
            throw new Refused(409, "该申请已处理");
        }
        message.put("Status", status);
        return lockOk(done);
    }

    private JSONObject deleteMessage(Request request) {
        JSONObject message = message(request);
        messagesOf(owner(request, request.str("PhoneNumber"))).remove(message);
        return lockOk("删除成功");
    }

    private JSONObject clearMessages(Request request) {
        messagesOf(owner(request, request.str("PhoneNumber"))).clear();
        return lockOk("消息已清空");
    }

    // ---- answers ----

    private static JSONObject ok(String message) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("isSuccess", true).fluentPut("message", message);
    }

    private static JSONObject lockOk(String description) {
        return new JSONObject(new LinkedHashMap<>()).fluentPut("Success", true).fluentPut("ErrorCode", 0)
                .fluentPut("Description", description);
    }

    /** The failure body of the key and message centre calls (lock) or of the other calls. */
    private static JSONObject fail(boolean lock, int code, String message) {
        return lock ? new JSONObject(new LinkedHashMap<>()).fluentPut("Success", false).fluentPut("ErrorCode", code)
                .fluentPut("Description", message) : new JSONObject(new LinkedHashMap<>()).fluentPut("isSuccess", false)
                .fluentPut("message", message);
    }

    // ---- HTTP ----

    private void serveFile(HttpExchange exchange, Request request) throws IOException {
        byte[] bytes = files.get(request.path);
        String type = URLConnection.guessContentTypeFromName(request.path);
        if (request.path.matches("/shop/\\d+")) {
            JSONObject article = byId(data.getJSONArray("articles"), Integer.parseInt(request.path.substring(6)));
            bytes = article == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + article.getString("title")
                    + "</title></head><body>" + article.getString("content") + "</body></html>").getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain; charset=utf-8", ("没有这个文件: " + request.path).getBytes(UTF_8));
        } else {
            send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        request.path = uri.getPath();
        request.host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String token = exchange.getRequestHeaders().getFirst("Authentication");
        request.token = token == null || token.isEmpty() ? null : token;
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                request.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(request, new String(body, ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            try {
                request.body = JSON.parseObject(new String(body, UTF_8));
            } catch (RuntimeException e) {
                request.unreadable = "请求内容不是 JSON 对象: " + e.getMessage();
            }
        }
        return request;
    }

    /** Text parts become body fields, file parts files by field name; ISO-8859-1 keeps the bytes as they are. */
    private static void readMultipart(Request request, String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String content = part.substring(split + 4, part.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                request.files.put(name.group(1), content.getBytes(ISO_8859_1));
                request.fileNames.put(name.group(1), file.group(1));
            } else {
                request.body.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
