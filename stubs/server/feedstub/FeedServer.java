package feedstub;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Replacement for the feed backend, for the tests and the example run. It serves feed-data.json
 * on localhost: /categories, /feed (a category's articles, or a subcategory's by its search
 * parameters), /search (title or contents, ignoring case), both sliced by start and count, and
 * /ads, a plain stand-in for the ad service that returns the ads of the category type asked.
 * Each article's category is its first type 8 entry. Run on its own: FeedServer [port], 8080 by
 * default.
 */
public class FeedServer {

    private final HttpServer server;
    private final JsonObject data;
    /**
     * Path and raw query of every request, in the order they came.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public FeedServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                FeedServer.class.getResourceAsStream("/feed-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Feed server on http://localhost:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(path + "?" + rawQuery);
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonArray result;
        if (path.equals("/categories")) {
            result = data.getAsJsonArray("categories");
        } else if (path.equals("/feed")) {
            Set<String> names = namesOf(query.get("category"));
            result = page(articles(a -> names.contains(categoryOf(a))), query);
        } else if (path.equals("/search")) {
            String text = query.get("query").toLowerCase();
            result = page(articles(a -> textOf(a).contains(text)), query);
        } else if (path.equals("/ads")) {
            result = new JsonArray();
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("categoryType").getAsString().equals(query.get("categorytype"))) {
                    result.add(ad);
                }
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The category names whose articles a feed request for the given name returns: a category
     * gives its own and its subcategories', a subcategory's search parameters give that one's.
     */
    private Set<String> namesOf(String name) {
        Set<String> names = new HashSet<>();
        names.add(name.toLowerCase());
        for (JsonElement category : data.getAsJsonArray("categories")) {
            boolean whole = category.getAsJsonObject().get("Name").getAsString().equalsIgnoreCase(name);
            for (JsonElement sub : category.getAsJsonObject().getAsJsonArray("SubCategories")) {
                if (whole || sub.getAsJsonObject().get("SearchParams").getAsString().equalsIgnoreCase(name)) {
                    names.add(sub.getAsJsonObject().get("Name").getAsString().toLowerCase());
                }
            }
        }
        return names;
    }

    private static String categoryOf(JsonObject article) {
        for (JsonElement content : article.getAsJsonArray("contentList")) {
            if (content.getAsJsonObject().get("isType").getAsInt() == 8) {
                return content.getAsJsonObject().get("content").getAsString().toLowerCase();
            }
        }
        return "";
    }

    private static String textOf(JsonObject article) {
        StringBuilder text = new StringBuilder(article.get("articleTitle").getAsString());
        for (JsonElement content : article.getAsJsonArray("contentList")) {
            text.append('\n').append(content.getAsJsonObject().get("content").getAsString());
        }
        return text.toString().toLowerCase();
    }

    private List<JsonObject> articles(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement article : data.getAsJsonArray("articles")) {
            if (filter.test(article.getAsJsonObject())) {
                found.add(article.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonArray page(List<JsonObject> articles, Map<String, String> query) {
        int start = Math.min(Integer.parseInt(query.get("start")), articles.size());
        int end = Math.min(start + Integer.parseInt(query.get("count")), articles.size());
        JsonArray page = new JsonArray();
        articles.subList(start, end).forEach(page::add);
        return page;
    }
}
