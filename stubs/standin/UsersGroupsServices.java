// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/**
 * The endpoints of users, user groups and services that the generic {@link Store} does not serve:
 * queryAssist, invite, merge, verifyContact, SSH keys (kept under their fingerprint), the group
 * root and forest (the tree of the groups' "subgroups" collections) and the services header.
 */
final class UsersGroupsServices {
  private static final Set<String> BOOLEANS = Set.of("banned", "authJoin");
  /** The JSON type the library's contact objects carry, by their path in a user. */
  private static final Map<String, String> CONTACTS = Map.of("/profile/email", "EmailJSON", "/profile/jabber", "JabberJSON");
  private final StandInServer server;
  private final Store store;
  private final String rootId;

  UsersGroupsServices(StandInServer server) {
    this.server = server;
    this.store = server.store();
    rootId = store.create("usergroups", StandInServer.node("name", "All Users", "allUsers", true), null).get("id").asText();
  }

  void register() {
    server.route("POST", "users/invite", this::invite);
    server.route("POST", "users/merge", c -> merge(c, "users", "login", "/login", "visibleName", "/name", "email", "/profile/email/email", "jabber", "/profile/jabber/jabber", "banned", "/banned"));
    server.route("POST", "usergroups/merge", c -> merge(c, "usergroups", "name", "/name", "description", "/description", "authJoin", "/autoJoin", "project", "/project/id", "parentGroup", "/parent/id"));
    server.route("POST", "users/{id}/verifyContact", this::verifyContact);
    server.route("POST", "users/{id}/sshpublickeys", this::addKey);
    server.route("GET", "usergroups/root", c -> c.found(store.get("usergroups", rootId).deepCopy().set("subgroups", forest())));
    server.route("GET", "usergroups/forest", c -> Reply.json(200, Store.keep(forest(), Store.fields(c))));
    server.route("GET", "services/header", this::header);
  }

  /** Creates a user per email parameter, each added to the users of the group when one is given. */
  private Reply invite(Call call) {
    String group = call.param("group");
    if (group != null && store.get("usergroups", group) == null) {
      return Reply.error(404, "not_found", "No group " + group);
    }
    ArrayNode invited = StandInServer.JSON.createArrayNode();
    for (String email : call.params("email")) {
      ObjectNode user = StandInServer.node("login", email, "name", email.replaceAll("@.*", ""), "guest", false);
      user.putObject("profile").putObject("email").put("type", CONTACTS.get("/profile/email")).put("email", email).put("verified", false);
      store.create("users", user, call.author());
      if (group != null) {
        store.create("usergroups/" + group + "/users", user.deepCopy(), call.author());
      }
      invited.add(user);
    }
    return Reply.json(200, Store.keep(invited, Store.fields(call)));
  }

  /**
   * Folds the stored entities the body names into the first one: fields it lacks or holds as null
   * come from the others, which are deleted; each given parameter then sets the field at its path.
   */
  private Reply merge(Call call, String collection, String... params) throws Exception {
    ObjectNode merged = null;
    for (JsonNode given : call.json()) {
      ObjectNode stored = store.get(collection, given.path("id").asText());
      if (stored == null) {
        return Reply.error(404, "not_found", "No " + given.path("id").asText() + " in " + collection);
      }
      if (merged == null) {
        merged = stored.deepCopy();
      } else {
        Store.fill(merged, stored);
        store.delete(collection, stored.get("id").asText(), call.author());
      }
    }
    if (merged == null) {
      return Reply.error(400, "invalid_request", "Nothing to merge");
    }
    for (int i = 0; i < params.length; i += 2) {
      String value = call.param(params[i]);
      if (value != null) {
        String path = params[i + 1];
        String at = path.substring(0, path.lastIndexOf('/'));
        ObjectNode parent = at.isEmpty() ? merged : merged.withObject(at);
        if (CONTACTS.containsKey(at)) {
          parent.put("type", CONTACTS.get(at));
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (BOOLEANS.contains(params[i])) {
          parent.put(name, Boolean.parseBoolean(value));
        } else {
          parent.put(name, value);
        }
      }
    }
    return Reply.json(200, Store.keep(store.update(collection, merged.get("id").asText(), merged, call.author()), Store.fields(call)));
  }

  /** Stores the posted profile on the user with its contacts marked verified, and returns it. */
  private Reply verifyContact(Call call) throws Exception {
    ObjectNode profile = (ObjectNode) call.json();
    for (String contact : List.of("email", "jabber")) {
      if (profile.get(contact) instanceof ObjectNode node) {
        node.put("verified", true);
      }
    }
    ObjectNode user = store.update("users", call.var("id"), StandInServer.node("profile", profile), call.author());
    return user == null ? Reply.error(404, "not_found", "No user " + call.var("id")) : call.found(profile);
  }

  /** Stores the key under its fingerprint: the MD5 of the key blob (data), as colon-separated hex. */
  private Reply addKey(Call call) throws Exception {
    if (store.get("users", call.var("id")) == null) {
      return Reply.error(404, "not_found", "No user " + call.var("id"));
    }
    ObjectNode key = (ObjectNode) call.json();
    StringBuilder print = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(Base64.getDecoder().decode(key.path("data").asText()))) {
      print.append(print.length() > 0 ? ":" : "").append(String.format("%02x", b));
    }
    key.put("fingerPrint", print.toString()).put("id", print.toString());
    return call.found(store.create("users/" + call.var("id") + "/sshpublickeys", key, call.author()));
  }

  /** The groups no group holds in its subgroups, but the root, each with its subgroups nested. */
  private ArrayNode forest() {
    Set<String> held = new HashSet<>();
    List<ObjectNode> groups = store.list("usergroups");
    for (ObjectNode group : groups) {
      store.list("usergroups/" + group.get("id").asText() + "/subgroups").forEach(sub -> held.add(sub.get("id").asText()));
    }
    ArrayNode forest = StandInServer.JSON.createArrayNode();
    for (ObjectNode group : groups) {
      if (!group.get("id").asText().equals(rootId) && !held.contains(group.get("id").asText())) {
        forest.add(tree(group));
      }
    }
    return forest;
  }

  private ObjectNode tree(ObjectNode group) {
    ArrayNode subgroups = StandInServer.JSON.createArrayNode();
    for (ObjectNode sub : store.list("usergroups/" + group.get("id").asText() + "/subgroups")) {
      ObjectNode stored = store.get("usergroups", sub.get("id").asText());
      subgroups.add(tree(stored != null ? stored : sub));
    }
    ObjectNode copy = group.deepCopy();
    copy.set("subgroups", subgroups);
    return copy;
  }

  /** A header item per stored service. */
  private Reply header(Call call) {
    Store.Fields item = new Store.Fields();
    for (String name : List.of("id", "aliasIds", "name", "homeUrl", "iconUrl", "applicationName", "vendor")) {
      item.put(name, null);
    }
    ArrayNode items = StandInServer.JSON.createArrayNode();
    store.list("services").forEach(service -> items.add(Store.keep(service, item)));
    return Reply.json(200, Store.keep(items, Store.fields(call)));
  }
}
