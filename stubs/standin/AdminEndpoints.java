// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/**
 * The special endpoints of auth modules, user details, settings, key stores, certificates, metrics,
 * events and imports, and the bulk import (import/users, import/groups).
 */
final class AdminEndpoints {
  private final StandInServer server;

  AdminEndpoints(StandInServer server) {
    this.server = server;
  }

  void register() {
    server.route("GET", "authmodules/byurl/(?<url>.+)", c -> c.found(find("authmodules", "url", c.var("url"))));
    server.route("POST", "authmodules/{id}/resolve", this::resolve);
    server.route("POST", "userdetails/{id}/revoke", this::revoke);
    server.route("POST", "settings/{id}/test", this::test);
    server.route("GET", "settings/locales", this::locales);
    server.route("POST", "settings/backupData", this::backupData);
    server.route("GET", "metrics", c -> Reply.json(200, server.store().page(c, "metrics", List.of(metrics()), c.param("query"))));
    server.route("GET", "metrics/{id}", c -> c.found(c.var("id").equals(metrics().get("id").asText()) ? metrics() : null));
    server.route("POST", "imports", this::createImport);
    server.route("POST", "imports/{id}/merge", this::merge);
    server.route("POST", "import/users", c -> bundle(c, "users", "users", "login"));
    server.route("POST", "import/groups", c -> bundle(c, "groups", "usergroups", "name"));
  }

  private ObjectNode find(String collection, String field, String value) {
    for (ObjectNode item : server.store().list(collection)) {
      if (value.equals(item.path(field).asText(null))) {
        return item;
      }
    }
    return null;
  }

  /** The module's stored user details whose login (or email) and plain password are the given ones. */
  private Reply resolve(Call call) throws Exception {
    String module = call.var("id");
    if (server.store().get("authmodules", module) == null) {
      return Reply.error(404, "not_found", "No auth module " + module);
    }
    JsonNode credentials = call.json();
    for (ObjectNode details : server.store().list("userdetails")) {
      if (module.equals(details.path("authModule").path("id").asText(null))
          && credentials.path("username").asText("").equals(details.path("login").asText(details.path("email").path("email").asText(null)))
          && credentials.path("password").asText("").equals(details.path("password").path("value").asText(null))) {
        return call.found(details);
      }
    }
    return Reply.error(401, "invalid_credentials", "The credentials match no user details of " + module);
  }

  /** Revokes the details' credentials: their password is dropped. */
  private Reply revoke(Call call) {
    ObjectNode details = server.store().get("userdetails", call.var("id"));
    if (details == null) {
      return Reply.error(404, "not_found", "No user details " + call.var("id"));
    }
    details.remove("password");
    return call.found(server.store().update("userdetails", call.var("id"), StandInServer.JSON.createObjectNode(), call.author()));
  }

  /** Sending a test message needs a contact to send it to; the answer is the settings tested. */
  private Reply test(Call call) {
    ObjectNode settings = server.store().get("settings", call.var("id"));
    if (settings == null) {
      return Reply.error(404, "not_found", "No settings " + call.var("id"));
    }
    return call.param("contact") == null ? Reply.error(400, "invalid_request", "Parameter 'contact' is required") : call.found(settings);
  }

  /** The locales of the stand-in's JVM. */
  private Reply locales(Call call) {
    ArrayNode locales = StandInServer.JSON.createArrayNode();
    for (Locale locale : Locale.getAvailableLocales()) {
      if (!locale.getLanguage().isEmpty()) {
        locales.add(StandInServer.node("name", locale.toString(), "language", locale.getLanguage(), "region", locale.getCountry()));
      }
    }
    return call.found(locales);
  }

  /**
   * Adds a backup named after the stored backup settings' name prefix to their status, and answers
   * that status.
   */
  private Reply backupData(Call call) {
    ObjectNode settings = find("settings", "type", "BackupSettingsJSON");
    if (settings == null) {
      return Reply.error(404, "not_found", "No backup settings");
    }
    long now = System.currentTimeMillis();
    ObjectNode status = settings.path("status").isObject() ? (ObjectNode) settings.get("status") : StandInServer.JSON.createObjectNode();
    status.put("inProgress", false);
    status.withArray("savedData").add(StandInServer.node("name", settings.path("namePrefix").asText("backup") + "-" + now, "timestamp", now));
    server.store().update("settings", settings.get("id").asText(), StandInServer.node("status", status), call.author());
    return call.found(status);
  }

  /** The stand-in's own process: its id, processors, heap and start time. */
  private static ObjectNode metrics() {
    Runtime runtime = Runtime.getRuntime();
    return StandInServer.node("id", String.valueOf(ProcessHandle.current().pid()), "availableProcessors", runtime.availableProcessors(),
        "memory", StandInServer.node("available", runtime.maxMemory(), "allocated", runtime.totalMemory(), "used", runtime.totalMemory() - runtime.freeMemory()),
        "serverStartTime", ManagementFactory.getRuntimeMXBean().getStartTime());
  }

  /**
   * Reads {"users": [{login, name, email, ...}]}: each user whose login a stored user has is a
   * conflict, kept in imports/{id}/conflicts; the import is "conflicts" or "ready".
   */
  private Reply createImport(Call call) throws Exception {
    JsonNode body = call.json();
    if (!body.path("users").isArray()) {
      throw new IllegalArgumentException("The body has no \"users\" array");
    }
    String author = call.author();
    ObjectNode created = server.store().create("imports", StandInServer.node("users", body.path("users")), author);
    String id = created.get("id").asText();
    ArrayNode conflicts = StandInServer.JSON.createArrayNode();
    for (JsonNode user : body.path("users")) {
      ObjectNode local = find("users", "login", user.path("login").asText(""));
      if (local != null) {
        ObjectNode info = StandInServer.node("id", local.get("id").asText(), "login", local.path("login").asText(), "name", local.path("name").asText(null));
        conflicts.add(server.store().create("imports/" + id + "/conflicts", StandInServer.node("type", "login", "local", info, "remote", user), author));
      }
    }
    String phase = conflicts.isEmpty() ? "ready" : "conflicts";
    ObjectNode fields = StandInServer.node("phase", StandInServer.node("name", phase, "progress", 100, "message",
        body.path("users").size() + " users, " + conflicts.size() + " conflicts"), "conflicts", conflicts);
    return Reply.json(200, Store.keep(server.store().update("imports", id, fields, author), Store.fields(call)));
  }

  /** Creates the import's users that have no conflict; the import becomes "merged". */
  private Reply merge(Call call) {
    ObjectNode imported = server.store().get("imports", call.var("id"));
    if (imported == null) {
      return Reply.error(404, "not_found", "No import " + call.var("id"));
    }
    List<String> conflicting = new ArrayList<>();
    imported.path("conflicts").forEach(conflict -> conflicting.add(conflict.path("remote").path("login").asText()));
    int count = 0;
    for (JsonNode user : imported.path("users")) {
      if (!conflicting.contains(user.path("login").asText())) {
        server.store().create("users", StandInServer.node("login", user.path("login").asText(), "name", user.path("name").asText(user.path("login").asText())), call.author());
        count++;
      }
    }
    ObjectNode phase = StandInServer.node("phase", StandInServer.node("name", "merged", "progress", 100, "message", count + " users imported"));
    return call.found(server.store().update("imports", call.var("id"), phase, call.author()));
  }

  /** Creates the bundle's items whose key (login or name) no stored item has, and reports their ids. */
  private Reply bundle(Call call, String name, String collection, String key) throws Exception {
    String type = call.header("Content-Type");
    if (type == null || !type.split(";")[0].trim().matches("application/([\\w.-]+\\+)?json")) {
      return Reply.error(415, "invalid_request", "A JSON body is expected, not " + type);
    }
    List<String> ids = new ArrayList<>();
    for (JsonNode item : call.json().path(name)) {
      if (item.isObject() && find(collection, key, item.path(key).asText("")) == null) {
        ids.add(server.store().create(collection, ((ObjectNode) item).deepCopy(), call.author()).get("id").asText());
      }
    }
    return Reply.json(200, StandInServer.node("imported", ids));
  }
}
