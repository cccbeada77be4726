// Stand-in for the portal's server (not to be had here): a small HTTP server on loopback that
// answers every address the app calls, computed from the request and the data in portal.json.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PortalServer {
    private static final String HOST = "http://www.portal.example";
    private static final String SITE = "/mobile/column/4697356/";

    private final JsonObject data;
    private final HttpServer server;

    /**
     * Serves on the loopback port given, or a free one for 0.
     */
    public PortalServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                PortalServer.class.getResourceAsStream("portal.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        try {
            answer = answer(path, query);
        } catch (RuntimeException e) {
            answer = result(0, "bad request: " + e.getMessage(), null);
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> query) {
        if (path.equals("/apk/version.txt")) {
            return data.get("version");
        }
        if (path.startsWith(SITE)) {
            return result(1, "", page(articles(Integer.parseInt(path.substring(SITE.length()))), query));
        }
        JsonArray lists = data.getAsJsonObject("information").getAsJsonArray(path.substring(path.lastIndexOf('/') + 1));
        if (lists != null) {
            return result(1, "", page(information(lists, query.get("organId")), query));
        }
        switch (path) {
            case "/mobile/getConfigList":
                return configList(query);
            case "/mobile/getLeaders":
                return result(1, "", data.get("leaders"));
            case "/mobile/getLeaderInfo":
                return leaderInfo(Integer.parseInt(query.get("leaderId")));
            case "/mobile/getNews":
                return result(1, "", page(search(query.get("keywords")), query));
            case "/mobile/getInteractionConfigListCZ":
                return interaction();
            case "/mobile/getMessageBoardPage":
                return result(1, "", page(messages(query), query));
            case "/mobile/checkLogin":
                return login(query.get("account"), query.get("password"));
            case "/mobile/logout":
                return result(1, "", null);
            default:
                return null;
        }
    }

    // nav=1: the home columns; nav=2: the home sections with their first articles; parentId: child columns.
    private JsonElement configList(Map<String, String> query) {
        JsonArray columns = new JsonArray();
        String parentId = query.get("parentId");
        for (JsonElement element : data.getAsJsonArray("columns")) {
            JsonObject column = element.getAsJsonObject();
            JsonElement parent = column.get("parentId");
            if (parentId == null ? parent == null : parent != null && parent.getAsString().equals(parentId)) {
                columns.add(column(column));
            }
        }
        if (parentId != null) {
            return result(1, "", columns);
        }
        if ("2".equals(query.get("nav"))) {
            JsonArray sections = new JsonArray();
            for (JsonElement id : data.getAsJsonArray("fixed")) {
                JsonObject section = column(columnById(id.getAsInt()));
                section.add("data", first(articles(id.getAsInt()), 3));
                sections.add(section);
            }
            return result(1, "", sections);
        }
        JsonObject navigation = new JsonObject();
        navigation.add("navigation", columns);
        return result(1, "", navigation);
    }

    private JsonObject columnById(int id) {
        for (JsonElement element : data.getAsJsonArray("columns")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no column " + id);
    }

    // A column with the address of its content, by its type.
    private JsonObject column(JsonObject column) {
        JsonObject copy = column.deepCopy();
        String type = column.get("type").getAsString();
        int id = column.get("id").getAsInt();
        copy.addProperty("url", HOST + ("leader".equals(type) ? "/mobile/getLeaders"
                : "navParent".equals(type) ? "/mobile/getConfigList?siteId=4697356&parentId=" + id : SITE + id));
        return copy;
    }

    private JsonArray articles(int columnId) {
        JsonArray articles = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("columnId").getAsInt() == columnId) {
                articles.add(withUrl(article, "url", "/art/"));
            }
        }
        return articles;
    }

    private JsonObject withUrl(JsonObject item, String key, String folder) {
        JsonObject copy = item.deepCopy();
        copy.addProperty(key, HOST + folder + item.get("id").getAsString() + ".html");
        return copy;
    }

    private JsonArray information(JsonArray items, String organId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (organId == null || !item.has("organId") || item.get("organId").getAsString().equals(organId)) {
                found.add(withUrl(item, "redirectLink", "/public/"));
            }
        }
        return found;
    }

    private JsonElement leaderInfo(int leaderId) {
        for (JsonElement type : data.getAsJsonArray("leaders")) {
            for (JsonElement leader : type.getAsJsonObject().getAsJsonArray("leaderInfos")) {
                if (leader.getAsJsonObject().get("leaderInfoId").getAsInt() == leaderId) {
                    return result(1, "", leader);
                }
            }
        }
        return result(0, "没有这位领导", null);
    }

    // keywords is the base64 of the words looked for in the article titles.
    private JsonArray search(String keywords) {
        String words = new String(Base64.getMimeDecoder().decode(keywords), StandardCharsets.UTF_8).trim();
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject article = withUrl(element.getAsJsonObject(), "url", "/art/");
            if (!words.isEmpty() && article.get("name").getAsString().contains(words)) {
                JsonObject news = new JsonObject();
                news.add("title", article.get("name"));
                news.add("url", article.get("url"));
                news.add("date", article.get("date"));
                found.add(news);
            }
        }
        return found;
    }

    // The sections; one that names a column gets its url and first articles.
    private JsonElement interaction() {
        JsonArray sections = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("interaction")) {
            JsonObject section = element.getAsJsonObject().deepCopy();
            if (section.has("columnId")) {
                int columnId = section.get("columnId").getAsInt();
                section.addProperty("url", HOST + SITE + columnId);
                section.add("data", first(articles(columnId), 3));
            }
            sections.add(section);
        }
        JsonObject config = new JsonObject();
        config.add("interaction", sections);
        return result(1, "", config);
    }

    // isReply 1: answered, 2: not answered, else all; userId and columnId filter when given.
    private JsonArray messages(Map<String, String> query) {
        String isReply = query.getOrDefault("isReply", "0");
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            boolean replied = message.get("isReply").getAsInt() == 1;
            if (matches(message, query, "userId") && matches(message, query, "columnId")
                    && ("1".equals(isReply) ? replied : !"2".equals(isReply) || !replied)) {
                found.add(withUrl(message, "uri", "/message/"));
            }
        }
        return found;
    }

    private static boolean matches(JsonObject item, Map<String, String> query, String key) {
        return !query.containsKey(key) || item.get(key).getAsString().equals(query.get(key));
    }

    private JsonElement login(String account, String password) {
        for (JsonElement element : data.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("account").getAsString().equals(account) && member.get("password").getAsString().equals(password)) {
                JsonObject user = member.deepCopy();
                user.remove("password");
                return result(1, "", user);
            }
        }
        return result(0, "账号或密码错误", null);
    }

    private static JsonArray first(JsonArray items, int count) {
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(count, items.size()); i++) {
            first.add(items.get(i));
        }
        return first;
    }

    // One page of items by pageSize (10 unless given) and pageIndex (from 1), with the page count.
    private static JsonObject page(JsonArray items, Map<String, String> query) {
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        int index = Integer.parseInt(query.getOrDefault("pageIndex", "1"));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(index * size, items.size()); i++) {
            page.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("pageCount", (items.size() + size - 1) / size);
        result.addProperty("pageIndex", index);
        result.add("data", page);
        return result;
    }

    private static JsonObject result(int status, String desc, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("desc", desc);
        if (data != null) {
            result.add("data", data);
        }
        return result;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
