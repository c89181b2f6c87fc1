// Stand-in for the app's backend server (not served anywhere) on 127.0.0.1:18480, from data.json beside it.
// The tests and the launch example start it.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend {
  // Each request's form fields with its "path", and the reports counted by "type:pid".
  public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
  public static final Map<String, Integer> reports = new ConcurrentHashMap<>();
  static final Set<String> ssids = ConcurrentHashMap.newKeySet();
  static HttpServer server;
  static JsonObject data;

  public static synchronized void start() {
    if (server != null) return;
    try {
      data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18480), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    server.createContext("/", StubBackend::handle);
    server.setExecutor(Executors.newCachedThreadPool());
    server.start();
  }

  public static synchronized void stop() {
    server.stop(0);
    server = null;
  }

  static void handle(HttpExchange x) throws IOException {
    Map<String, String> p = new HashMap<>();
    for (String kv : new String(x.getRequestBody().readAllBytes(), UTF_8).split("&")) {
      String[] f = kv.split("=", 2);
      if (f.length == 2) p.put(f[0], URLDecoder.decode(f[1], UTF_8));
    }
    String path = x.getRequestURI().getPath(), web = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
    String ssid = p.getOrDefault("ssid", ""), oil = p.get("oilNo");
    p.put("path", path);
    requests.add(p);
    JsonArray list = new JsonArray();
    Object r = Map.of("result", 0);
    if (path.equals("/banner.png")) {
      send(x, 200, Files.readAllBytes(Path.of("stubs/backend/banner.png")));
      return;
    } else if (!ssid.isEmpty() && !ssids.contains(ssid) && !path.equals("/login")) {
      r = Map.of("result", 97);
    } else if (path.equals("/login")) {
      JsonObject card = data.getAsJsonObject("card");
      ssid = UUID.randomUUID().toString();
      boolean ok = str(card, "cardno").equals(p.get("cardno")) && str(card, "cardpwd").equals(p.get("cardpwd"));
      r = ok && ssids.add(ssid) ? Map.of("result", 0, "ssid", ssid) : Map.of("result", 1);
    } else if (path.equals("/report")) {
      reports.merge(p.get("type") + ":" + p.get("pid"), 1, Integer::sum);
    } else if (path.equals("/oilinfo")) {
      r = Map.of("result", 0, "list", data.get("types"), "tab", each("tabs", t -> t.addProperty("api", web + "gaslist/" + str(t, "source"))));
    } else if (path.startsWith("/gaslist/")) {
      // The stations of that source with that oil, by distance (sort 0) or price (sort 1), 10 a page.
      double lat = num(p.get("lat")), lng = num(p.get("lng"));
      stations().filter(s -> str(s, "source").equals(p.get("source")) && prices(s).has(oil))
          .sorted(Comparator.comparingDouble(s -> "1".equals(p.get("sort")) ? prices(s).get(oil).getAsDouble() : km(s, lat, lng)))
          .skip((long) (num(p.get("page")) - 1) * 10).limit(10)
          .forEach(s -> list.add(row(s, oil, String.format(Locale.ROOT, "%.2fkm", km(s, lat, lng)), web)));
      r = Map.of("result", 0, "list", list, "bannerlist", each("banners", b -> b.addProperty("imgurl", web + "banner.png")));
    } else if (path.equals("/gasinfo")) {
      stations().filter(s -> str(s, "gasId").equals(p.get("gasId")) && prices(s).has(oil)).forEach(s -> list.add(row(s, oil, "", web)));
      r = Map.of("result", list.isEmpty() ? 1 : 0, "list", list);
    } else {
      send(x, 404, new byte[0]);
      return;
    }
    send(x, 200, new Gson().toJson(r).getBytes(UTF_8));
  }

  // copies of the objects of data[key], each changed by f
  static JsonArray each(String key, java.util.function.Consumer<JsonObject> f) {
    JsonArray a = data.getAsJsonArray(key).deepCopy();
    a.forEach(e -> f.accept(e.getAsJsonObject()));
    return a;
  }

  static Stream<JsonObject> stations() {
    return data.getAsJsonArray("stations").asList().stream().map(JsonElement::getAsJsonObject);
  }

  // a station as the app reads it: gasId, name, address, jumpurl, price, distance, navurl
  static JsonObject row(JsonObject s, String oil, String distance, String web) {
    JsonObject o = s.deepCopy();
    o.addProperty("price", String.format(Locale.ROOT, "%.2f", prices(s).get(oil).getAsDouble()));
    o.addProperty("distance", distance);
    o.addProperty("navurl", web + "nav/" + str(s, "gasId"));
    return o;
  }

  static String str(JsonObject o, String k) { return o.get(k).getAsString(); }

  static JsonObject prices(JsonObject s) { return s.getAsJsonObject("prices"); }

  // haversine, km
  static double km(JsonObject s, double lat, double lng) {
    double la = s.get("lat").getAsDouble(), dy = Math.sin(Math.toRadians(la - lat) / 2);
    double dx = Math.sin(Math.toRadians(s.get("lng").getAsDouble() - lng) / 2);
    return 12742 * Math.asin(Math.sqrt(dy * dy + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * dx * dx));
  }

  static double num(String v) {
    try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
  }

  static void send(HttpExchange x, int code, byte[] b) throws IOException {
    x.sendResponseHeaders(code, b.length);
    x.getResponseBody().write(b);
    x.close();
  }
}
