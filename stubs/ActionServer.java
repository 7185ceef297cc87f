// Stand-in for the actions server that the app asks for its pages; not the real service.
// Run from the project folder: java stubs/ActionServer.java [port]   (127.0.0.1, default 8080)
// GET /actions?page=N answers the Nth slice of 6 items of stubs/actions.jsonl (one item object a
// line) as {"status":0,"items":[...]}; a page that is not a number gets {"status":1,"items":[]}.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class ActionServer
{
  static final int PAGE_SIZE = 6;

  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    List<String> items = Files.readAllLines(Path.of("stubs", "actions.jsonl"), StandardCharsets.UTF_8)
      .stream().filter(line -> !line.isBlank()).collect(Collectors.toList());

    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/actions", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      String body;
      try {
        int page = Integer.parseInt(query != null && query.startsWith("page=") ? query.substring(5) : "");
        int from = Math.min(Math.max(page, 0) * PAGE_SIZE, items.size());
        int to = Math.max(from, Math.min(page * PAGE_SIZE + PAGE_SIZE, items.size()));
        body = "{\"status\":0,\"items\":[" + String.join(",", items.subList(from, to)) + "]}";
      } catch (NumberFormatException e) {
        body = "{\"status\":1,\"items\":[]}";
      }
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    System.out.println("actions server on http://127.0.0.1:" + port + "/actions");
  }
}
