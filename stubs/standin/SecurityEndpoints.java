// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/**
 * The special endpoints of projects, spaces, roles, permissions, resources and project and space
 * roles: the archived filter and the accessible(...) query of pages, teams kept under their role's
 * id, queryAssist, merge, a role's reset and service permissions, and the permission cache. The
 * global project and space are stored ones with the id "global".
 */
final class SecurityEndpoints {
  private static final Pattern ACCESSIBLE = Pattern.compile("accessible\\(for: \\{(.+)}, with: \\{(.+)}\\)");
  private final Store store;

  private SecurityEndpoints(Store store) {
    this.store = store;
  }

  static void register(StandInServer server) {
    SecurityEndpoints endpoints = new SecurityEndpoints(server.store());
    server.store().create("projects", StandInServer.node("id", "global", "key", "GLOBAL", "name", "Global"), null);
    server.store().create("spaces", StandInServer.node("id", "global", "key", "GLOBAL", "name", "Global"), null);
    server.route("GET", "(?<c>projects|spaces)", endpoints::page);
    server.route("POST", "(?<c>projects|roles)/merge", endpoints::merge);
    server.route("POST", "projects/{project}/teams", endpoints::addTeam);
    server.route("POST", "roles/{role}/(?<op>reset|servicepermissions)", endpoints::servicePermissions);
    server.route("GET", "permissions/cache", endpoints::cache);
  }

  /**
   * Projects or spaces, kept to the "archived" value when given. A space query
   * "accessible(for: {user}, with: {permission})" gives the spaces where the user holds a role
   * (users/{user}/roles) whose permissions include the permission.
   */
  private Reply page(Call call) {
    String collection = call.var("c");
    String query = call.param("query");
    Matcher accessible = ACCESSIBLE.matcher(collection.equals("spaces") && query != null ? query : "");
    List<ObjectNode> items = new ArrayList<>();
    if (accessible.matches()) {
      for (ObjectNode held : store.list("users/" + accessible.group(1) + "/roles")) {
        ObjectNode space = store.get("spaces", held.path("space").path("id").asText());
        if (space != null && !items.contains(space) && ids(stored("roles", held.path("role")).path("permissions")).contains(accessible.group(2))) {
          items.add(space);
        }
      }
      query = null;
    } else {
      items = store.list(collection);
    }
    String archived = call.param("archived");
    items.removeIf(item -> archived != null && item.path("archived").asBoolean() != Boolean.parseBoolean(archived));
    return Reply.json(200, store.page(call, collection, items, query));
  }

  /**
   * Folds the given projects or roles (by id) into a new one: key, name, description and archived
   * from the parameters, its other fields from the first source that holds them not null; the
   * sources' ids and alias ids become its alias ids, their resources or permissions its own; the
   * sources are deleted.
   */
  private Reply merge(Call call) throws Exception {
    String collection = call.var("c");
    String parts = collection.equals("roles") ? "permissions" : "resources";
    List<ObjectNode> sources = new ArrayList<>();
    for (JsonNode given : call.json()) {
      ObjectNode source = store.get(collection, given.path("id").asText());
      if (source == null) {
        return Reply.error(404, "not_found", "No " + given.path("id").asText() + " in " + collection);
      }
      sources.add(source);
    }
    ObjectNode merged = StandInServer.node();
    for (String name : new String[]{"key", "name", "description", "archived"}) {
      if (call.param(name) != null) {
        merged.put(name, call.param(name));
      }
    }
    if (merged.has("archived")) {
      merged.put("archived", Boolean.parseBoolean(call.param("archived")));
    }
    ArrayNode aliasIds = merged.putArray("aliasIds");
    ArrayNode items = merged.putArray(parts);
    for (ObjectNode source : sources) {
      Store.fill(merged, source);
      aliasIds.add(source.get("id"));
      source.path("aliasIds").forEach(aliasIds::add);
      for (JsonNode item : source.path(parts)) {
        if (!ids(items).contains(item.path("id").asText())) {
          items.add(item);
        }
      }
      store.delete(collection, source.get("id").asText(), call.author());
    }
    merged.remove("id");
    return Reply.json(200, Store.keep(store.create(collection, merged, call.author()), Store.fields(call)));
  }

  /** A project's team is kept under the id of its role. */
  private Reply addTeam(Call call) throws Exception {
    ObjectNode team = (ObjectNode) call.json();
    team.put("id", team.path("role").path("id").asText());
    return Reply.json(200, Store.keep(store.create(call.path, team, call.author()), Store.fields(call)));
  }

  /**
   * The role's permissions of the service in the body (a stored permission whose service it is).
   * servicepermissions drops them on "remove=true" and then adds all the service's on "add=true";
   * reset replaces them with the permissions of the service's default role of the same key
   * (services/{id}/defaultroles), none when it has no such role.
   */
  private Reply servicePermissions(Call call) throws Exception {
    ObjectNode role = store.get("roles", call.var("role"));
    String service = call.json().path("id").asText();
    boolean reset = call.var("op").equals("reset");
    if (role == null) {
      return call.found(null);
    }
    List<JsonNode> added = new ArrayList<>();
    if (reset) {
      for (ObjectNode defaults : store.list("services/" + service + "/defaultroles")) {
        if (role.path("key").asText("").equals(defaults.path("key").asText(null))) {
          defaults.path("permissions").forEach(added::add);
        }
      }
    } else if (Boolean.parseBoolean(call.param("add"))) {
      for (ObjectNode permission : store.list("permissions")) {
        if (permission.path("service").path("id").asText().equals(service)) {
          added.add(permission);
        }
      }
    }
    ArrayNode permissions = StandInServer.JSON.createArrayNode();
    for (JsonNode permission : role.path("permissions")) {
      if (!(reset || Boolean.parseBoolean(call.param("remove"))) || !stored("permissions", permission).path("service").path("id").asText().equals(service)) {
        permissions.add(permission);
      }
    }
    for (JsonNode permission : added) {
      if (!ids(permissions).contains(permission.path("id").asText())) {
        permissions.add(permission);
      }
    }
    return call.found(store.update("roles", role.get("id").asText(), StandInServer.node("permissions", permissions), call.author()));
  }

  /**
   * For each permission the principal (the token's user when not given) holds through its project
   * roles (users/{id}/projectroles) and whose text holds the query: the permission, whether it is
   * global, and the projects where it is held.
   */
  private Reply cache(Call call) {
    String principal = call.param("principal") != null ? call.param("principal") : call.author();
    String query = call.param("query") == null ? "" : call.param("query").toLowerCase(Locale.ROOT);
    Map<String, ObjectNode> cached = new LinkedHashMap<>();
    for (ObjectNode held : store.list("users/" + principal + "/projectroles")) {
      for (JsonNode reference : stored("roles", held.path("role")).path("permissions")) {
        JsonNode permission = stored("permissions", reference);
        if (permission.toString().toLowerCase(Locale.ROOT).contains(query)) {
          ObjectNode entry = cached.computeIfAbsent(permission.path("id").asText(), id -> StandInServer.node(
              "permission", permission, "global", permission.path("global").asBoolean(), "projects", List.of()));
          ((ArrayNode) entry.get("projects")).add(held.path("project"));
        }
      }
    }
    return Reply.json(200, Store.keep(StandInServer.JSON.valueToTree(cached.values()), Store.fields(call)));
  }

  /** The stored item a reference names by id, else the reference itself. */
  private JsonNode stored(String collection, JsonNode reference) {
    ObjectNode item = store.get(collection, reference.path("id").asText());
    return item != null ? item : reference;
  }

  private static List<String> ids(JsonNode items) {
    List<String> ids = new ArrayList<>();
    items.forEach(item -> ids.add(item.path("id").asText()));
    return ids;
  }
}
