// Stand-in for the app's backend server (not served anywhere), on 127.0.0.1:18480, from data.json beside it.
// The tests and the launch example start it; alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.StubBackend -Dexec.classpathScope=test
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend {
  public static final int PORT = 18480;
  // What each request sent (its form fields and "path"), and the reports counted by "type:pid".
  public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
  public static final Map<String, Integer> reports = new ConcurrentHashMap<>();
  static final Set<String> ssids = ConcurrentHashMap.newKeySet();
  static final AtomicInteger busy = new AtomicInteger();
  static HttpServer server;
  static JsonObject data;

  public static void main(String[] a) {
    start();
    System.out.println("StubBackend on http://127.0.0.1:" + PORT);
  }

  public static synchronized void start() {
    if (server != null) return;
    try {
      data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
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

  public static int inflight() { return busy.get(); }

  static void handle(HttpExchange x) throws IOException {
    busy.incrementAndGet();
    try {
      Map<String, String> p = new LinkedHashMap<>();
      parse(x.getRequestURI().getRawQuery(), p);
      parse(new String(x.getRequestBody().readAllBytes(), UTF_8), p);
      String path = x.getRequestURI().getPath(), web = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
      String ssid = p.getOrDefault("ssid", ""), oil = p.get("oilNo");
      p.put("path", path);
      requests.add(p);
      JsonObject r = new JsonObject();
      JsonArray list = new JsonArray();
      r.addProperty("result", 0);
      int code = 200;
      if (!ssid.isEmpty() && !ssids.contains(ssid) && !path.equals("/login")) {
        r.addProperty("result", 97);
      } else if (path.equals("/banner.png")) {
        send(x, 200, "image/png", Files.readAllBytes(Path.of("stubs/backend/banner.png")));
        return;
      } else if (path.equals("/login")) {
        JsonObject c = data.getAsJsonObject("card");
        if (str(c, "cardno").equals(p.get("cardno")) && str(c, "cardpwd").equals(p.get("cardpwd"))) {
          ssid = UUID.randomUUID().toString();
          ssids.add(ssid);
          r.addProperty("ssid", ssid);
        } else {
          r.addProperty("result", 1);
          r.addProperty("msg", "卡号或密码错误");
        }
      } else if (path.equals("/report")) {
        reports.merge(p.get("type") + ":" + p.get("pid"), 1, Integer::sum);
      } else if (path.equals("/oilinfo")) {
        r.add("list", data.get("types"));
        r.add("tab", with("tabs", "api", t -> web + "gaslist/" + str(t, "source")));
      } else if (path.startsWith("/gaslist/")) {
        // The stations of that source with that oil, by distance (sort 0) or price (sort 1), 10 a page.
        double lat = num(p.get("lat")), lng = num(p.get("lng"));
        stations().filter(s -> str(s, "source").equals(p.get("source")) && prices(s).has(oil))
            .sorted(Comparator.comparingDouble(s -> "1".equals(p.get("sort")) ? prices(s).get(oil).getAsDouble() : km(s, lat, lng)))
            .skip((Math.max(1, (int) num(p.get("page"))) - 1) * 10L).limit(10)
            .forEach(s -> list.add(row(s, oil, String.format(Locale.ROOT, "%.2fkm", km(s, lat, lng)), web)));
        r.add("list", list);
        r.add("bannerlist", with("banners", "imgurl", b -> web + "banner.png"));
      } else if (path.equals("/gasinfo")) {
        stations().filter(s -> str(s, "gasId").equals(p.get("gasId")) && prices(s).has(oil)).forEach(s -> list.add(row(s, oil, "", web)));
        r.addProperty("result", list.isEmpty() ? 1 : 0);
        r.add("list", list);
      } else {
        r.addProperty("result", code = 404);
      }
      send(x, code, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
    } finally {
      busy.decrementAndGet();
    }
  }

  // copies of data[key]'s objects, each with field k added
  static JsonArray with(String key, String k, Function<JsonObject, String> f) {
    JsonArray a = new JsonArray();
    for (JsonElement e : data.getAsJsonArray(key)) {
      JsonObject o = e.getAsJsonObject().deepCopy();
      o.addProperty(k, f.apply(o));
      a.add(o);
    }
    return a;
  }

  static java.util.stream.Stream<JsonObject> stations() {
    return data.getAsJsonArray("stations").asList().stream().map(JsonElement::getAsJsonObject);
  }

  static JsonObject row(JsonObject s, String oil, String distance, String web) {
    JsonObject o = new JsonObject();
    for (String k : new String[] {"gasId", "name", "address", "jumpurl"}) o.add(k, s.get(k));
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

  static void parse(String s, Map<String, String> p) {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      String[] f = kv.split("=", 2);
      p.put(URLDecoder.decode(f[0], UTF_8), f.length < 2 ? "" : URLDecoder.decode(f[1], UTF_8));
    }
  }

  static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(code, b.length);
    x.getResponseBody().write(b);
    x.close();
  }
}
