/*
 * Reads space roles from a REST resource under the "spaceroles" path of the given target: a page
 * of roles, one role by id, or query-assist suggestions. Each request starts from a target that
 * the inherited apply builds from the optional field partial, plus the filter for pages. The
 * request then goes through prepare before the HTTP call. Only the single-role lookup catches
 * errors; page and query-assist failures reach the caller.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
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
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class SpaceRoleClient extends BaseClient {
  @Deprecated
  public SpaceRoleClient(final @NotNull WebTarget rootResource) {
    // Delegates with a null token holder, which is handed on to the base client unchanged.
    this(rootResource, null);
  }

  @Deprecated
  public SpaceRoleClient(final @NotNull WebTarget rootResource, final TokenHolder container) {
    // Every request of this client is rooted at the "spaceroles" child of the given target.
    super(rootResource.path("spaceroles"), container);
  }

  public @NotNull Page getSpaceRolePage(final @Nullable BaseFilter filter, final @Nullable FieldPartial<Partial.SpaceRole> partial) {
    final WebTarget resource = apply(partial, filter);
    return prepare(resource).get(Page.class);
  }

  public @Nullable SpaceRoleJSON getSpaceRole(final @NotNull String spaceRoleId, final @Nullable FieldPartial<Partial.SpaceRole> partial) {
    // A null byproperty makes the lookup path just the role id under the resource.
    return this.get(null, spaceRoleId, partial);
  }

  private SpaceRoleJSON get(final String byproperty, final String key, final @Nullable FieldPartial<Partial.SpaceRole> partial) {
    WebTarget resource = apply(partial);
    // When byproperty is set, the key follows it as a further segment, so byproperty "name" and
    // key "admin" give .../name/admin.
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(SpaceRoleJSON.class);
    } catch (final WebApplicationException ex) {
      // a missing role is reported as null, other failures are rethrown
      if (ex.getResponse().getStatus() != Response.Status.NOT_FOUND.getStatusCode()) {
        throw ex;
      }
      return null;
    }
  }

  public QueryAssistJSON queryAssist(final @Nullable String query, final @Nullable Integer caret, final @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget resource = apply(partial);
    if (query != null) {
      // Query and caret are added only when non-null, each value going through wrapObject before
      // it becomes a query parameter.
      resource = resource.queryParam("query", new Object[]{wrapObject(query)});
    }
    if (caret != null) {
      resource = resource.queryParam("caret", new Object[]{wrapObject(caret)});
    }
    // The segment still lands in the path even though it is added after the query parameters,
    // because a WebTarget keeps path and query apart.
    resource = resource.path("queryAssist");
    return prepare(resource).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  public static @NotNull Filter filter() {
    return new Filter();
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso({BasePage.class})
  public static class Page extends BasePage<SpaceRoleJSON> {
    @XmlElement(name = "spaceroles")
    private List<SpaceRoleJSON> spaceroles;

    public @NotNull List<SpaceRoleJSON> getSpaceroles() {
      return this.getItems();
    }

    @Override
    public @NotNull List<SpaceRoleJSON> getItems() {
      // A page whose "spaceroles" element was absent yields a fresh empty list, so callers never
      // see null, but anything added to that list is not kept.
      return this.spaceroles != null ? this.spaceroles : new ArrayList<SpaceRoleJSON>(0);
    }
  }

  public static class Filter extends BaseFilter<Filter> {
    /**
     * Private, so instances come only from filter().
     */
    private Filter() {
    }
  }
}
