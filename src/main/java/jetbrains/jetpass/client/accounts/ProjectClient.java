/*
 * Wraps the REST collection under the projects path: each method builds a WebTarget from that
 * base, passes it through the inherited prepare call, then issues the HTTP method for listing,
 * reading, creating, updating, deleting, merging or query-assisting projects. Per-project
 * subcollections are reached through nested TeamClient and ResourceClient instances, rooted at
 * projects/{id} and sharing this client's token holder. The filters have private constructors, so
 * the static filter() factories are the only way to build them. Each Page class binds its named
 * list from the page element and reports an absent list as an empty one.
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
import jetbrains.jetpass.rest.dto.ProjectJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.jetpass.rest.dto.TeamJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectClient extends BaseClient {
  /**
   * Passes a null token holder, so the two-argument constructor is the only way to attach one.
   */
  public ProjectClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public ProjectClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // Every request of this client starts from root/projects; the nested clients extend this path
    // further.
    super(rootResource.path("projects"), container);
  }

  @NotNull
  public ProjectClient.Page getProjectPage(@Nullable BaseFilter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    // Fields and filter are folded into the target by the inherited apply before the GET, and the
    // response body is bound to Page.
    ProjectClient.Page result = prepare(apply(fields, filter)).get(ProjectClient.Page.class);
    // A null body is turned into an IllegalStateException so callers can rely on the NotNull
    // contract.
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient", "getProjectPage"));
    }
    return result;
  }

  @NotNull
  /**
   * Creates a Hub Project.
   * @param entity the project to create
   * @return ProjectJSON representing created project.
   */
  public ProjectJSON createProject(@NotNull ProjectJSON entity, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    // POSTs to the collection root with the entity serialized as JSON and returns the server's
    // representation of the created project.
    ProjectJSON result = prepare(apply(fields)).post(Entity.json(entity), ProjectJSON.class);
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient", "createProject"));
    }
    return result;
  }

  @Nullable
  public ProjectJSON getProject(@NotNull String projectId, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    // A null byproperty makes get address projects/{projectId} directly.
    return get(null, projectId, fields);
  }

  /**
   * Builds root/[byproperty/]key, for example byproperty null and key "p1" give projects/p1, and
   * maps a 404 to null so getProject can report an absent project without throwing.
   */
  private ProjectJSON get(String byproperty, String key, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    WebTarget resource = apply(fields);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(ProjectJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }
      // Any status other than 404 is rethrown unchanged.
      throw ex;
    }
  }

  /**
   * Deletes a Hub project.
   * @param projectId a projectId
   * @param successor a successor
   */
  public void deleteProject(@NotNull String projectId, @Nullable String successor) {
    // Uses path rather than apply, so no field selection is attached to the delete request.
    WebTarget path = path(projectId);
    // The successor query parameter is added only when given, with its value passed through
    // wrapObject; a null successor sends a plain delete of projects/{projectId}.
    if (successor != null) {
      path = path.queryParam("successor", wrapObject(successor));
    }
    prepare(path).delete(ProjectJSON.class);
  }

  /**
   * Updates a Hub project.
   * @param projectId a projectId
   * @param entity the new project data
   */
  public void updateProject(@NotNull String projectId, @NotNull ProjectJSON entity) {
    // Updates go as a POST to projects/{projectId}; the returned ProjectJSON is read and
    // discarded.
    prepare(path(projectId)).post(Entity.json(entity), ProjectJSON.class);
  }

  /**
   * Provide query assistance for project query.
   * @param query the query
   * @param caret the caret position
   * @return the Query Assist descriptor.
   */
  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.QueryAssist> fields) {
    // Query parameters are attached before path("queryAssist"); a JAX-RS WebTarget keeps its query
    // parameters when a path segment is appended, so they end up on projects/queryAssist.
    WebTarget r = apply(fields);
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    // The anonymous GenericType subclass carries the QueryAssistJSON type to the response reader.
    return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  /**
   * Retrieves the global project.
   * @return ProjectJSON
   */
  public ProjectJSON global(@Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    // Reads projects/global with the requested fields applied.
    WebTarget r = apply(fields);
    return prepare(r.path("global")).method("GET", new GenericType<ProjectJSON>() {});
  }

  /**
   * Merges source projects into the target project.
   * @param entity the source projects
   * @param targetKey target project key
   * @param targetName target project name
   * @param targetDesc target project description
   * @param targetArchived target project archival status
   * @return The target project.
   */
  public ProjectJSON merge(@Nullable String targetKey, @Nullable String targetName, @Nullable String targetDesc, @Nullable Boolean targetArchived, @NotNull ProjectJSON[] entity, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Project> fields) {
    // Each target attribute is sent as a query parameter only when non-null; for example only
    // targetName "X" gives projects/merge?name=X with the value passed through wrapObject.
    WebTarget r = apply(fields);
    if (targetKey != null) {
      r = r.queryParam("key", wrapObject(targetKey));
    }
    if (targetName != null) {
      r = r.queryParam("name", wrapObject(targetName));
    }
    if (targetDesc != null) {
      r = r.queryParam("description", wrapObject(targetDesc));
    }
    if (targetArchived != null) {
      r = r.queryParam("archived", wrapObject(targetArchived));
    }
    // The source projects travel as a JSON array in the POST body to projects/merge, and the
    // response is read as the target project.
    return prepare(r.path("merge")).method("POST", Entity.json(entity), new GenericType<ProjectJSON>() {});
  }

  @NotNull
  public ProjectClient.ResourceClient getResourcesClient(@NotNull final String projectId) {
    // The returned client is rooted at projects/{projectId}/resources and reuses this client's
    // token holder.
    return new ProjectClient.ResourceClient(path(projectId), container);
  }

  @NotNull
  public ProjectClient.TeamClient getTeamsClient(@NotNull final String projectId) {
    // The returned client is rooted at projects/{projectId}/teams and reuses this client's token
    // holder.
    return new ProjectClient.TeamClient(path(projectId), container);
  }

  @NotNull
  public static ProjectClient.Filter filter() {
    return new ProjectClient.Filter();
  }

  public static class Filter extends BaseFilter<ProjectClient.Filter> {
    private Filter() {
    }

    /**
     * Adds an "archived" criterion and returns this so calls chain, as in filter().archived(true).
     */
    public ProjectClient.Filter archived(Boolean archived) {
      add("archived", archived);
      return this;
    }
  }

  /**
   * With field access, JAXB binds the projects list straight from the page's "projects" element
   * rather than through accessors.
   */
  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso(value = {BasePage.class})
  public static class Page extends BasePage<ProjectJSON> {
    @XmlElement(name = "projects")
    private List<ProjectJSON> projects;

    @NotNull
    public List<ProjectJSON> getProjects() {
      // Delegates to getItems, so it follows the same empty-list rule.
      List<ProjectJSON> result = getItems();
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$Page", "getProjects"));
      }
      return result;
    }

    @Override
    @NotNull
    public List<ProjectJSON> getItems() {
      // An absent list yields a new empty ArrayList instead of null, so callers can iterate
      // without checks; adding to that empty list does not change the page.
      return projects != null ? projects : new ArrayList<ProjectJSON>(0);
    }
  }

  /**
   * Lists, adds, reads and removes teams under projects/{id}/teams; its private constructor means
   * it is obtained only through getTeamsClient.
   */
  public static class TeamClient extends BaseClient {
    private TeamClient(WebTarget resource, TokenHolder container) {
      super(resource.path("teams"), container);
    }

    @NotNull
    public ProjectClient.TeamClient.Page getTeamPage(@Nullable ProjectClient.TeamClient.Filter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Team> fields) {
      ProjectClient.TeamClient.Page result = prepare(apply(fields, filter)).get(ProjectClient.TeamClient.Page.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$TeamClient", "getTeamPage"));
      }
      return result;
    }

    @NotNull
    public TeamJSON addTeam(@NotNull TeamJSON entity, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Team> fields) {
      TeamJSON result = prepare(apply(fields)).post(Entity.json(entity), TeamJSON.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$TeamClient", "addTeam"));
      }
      return result;
    }

    @NotNull
    public TeamJSON getTeam(@NotNull String id, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Team> fields) {
      // There is no catch here, unlike getProject, so a failure raised by the GET for
      // projects/{id}/teams/{teamId} propagates instead of becoming null.
      TeamJSON result = prepare(apply(fields).path(id)).get(TeamJSON.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$TeamClient", "getTeam"));
      }
      return result;
    }

    public void removeTeam(@NotNull String id) {
      // Deletes projects/{id}/teams/{teamId} with no field selection attached.
      prepare(path(id)).delete(TeamJSON.class);
    }

    @NotNull
    public static ProjectClient.TeamClient.Filter filter() {
      return new ProjectClient.TeamClient.Filter();
    }

    public static class Filter extends BaseFilter<ProjectClient.TeamClient.Filter> {
      private Filter() {
      }
    }

    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso(value = {BasePage.class})
    public static class Page extends BasePage<TeamJSON> {
      // JAXB binds the list from the page's "teams" element.
      @XmlElement(name = "teams")
      private List<TeamJSON> teams;

      @NotNull
      public List<TeamJSON> getTeams() {
        List<TeamJSON> result = getItems();
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$TeamClient$Page", "getTeams"));
        }
        return result;
      }

      @Override
      @NotNull
      public List<TeamJSON> getItems() {
        // An absent list yields a new empty list, so getTeams and getItems never return null.
        return teams != null ? teams : new ArrayList<TeamJSON>(0);
      }
    }
  }

  /**
   * Mirrors TeamClient for resources under projects/{id}/resources; obtained only through
   * getResourcesClient.
   */
  public static class ResourceClient extends BaseClient {
    private ResourceClient(WebTarget resource, TokenHolder container) {
      super(resource.path("resources"), container);
    }

    @NotNull
    public ProjectClient.ResourceClient.Page getResourcePage(@Nullable ProjectClient.ResourceClient.Filter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Resource> fields) {
      ProjectClient.ResourceClient.Page result = prepare(apply(fields, filter)).get(ProjectClient.ResourceClient.Page.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$ResourceClient", "getResourcePage"));
      }
      return result;
    }

    @NotNull
    public ResourceJSON addResource(@NotNull ResourceJSON entity, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Resource> fields) {
      ResourceJSON result = prepare(apply(fields)).post(Entity.json(entity), ResourceJSON.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$ResourceClient", "addResource"));
      }
      return result;
    }

    @NotNull
    public ResourceJSON getResource(@NotNull String id, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Resource> fields) {
      // No 404 handling here, so a failure raised by the GET propagates rather than becoming null.
      ResourceJSON result = prepare(apply(fields).path(id)).get(ResourceJSON.class);
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$ResourceClient", "getResource"));
      }
      return result;
    }

    public void removeResource(@NotNull String id) {
      // Deletes projects/{id}/resources/{resourceId} with no field selection attached.
      prepare(path(id)).delete(ResourceJSON.class);
    }

    @NotNull
    public static ProjectClient.ResourceClient.Filter filter() {
      return new ProjectClient.ResourceClient.Filter();
    }

    public static class Filter extends BaseFilter<ProjectClient.ResourceClient.Filter> {
      private Filter() {
      }
    }

    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso(value = {BasePage.class})
    public static class Page extends BasePage<ResourceJSON> {
      // JAXB binds the list from the page's "resources" element.
      @XmlElement(name = "resources")
      private List<ResourceJSON> resources;

      @NotNull
      public List<ResourceJSON> getResources() {
        List<ResourceJSON> result = getItems();
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectClient$ResourceClient$Page", "getResources"));
        }
        return result;
      }

      @Override
      @NotNull
      public List<ResourceJSON> getItems() {
        // An absent list yields a new empty list, so getResources and getItems never return null.
        return resources != null ? resources : new ArrayList<ResourceJSON>(0);
      }
    }
  }
}
