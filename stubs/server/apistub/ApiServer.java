// Stand-in for the storm-warning HTTP API (its server can't be had here). On loopback only, it
// serves groups, stations and meteo from a data folder (GET /groups, /stations, /meteo, each file
// as it is) and takes the settings upload (POST /settings): 200 for a well-formed upload, 400 for
// a malformed one. Alone: java stubs/server/apistub/ApiServer.java PORT stubs/data
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public final class ApiServer {
  /** The token, the all-notifications switch and one switch for each lake. */
  private static final Pattern UPLOAD = Pattern.compile(
      "\\{\"token\":\"[^\"]+\",\"active\":(true|false)(,\"(BW|BC|BE|VA|TA|FA)\":(true|false)){6}}");

  private final HttpServer server;

  /** The settings uploads taken, oldest first. */
  public final List<String> uploads = new CopyOnWriteArrayList<>();

  public ApiServer(int port, Path dataDir) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    for (String name : new String[] {"groups", "stations", "meteo"}) {
      server.createContext("/" + name, exchange ->
          send(exchange, 200, Files.readAllBytes(dataDir.resolve(name + ".json"))));
    }
    server.createContext("/settings", this::settings);
    server.start();
  }

  private void settings(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    if (!"POST".equals(exchange.getRequestMethod()) || !UPLOAD.matcher(body).matches()) {
      send(exchange, 400, "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
      return;
    }
    uploads.add(body);
    System.out.println("API stand-in: settings received " + body);
    send(exchange, 200, "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    ApiServer api = new ApiServer(Integer.parseInt(args[0]), Path.of(args[1]));
    System.out.println("API stand-in on http://127.0.0.1:" + api.port() + "/");
  }
}
