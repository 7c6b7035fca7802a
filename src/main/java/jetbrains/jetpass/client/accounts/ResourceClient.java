/*
 * Wraps the server's "resources" collection as a REST client that lists, creates, fetches, updates
 * and deletes resource records and asks for query completion. Each call builds a target under the
 * collection path, optionally narrowed by a field partial or filter through the inherited apply,
 * then sends it through prepare. Lookups by id and by name share one private helper that maps a
 * 404 reply to null. Page holds the deserialized list reply, and Filter can only be obtained
 * through filter().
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
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every request starts from the collection target fixed in the constructor, so the "resources"
 * segment is never repeated in the methods.
 */
public class ResourceClient extends BaseClient {

  /**
   * Builds a client with no token holder by passing null to the two-argument constructor.
   */
  public ResourceClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public ResourceClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // Appends "resources" to the root before handing it to the base class, so a root of /api
    // yields /api/resources.
    super(rootResource.path("resources"), container);
  }

  @NotNull
  public Page getResourcePage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Resource> partial) {
    // A null page throws IllegalStateException instead of being returned, which keeps the @NotNull
    // contract for callers.
    final Page page = prepare(apply(partial, filter)).get(Page.class);
    if (page == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ResourceClient", "getResourcePage"));
    }
    return page;
  }

  @NotNull
  public ResourceJSON createResource(@NotNull ResourceJSON entity, @Nullable FieldPartial<Partial.Resource> partial) {
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ResourceClient", "createResource"));
    }
    // Posts the entity as JSON to the collection itself; the reply, narrowed by partial, is the
    // created record and must not be null.
    final ResourceJSON json = prepare(apply(partial)).post(Entity.json(entity), ResourceJSON.class);
    if (json == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ResourceClient", "createResource"));
    }
    return json;
  }

  @Nullable
  public ResourceJSON getResource(@NotNull String resourceId, @Nullable FieldPartial<Partial.Resource> partial) {
    if (resourceId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "resourceId", "jetbrains/jetpass/client/accounts/ResourceClient", "getResource"));
    }
    return get(null, resourceId, partial);
  }

  @Nullable
  public ResourceJSON getResourceByName(@NotNull String name, @Nullable FieldPartial<Partial.Resource> partial) {
    if (name == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/ResourceClient", "getResourceByName"));
    }
    return get("byname", name, partial);
  }

  /**
   * Builds the target as collection, optional selector segment, then key. For example,
   * getResourceByName("docs") requests resources/byname/docs, while getResource("42") requests
   * resources/42.
   */
  private ResourceJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Resource> partial) {
    WebTarget resource = apply(partial);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(ResourceJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }
      throw ex;
    }
  }

  public void deleteResource(@NotNull String resourceId) {
    if (resourceId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "resourceId", "jetbrains/jetpass/client/accounts/ResourceClient", "deleteResource"));
    }
    // Uses path instead of apply, so no field partial is attached to the delete; the typed reply
    // is read and then dropped.
    WebTarget r = path(resourceId);
    prepare(r).delete(ResourceJSON.class);
  }

  public void updateResource(@NotNull String resourceId, @NotNull ResourceJSON entity) {
    if (resourceId == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "resourceId", "jetbrains/jetpass/client/accounts/ResourceClient", "updateResource"));
    }
    if (entity == null) {
      throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ResourceClient", "updateResource"));
    }
    // The update is a POST to resources/{id} rather than a PUT, and the returned record is
    // discarded.
    prepare(path(resourceId)).post(Entity.json(entity), ResourceJSON.class);
  }

  /**
   * The query and caret parameters are each optional and are sent only when non-null; the caret is
   * a position inside query.
   */
  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget r = apply(partial);
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    // The path segment is added after the query parameters, but the request still goes to
    // resources/queryAssist?query=...&caret=... because the query string stays attached to the
    // target.
    r = r.path("queryAssist");
    return prepare(r).method("GET", new GenericType<QueryAssistJSON>(){});
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso({BasePage.class,})
  public static class Page extends BasePage<ResourceJSON> {

    @XmlElement(name = "resources")
    private List<ResourceJSON> resources;

    @NotNull
    public List<ResourceJSON> getResources() {
      final List<ResourceJSON> items = getItems();
      if (items == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ResourceClient$Page", "getResources"));
      }
      return items;
    }

    @Override
    @NotNull
    public List<ResourceJSON> getItems() {
      // A missing list gives a new empty list on every call, so items added to that list are not
      // kept in the page.
      return resources != null ? resources : new ArrayList<ResourceJSON>(0);
    }

  }

  public static class Filter extends BaseFilter<Filter> {

    /**
     * The private constructor means instances come only from ResourceClient.filter().
     */
    private Filter() {
    }

  }

}
