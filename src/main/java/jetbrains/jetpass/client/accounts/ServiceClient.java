/*
 * Wraps the REST collection at "services" under a given WebTarget as a typed Java client, with
 * nested clients for the roles, project roles, resources, permissions, default roles and
 * header-visible groups kept under one service id. ServiceClient's factory methods build each
 * nested client from path(serviceId) and pass on the same token container, so requests through a
 * nested client use the credentials of the client that made it. Every client builds its requests
 * through the inherited apply and prepare steps: apply forms the target from the optional field
 * partial and filter, and prepare readies it for the HTTP verb. Responses are read into the JSON
 * DTOs or into a per-resource Page subclass whose JAXB field matches the collection element.
 * Filters come only from the static filter() factories, because each Filter constructor is
 * private.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.HttpMethod;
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

import jetbrains.jetpass.client.BaseFilter;
import jetbrains.jetpass.client.FieldPartial;
import jetbrains.jetpass.rest.dto.HeaderItemJSON;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.ServiceJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Top-level client whose root target is the caller's resource plus the "services" segment; ids,
 * "byname", "queryAssist", "header" and "me" below are all resolved relative to that root.
 */
public class ServiceClient extends jetbrains.jetpass.client.BaseClient {
    /**
     * Builds a client with no token container by delegating to the two-argument constructor;
     * nested clients created from it receive that same null container.
     */
    public ServiceClient(@NotNull WebTarget rootResource) {
        this(rootResource, null);
    }

    public ServiceClient(@NotNull WebTarget rootResource, TokenHolder container) {
        // The "services" segment is appended once here, so for example getServiceByName("x", null)
        // appends only "byname" and "x" after it.
        super(rootResource.path("services"), container);
    }

    /**
     * Reads one listing page of services; the filter is typed as the raw BaseFilter, so any filter
     * object is accepted, including one from ServiceClient.filter().
     */
    @NotNull
    public Page getServicePage(@Nullable final BaseFilter filter, @Nullable final FieldPartial<Partial.Service> partial) {
        // apply receives both partial and filter, unlike the single-entity calls, which pass only
        // the partial.
        final Page result = prepare(apply(partial, filter)).get(Page.class);            
        // A null from the reader is turned into IllegalStateException so the @NotNull promise on
        // this method holds for callers.
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient", "getServicePage"));
        }
        return result;
    }

    @NotNull
    public ServiceJSON createService(@NotNull ServiceJSON entity, @Nullable FieldPartial<Partial.Service> partial) {
        // Rejected before any request is built, so a null body is never sent; the message names
        // the parameter, the class and the method.
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient", "createService"));
        }
        // Posts the entity as JSON to the collection target and reads the created service back,
        // with the response fields shaped by partial.
        final ServiceJSON result = prepare(apply(partial)).post(Entity.json(entity), ServiceJSON.class);       
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient", "createService"));
        }
        return result;
    }

    @Nullable
    public ServiceJSON getService(@NotNull String serviceId, @Nullable FieldPartial<Partial.Service> partial) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getService"));
        }
        // A null byproperty makes get append the id straight after the partial-applied target,
        // with no extra segment.
        return get(null, serviceId, partial);
    }

    /**
     * Looks up a service by name instead of id; the extra "byname" segment sends the request to a
     * separate lookup path, and a 404 likewise becomes null.
     */
    @Nullable
    public ServiceJSON getServiceByName(@NotNull String name, @Nullable FieldPartial<Partial.Service> partial) {
        if (name == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/ServiceClient", "getServiceByName"));
        }        
        return get("byname", name, partial);
    }
    
    /**
     * Shared by getService and getServiceByName: takes apply(partial), appends byproperty when
     * given, then key, and reads one ServiceJSON. Example: byproperty "byname" and key "hub" give
     * .../byname/hub, while a null byproperty and key "42" give .../42.
     */
    private ServiceJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Service> partial){
      WebTarget resource = apply(partial);
      if (byproperty != null) {
         resource = resource.path(byproperty);
      }
      // The key is always the last segment, so the order of these two path calls decides the URL.
      resource = resource.path(key);
      try {
        // JAX-RS get(Class) throws WebApplicationException on an error status, which is why the
        // read sits inside this try block.
        return prepare(resource).get(ServiceJSON.class);
      } catch (WebApplicationException ex) {
        // Only a 404 is treated as "no such service"; any other status, such as 401 or 500, must
        // still reach the caller.
        if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
          // Expected, return null
          return null;
        } else {
          // Rethrown unchanged so the caller can still inspect the original response and its
          // status.
          throw ex;
        }
      }
    } 

    /**
     * Deletes one service by id; path(serviceId) is used instead of apply, so no partial or filter
     * is attached to the request.
     */
    public void deleteService(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "deleteService"));
        }
        WebTarget resource = path(serviceId);
        // The DELETE reply is read as ServiceJSON and dropped; an error status comes back as the
        // invoker's exception, not as a return value.
        prepare(resource).delete(ServiceJSON.class);
    }

    /**
     * Replaces a service's data; both arguments are checked for null before any request is built.
     */
    public void updateService(@NotNull String serviceId, @NotNull ServiceJSON entity) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "updateService"));
        }
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient", "updateService"));
        }
        WebTarget resource = path(serviceId);
        
        // Sends the whole entity with POST to the service's own path; the reply is read as
        // ServiceJSON but not returned, so callers who need the stored state must call getService
        // afterwards.
        prepare(resource).post(Entity.json(entity), ServiceJSON.class);
    }

    /**
     * Asks the server for query completion help; query and caret are optional and left out of the
     * URL when null, so (null, null, null) sends a bare GET to queryAssist.
     */
    public QueryAssistJSON queryAssist(@Nullable final String query, @Nullable final Integer caret, @Nullable final FieldPartial<Partial.QueryAssist> partial) {
        WebTarget resource = apply(partial);
        if (query != null) {
            resource = resource.queryParam("query", wrapObject(query));
        }
        if (caret != null) {
            resource = resource.queryParam("caret", wrapObject(caret));
        }
        // The segment is appended after the query parameters; a WebTarget keeps its query
        // parameters when a path is added, so the result is still queryAssist?query=...&caret=....
        resource = resource.path("queryAssist");
        // The anonymous GenericType subclass keeps the full response type at runtime for the
        // reader, the same pattern header() needs for its generic list.
        return prepare(resource).method(HttpMethod.GET, new GenericType<QueryAssistJSON>() {});
    }

    /**
     * Reads the header items for this service collection as a list; the partial selects which
     * fields each item carries.
     */
    public List<HeaderItemJSON> header(@Nullable final FieldPartial<Partial.HeaderItem> partial) {
        WebTarget resource = apply(partial);
        resource = resource.path("header");
        // A plain List.class would lose the HeaderItemJSON element type to erasure, so the
        // GenericType subclass carries it instead.
        return prepare(resource).method(HttpMethod.GET, new GenericType<List<HeaderItemJSON>>() {});
    }

    /**
     * Reads the service at the fixed "me" segment; this call has no 404 handling, so a missing
     * result raises the invoker's exception instead of returning null.
     */
    public ServiceJSON me(@Nullable final FieldPartial<Partial.Service> partial) {
        WebTarget resource = apply(partial);
        resource = resource.path("me");
        return prepare(resource).method(HttpMethod.GET, new GenericType<ServiceJSON>() {});
    }
    
    
    /**
     * Builds a RoleClient for services/{serviceId}/roles that shares this client's container;
     * since RoleClient's constructor is private, this factory is the only way to obtain one.
     */
    @Deprecated
    @NotNull
    public RoleClient getRolesClient(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getRolesClient"));
        }
        // container is the inherited token holder of this client, so the nested client
        // authenticates the same way.
        return new RoleClient(path(serviceId), container);
    }
    
    
    /**
     * Builds the client for the "projectroles" collection of one service, as the counterpart of
     * the deprecated getRolesClient.
     */
    @NotNull
    public ProjectRoleClient getProjectrolesClient(@NotNull String serviceId) {
      if (serviceId == null) {
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getProjectrolesClient"));
      }
      // path(serviceId) fixes the service; ProjectRoleClient's constructor then appends
      // "projectroles".
      return new ProjectRoleClient(path(serviceId), container);
    }    

    /**
     * Builds the client for the "resources" collection of one service, sharing this client's
     * container.
     */
    @NotNull
    public ResourceClient getResourcesClient(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getResourcesClient"));
        }
        return new ResourceClient(path(serviceId), container);
    }

    /**
     * Builds the client for the "permissions" collection of one service, sharing this client's
     * container.
     */
    @NotNull
    public PermissionClient getPermissionsClient(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getPermissionsClient"));
        }
        return new PermissionClient(path(serviceId), container);
    }

    /**
     * Builds the client for the "defaultroles" collection of one service; its items are RoleJSON
     * rather than SpaceRoleJSON.
     */
    @NotNull
    public DefaultRoleClient getDefaultrolesClient(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getDefaultrolesClient"));
        }
        return new DefaultRoleClient(path(serviceId), container);
    }

    /**
     * Builds the client for the "headervisiblegroups" collection of one service, whose items are
     * UserGroupJSON.
     */
    @NotNull
    public HeaderVisibleGroupClient getHeadervisiblegroupsClient(@NotNull String serviceId) {
        if (serviceId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "serviceId", "jetbrains/jetpass/client/accounts/ServiceClient", "getHeadervisiblegroupsClient"));
        }
        return new HeaderVisibleGroupClient(path(serviceId), container);
    }

    /**
     * JAXB shape of a services listing; with field access, the private services field is filled
     * straight from the "services" element, and BasePage is named in XmlSeeAlso so the binding
     * also knows the parent type.
     */
    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<ServiceJSON> {
        @XmlElement(name = "services")
        private List<ServiceJSON> services;

        @NotNull
        public List<ServiceJSON> getServices() {
            // Delegates to getItems, so a page without a services element yields an empty list
            // instead of null.
            final List<ServiceJSON> result = getItems();
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$Page", "getServices"));
            }
            return result;
        }

        @NotNull
        public List<ServiceJSON> getItems() {
            // When the field is null a new empty list is made on each call, so additions to it are
            // not kept in the page; otherwise the stored list itself is returned and changes to it
            // alter the page.
            return this.services != null ? this.services : new ArrayList<>(0);
        }
    }

    /**
     * The only way to get a ServiceClient.Filter, since its constructor is private; each call
     * returns a new, separate instance.
     */
    @NotNull
    public static Filter filter() {
        return new Filter();
    }


    /**
     * Declares no members of its own; all filtering behavior comes from BaseFilter, which it
     * parameterizes with itself.
     */
    public static class Filter extends BaseFilter<Filter> {
        private Filter() {
        }
    }

    /**
     * Client for services/{id}/roles with SpaceRoleJSON items; inside it, Page and Filter resolve
     * to RoleClient's own nested types, not to ServiceClient's.
     */
    @Deprecated
    public static class RoleClient extends jetbrains.jetpass.client.BaseClient {
        @Deprecated
        private RoleClient(WebTarget idResource, TokenHolder container) {
            // idResource is the per-service target built by getRolesClient; appending "roles" here
            // fixes the collection root for every method below.
            super(idResource.path("roles"), container);
        }

        @NotNull
        public Page getRolePage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.SpaceRole> partial) {
            // Lists roles using apply with both partial and filter and reads the reply into
            // RoleClient.Page.
            final Page result = prepare(apply(partial, filter)).get(Page.class);            
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "getRolePage"));
            }
            return result;
        }

        @NotNull
        public SpaceRoleJSON addRole(@NotNull SpaceRoleJSON entity, @Nullable FieldPartial<Partial.SpaceRole> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "addRole"));
            }
            // Posts the new role as JSON to the roles collection and returns the role as the
            // server stored it.
            final SpaceRoleJSON result = prepare(apply(partial)).post(Entity.json(entity), SpaceRoleJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "addRole"));
            }
            return result;
        }

        @NotNull
        public SpaceRoleJSON getRole(@NotNull String id, @Nullable FieldPartial<Partial.SpaceRole> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "getRole"));
            }
            // The id comes after apply(partial), so the partial shapes the reply; a 404 here
            // propagates as the invoker's exception instead of becoming null as in
            // ServiceClient.getService.
            final SpaceRoleJSON result = prepare(apply(partial).path(id)).get(SpaceRoleJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "getRole"));
            }
            return result;
        }

        public void removeRole(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient", "removeRole"));
            }        
            // path(id) skips apply, so removal carries no partial; the reply body is read as
            // SpaceRoleJSON and discarded.
            prepare(path(id)).delete(SpaceRoleJSON.class);
        }

        /**
         * JAXB shape of a roles listing; the "roles" element fills the roles field through field
         * access.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
        public static class Page extends BasePage<SpaceRoleJSON> {
            @XmlElement(name = "roles")
            private List<SpaceRoleJSON> roles;

            @NotNull
            public List<SpaceRoleJSON> getRoles() {
                final List<SpaceRoleJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$RoleClient$Page", "getRoles"));
                }
                return result;
            }

            @NotNull
            public List<SpaceRoleJSON> getItems() {
                // Returns the stored list, or a new empty list when the element was absent, so
                // getRoles never sees null.
                return this.roles != null ? this.roles : new ArrayList<>(0);
            }
        }


        /**
         * Sole creator of RoleClient.Filter, because its constructor is private.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }


        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Client for services/{id}/projectroles with ProjectRoleJSON items; it mirrors RoleClient but
     * is not deprecated.
     */
    public static class ProjectRoleClient extends jetbrains.jetpass.client.BaseClient {
      private ProjectRoleClient(WebTarget idResource, TokenHolder container) {
        // Appends "projectroles" to the per-service target from getProjectrolesClient.
        super(idResource.path("projectroles"), container);
      }

      @NotNull
      public Page getProjectRolePage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.ProjectRole > partial) {
        // Lists project roles with both partial and filter applied, reading the reply into
        // ProjectRoleClient.Page.
        final Page result = prepare(apply(partial, filter)).get(Page.class);
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "getProjectRolePage"));
        }
        return result;
      }

      @NotNull
      public ProjectRoleJSON addProjectRole(@NotNull ProjectRoleJSON entity, @Nullable FieldPartial<Partial.ProjectRole> partial) {
        if (entity == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "addProjectRole"));
        }
        // Posts the new project role as JSON to the projectroles collection and returns the stored
        // copy.
        final ProjectRoleJSON result = prepare(apply(partial)).post(Entity.json(entity), ProjectRoleJSON.class);
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "addProjectRole"));
        }
        return result;
      }

      @NotNull
      public ProjectRoleJSON getProjectRole(@NotNull String id, @Nullable FieldPartial<Partial.ProjectRole> partial) {
        if (id == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "getProjectRole"));
        }
        // A missing id gives the invoker's exception rather than null, so callers must catch it to
        // tell absence apart.
        final ProjectRoleJSON result = prepare(apply(partial).path(id)).get(ProjectRoleJSON.class);
        if (result == null) {
          throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "getProjectRole"));
        }
        return result;
      }

      public void removeProjectRole(@NotNull String id) {
        if (id == null) {
          throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient", "removeProjectRole"));
        }
        // Sends DELETE to projectroles/{id} without a partial and discards the ProjectRoleJSON
        // reply.
        prepare(path(id)).delete(ProjectRoleJSON.class);
      }

      /**
       * JAXB shape of a project-role listing; the element name "projectroles" must match the
       * field's XmlElement name for items to bind.
       */
      @XmlRootElement(name = "page")
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
      public static class Page extends BasePage<ProjectRoleJSON> {
        @XmlElement(name="projectroles")
        private List<ProjectRoleJSON> projectroles;

        @NotNull
        public List<ProjectRoleJSON> getProjectroles() {
          final List<ProjectRoleJSON> result = getItems();
          if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ProjectRoleClient$Page", "getProjectroles"));
          }
          return result;
        }

        @NotNull
        public List<ProjectRoleJSON> getItems() {
          // Falls back to a new empty list when the listing had no "projectroles" element.
          return this.projectroles != null ? this.projectroles : new ArrayList<>(0);
        }
      }


      @NotNull
      public static Filter filter() {
        return new Filter();
      }


      public static class Filter extends BaseFilter<Filter> {
        private Filter() {
        }
      }
    }



  /**
   * Client for services/{id}/resources with ResourceJSON items, built only through
   * getResourcesClient.
   */
  public static class ResourceClient extends jetbrains.jetpass.client.BaseClient {
        private ResourceClient(WebTarget idResource, TokenHolder container) {
            // Appends "resources" to the per-service target, so for example getResource("r1",
            // null) reads resources/r1 of that service.
            super(idResource.path("resources"), container);
        }

        @NotNull
        public Page getResourcePage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.Resource> partial) {
            // Lists resources with both partial and filter applied, reading the reply into
            // ResourceClient.Page.
            final Page result = prepare(apply(partial, filter)).get(Page.class);            
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "getResourcePage"));
            }
            return result;
        }

        @NotNull
        public ResourceJSON addResource(@NotNull ResourceJSON entity, @Nullable FieldPartial<Partial.Resource> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "addResource"));
            }
            // Posts the new resource as JSON to the resources collection and returns the stored
            // copy.
            final ResourceJSON result = prepare(apply(partial)).post(Entity.json(entity), ResourceJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "addResource"));
            }
            return result;
        }

        @NotNull
        public ResourceJSON getResource(@NotNull String id, @Nullable FieldPartial<Partial.Resource> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "getResource"));
            }
            // A 404 for an unknown id propagates as the invoker's exception; no null is returned
            // here.
            final ResourceJSON result = prepare(apply(partial).path(id)).get(ResourceJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "getResource"));
            }
            return result;
        }

        public void removeResource(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient", "removeResource"));
            }        
            // Sends DELETE to resources/{id}; no partial is applied and the reply is dropped.
            prepare(path(id)).delete(ResourceJSON.class);
        }

        /**
         * JAXB shape of a resource listing, with items bound from the "resources" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
        public static class Page extends BasePage<ResourceJSON> {
            @XmlElement(name = "resources")
            private List<ResourceJSON> resources;

            @NotNull
            public List<ResourceJSON> getResources() {
                final List<ResourceJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$ResourceClient$Page", "getResources"));
                }
                return result;
            }

            @NotNull
            public List<ResourceJSON> getItems() {
                // Falls back to a new empty list when the "resources" element is absent.
                return this.resources != null ? this.resources : new ArrayList<>(0);
            }
        }


        @NotNull
        public static Filter filter() {
            return new Filter();
        }


        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }
    /**
     * Client for services/{id}/permissions with PermissionJSON items, built only through
     * getPermissionsClient.
     */
    public static class PermissionClient extends jetbrains.jetpass.client.BaseClient {
        private PermissionClient(WebTarget idResource, TokenHolder container) {
            // Appends "permissions" to the per-service target handed in by the factory.
            super(idResource.path("permissions"), container);
        }

        @NotNull
        public Page getPermissionPage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.Permission> partial) {
            // Lists permissions with both partial and filter applied, reading the reply into
            // PermissionClient.Page.
            final Page result = prepare(apply(partial, filter)).get(Page.class);            
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "getPermissionPage"));
            }
            return result;
        }

        @NotNull
        public PermissionJSON addPermission(@NotNull PermissionJSON entity, @Nullable FieldPartial<Partial.Permission> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "addPermission"));
            }
            // Posts the new permission as JSON to the permissions collection and returns the
            // stored copy.
            final PermissionJSON result = prepare(apply(partial)).post(Entity.json(entity), PermissionJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "addPermission"));
            }
            return result;
        }

        @NotNull
        public PermissionJSON getPermission(@NotNull String id, @Nullable FieldPartial<Partial.Permission> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "getPermission"));
            }
            // Reads one permission by id; an error status comes back as the invoker's exception,
            // never as null.
            final PermissionJSON result = prepare(apply(partial).path(id)).get(PermissionJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "getPermission"));
            }
            return result;
        }

        public void removePermission(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient", "removePermission"));
            }        
            // Sends DELETE to permissions/{id} without a partial and discards the reply.
            prepare(path(id)).delete(PermissionJSON.class);
        }

        /**
         * JAXB shape of a permission listing, with items bound from the "permissions" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
        public static class Page extends BasePage<PermissionJSON> {
            @XmlElement(name = "permissions")
            private List<PermissionJSON> permissions;

            @NotNull
            public List<PermissionJSON> getPermissions() {
                final List<PermissionJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$PermissionClient$Page", "getPermissions"));
                }
                return result;
            }

            @NotNull
            public List<PermissionJSON> getItems() {
                // Falls back to a new empty list when the "permissions" element is absent.
                return this.permissions != null ? this.permissions : new ArrayList<>(0);
            }
        }


        @NotNull
        public static Filter filter() {
            return new Filter();
        }


        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Client for services/{id}/defaultroles; items are plain RoleJSON and partials use
     * Partial.Role.
     */
    public static class DefaultRoleClient extends jetbrains.jetpass.client.BaseClient {
        private DefaultRoleClient(WebTarget idResource, TokenHolder container) {
            // Appends "defaultroles" to the per-service target handed in by getDefaultrolesClient.
            super(idResource.path("defaultroles"), container);
        }

        @NotNull
        public Page getDefaultRolePage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.Role> partial) {
            // Lists default roles with both partial and filter applied, reading the reply into
            // DefaultRoleClient.Page.
            final Page result = prepare(apply(partial, filter)).get(Page.class);            
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "getDefaultRolePage"));
            }
            return result;
        }

        @NotNull
        public RoleJSON addDefaultRole(@NotNull RoleJSON entity, @Nullable FieldPartial<Partial.Role> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "addDefaultRole"));
            }
            // Posts the role as JSON to the defaultroles collection and returns the server's copy.
            final RoleJSON result = prepare(apply(partial)).post(Entity.json(entity), RoleJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "addDefaultRole"));
            }
            return result;
        }

        @NotNull
        public RoleJSON getDefaultRole(@NotNull String id, @Nullable FieldPartial<Partial.Role> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "getDefaultRole"));
            }
            // Reads one default role by id; a 404 propagates as the invoker's exception.
            final RoleJSON result = prepare(apply(partial).path(id)).get(RoleJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "getDefaultRole"));
            }
            return result;
        }

        public void removeDefaultRole(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient", "removeDefaultRole"));
            }        
            // Sends DELETE to defaultroles/{id} without a partial and discards the RoleJSON reply.
            prepare(path(id)).delete(RoleJSON.class);
        }

        /**
         * JAXB shape of a default-role listing, with items bound from the "defaultroles" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
        public static class Page extends BasePage<RoleJSON> {
            @XmlElement(name = "defaultroles")
            private List<RoleJSON> defaultroles;

            @NotNull
            public List<RoleJSON> getDefaultroles() {
                final List<RoleJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$DefaultRoleClient$Page", "getDefaultroles"));
                }
                return result;
            }

            @NotNull
            public List<RoleJSON> getItems() {
                // Falls back to a new empty list when the "defaultroles" element is absent.
                return this.defaultroles != null ? this.defaultroles : new ArrayList<>(0);
            }
        }


        @NotNull
        public static Filter filter() {
            return new Filter();
        }


        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Client for services/{id}/headervisiblegroups whose items are UserGroupJSON, built only
     * through getHeadervisiblegroupsClient.
     */
    public static class HeaderVisibleGroupClient extends jetbrains.jetpass.client.BaseClient {
        private HeaderVisibleGroupClient(WebTarget idResource, TokenHolder container) {
            // Appends "headervisiblegroups" to the per-service target handed in by the factory.
            super(idResource.path("headervisiblegroups"), container);
        }

        @NotNull
        public Page getHeaderVisibleGroupPage(@Nullable final Filter filter, @Nullable final FieldPartial<Partial.UserGroup> partial) {
            // Lists header-visible groups with both partial and filter applied, reading the reply
            // into HeaderVisibleGroupClient.Page.
            final Page result = prepare(apply(partial, filter)).get(Page.class);            
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "getHeaderVisibleGroupPage"));
            }
            return result;
        }

        @NotNull
        public UserGroupJSON addHeaderVisibleGroup(@NotNull UserGroupJSON entity, @Nullable FieldPartial<Partial.UserGroup> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "addHeaderVisibleGroup"));
            }
            // Posts the group as JSON to the headervisiblegroups collection and returns the
            // server's copy.
            final UserGroupJSON result = prepare(apply(partial)).post(Entity.json(entity), UserGroupJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "addHeaderVisibleGroup"));
            }
            return result;
        }

        @NotNull
        public UserGroupJSON getHeaderVisibleGroup(@NotNull String id, @Nullable FieldPartial<Partial.UserGroup> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "getHeaderVisibleGroup"));
            }
            // Reads one group by id; a 404 propagates as the invoker's exception rather than
            // becoming null.
            final UserGroupJSON result = prepare(apply(partial).path(id)).get(UserGroupJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "getHeaderVisibleGroup"));
            }
            return result;
        }

        public void removeHeaderVisibleGroup(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient", "removeHeaderVisibleGroup"));
            }        
            // Sends DELETE to headervisiblegroups/{id} without a partial and discards the
            // UserGroupJSON reply.
            prepare(path(id)).delete(UserGroupJSON.class);
        }

        /**
         * JAXB shape of a header-visible-group listing, with items bound from the
         * "headervisiblegroups" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage.class})
        public static class Page extends BasePage<UserGroupJSON> {
            @XmlElement(name = "headervisiblegroups")
            private List<UserGroupJSON> headervisiblegroups;

            @NotNull
            public List<UserGroupJSON> getHeadervisiblegroups() {
                final List<UserGroupJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/ServiceClient$HeaderVisibleGroupClient$Page", "getHeadervisiblegroups"));
                }
                return result;
            }

            @NotNull
            public List<UserGroupJSON> getItems() {
                // Falls back to a new empty list when the "headervisiblegroups" element is absent,
                // so getHeadervisiblegroups never returns null.
                return this.headervisiblegroups != null ? this.headervisiblegroups : new ArrayList<>(0);
            }
        }


        /**
         * Sole creator of HeaderVisibleGroupClient.Filter, because its constructor is private.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }


        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

}
