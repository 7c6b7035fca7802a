/*
 * REST client for the "spaces" collection: lookups by id or by name, create, update and delete,
 * query assistance, the global space, and a nested client for the resources of one space. Each
 * call builds a target with apply or path, passes it through prepare and reads the JSON response.
 * The two lookups share the private get helper, which maps a 404 to null; other calls let request
 * exceptions propagate. getResourcesClient hands this client's token holder to a ResourceClient
 * rooted at spaces/{spaceId}/resources, so resource calls are reached through an existing
 * SpaceClient.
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
import jetbrains.jetpass.rest.dto.SpaceJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class SpaceClient extends BaseClient {

  @Deprecated
  public SpaceClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  @Deprecated
  public SpaceClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // Every request of this client is rooted at the "spaces" segment under the given root target.
    super(rootResource.path("spaces"), container);
  }

  @NotNull
  public Page getSpacePage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Space> partial) {
    // Filter criteria, such as archived from filter(), and the partial are applied before the GET;
    // a null page is rejected with IllegalStateException.
    Page page = prepare(apply(partial, filter)).get(Page.class);
    if (page == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient", "getSpacePage"));
    return page;
  }

  @NotNull
  public SpaceJSON createSpace(@NotNull SpaceJSON entity, @Nullable FieldPartial<Partial.Space> partial) {
    if (entity == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/SpaceClient", "createSpace"));
    // A POST to the collection creates the space; a null response body raises
    // IllegalStateException instead of being returned.
    SpaceJSON result = prepare(apply(partial)).post(Entity.json(entity), SpaceJSON.class);
    if (result == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient", "createSpace"));
    return result;
  }

  @Nullable
  public SpaceJSON getSpace(@NotNull String spaceId, @Nullable FieldPartial<Partial.Space> partial) {
    if (spaceId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "spaceId", "jetbrains/jetpass/client/accounts/SpaceClient", "getSpace"));
    // A null byproperty makes get address the space directly as spaces/{spaceId}.
    return get(null, spaceId, partial);
  }

  @Nullable
  public SpaceJSON getSpaceByName(@NotNull String name, @Nullable FieldPartial<Partial.Space> partial) {
    if (name == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/SpaceClient", "getSpaceByName"));
    // The "byname" segment routes the lookup by name, so the request reads spaces/byname/{name}.
    return get("byname", name, partial);
  }

  /**
   * Shared by both lookups: appends the optional byproperty segment and then the key, and converts
   * only NOT_FOUND into null so callers can test for absence; any other status is rethrown.
   */
  private SpaceJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Space> partial) {
    WebTarget resource = apply(partial);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
    return prepare(resource).get(SpaceJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }

      throw ex;
    }
  }

  public void deleteSpace(@NotNull String spaceId, @Nullable String successor) {
    if (spaceId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "spaceId", "jetbrains/jetpass/client/accounts/SpaceClient", "deleteSpace"));
    // The delete target is built with path rather than apply, so no partial reaches the request.
    WebTarget path = path(spaceId);
    if (successor != null) {
      // The successor query parameter is added only when one is given, after passing through
      // wrapObject.
      path = path.queryParam("successor", wrapObject(successor));
    }
    prepare(path).delete(SpaceJSON.class);
  }

  public void updateSpace(@NotNull String spaceId, @NotNull SpaceJSON entity) {
    if (spaceId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "spaceId", "jetbrains/jetpass/client/accounts/SpaceClient", "updateSpace"));
    if (entity == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/SpaceClient", "updateSpace"));
    // Updates are POSTs to spaces/{spaceId}; the returned body is not used.
    prepare(path(spaceId)).post(Entity.json(entity), SpaceJSON.class);
  }

  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
    WebTarget r = apply(partial);
    // The query and caret parameters are each added only when non-null, so an omitted value sends
    // no parameter at all.
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    // The query parameters set on r stay on the target when "queryAssist" is appended, so the GET
    // goes to spaces/queryAssist with them attached.
    return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  public SpaceJSON global(@Nullable FieldPartial<Partial.Space> partial) {
    WebTarget r = apply(partial);
    // The "global" segment yields a single space rather than a page.
    return prepare(r.path("global")).method("GET", new GenericType<SpaceJSON>() {});
  }

  @NotNull
  public ResourceClient getResourcesClient(@NotNull String spaceId) {
    if (spaceId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "spaceId", "jetbrains/jetpass/client/accounts/SpaceClient", "getResourcesClient"));
    // The nested client reuses this client's container, so it sends requests with the same token
    // holder; the space id is not checked against the server here.
    return new ResourceClient(path(spaceId), container);
  }

  /**
   * JAXB fills the private "spaces" list by field access when the page is read.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlRootElement(name = "page")
  @XmlSeeAlso({BasePage.class})
  public static class Page extends BasePage<SpaceJSON> {

    @NotNull
    public List<SpaceJSON> getSpaces() {
      List<SpaceJSON> spaces = getItems();
      if (spaces == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient$Page", "getSpaces"));
      return spaces;
    }

    @NotNull
    public List<SpaceJSON> getItems() {
      // An absent "spaces" element yields a new empty list, so additions to the returned list are
      // not kept in the page.
      return spaces != null ? spaces
                            : new ArrayList<SpaceJSON>(0);
    }

    @XmlElement(name = "spaces")
    private List<SpaceJSON> spaces;
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  public static class Filter extends BaseFilter<Filter> {
    private Filter() {}

    /**
     * Records the "archived" criterion and returns this so calls can be chained, e.g.
     * SpaceClient.filter().archived(true).
     */
    public Filter archived(Boolean archived) {
      add("archived", archived);
      return this;
    }
  }

  /**
   * Client for one space's resources; its constructor is private, so instances come only from
   * getResourcesClient.
   */
  public static class ResourceClient extends BaseClient {

    private ResourceClient(WebTarget idResource, TokenHolder container) {
      // The target already ends in spaces/{spaceId}, so every request here goes to
      // spaces/{spaceId}/resources.
      super(idResource.path("resources"), container);
    }

    @NotNull
    public Page getResourcePage(@Nullable Filter filter, @Nullable FieldPartial<Partial.Resource> partial) {
      // Inside this class, Filter and Page refer to the nested ResourceClient types, which shadow
      // the outer SpaceClient ones.
      Page page = prepare(apply(partial, filter)).get(Page.class);
      if (page == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "getResourcePage"));
      return page;
    }

    @NotNull
    public ResourceJSON addResource(@NotNull ResourceJSON entity, @Nullable FieldPartial<Partial.Resource> partial) {
      if (entity == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "addResource"));
      // Adding is a POST of the resource as JSON to the space's resources collection; a null body
      // raises IllegalStateException.
      ResourceJSON result = prepare(apply(partial)).post(Entity.json(entity), ResourceJSON.class);
      if (result == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "addResource"));
      return result;
    }

    @NotNull
    public ResourceJSON getResource(@NotNull String id, @Nullable FieldPartial<Partial.Resource> partial) {
      if (id == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "getResource"));
      // Unlike getSpace, a missing resource is not mapped to null: the exception from the GET
      // propagates, and a null body raises IllegalStateException.
      ResourceJSON result = prepare(apply(partial).path(id)).get(ResourceJSON.class);
      if (result == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "getResource"));
      return result;
    }

    public void removeResource(@NotNull String id) {
      if (id == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient", "removeResource"));
      // Removal targets resources/{id} via path, without a partial; the response value is
      // discarded.
      prepare(path(id)).delete(ResourceJSON.class);
    }

    /**
     * Shares the "page" root element name with the other page types; the "resources" element fills
     * the private list by field access.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "page")
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<ResourceJSON> {

      @NotNull
      public List<ResourceJSON> getResources() {
        List<ResourceJSON> resources = getItems();
        if (resources == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SpaceClient$ResourceClient$Page", "getResources"));
        return resources;
      }

      @NotNull
      public List<ResourceJSON> getItems() {
        // An absent "resources" element yields a new empty list rather than null.
        return resources != null ? resources
                                 : new ArrayList<ResourceJSON>(0);
      }

      @XmlElement(name = "resources")
      private List<ResourceJSON> resources;
    }

    @NotNull
    public static Filter filter() {
      return new Filter();
    }

    /**
     * Adds no criteria of its own; instances come only from ResourceClient.filter().
     */
    public static class Filter extends BaseFilter<Filter> {
      private Filter() {}
    }
  }
}
