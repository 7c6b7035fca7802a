// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/**
 * One store of JSON objects keyed by collection path ("users", "users/{id}/groups", ...) and id.
 * Every create, update and delete outside "events" adds an event to the "events" collection, with
 * the changes it made.
 */
public final class Store {
  private final Map<String, Map<String, ObjectNode>> collections = new LinkedHashMap<>();

  public synchronized List<ObjectNode> list(String collection) {
    return new ArrayList<>(items(collection).values());
  }

  public synchronized ObjectNode get(String collection, String id) {
    return items(collection).get(id);
  }

  /** The first item whose name or login is the given one, or null. */
  public synchronized ObjectNode byName(String collection, String name) {
    for (ObjectNode item : items(collection).values()) {
      if (name.equals(item.path("name").asText(null)) || name.equals(item.path("login").asText(null))) {
        return item;
      }
    }
    return null;
  }

  /** Stores the item under its id, or a new one when it has none, and returns it. */
  public synchronized ObjectNode create(String collection, ObjectNode item, String author) {
    if (item.path("id").asText("").isEmpty()) {
      item.put("id", UUID.randomUUID().toString());
    }
    items(collection).put(item.get("id").asText(), item);
    record("create", collection, item, author, link("added", collection, item));
    return item;
  }

  /**
   * Merges the fields into the stored item, a field sent as null changing nothing; null when there
   * is none. Its event holds a primitive change per field whose value changed.
   */
  public synchronized ObjectNode update(String collection, String id, ObjectNode fields, String author) {
    ObjectNode item = get(collection, id);
    if (item != null) {
      ArrayNode changes = StandInServer.JSON.createArrayNode();
      fields.fields().forEachRemaining(field -> {
        JsonNode old = item.path(field.getKey());
        if (!field.getKey().equals("id") && !field.getValue().isNull() && !field.getValue().equals(old)) {
          changes.add(StandInServer.node("type", "PrimitiveChangeJSON", "fieldName", field.getKey(),
              "oldValue", text(old), "newValue", text(field.getValue())));
          item.set(field.getKey(), field.getValue());
        }
      });
      record("update", collection, item, author, changes);
    }
    return item;
  }

  public synchronized ObjectNode delete(String collection, String id, String author) {
    ObjectNode item = items(collection).remove(id);
    if (item != null) {
      record("delete", collection, item, author, link("removed", collection, item));
    }
    return item;
  }

  /** Sets on the item each field of the source that the item lacks or holds as null. */
  static void fill(ObjectNode item, ObjectNode source) {
    source.fields().forEachRemaining(field -> {
      if (item.path(field.getKey()).isMissingNode() || item.path(field.getKey()).isNull()) {
        item.set(field.getKey(), field.getValue());
      }
    });
  }

  /** A value as text: a string as it is, an object or array as JSON; null when missing or null. */
  private static String text(JsonNode value) {
    return value.isMissingNode() || value.isNull() ? null : value.isValueNode() ? value.asText() : value.toString();
  }

  /**
   * For an item of a sub-collection ("usergroups/{id}/users"), a link change that names the
   * sub-collection and holds the item's id and presentation under added or removed.
   */
  private static ArrayNode link(String key, String collection, ObjectNode item) {
    ArrayNode changes = StandInServer.JSON.createArrayNode();
    if (collection.contains("/")) {
      changes.add(StandInServer.node("type", "LinkChangeJSON", "fieldName", collection.substring(collection.lastIndexOf('/') + 1),
          key, List.of(StandInServer.node("id", item.get("id").asText(), "presentation", presentation(item)))));
    }
    return changes;
  }

  private Map<String, ObjectNode> items(String collection) {
    return collections.computeIfAbsent(collection, k -> new LinkedHashMap<>());
  }

  private void record(String type, String collection, ObjectNode item, String author, ArrayNode changes) {
    if (collection.equals("events")) {
      return;
    }
    ObjectNode event = StandInServer.node("id", UUID.randomUUID().toString(), "type", type,
        "targetId", item.get("id").asText(), "targetType", collection,
        "targetPresentation", presentation(item), "timestamp", System.currentTimeMillis(), "changes", changes);
    if (author != null) {
      ObjectNode who = get("users", author) != null ? get("users", author) : get("services", author);
      event.put("author", author).put("authorPresentation", who != null ? presentation(who) : author);
    }
    items("events").put(event.get("id").asText(), event);
  }

  private static String presentation(ObjectNode item) {
    return item.path("name").asText(item.path("login").asText(item.get("id").asText()));
  }

  /**
   * Serves any path no route took: POST to a collection creates; GET pages it; GET, POST and
   * DELETE on collection/id read, merge and delete; GET collection/byname/name finds.
   */
  Reply serve(Call call) throws Exception {
    String author = call.author();
    String[] segments = call.path.split("/");
    int n = segments.length;
    if (call.path.isEmpty()) {
      return Reply.error(404, "not_found", "No collection given");
    }
    if (n > 2 && segments[n - 2].equals("byname") && call.method.equals("GET")) {
      return call.found(byName(call.path.substring(0, call.path.lastIndexOf("/byname/")), segments[n - 1]));
    }
    if (n % 2 == 1) {
      switch (call.method) {
        case "GET":
          return Reply.json(200, page(call, segments[n - 1]));
        case "POST":
          return Reply.json(200, keep(create(call.path, object(call), author), fields(call)));
        default:
          return Reply.error(405, "invalid_request", call.method + " on a collection");
      }
    }
    String collection = call.path.substring(0, call.path.lastIndexOf('/'));
    String id = segments[n - 1];
    switch (call.method) {
      case "GET":
        return call.found(get(collection, id));
      case "POST":
        return call.found(update(collection, id, object(call), author));
      case "DELETE":
        String successor = call.param("successor");
        if (successor != null && get(collection, successor) == null) {
          return Reply.error(404, "not_found", "No successor " + successor + " in " + collection);
        }
        return call.found(delete(collection, id, author));
      default:
        return Reply.error(405, "invalid_request", call.method + " on an item");
    }
  }

  /**
   * The query and caret (the query's end by default) with, as suggestions, the labels of the stored
   * items (a user's login; else the name, a role's name, the login or an event's target) that start
   * with the word before the caret, ignoring case.
   */
  Reply queryAssist(Call call) {
    String collection = call.var("c");
    String query = call.param("query") == null ? "" : call.param("query");
    int caret = call.param("caret") == null ? query.length() : Math.max(0, Math.min(query.length(), Integer.parseInt(call.param("caret"))));
    int start = query.lastIndexOf(' ', caret - 1) + 1;
    int end = query.indexOf(' ', caret) < 0 ? query.length() : query.indexOf(' ', caret);
    String word = query.substring(start, caret).toLowerCase(Locale.ROOT);
    TreeSet<String> labels = new TreeSet<>();
    for (ObjectNode item : list(collection)) {
      String label = collection.equals("users") ? item.path("login").asText("")
          : item.path("name").asText(item.path("role").path("name").asText(item.path("login").asText(item.path("targetPresentation").asText(""))));
      if (!label.isEmpty() && label.toLowerCase(Locale.ROOT).startsWith(word)) {
        labels.add(label);
      }
    }
    ArrayNode suggestions = StandInServer.JSON.createArrayNode();
    for (String label : labels) {
      suggestions.add(StandInServer.node("option", label, "suffix", " ", "matchingStart", 0, "matchingEnd", word.length(),
          "completionStart", start, "completionEnd", end, "caret", start + label.length() + 1));
    }
    return call.found(StandInServer.node("query", query, "caret", caret, "suggestions", suggestions));
  }

  private static ObjectNode object(Call call) throws Exception {
    JsonNode body = call.json();
    if (body == null || !body.isObject()) {
      throw new IllegalArgumentException("The body is not a JSON object");
    }
    return (ObjectNode) body;
  }

  private ObjectNode page(Call call, String name) {
    return page(call, name, list(call.path), call.param("query"));
  }

  /**
   * {"skip", "top", "total", name: [...]}: the items whose JSON text holds the query (ignoring
   * case; null for all), sorted by orderBy ("field [asc|desc]", comma-separated), then $skip and
   * $top (-1 for all, the default).
   */
  ObjectNode page(Call call, String name, List<ObjectNode> all, String query) {
    query = query == null ? "" : query.toLowerCase(Locale.ROOT);
    List<ObjectNode> items = new ArrayList<>();
    for (ObjectNode item : all) {
      if (item.toString().toLowerCase(Locale.ROOT).contains(query)) {
        items.add(item);
      }
    }
    Comparator<ObjectNode> order = null;
    for (String by : call.param("orderBy") == null ? new String[0] : call.param("orderBy").split(",")) {
      String[] words = by.trim().split("\\s+");
      Comparator<ObjectNode> next = Comparator.comparing(item -> item.path(words[0]).asText(""));
      next = words.length > 1 && words[1].equalsIgnoreCase("desc") ? next.reversed() : next;
      order = order == null ? next : order.thenComparing(next);
    }
    if (order != null) {
      items.sort(order);
    }
    int skip = Math.min(items.size(), call.param("$skip") == null ? 0 : Integer.parseInt(call.param("$skip")));
    int top = call.param("$top") == null ? -1 : Integer.parseInt(call.param("$top"));
    ObjectNode page = StandInServer.node("skip", skip, "top", top, "total", items.size());
    ArrayNode list = page.putArray(name);
    Fields fields = fields(call);
    for (ObjectNode item : items.subList(skip, top < 0 ? items.size() : Math.min(items.size(), skip + top))) {
      list.add(keep(item, fields));
    }
    return page;
  }

  /** Field names, each with the fields wanted inside it (null for all). */
  static final class Fields extends LinkedHashMap<String, Fields> {
  }

  /**
   * The "fields" parameter as a tree: "id,login,groups(id,name),profile/email" names id, login,
   * groups with id and name, and profile with email. Null when absent (all fields).
   */
  static Fields fields(Call call) {
    List<String> values = call.params("fields");
    return values.isEmpty() ? null : fields(String.join(",", values), new int[1]);
  }

  private static Fields fields(String text, int[] at) {
    Fields fields = new Fields();
    while (at[0] < text.length() && text.charAt(at[0]) != ')') {
      field(text, at, fields);
      if (at[0] < text.length() && text.charAt(at[0]) == ',') {
        at[0]++;
      }
    }
    return fields;
  }

  private static void field(String text, int[] at, Fields fields) {
    int start = at[0];
    while (at[0] < text.length() && ",()/".indexOf(text.charAt(at[0])) < 0) {
      at[0]++;
    }
    String name = text.substring(start, at[0]).trim();
    Fields sub = null;
    if (at[0] < text.length() && text.charAt(at[0]) == '/') {
      at[0]++;
      field(text, at, sub = new Fields());
    } else if (at[0] < text.length() && text.charAt(at[0]) == '(') {
      at[0]++;
      sub = fields(text, at);
      at[0]++;
    }
    fields.put(name, sub);
  }

  /**
   * A copy holding only the named fields (and "type", which tells JSON subtypes apart), in objects
   * and in arrays of them; the node itself when fields is null.
   */
  static JsonNode keep(JsonNode node, Fields fields) {
    if (fields == null) {
      return node;
    }
    if (node.isArray()) {
      ArrayNode array = StandInServer.JSON.createArrayNode();
      node.forEach(item -> array.add(keep(item, fields)));
      return array;
    }
    if (!node.isObject()) {
      return node;
    }
    ObjectNode object = StandInServer.JSON.createObjectNode();
    node.fields().forEachRemaining(field -> {
      if (fields.containsKey(field.getKey()) || field.getKey().equals("type")) {
        object.set(field.getKey(), keep(field.getValue(), fields.get(field.getKey())));
      }
    });
    return object;
  }
}
