/*
 * Wraps the server's "roles" collection as a REST client: role CRUD, lookup by name, reset,
 * service-permission changes, merge and query completion. Every call starts from the collection
 * target and is narrowed by an optional partial or filter through apply before being sent with
 * prepare. Lookups by id and by name share one helper that turns a 404 into null.
 * getPermissionsClient opens a nested client on roles/{id}/permissions that reuses this client's
 * token holder, and it has its own Page and Filter types.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

import jetbrains.jetpass.client.BaseClient;
import jetbrains.jetpass.client.BaseFilter;
import jetbrains.jetpass.client.FieldPartial;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.ServiceJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RoleClient extends BaseClient {

  /**
   * Builds a client without a token holder by delegating with a null container.
   */
  public RoleClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public RoleClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // Appends "roles" to the root, so every method below addresses roles or roles/{id}/....
    super(rootResource.path("roles"), container);
  }

  @NotNull
  public Page getRolePage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Role> partial) {
    // Sends the partial and the filter together; a null page throws IllegalStateException.
    final Page page = prepare(apply(partial, filter)).get(Page.class);
    if (page == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient", "getRolePage"));
    }
    return page;
  }

  @NotNull
  public RoleJSON createRole(@NotNull RoleJSON entity, @Nullable FieldPartial<Partial.Role> partial) {
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient", "createRole"));
    }
    // Creates a role by posting JSON to the collection; the server's reply, not the argument, is
    // returned and must be non-null.
    final RoleJSON json = prepare(apply(partial)).post(Entity.json(entity), RoleJSON.class);
    if (json == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient", "createRole"));
    }
    return json;
  }

  @Nullable
  public RoleJSON getRole(@NotNull String roleId, @Nullable FieldPartial<Partial.Role> partial) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "getRole"));
    }
    return get(null, roleId, partial);
  }

  @Nullable
  public RoleJSON getRoleByName(@NotNull String name, @Nullable FieldPartial<Partial.Role> partial) {
    if (name == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/RoleClient", "getRoleByName"));
    }
    return get("byname", name, partial);
  }

  /**
   * Request path is roles/{key} when byproperty is null, or roles/byname/{key} for getRoleByName;
   * only a 404 becomes null and every other error is rethrown.
   */
  private RoleJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Role> partial) {
    WebTarget resource = apply(partial);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(RoleJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }
      throw ex;
    }
  }

  /**
   * When successor is given it is sent as a query parameter, for example roles/7?successor=9; with
   * null the delete carries no successor at all.
   */
  public void deleteRole(@NotNull String roleId, @Nullable String successor) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "deleteRole"));
    }
    WebTarget r = path(roleId);
    if (successor != null) {
      r = r.queryParam("successor", wrapObject(successor));
    }
    prepare(r).delete(RoleJSON.class);
  }

  public void updateRole(@NotNull String roleId, @NotNull RoleJSON entity) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "updateRole"));
    }
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient", "updateRole"));
    }
    // Updates by POST to roles/{id}, with no partial, and ignores the returned role.
    prepare(path(roleId)).post(Entity.json(entity), RoleJSON.class);
  }

  /**
   * Posts a ServiceJSON body to roles/{id}/reset and returns the role from the reply, narrowed by
   * partial.
   */
  public RoleJSON reset(@NotNull String roleId, @NotNull ServiceJSON entity, @Nullable FieldPartial<Partial.Role> partial) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "reset"));
    }
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient", "reset"));
    }
    WebTarget resource = apply(partial);
    WebTarget r = resource.path(roleId);
    r = r.path("reset");
    return prepare(r).method("POST", Entity.json(entity), new GenericType<RoleJSON>(){});
  }

  /**
   * Posts a ServiceJSON body to roles/{id}/servicepermissions. The add and remove flags are each
   * sent only when non-null, so passing both as null sends neither parameter.
   */
  public RoleJSON servicepermissions(@NotNull String roleId, @Nullable Boolean add, @Nullable Boolean remove, @NotNull ServiceJSON entity, @Nullable FieldPartial<Partial.Role> partial) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "servicepermissions"));
    }
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient", "servicepermissions"));
    }
    WebTarget resource = apply(partial);
    WebTarget r = resource.path(roleId);
    if (add != null) {
      r = r.queryParam("add", wrapObject(add));
    }
    if (remove != null) {
      r = r.queryParam("remove", wrapObject(remove));
    }
    // Adding the path segment after the query parameters still yields
    // roles/{id}/servicepermissions?add=...&remove=..., since the query stays on the target.
    r = r.path("servicepermissions");
    return prepare(r).method("POST", Entity.json(entity), new GenericType<RoleJSON>(){});
  }

  /**
   * Asks for query completion at roles/queryAssist. query and caret are optional, and caret is a
   * position within query.
   */
  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget r = apply(partial);
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    r = r.path("queryAssist");
    return prepare(r).method("GET", new GenericType<QueryAssistJSON>(){});
  }

  /**
   * Posts the whole array of roles to roles/merge. key, name and description are optional query
   * parameters sent only when non-null, and the role returned by the server is the result.
   */
  public RoleJSON merge(@Nullable String key, @Nullable String name, @Nullable String description, @NotNull RoleJSON[] entity, @Nullable FieldPartial<Partial.Role> partial) {
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient", "merge"));
    }
    WebTarget r = apply(partial);
    if (key != null) {
      r = r.queryParam("key", wrapObject(key));
    }
    if (name != null) {
      r = r.queryParam("name", wrapObject(name));
    }
    if (description != null) {
      r = r.queryParam("description", wrapObject(description));
    }
    r = r.path("merge");
    return prepare(r).method("POST", Entity.json(entity), new GenericType<RoleJSON>(){});
  }

  @NotNull
  public PermissionClient getPermissionsClient(@NotNull String roleId) {
    if (roleId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "roleId", "jetbrains/jetpass/client/accounts/RoleClient", "getPermissionsClient"));
    }
    // The nested client starts from roles/{roleId} and adds "permissions" itself, sharing this
    // client's container so its requests use the same tokens.
    return new PermissionClient(path(roleId), container);
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso({BasePage.class,})
  public static class Page extends BasePage<RoleJSON> {

    @XmlElement(name = "roles")
    private List<RoleJSON> roles;

    @NotNull
    public List<RoleJSON> getRoles() {
      final List<RoleJSON> items = getItems();
      if (items == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient$Page", "getRoles"));
      }
      return items;
    }

    @Override
    @NotNull
    public List<RoleJSON> getItems() {
      // A null list yields a new empty list on every call, so changes to it are not kept.
      return (roles != null ? roles : new ArrayList<RoleJSON>(0));
    }

  }

  public static class Filter extends BaseFilter<Filter> {

    /**
     * Can be built only through RoleClient.filter().
     */
    private Filter() {
    }

  }

  /**
   * The client is scoped to one role's permissions collection. Its private constructor means it
   * can only be obtained from getPermissionsClient, which supplies the role path and token holder.
   */
  public static class PermissionClient extends BaseClient {

    private PermissionClient(WebTarget idResource, TokenHolder container) {
      super(idResource.path("permissions"), container);
    }

    @NotNull
    public Page getPermissionPage(@Nullable Filter filter, @Nullable FieldPartial<Partial.Permission> partial) {
      final Page page = prepare(apply(partial, filter)).get(Page.class);
      if (page == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "getPermissionPage"));
      }
      return page;
    }

    @NotNull
    public PermissionJSON addPermission(@NotNull PermissionJSON entity, @Nullable FieldPartial<Partial.Permission> partial) {
      if (entity == null) {
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "addPermission"));
      }
      // Posts the permission to the role's permissions collection and returns the stored form from
      // the reply.
      final PermissionJSON json = prepare(apply(partial)).post(Entity.json(entity), PermissionJSON.class);
      if (json == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "addPermission"));
      }
      return json;
    }

    @NotNull
    public PermissionJSON getPermission(@NotNull String id, @Nullable FieldPartial<Partial.Permission> partial) {
      if (id == null) {
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "getPermission"));
      }
      // Unlike getRole, no 404 handling is done here: a missing permission surfaces as the
      // exception thrown by the request instead of null.
      final PermissionJSON json = prepare(apply(partial).path(id)).get(PermissionJSON.class);
      if (json == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "getPermission"));
      }
      return json;
    }

    public void removePermission(@NotNull String id) {
      if (id == null) {
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient", "removePermission"));
      }
      // Deletes roles/{roleId}/permissions/{id} without a partial and discards the typed reply.
      prepare(path(id)).delete(PermissionJSON.class);
    }

    @NotNull
    public static Filter filter() {
      return new Filter();
    }

    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class,})
    public static class Page extends BasePage<PermissionJSON> {

      @XmlElement(name = "permissions")
      private List<PermissionJSON> permissions;

      @NotNull
      public List<PermissionJSON> getPermissions() {
        final List<PermissionJSON> items = getItems();
        if (items == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/RoleClient$PermissionClient$Page", "getPermissions"));
        }
        return items;
      }

      @Override
      @NotNull
      public List<PermissionJSON> getItems() {
        // A missing "permissions" element gives a new empty list each time.
        return (permissions != null ? permissions : new ArrayList<PermissionJSON>(0));
      }

    }

    public static class Filter extends BaseFilter<Filter> {

      /**
       * Instances come only from PermissionClient.filter().
       */
      private Filter() {
      }

    }

  }

}
