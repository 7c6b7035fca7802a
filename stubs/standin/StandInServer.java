// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves {@code <base>/api/rest/...} on 127.0.0.1: each request goes to the newest route whose
 * method and path pattern match, else to the generic {@link Store}. A later file adds a special
 * endpoint with one {@link #route} line.
 */
public final class StandInServer {
  static final ObjectMapper JSON = new ObjectMapper();
  private static final String API = "/api/rest/";

  private final HttpServer http;
  private final List<Route> routes = new CopyOnWriteArrayList<>();
  private final Store store = new Store();
  private final Tokens tokens = new Tokens();
  private final Map<String, String> options = new ConcurrentHashMap<>();
  private final Map<String, String> secrets = new LinkedHashMap<>();
  private final Map<String, String> passwords = new LinkedHashMap<>();
  private final String targetId = UUID.randomUUID().toString();
  private final String userId;
  private final String guestId;

  /**
   * Listens on the port (0 takes a free one). Options are "--name=value": login, password,
   * service-id, service-secret, untrusted-id, untrusted-secret, token-lifetime (seconds).
   */
  public static StandInServer start(int port, String... options) throws IOException {
    return new StandInServer(port, options);
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : args);
    System.out.println("Stand-in accounts server (not the real server) at " + server.baseUrl());
    System.out.println("its service id (oauth2/target): " + server.targetId());
    System.out.println("user:              id=" + server.userId() + " login=" + server.login() + " password=" + server.password());
    System.out.println("guest:             id=" + server.guestId());
    System.out.println("trusted service:   id=" + server.serviceId() + " secret=" + server.serviceSecret());
    System.out.println("untrusted service: id=" + server.untrustedId() + " secret=" + server.untrustedSecret());
    Thread.currentThread().join();
  }

  private StandInServer(int port, String... args) throws IOException {
    options.put("login", "admin");
    options.put("password", "admin");
    options.put("service-id", UUID.randomUUID().toString());
    options.put("service-secret", UUID.randomUUID().toString());
    options.put("untrusted-id", UUID.randomUUID().toString());
    options.put("untrusted-secret", UUID.randomUUID().toString());
    options.put("token-lifetime", "3600");
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (!arg.startsWith("--") || eq < 0 || !options.containsKey(arg.substring(2, eq))) {
        throw new IllegalArgumentException("Unknown option " + arg + "; known: " + options.keySet());
      }
      options.put(arg.substring(2, eq), arg.substring(eq + 1));
    }
    guestId = store.create("users", node("login", "guest", "name", "Guest", "guest", true), null).get("id").asText();
    userId = store.create("users", node("login", login(), "name", login(), "guest", false), null).get("id").asText();
    passwords.put(userId, password());
    service(serviceId(), serviceSecret(), "Trusted service", true);
    service(untrustedId(), untrustedSecret(), "Untrusted service", false);

    route("GET", "users/guest", c -> c.found(store.get("users", guestId)));
    new OAuthEndpoints(this).register();
    SecurityEndpoints.register(this);
    new AdminEndpoints(this).register();
    new UsersGroupsServices(this).register();
    route("GET", "(?<c>.+)/queryAssist", store::queryAssist);

    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "stand-in");
      thread.setDaemon(true);
      return thread;
    }));
    http.createContext("/", this::handle);
    http.start();
  }

  private void service(String id, String secret, String name, boolean trusted) {
    store.create("services", node("id", id, "name", name, "trusted", trusted), null);
    secrets.put(id, secret);
  }

  /**
   * Adds a route. The pattern is a regex over the path after {@code api/rest/}, where
   * "{name}" stands for one path segment that {@link Call#var} reads back.
   */
  public void route(String method, String pattern, Handler handler) {
    routes.add(0, new Route(method, Pattern.compile(pattern.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)")), handler));
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  public Store store() {
    return store;
  }

  public Tokens tokens() {
    return tokens;
  }

  public String targetId() {
    return targetId;
  }

  public String userId() {
    return userId;
  }

  public String guestId() {
    return guestId;
  }

  public String login() {
    return options.get("login");
  }

  public String password() {
    return options.get("password");
  }

  public String serviceId() {
    return options.get("service-id");
  }

  public String serviceSecret() {
    return options.get("service-secret");
  }

  public String untrustedId() {
    return options.get("untrusted-id");
  }

  public String untrustedSecret() {
    return options.get("untrusted-secret");
  }

  public int tokenLifetime() {
    return Integer.parseInt(options.get("token-lifetime"));
  }

  String secret(String serviceId) {
    return secrets.get(serviceId);
  }

  /**
   * The user id of a login and password the store knows, or null.
   */
  String user(String login, String password) {
    ObjectNode user = store.byName("users", login);
    return user != null && password != null && password.equals(passwords.get(user.get("id").asText())) ? user.get("id").asText() : null;
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try (InputStream in = exchange.getRequestBody()) {
      byte[] body = in.readAllBytes();
      String path = exchange.getRequestURI().getPath();
      if (!path.startsWith(API)) {
        reply = Reply.error(404, "not_found", "No such path: " + path);
      } else {
        reply = dispatch(new Call(this, exchange, path.substring(API.length()).replaceAll("/+$", ""), body));
      }
    } catch (IllegalArgumentException | IOException e) {
      reply = Reply.error(400, "invalid_request", e.getMessage());
    } catch (Exception e) {
      reply = Reply.error(500, "server_error", String.valueOf(e));
    }
    exchange.getResponseHeaders().putAll(reply.headers);
    exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
    exchange.getResponseBody().write(reply.body);
    exchange.close();
  }

  private Reply dispatch(Call call) throws Exception {
    for (Route route : routes) {
      Matcher matcher = route.pattern.matcher(call.path);
      if (route.method.equals(call.method) && matcher.matches()) {
        call.match = matcher;
        return route.handler.handle(call);
      }
    }
    return store.serve(call);
  }

  static ObjectNode node(Object... pairs) {
    ObjectNode node = JSON.createObjectNode();
    for (int i = 0; i < pairs.length; i += 2) {
      node.set((String) pairs[i], JSON.valueToTree(pairs[i + 1]));
    }
    return node;
  }

  public interface Handler {
    Reply handle(Call call) throws Exception;
  }

  private record Route(String method, Pattern pattern, Handler handler) {
  }

  /**
   * One request: the path after {@code api/rest/} without a trailing slash, the query and form
   * parameters, the headers and the body.
   */
  public static final class Call {
    public final StandInServer server;
    public final String method;
    public final String path;
    public final byte[] body;
    private final HttpExchange exchange;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private Matcher match;

    Call(StandInServer server, HttpExchange exchange, String path, byte[] body) {
      this.server = server;
      this.exchange = exchange;
      this.method = exchange.getRequestMethod();
      this.path = path;
      this.body = body;
      parse(exchange.getRequestURI().getRawQuery());
      String type = header("Content-Type");
      if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
        parse(new String(body, StandardCharsets.UTF_8));
      }
    }

    private void parse(String query) {
      if (query == null || query.isEmpty()) {
        return;
      }
      for (String pair : query.split("&")) {
        int eq = pair.indexOf('=');
        String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }

    /** The first value of a query or form parameter, or null. */
    public String param(String name) {
      List<String> values = params.get(name);
      return values == null ? null : values.get(0);
    }

    public List<String> params(String name) {
      return params.getOrDefault(name, List.of());
    }

    public String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    /** The path segment a "{name}" of the route's pattern matched. */
    public String var(String name) {
      return match.group(name);
    }

    public JsonNode json() throws IOException {
      return JSON.readTree(body);
    }

    /** The verified token of the Bearer header, or null. */
    public Tokens.Token token() {
      String header = header("Authorization");
      return header != null && header.startsWith("Bearer ") ? server.tokens.verify(header.substring(7).trim()) : null;
    }

    /** The user of the verified Bearer token, or null. */
    public String author() {
      Tokens.Token token = token();
      return token != null ? token.user() : null;
    }

    /** The Basic header's login and password, or null. */
    public String[] basic() {
      String header = header("Authorization");
      if (header == null || !header.startsWith("Basic ")) {
        return null;
      }
      String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
      int colon = pair.indexOf(':');
      return colon < 0 ? null : new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
    }

    /** The entity with only the fields the "fields" parameter names, or 404 when null. */
    public Reply found(JsonNode entity) {
      return entity == null ? Reply.error(404, "not_found", "Not found: " + path) : Reply.json(200, Store.keep(entity, Store.fields(this)));
    }
  }

  public static final class Reply {
    final int status;
    final byte[] body;
    final Map<String, List<String>> headers = new LinkedHashMap<>();

    private Reply(int status, String type, byte[] body) {
      this.status = status;
      this.body = body;
      if (type != null) {
        headers.put("Content-Type", List.of(type));
      }
    }

    public static Reply json(int status, Object value) {
      try {
        return new Reply(status, "application/json", JSON.writeValueAsBytes(value));
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }

    public static Reply text(String text) {
      return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** An ErrorJSON body; a null description is left out. */
    public static Reply error(int status, String code, String description) {
      ObjectNode error = node("error", code, "error_code", status);
      if (description != null) {
        error.put("error_description", description);
      }
      return json(status, error);
    }

    public static Reply redirect(String location) {
      Reply reply = new Reply(302, null, new byte[0]);
      reply.headers.put("Location", List.of(location));
      return reply;
    }
  }
}
