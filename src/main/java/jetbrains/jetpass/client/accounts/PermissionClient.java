/*
 * Implements a REST client for permission resources, rooted at the "permissions" path under the
 * given target. Each public call builds a WebTarget with BaseClient's apply from a field partial
 * and, for listing, a filter. It then appends path segments or query parameters and sends the
 * request through BaseClient's prepare. Lookups by id or by name share one private helper that
 * turns a 404 into null, while other calls let WebApplicationException escape. Page carries
 * listing results, and outside code gets a Filter only from the static filter() factory.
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
import jetbrains.jetpass.rest.dto.CachedPermissionJSON;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PermissionClient extends BaseClient {
  public PermissionClient(@NotNull WebTarget rootResource) {
    // Delegates with a null TokenHolder, so the client is built without an OAuth2 token container.
    this(rootResource, null);
  }

  public PermissionClient(@NotNull WebTarget rootResource, TokenHolder oAuth2TokenContainer) {
    // checkRootResource runs inside the super(...) argument because no statement may come before
    // the super call, so a null root is rejected before path("permissions") would dereference it.
    super(checkRootResource(rootResource).path("permissions"), oAuth2TokenContainer);
  }

  @NotNull
  private static WebTarget checkRootResource(WebTarget rootResource) {
    // A null root fails with IllegalArgumentException, and the message names the rootResource
    // parameter of the constructor.
    if (rootResource == null) {
      throw new IllegalArgumentException(
        String.format(
          "Argument for @NotNull parameter '%s' of %s.%s must not be null",
          new Object[]{"rootResource", "jetbrains/jetpass/client/accounts/PermissionClient", "<init>"}));
    }
    return rootResource;
  }

  @NotNull
  public PermissionClient.Page getPermissionPage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Permission> partial) {
    // Either the partial or the filter may be null. A null deserialized page becomes an
    // IllegalStateException, so callers never receive null.
    PermissionClient.Page page = prepare(apply(partial, filter)).get(PermissionClient.Page.class);
    if (page == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", new Object[]{"jetbrains/jetpass/client/accounts/PermissionClient", "getPermissionPage"}));
    }
    return page;
  }

  @NotNull
  public PermissionJSON createPermission(@NotNull PermissionJSON entity, @Nullable FieldPartial<Partial.Permission> partial) {
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"entity", "jetbrains/jetpass/client/accounts/PermissionClient", "createPermission"}));
    }

    // POSTs the entity as a JSON body to the permissions root and returns the server's copy of the
    // created permission. A null response body raises IllegalStateException.
    PermissionJSON json = prepare(apply(partial)).post(Entity.json(entity), PermissionJSON.class);
    if (json == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", new Object[]{"jetbrains/jetpass/client/accounts/PermissionClient", "createPermission"}));
    }
    return json;
  }

  @Nullable
  public PermissionJSON getPermission(@NotNull String permissionId, @Nullable FieldPartial<Partial.Permission> partial) {
    if (permissionId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"permissionId", "jetbrains/jetpass/client/accounts/PermissionClient", "getPermission"}));
    }

    // A null byproperty adds no extra segment, so id "abc" is requested at .../permissions/abc.
    return get(null, permissionId, partial);
  }

  @Nullable
  public PermissionJSON getPermissionByName(@NotNull String name, @Nullable FieldPartial<Partial.Permission> partial) {
    if (name == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"name", "jetbrains/jetpass/client/accounts/PermissionClient", "getPermissionByName"}));
    }

    // Name "admin" is requested at .../permissions/byname/admin, and a 404 from the server yields
    // null here.
    return get("byname", name, partial);
  }

  /**
   * Path segments are appended to the target that apply returned, so any parameters the partial
   * added remain on the final URI.
   */
  private PermissionJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Permission> partial) {
    WebTarget resource = apply(partial);

    if (byproperty != null) {
      resource = resource.path(byproperty);
    }

    resource = resource.path(key);

    try {
      return prepare(resource).get(PermissionJSON.class);
    } catch (WebApplicationException ex) {
      // Only a 404 maps to null, and any other status such as 403 or 500 is rethrown unchanged.
      // This lets callers tell a missing permission from a failed request.
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      } else {
        throw ex;
      }
    }
  }

  public void deletePermission(@NotNull String permissionId) {
    if (permissionId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"permissionId", "jetbrains/jetpass/client/accounts/PermissionClient", "deletePermission"}));
    }

    WebTarget path = path(permissionId);
    // The target comes from path(permissionId) rather than apply, so no partial is involved. The
    // PermissionJSON response body is read and then discarded.
    prepare(path).delete(PermissionJSON.class);
  }

  public void updatePermission(@NotNull String permissionId, @NotNull PermissionJSON entity) {
    if (permissionId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"permissionId", "jetbrains/jetpass/client/accounts/PermissionClient", "updatePermission"}));
    } else if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", new Object[]{"entity", "jetbrains/jetpass/client/accounts/PermissionClient", "updatePermission"}));
    } else {
      // The update is sent as a POST to permissions/{id}. Because the checks run in order, a null
      // id is reported even when the entity is also null.
      prepare(path(permissionId)).post(Entity.json(entity), PermissionJSON.class);
    }
  }

  public QueryAssistJSON queryAssist(@Nullable String query,
                                     @Nullable Integer caret,
                                     @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget r = apply(partial);
    // WebTarget calls return new targets, so each step must be reassigned; query parameters added
    // before path() remain on the final URI.
    // A null query or caret is left out of the request instead of being sent empty.
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    // The queryAssist segment is appended after the optional parameters, giving
    // .../permissions/queryAssist?query=...&caret=... when both values are given.
    r = r.path("queryAssist");
    return prepare(r).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  public List<CachedPermissionJSON> cache(@Nullable String query,
                                          @Nullable String principal,
                                          @Nullable FieldPartial<Partial.CachedPermission> partial) {
    // Follows the same pattern as queryAssist. When query and principal are both null, only the
    // partial's parameters remain on .../permissions/cache.
    WebTarget r = apply(partial);
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (principal != null) {
      r = r.queryParam("principal", wrapObject(principal));
    }
    r = r.path("cache");
    // The anonymous GenericType subclass keeps the List<CachedPermissionJSON> element type at
    // runtime, which List.class alone could not carry for deserialization.
    return prepare(r).method("GET", new GenericType<List<CachedPermissionJSON>>() {});
  }

  /**
   * With FIELD access, JAXB binds the "permissions" element straight into the private field, and
   * XmlSeeAlso adds BasePage to the binding context.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlRootElement(name = "page")
  @XmlSeeAlso(BasePage.class)
  public static class Page extends BasePage<PermissionJSON> {
    @XmlElement(name = "permissions")
    private List<PermissionJSON> permissions;

    @NotNull
    public List<PermissionJSON> getPermissions() {
      //noinspection ConstantConditions
      List<PermissionJSON> items = getItems();
      // Delegates to getItems and enforces the non-null contract on its result.
      if (items == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", new Object[]{"jetbrains/jetpass/client/accounts/PermissionClient$Page", "getPermissions"}));
      }
      return items;
    }

    @Override
    @NotNull
    public List<PermissionJSON> getItems() {
      // When the element was absent, a new empty list is returned on each call, so anything added
      // to it is not kept in the page.
      return permissions != null ? permissions : new ArrayList<PermissionJSON>(0);
    }
  }

  @NotNull
  public static Filter filter() {
    // Filter's constructor is private, so outside code can only obtain a Filter through this
    // factory.
    return new Filter();
  }

  public static class Filter extends BaseFilter<Filter> {
    private Filter() {
    }
  }
}
