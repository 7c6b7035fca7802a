/*
 * Gives read access to project roles under the projectroles path: paged listing, lookup of one
 * role by id, and query assistance. Each request applies the requested fields, plus a filter for
 * pages, to the base target, passes it through the inherited prepare, then issues a GET. The
 * single-role lookup maps a 404 to null instead of throwing.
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
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectRoleClient extends BaseClient {
  public ProjectRoleClient(@NotNull WebTarget rootResource) {
    // Passes a null token holder, so only the two-argument constructor attaches one.
    this(rootResource, null);
  }

  public ProjectRoleClient(@NotNull WebTarget rootResource, TokenHolder container) {
    // All requests of this client start from root/projectroles.
    super(rootResource.path("projectroles"), container);
  }

  @NotNull
  public ProjectRoleClient.Page getProjectRolePage(@Nullable BaseFilter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.ProjectRole> fields) {
    // The body is bound to Page; a null result becomes an IllegalStateException to keep the
    // NotNull contract.
    ProjectRoleClient.Page result = prepare(apply(fields, filter)).get(ProjectRoleClient.Page.class);
    if (result == null) {
      throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectRoleClient", "getProjectRolePage"));
    }
    return result;
  }

  @Nullable
  public ProjectRoleJSON getProjectRole(@NotNull String projectRoleId, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.ProjectRole> fields) {
    // A null byproperty makes get address projectroles/{projectRoleId} directly.
    return get(null, projectRoleId, fields);
  }

  /**
   * Builds root/[byproperty/]key, for example key "r1" gives projectroles/r1, and turns a 404 into
   * null so getProjectRole can report a missing role.
   */
  private ProjectRoleJSON get(String byproperty, String key, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.ProjectRole> fields) {
    WebTarget resource = apply(fields);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(ProjectRoleJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }
      // Statuses other than 404 are rethrown unchanged.
      throw ex;
    }
  }

  /**
   * Provide query assistance for a project role query.
   * @param query the query
   * @param caret the caret position
   * @return the Query Assist descriptor.
   */
  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.QueryAssist> fields) {
    // Null query or caret values are simply left out of the request.
    WebTarget r = apply(fields);
    if (query != null) {
      r = r.queryParam("query", wrapObject(query));
    }
    if (caret != null) {
      r = r.queryParam("caret", wrapObject(caret));
    }
    // Query parameters set before path("queryAssist") stay on the target, so the GET goes to
    // projectroles/queryAssist with them.
    return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {});
  }

  @NotNull
  public static ProjectRoleClient.Filter filter() {
    return new ProjectRoleClient.Filter();
  }

  /**
   * The private constructor forces construction through filter(); it adds no criteria beyond
   * BaseFilter.
   */
  public static class Filter extends BaseFilter<ProjectRoleClient.Filter> {
    private Filter() {
    }
  }

  @XmlRootElement(name = "page")
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso(value = {BasePage.class})
  public static class Page extends BasePage<ProjectRoleJSON> {
    // JAXB binds this list straight from the page's "projectroles" element.
    @XmlElement(name = "projectroles")
    private List<ProjectRoleJSON> projectroles;

    @NotNull
    public List<ProjectRoleJSON> getProjectroles() {
      List<ProjectRoleJSON> result = getItems();
      if (result == null) {
        throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ProjectRoleClient$Page", "getProjectroles"));
      }
      return result;
    }

    @Override
    @NotNull
    public List<ProjectRoleJSON> getItems() {
      // An absent list yields a new empty list, so getProjectroles and getItems never return null.
      return projectroles != null ? projectroles : new ArrayList<ProjectRoleJSON>(0);
    }
  }
}
