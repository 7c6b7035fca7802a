/*
 * Client for the authmodules REST collection: listing pages, create, read by id, name or URL,
 * update, delete, query assistance and credential resolution, plus a nested client for the groups
 * tied to one module. Each call builds a target from the collection root with filter and partial
 * parameters, adds path segments, and sends a JSON request through prepare. Filters and pages are
 * nested per client; filter constructors are private, so filters come from filter().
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
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;
import jetbrains.jetpass.rest.dto.CredentialsJSON;
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthModuleClient extends BaseClient {
  public AuthModuleClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public AuthModuleClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // Every request target of this client starts at rootResource/authmodules.
    super(rootResource.path("authmodules"), container);
  }

  /**
   * GET on authmodules with the filter's paging and sort parameters and the partial's fields; the
   * JSON body is read as Page.
   */
  @NotNull
  public Page getAuthModulePage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Authmodule> partial) {
    return prepare(apply(partial, filter)).get(Page.class);
  }

  /**
   * POST to the collection root; the response body is read as the created module.
   */
  @NotNull
  public AuthmoduleJSON createAuthModule(@NotNull AuthmoduleJSON entity, @Nullable FieldPartial<Partial.Authmodule> partial) {
    return prepare(apply(partial)).post(Entity.json(entity), AuthmoduleJSON.class);
  }

  @Nullable
  public AuthmoduleJSON getAuthModule(@NotNull String authModuleId, @Nullable FieldPartial<Partial.Authmodule> partial) {
    return get(null, authModuleId, partial);
  }

  @Nullable
  public AuthmoduleJSON getAuthModuleByName(@NotNull String name, @Nullable FieldPartial<Partial.Authmodule> partial) {
    return get("byname", name, partial);
  }

  @Nullable
  public AuthmoduleJSON getAuthModuleByUrl(@NotNull String url, @Nullable FieldPartial<Partial.Authmodule> partial) {
    return get("byurl", url, partial);
  }

  /**
   * byproperty picks the lookup: null gives authmodules/{key}, "byname" gives
   * authmodules/byname/{key}. A 404 yields null; any other error status is rethrown.
   */
  private AuthmoduleJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Authmodule> partial) {
    WebTarget resource = apply(partial);
    if (byproperty != null) resource = resource.path(byproperty);
    resource = resource.path(key);

    try {
      return prepare(resource).get(AuthmoduleJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) return null;
      throw ex;
    }
  }

  public void deleteAuthModule(@NotNull String authModuleId) {
    WebTarget path = path(authModuleId);
    // The response body is read as AuthmoduleJSON and discarded.
    prepare(path).delete(AuthmoduleJSON.class);
  }

  public void updateAuthModule(@NotNull String authModuleId, @NotNull AuthmoduleJSON entity) {
    // Updates use POST on authmodules/{id}.
    prepare(path(authModuleId)).post(Entity.json(entity), AuthmoduleJSON.class);
  }

  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget resource = apply(partial);
    if (query != null) resource = resource.queryParam("query", wrapObject(query));
    if (caret != null) resource = resource.queryParam("caret", wrapObject(caret));
    // The segment is added after the query parameters but still precedes them in the URI: query
    // "a" and caret 1 give authmodules/queryAssist?query=a&caret=1, plus any partial parameters.
    resource = resource.path("queryAssist");
    return prepare(resource).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  public DetailsJSON resolve(@NotNull String authModuleId, @NotNull CredentialsJSON entity, @Nullable FieldPartial<Partial.Details> partial) {
    WebTarget resource = apply(partial);
    resource = resource.path(authModuleId);
    // Gives authmodules/{id}/resolve; the credentials are posted as JSON and the reply is read as
    // DetailsJSON.
    resource = resource.path("resolve");
    return prepare(resource).method("POST", Entity.json(entity), new GenericType<DetailsJSON>() {});
  }

  @NotNull
  public AutoJoinGroupClient getAutojoingroupsClient(@NotNull String authModuleId) {
    // The nested client shares this client's token source.
    return new AutoJoinGroupClient(path(authModuleId), container);
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso({BasePage.class})
  public static class Page extends BasePage<AuthmoduleJSON> {
    // JSON key holding this page's items.
    @XmlElement(name = "authmodules")
    private List<AuthmoduleJSON> authmodules;

    @NotNull
    public List<AuthmoduleJSON> getAuthmodules() {
      return getItems();
    }

    @NotNull
    public List<AuthmoduleJSON> getItems() {
      // A missing list yields a new empty list, so callers need no null check.
      return this.authmodules != null ? this.authmodules : new ArrayList<>(0);
    }
  }

  public static class Filter extends BaseFilter<Filter> {
    private Filter() {
    }
  }

  public static class AutoJoinGroupClient extends BaseClient {
    /**
     * Rooted at authmodules/{id}/autojoingroups; idResource is the module's target from path(id).
     */
    private AutoJoinGroupClient(WebTarget idResource, TokenHolder container) {
      super(idResource.path("autojoingroups"), container);
    }

    /**
     * Filter and Page here are this nested class's own types, not the outer client's.
     */
    @NotNull
    public Page getAutoJoinGroupPage(@Nullable Filter filter, @Nullable FieldPartial<Partial.UserGroup> partial) {
      return prepare(apply(partial, filter)).get(Page.class);
    }

    @NotNull
    public UserGroupJSON addAutoJoinGroup(@NotNull UserGroupJSON entity, @Nullable FieldPartial<Partial.UserGroup> partial) {
      return prepare(apply(partial)).post(Entity.json(entity), UserGroupJSON.class);
    }

    @NotNull
    public UserGroupJSON getAutoJoinGroup(@NotNull String id, @Nullable FieldPartial<Partial.UserGroup> partial) {
      // Gives authmodules/{moduleId}/autojoingroups/{id} with the partial's parameters; unlike
      // getAuthModule, a 404 is not turned into null.
      return prepare(apply(partial).path(id)).get(UserGroupJSON.class);
    }

    public void removeAutoJoinGroup(@NotNull String id) {
      // The response body is read as UserGroupJSON and discarded.
      prepare(path(id)).delete(UserGroupJSON.class);
    }

    @NotNull
    public static Filter filter() {
      return new Filter();
    }

    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<UserGroupJSON> {
      @XmlElement(name = "autojoingroups")
      private List<UserGroupJSON> autojoingroups;

      @NotNull
      public List<UserGroupJSON> getAutojoingroups() {
        return getItems();
      }

      @NotNull
      public List<UserGroupJSON> getItems() {
        // A missing list yields a new empty list.
        return this.autojoingroups != null ? this.autojoingroups : new ArrayList<>(0);
      }
    }

    public static class Filter extends BaseFilter<Filter> {
      private Filter() {
      }
    }
  }
}
