package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the remote user search that PostCreateActivity's searchUrl names, which can't be
 * reached here: an HTTP server on 127.0.0.1 that answers searchUrl's path with the users of
 * stubs/users.tsv (user name, tab, picture URL) whose user name contains the query, as
 * {"users":[{"username":"…","profile_pic_url":"…"}]}. Point searchUrl at url().
 * Run alone: java -cp target/classes unnamed.UserSearchServer [port]
 */
public class UserSearchServer implements HttpHandler {
    public static final String PATH = "/web/search/topsearch/";
    private final List<String> users;
    private final HttpServer server;

    public UserSearchServer(int port, File users) throws IOException {
        this.users = Files.readAllLines(users.toPath(), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?context=blended&query=";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = "";
        // A request with no query gives the text "null", which has no query= pair, so query stays
        // empty and every user matches.
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith("query=")) {
                query = URLDecoder.decode(pair.substring(6), "UTF-8").toLowerCase();
            }
        }
        StringBuilder json = new StringBuilder("{\"users\":[");
        for (String line : users) {
            String[] user = line.split("\t");
            if (user.length == 2 && user[0].toLowerCase().contains(query)) {
                // The opening text is exactly 10 characters, so a comma goes before every entry
                // but the first.
                json.append(json.length() > 10 ? "," : "").append("{\"username\":\"").append(escape(user[0]))
                        .append("\",\"profile_pic_url\":\"").append(escape(user[1])).append("\"}");
            }
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        System.out.println(new UserSearchServer(port, new File("stubs/users.tsv")).url());
    }
}
