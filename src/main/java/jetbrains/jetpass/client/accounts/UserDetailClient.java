/*
 * Manages user details under the "userdetails" path of the given target. It lists them in pages,
 * creates, reads, updates, deletes and revokes them, and offers query-assist suggestions. Create
 * POSTs JSON to the collection, update POSTs JSON to the detail's own path, delete sends DELETE to
 * that path, and revoke POSTs with no body to id/revoke. Only the single lookup catches errors,
 * turning a 404 into null; every other failure reaches the caller.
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
import jetbrains.jetpass.rest.dto.DetailsJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserDetailClient extends BaseClient {
  public UserDetailClient(final @NotNull WebTarget rootResource) {
    // Delegates with a null token holder, which is handed on to the base client unchanged.
    this(rootResource, null);
  }

  public UserDetailClient(final @NotNull WebTarget rootResource, final TokenHolder container) {
    super(rootResource.path("userdetails"), container);
  }

  public @NotNull Page getUserDetailPage(final @Nullable BaseFilter filter, final @Nullable FieldPartial<Partial.Details> partial) {
    final WebTarget resource = apply(partial, filter);
    return prepare(resource).get(Page.class);
  }

  public @NotNull DetailsJSON createUserDetail(final @NotNull DetailsJSON entity, final @Nullable FieldPartial<Partial.Details> partial) {
    final WebTarget resource = apply(partial);
    // The entity is sent as JSON to the collection root, and the created detail is read back from
    // the response body.
    return prepare(resource).post(Entity.json(entity), DetailsJSON.class);
  }

  public @Nullable DetailsJSON getUserDetail(final @NotNull String userDetailId, final @Nullable FieldPartial<Partial.Details> partial) {
    // A null byproperty makes the lookup path just the detail id under the resource.
    return this.get(null, userDetailId, partial);
  }

  private DetailsJSON get(final String byproperty, final String key, final @Nullable FieldPartial<Partial.Details> partial) {
    WebTarget resource = apply(partial);
    // When byproperty is set, the key follows it, so byproperty "login" and key "x" give
    // .../login/x.
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(DetailsJSON.class);
    } catch (final WebApplicationException ex) {
      // a missing detail is reported as null, other failures are rethrown
      if (ex.getResponse().getStatus() != Response.Status.NOT_FOUND.getStatusCode()) {
        throw ex;
      }
      return null;
    }
  }

  public void deleteUserDetail(final @NotNull String userDetailId) {
    // The target comes from the inherited path helper instead of apply, so no field partial takes
    // part in the delete.
    final WebTarget r = this.path(userDetailId);
    // The response is read as DetailsJSON and then discarded.
    prepare(r).delete(DetailsJSON.class);
  }

  public void updateUserDetail(final @NotNull String userDetailId, final @NotNull DetailsJSON entity) {
    // Update uses POST, not PUT, to the detail's own path, and the returned entity is discarded,
    // so callers must fetch again to see the stored state.
    prepare(this.path(userDetailId)).post(Entity.json(entity), DetailsJSON.class);
  }

  public QueryAssistJSON queryAssist(final @Nullable String query, final @Nullable Integer caret, final @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget resource = apply(partial);
    if (query != null) {
      // Query and caret are added only when non-null, each passed through wrapObject first.
      resource = resource.queryParam("query", new Object[]{wrapObject(query)});
    }
    if (caret != null) {
      resource = resource.queryParam("caret", new Object[]{wrapObject(caret)});
    }
    resource = resource.path("queryAssist");
    return prepare(resource).method("GET", new GenericType<QueryAssistJSON>() {
    });
  }

  public void revoke(final @NotNull String userDetailId) {
    // A null partial is given, so the revoke target carries no field selection before the id and
    // "revoke" segments are appended.
    WebTarget resource = this.apply(null);
    resource = resource.path(userDetailId);
    resource = resource.path("revoke");
    // The POST is sent without an entity and its response is ignored.
    prepare(resource).method("POST");
  }

  public static @NotNull Filter filter() {
    return new Filter();
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso({BasePage.class})
  public static class Page extends BasePage<DetailsJSON> {
    @XmlElement(name = "userdetails")
    private List<DetailsJSON> userdetails;

    public @NotNull List<DetailsJSON> getUserdetails() {
      return this.getItems();
    }

    @Override
    public @NotNull List<DetailsJSON> getItems() {
      // A page whose "userdetails" element was absent yields a fresh empty list, so callers never
      // see null, but anything added to it is lost.
      return this.userdetails != null ? this.userdetails : new ArrayList<DetailsJSON>(0);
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
