// Stand-in for the server behind this app's recipes and Earning tasks, which is outside this project and
// can't be had here. It serves every path that ApiUrls and AdServer name, matched on the URL path: the app
// reaches it through the JVM's http.proxyHost and http.proxyPort settings, pointed at 127.0.0.1 and its port.
// Recipes come from recipes.tsv beside this folder, category images from images/; Earning state is kept in
// memory for each device (imei) and day.
// On its own, after `mvn test-compile`: java -cp target/classes:target/test-classes stub.AppServer [port]
package stub;

import com.brararix.AdIntegration.AdServer;
import com.brararix.data.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
    static final String PACKAGE_NAME = "com.brararix";
    /** The kinds of task, at the index of their status minus one, with each one's daily quota and amount. */
    static final String[] KINDS = {"click", "download", "impression"};
    static final int[] QUOTAS = {1, 1, 2};
    static final String[] AMOUNTS = {"0.5", "2", "0.25"};

    interface Endpoint {
        String answer(Map<String, String> form, HttpExchange exchange) throws IOException;
    }

    static class Device {
        final int[] done = new int[KINDS.length];
        String taskKey = "";
    }

    private final HttpServer http;
    private final Path data;
    private final String token = AdServer.authToken;
    private final Map<String, Device> devices = new HashMap<>();

    public AppServer(int port, Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve(ApiUrls.categoryUrl, this::categories);
        serve(ApiUrls.contentUrl, this::contents);
        serve(AdServer.taskUrl, this::task);
        serve(AdServer.reportUrl, this::report);
        serve(AdServer.installUrl, this::report);
        serve(AdServer.verifyUrl, this::verify);
        http.createContext(URI.create(ApiUrls.categoryImageUrl).getPath(), this::image);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(String url, Endpoint endpoint) {
        http.createContext(URI.create(url).getPath(), exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, endpoint.answer(form, exchange).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of the given names and values, all strings. */
    static String json(String... namesAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(namesAndValues[i])).append(':').append(quote(namesAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** The data file's rows of the given kind, each without its first column. */
    private List<String[]> rows(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve("recipes.tsv"), StandardCharsets.UTF_8)) {
            String[] columns = line.split("\t");
            if (columns[0].equals(kind)) {
                rows.add(Arrays.copyOfRange(columns, 1, columns.length));
            }
        }
        return rows;
    }

    private String categories(Map<String, String> form, HttpExchange exchange) throws IOException {
        List<String> categories = new ArrayList<>();
        for (String[] row : rows("category")) {
            categories.add(json("id", row[0], "name", row[1], "image", row[2]));
        }
        return "[" + String.join(",", categories) + "]";
    }

    private String contents(Map<String, String> form, HttpExchange exchange) throws IOException {
        List<String> contents = new ArrayList<>();
        for (String[] row : rows("recipe")) {
            if (row[0].equals(form.get("id"))) {
                contents.add(json("title", row[1], "text", row[2]));
            }
        }
        return "[" + String.join(",", contents) + "]";
    }

    private void image(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        Path image = data.resolve("images").resolve(name);
        if (Files.isRegularFile(image)) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, Files.readAllBytes(image));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /** The answer to a request whose Token header or server_key is not the app's, else null. */
    private String refused(Map<String, String> form, HttpExchange exchange, String packageName) {
        String key = serverKey(packageName + form.get("timestamp") + token);
        if (token.equals(exchange.getRequestHeaders().getFirst("Token")) && key.equals(form.get("server_key"))) {
            return null;
        }
        return json("code", "102", "message", "This app is not allowed, please install it again");
    }

    static String serverKey(String text) {
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Device device(String imei) {
        return devices.computeIfAbsent(imei + "/" + LocalDate.now(), day -> new Device());
    }

    private String task(Map<String, String> form, HttpExchange exchange) {
        String refused = refused(form, exchange, form.get("package_name"));
        if (refused != null) {
            return refused;
        }
        Device device = device(form.get("imei"));
        device.taskKey = UUID.randomUUID().toString();
        List<String> answer = new ArrayList<>(List.of("code", "1", "message", "Today's tasks", "task_key", device.taskKey));
        for (int kind = 0; kind < KINDS.length; kind++) {
            answer.addAll(List.of(KINDS[kind] + "_total_count", String.valueOf(device.done[kind]),
                    KINDS[kind] + "_remain_count", String.valueOf(QUOTAS[kind] - device.done[kind]),
                    KINDS[kind] + "_amount", AMOUNTS[kind]));
        }
        return json(answer.toArray(new String[0]));
    }

    private String report(Map<String, String> form, HttpExchange exchange) {
        String refused = refused(form, exchange, form.get("packagename"));
        if (refused != null) {
            return refused;
        }
        Device device = device(form.get("imei1"));
        if (device.taskKey.isEmpty() || !device.taskKey.equals(form.get("task_key"))) {
            return json("code", "101", "message", "This task has expired, please open Earning again");
        }
        int kind = Integer.parseInt(form.get("status")) - 1;
        if (device.done[kind] >= QUOTAS[kind]) {
            return json("code", "2", "message", "Sorry, no " + KINDS[kind] + " task is left for today");
        }
        device.done[kind]++;
        return json("code", "1", "message", "Your " + KINDS[kind] + " task is complete");
    }

    private String verify(Map<String, String> form, HttpExchange exchange) {
        String refused = refused(form, exchange, form.get("package_name"));
        if (refused != null) {
            return refused;
        }
        if (!PACKAGE_NAME.equals(form.get("package_name"))) {
            return json("code", "102", "message", "This app is not registered");
        }
        return json("code", "1", "message", "Your app is verified");
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/server"));
        System.out.println("Serving on 127.0.0.1:" + server.port());
    }
}
