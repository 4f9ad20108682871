// Stand-ins for the app config server and the pet data server (neither can be had here): small working
// replacements on the JDK's HTTP server. They answer from stubs/data/config.json and stubs/data/pets.json
// (another folder through -Dstubs.data=<dir>), and take their ports and the pet data key from the app's own
// settings in src/main/res/values/strings_net.xml (net_config_base_url, net_pet_base_url, pet_appkey).
// Start both from the project's root:  java -cp <gson jar> stubs/server/StubServers.java
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StubServers {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        ConfigServer.start();
        PetServer.start();
        System.out.println("config server on " + setting("net_config_base_url") + ", pet server on " + setting("net_pet_base_url"));
    }

    /**
     * The app config server: POST config/get {appSource, channelName, configKey} → {code, data{configValue, status}};
     * POST feedback/add {appSource, channelName, content} → {code}: 200 when kept in {@link #FEEDBACK}, 400 for an empty text.
     */
    public static final class ConfigServer {
        /** The feedback received, oldest first. */
        public static final List<JsonObject> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

        public static HttpServer start() throws IOException {
            int port = port("net_config_base_url");
            JsonArray entries = readJson(dataDir().resolve("config.json")).getAsJsonArray();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/feedback/add", ex -> {
                JsonObject reply = new JsonObject();
                JsonObject sent = readBody(ex);
                String content = sent == null ? null : text(sent, "content");
                if (content == null || content.isBlank()) {
                    reply.addProperty("code", 400);
                } else {
                    FEEDBACK.add(sent);
                    System.out.println("feedback: " + sent);
                    reply.addProperty("code", 200);
                }
                sendJson(ex, reply);
            });
            server.createContext("/config/get", ex -> {
                JsonObject reply = new JsonObject();
                JsonObject asked = readBody(ex);
                if (asked == null) {
                    reply.addProperty("code", 400);
                    sendJson(ex, reply);
                    return;
                }
                JsonObject data = new JsonObject();
                data.addProperty("status", 0);
                for (JsonElement e : entries) {
                    JsonObject entry = e.getAsJsonObject();
                    if (same(entry, asked, "appSource") && same(entry, asked, "channelName") && same(entry, asked, "configKey")) {
                        JsonElement value = entry.get("configValue");
                        // A value written as a JSON object in the data file is handed out as JSON text.
                        data.addProperty("configValue", value.isJsonPrimitive() ? value.getAsString() : value.toString());
                        data.addProperty("status", 1);
                        break;
                    }
                }
                reply.addProperty("code", 200);
                reply.add("data", data);
                sendJson(ex, reply);
            });
            server.start();
            return server;
        }

        private static JsonObject readBody(HttpExchange ex) throws IOException {
            try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(in, JsonObject.class);
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static boolean same(JsonObject a, JsonObject b, String key) {
            return Objects.equals(text(a, key), text(b, key));
        }
    }

    /**
     * The pet data server. GET pet/byclass/list?appkey&bigcat&page&pagesize → {status, result{page, total, list[{name, pic}]}};
     * GET pet/byclass/detail?appkey&name → {status, result{...the pet, pic}}; GET pic/N.png → the Nth pet's placeholder picture.
     * Status 0 is success, 101 a wrong key, 102 a bad parameter, 103 an unknown name.
     */
    public static final class PetServer {
        public static HttpServer start() throws IOException {
            int port = port("net_pet_base_url");
            JsonArray pets = readJson(dataDir().resolve("pets.json")).getAsJsonArray();
            String appKey = setting("pet_appkey");
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/pet/byclass/list", ex -> {
                Map<String, String> q = query(ex);
                JsonObject reply = new JsonObject();
                int bigcat, page, size;
                try {
                    bigcat = Integer.parseInt(q.get("bigcat"));
                    page = Integer.parseInt(q.get("page"));
                    size = Integer.parseInt(q.get("pagesize"));
                } catch (NumberFormatException e) {
                    page = size = bigcat = 0;
                }
                if (!appKey.equals(q.get("appkey"))) {
                    reply.addProperty("status", 101);
                } else if (page < 1 || size < 1) {
                    reply.addProperty("status", 102);
                } else {
                    List<Integer> inCat = new ArrayList<>();
                    for (int i = 0; i < pets.size(); i++) {
                        if (pets.get(i).getAsJsonObject().get("bigcat").getAsInt() == bigcat) inCat.add(i);
                    }
                    JsonArray list = new JsonArray();
                    for (int n = (page - 1) * size; n < Math.min(inCat.size(), page * size); n++) {
                        int i = inCat.get(n);
                        JsonObject row = new JsonObject();
                        row.addProperty("name", text(pets.get(i).getAsJsonObject(), "name"));
                        row.addProperty("pic", picUrl(ex, i));
                        list.add(row);
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("page", page);
                    result.addProperty("total", inCat.size());
                    result.add("list", list);
                    reply.addProperty("status", 0);
                    reply.add("result", result);
                }
                sendJson(ex, reply);
            });
            server.createContext("/pet/byclass/detail", ex -> {
                Map<String, String> q = query(ex);
                JsonObject reply = new JsonObject();
                int i = 0;
                while (i < pets.size() && !Objects.equals(text(pets.get(i).getAsJsonObject(), "name"), q.get("name"))) i++;
                if (!appKey.equals(q.get("appkey"))) {
                    reply.addProperty("status", 101);
                } else if (i == pets.size()) {
                    reply.addProperty("status", 103);
                } else {
                    JsonObject result = new JsonObject();
                    for (Map.Entry<String, JsonElement> field : pets.get(i).getAsJsonObject().entrySet()) {
                        if (!field.getKey().equals("bigcat") && !field.getKey().equals("color")) {
                            result.add(field.getKey(), field.getValue());
                        }
                    }
                    result.addProperty("pic", picUrl(ex, i));
                    reply.addProperty("status", 0);
                    reply.add("result", result);
                }
                sendJson(ex, reply);
            });
            server.createContext("/pic/", ex -> {
                Matcher m = Pattern.compile("/pic/(\\d+)\\.png").matcher(ex.getRequestURI().getPath());
                int i = m.matches() ? Integer.parseInt(m.group(1)) : -1;
                if (i < 0 || i >= pets.size()) {
                    send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "image/png", solidPng(Color.decode(text(pets.get(i).getAsJsonObject(), "color"))));
            });
            server.start();
            return server;
        }

        private static String picUrl(HttpExchange ex, int index) {
            InetSocketAddress here = ex.getLocalAddress();
            return "http://" + here.getHostString() + ":" + here.getPort() + "/pic/" + index + ".png";
        }

        private static byte[] solidPng(Color color) throws IOException {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, color.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
    }

    /** The project's root: the working folder or the nearest folder above it that holds strings_net.xml. */
    private static Path root() {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            if (Files.exists(settingsFile(p))) return p;
        }
        throw new IllegalStateException("src/main/res/values/strings_net.xml not found from " + Paths.get("").toAbsolutePath());
    }

    private static Path settingsFile(Path root) {
        return root.resolve("src/main/res/values/strings_net.xml");
    }

    private static Path dataDir() {
        String dir = System.getProperty("stubs.data");
        return dir != null ? Paths.get(dir) : root().resolve("stubs/data");
    }

    /** A string of the app's strings_net.xml. */
    static String setting(String name) {
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(settingsFile(root()).toFile()).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                if (name.equals(e.getAttribute("name"))) return e.getTextContent().trim();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read strings_net.xml", e);
        }
        throw new IllegalStateException("no string " + name + " in strings_net.xml");
    }

    static int port(String baseUrlName) {
        return URI.create(setting(baseUrlName)).getPort();
    }

    private static JsonElement readJson(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonElement.class);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
