/*
 * Wraps the user-group REST resource in a JAX-RS client. The outer class addresses the usergroups
 * path under the given root target. Four nested clients address roles, project roles, subgroups
 * and users under one group's path; they are reached through the getXClient factories, which pass
 * on this client's token holder. Each call builds a target from the optional field partial and
 * filter through the inherited apply, adds path segments and query parameters, hands it to the
 * inherited prepare, and issues a GET, POST or DELETE with JSON bodies. Paged reads bind to nested
 * Page classes whose getItems never returns null, and @NotNull arguments and results are checked
 * at run time.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.WebTarget;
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
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.Nullable;

/**
 * Declares no fields of its own, so every call derives its URL from the usergroups target given to
 * BaseClient in the constructor.
 */
public class UserGroupClient extends BaseClient {
    /**
     * Delegates with a null TokenHolder, and nested clients created from this instance later
     * receive that same null through container.
     */
    public UserGroupClient(@org.jetbrains.annotations.NotNull() WebTarget rootResource) {
        this(rootResource, null);
    }

    public UserGroupClient(@org.jetbrains.annotations.NotNull() WebTarget rootResource, TokenHolder container) {
        // Appends usergroups to the root target, so a root ending in /rest gives /rest/usergroups;
        // every path built in this class hangs below it.
        super(rootResource.path("usergroups"), container);
    }

    @org.jetbrains.annotations.NotNull()
    public Page getUserGroupPage(@Nullable() BaseFilter filter, @Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            // Reads one page from the collection URL, with filter and partial, either possibly
            // null, folded into the target by apply. The JSON is bound to the outer Page, whose
            // list comes from the usergroups element.
            @org.jetbrains.annotations.NotNull()
            final Page result = prepare(apply(partial, filter)).get(Page.class);
            // Enforces the @NotNull contract: a null body from the GET becomes an
            // IllegalStateException here instead of a null reaching callers.
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient", "getUserGroupPage"));
            }
            return result;
        }
    }

    @org.jetbrains.annotations.NotNull()
    public UserGroupJSON createUserGroup(@org.jetbrains.annotations.NotNull() UserGroupJSON entity, @Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient", "createUserGroup"));
            }
            @org.jetbrains.annotations.NotNull()
            final UserGroupJSON result = prepare(apply(partial)).post(javax.ws.rs.client.Entity.json(entity), UserGroupJSON.class);
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient", "createUserGroup"));
            }
            return result;
        }
    }

    @Nullable()
    public UserGroupJSON getUserGroup(@org.jetbrains.annotations.NotNull() String userGroupId, @Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "getUserGroup"));
            }
            // Passes no property segment, so the URL is usergroups/{id}; a 404 yields null instead
            // of an exception, matching the @Nullable result.
            return get(null, userGroupId, partial);
        }
    }

    @Nullable()
    public UserGroupJSON getUserGroupByName(@org.jetbrains.annotations.NotNull() String name, @Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            if (name == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/UserGroupClient", "getUserGroupByName"));
            }
            // Inserts the byname segment, so the name admins gives usergroups/byname/admins.
            // WebTarget.path keeps slashes, so a name containing one adds a further segment.
            return get("byname", name, partial);
        }
    }

    /**
     * Shared lookup for the id and name variants. It builds apply(partial), then the optional
     * property segment, then the key, and maps only a 404 to null. Any other
     * WebApplicationException, such as a 403 or 500, is rethrown unchanged.
     */
    private UserGroupJSON get(String byproperty, String key, @org.jetbrains.annotations.Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            WebTarget byScopeResource = apply(partial);
            // A null byproperty means a lookup by id, so only the key segment follows the applied
            // target.
            if (byproperty != null) {
                byScopeResource = byScopeResource.path(byproperty);
            }
            byScopeResource = byScopeResource.path(key);
            try {
                return prepare(byScopeResource).get(UserGroupJSON.class);
            } catch (WebApplicationException ex) {
                // Only NOT_FOUND counts as absence. Checking the exact status keeps failures such
                // as authorization errors from being reported as a missing group.
                if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                    return null;
                }
                throw ex;
            }
        }
    }

    /**
     * Deletes usergroups/{id}. A non-null successor is sent as a query parameter, so ids g1 and g2
     * give usergroups/g1?successor=g2; a null successor leaves the query string untouched.
     */
    public void deleteUserGroup(@org.jetbrains.annotations.NotNull() String userGroupId, @org.jetbrains.annotations.Nullable() String successor) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "deleteUserGroup"));
            }
            WebTarget target = path(userGroupId);
            if (successor != null) {
                target = target.queryParam("successor", wrapObject(successor));
            }
            // The reply is read as UserGroupJSON and discarded. An error status surfaces as the
            // WebApplicationException that the typed JAX-RS call throws.
            prepare(target).delete(UserGroupJSON.class);
        }
    }

    /**
     * Updates by POSTing the whole entity to usergroups/{id}. Unlike createUserGroup, no partial
     * is applied and the returned group is dropped, so callers must read the group again to see
     * the stored state.
     */
    public void updateUserGroup(@org.jetbrains.annotations.NotNull() String userGroupId, @org.jetbrains.annotations.NotNull() UserGroupJSON entity) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "updateUserGroup"));
            }
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient", "updateUserGroup"));
            }
            prepare(path(userGroupId)).post(javax.ws.rs.client.Entity.json(entity), UserGroupJSON.class);
        }
    }

    /**
     * Sends the query text and caret position to usergroups/queryAssist and binds the reply to
     * QueryAssistJSON. Each parameter is left off when null, so a query with caret 7 gives
     * queryAssist?query=...&caret=7.
     */
    public QueryAssistJSON queryAssist(@org.jetbrains.annotations.Nullable() String query, @org.jetbrains.annotations.Nullable() Integer caret, @org.jetbrains.annotations.Nullable() FieldPartial<Partial.QueryAssist> partial) {
        {
            WebTarget target = apply(partial);
            if (query != null) {
                target = target.queryParam("query", wrapObject(query));
            }
            if (caret != null) {
                target = target.queryParam("caret", wrapObject(caret));
            }
            // Query parameters added before path("queryAssist") survive it, because WebTarget.path
            // only extends the path part of the URI. The anonymous GenericType subclass carries
            // the reply type to the reader at run time.
            return prepare(target.path("queryAssist")).method("GET", new javax.ws.rs.core.GenericType<QueryAssistJSON>() {});
        }
    }

    public List<UserGroupJSON> forest(@org.jetbrains.annotations.Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            WebTarget target = apply(partial);
            // GET usergroups/forest returns a JSON list. The GenericType subclass keeps the
            // List<UserGroupJSON> argument that erasure would drop, so each element is bound as
            // UserGroupJSON.
            return prepare(target.path("forest")).method("GET", new javax.ws.rs.core.GenericType<List<UserGroupJSON>>() {});
        }
    }

    public UserGroupJSON root(@org.jetbrains.annotations.Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            WebTarget target = apply(partial);
            // GET usergroups/root, bound to a single UserGroupJSON. There is no 404 mapping here,
            // so any error status propagates as an exception.
            return prepare(target.path("root")).method("GET", new javax.ws.rs.core.GenericType<UserGroupJSON>() {});
        }
    }

    /**
     * POSTs the array of groups as a JSON body to usergroups/merge and adds each non-null scalar
     * argument as a query parameter of the same name. Only entity is required, and an empty array
     * passes the check and is sent as [].
     */
    public UserGroupJSON merge(@org.jetbrains.annotations.Nullable() String name, @org.jetbrains.annotations.Nullable() String description, @org.jetbrains.annotations.Nullable() Boolean authJoin, @org.jetbrains.annotations.Nullable() String project, @org.jetbrains.annotations.Nullable() String parentGroup, @org.jetbrains.annotations.NotNull() UserGroupJSON[] entity, @org.jetbrains.annotations.Nullable() FieldPartial<Partial.UserGroup> partial) {
        {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient", "merge"));
            }
            // Each optional parameter is skipped on its own, so name=X with every other argument
            // null produces merge?name=X alone.
            WebTarget target = apply(partial);
            if (name != null) {
                target = target.queryParam("name", wrapObject(name));
            }
            if (description != null) {
                target = target.queryParam("description", wrapObject(description));
            }
            if (authJoin != null) {
                target = target.queryParam("authJoin", wrapObject(authJoin));
            }
            if (project != null) {
                target = target.queryParam("project", wrapObject(project));
            }
            if (parentGroup != null) {
                target = target.queryParam("parentGroup", wrapObject(parentGroup));
            }
            // Uses the generic method form so the POST reply is read through a GenericType. Unlike
            // createUserGroup, the result is returned without a null check.
            return prepare(target.path("merge")).method("POST", javax.ws.rs.client.Entity.json(entity), new javax.ws.rs.core.GenericType<UserGroupJSON>() {});
        }
    }

    @org.jetbrains.annotations.NotNull()
    @Deprecated()
    public RoleClient getRolesClient(@org.jetbrains.annotations.NotNull() String userGroupId) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "getRolesClient"));
            }
            // Builds on usergroups/{id} and passes the inherited container, so the RoleClient
            // works under usergroups/{id}/roles with this client's token holder.
            return new RoleClient(path(userGroupId), container);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public ProjectRoleClient getProjectrolesClient(@org.jetbrains.annotations.NotNull() String userGroupId) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "getProjectrolesClient"));
            }
            // The result works under usergroups/{id}/projectroles. The nested constructor is
            // private, so code outside UserGroupClient obtains one only through this factory.
            return new ProjectRoleClient(path(userGroupId), container);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public SubgroupClient getSubgroupsClient(@org.jetbrains.annotations.NotNull() String userGroupId) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "getSubgroupsClient"));
            }
            // Group g1 gives a client rooted at usergroups/g1/subgroups that shares this client's
            // token holder.
            return new SubgroupClient(path(userGroupId), container);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public UserClient getUsersClient(@org.jetbrains.annotations.NotNull() String userGroupId) {
        {
            if (userGroupId == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userGroupId", "jetbrains/jetpass/client/accounts/UserGroupClient", "getUsersClient"));
            }
            // Group g1 gives a client rooted at usergroups/g1/users, so a later getUser("u7")
            // appends u7 to the target produced by that client's apply.
            return new UserClient(path(userGroupId), container);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public static Filter filter() {
        {
            // Filter's constructor is private, so code outside UserGroupClient creates the filter
            // for getUserGroupPage only here.
            return new Filter();
        }
    }

    /**
     * FIELD access lets JAXB fill the private list directly without a setter. XmlSeeAlso registers
     * BasePage with the same JAXB context.
     */
    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso(value = {BasePage.class})
    public static class Page extends BasePage<UserGroupJSON> {
        // Stays null when the reply has no usergroups element; getItems turns that into an empty
        // list.
        @XmlElement(name = "usergroups")
        private List<UserGroupJSON> usergroups;

        @org.jetbrains.annotations.NotNull()
        public List<UserGroupJSON> getUsergroups() {
            // Delegates to getItems, so both accessors follow the same null-to-empty rule and the
            // null check here cannot fire.
            final List<UserGroupJSON> result = getItems();
            if (result == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$Page", "getUsergroups"));
            }
            return result;
        }

        @org.jetbrains.annotations.NotNull()
        @Override()
        public List<UserGroupJSON> getItems() {
            // A set field is returned as the deserialized list itself, so changes made through it
            // alter the page. When the field is null, each call makes a new empty list and changes
            // to that list are not kept.
            return usergroups != null ? usergroups : new ArrayList<UserGroupJSON>(0);
        }
    }

    /**
     * Parameterized by itself so BaseFilter's type argument refers back to this class. The private
     * constructor sends creation through filter().
     */
    public static class Filter extends BaseFilter<Filter> {
        private Filter() {
        }
    }

    /**
     * Works with the SpaceRoleJSON entries under usergroups/{id}/roles. Inside this class, Page
     * and Filter resolve to its own nested types and not to the outer ones.
     */
    @Deprecated()
    public static class RoleClient extends BaseClient {
        @Deprecated()
        private RoleClient(WebTarget inResource, TokenHolder cont) {
            // inResource is the group target from getRolesClient, already ending in
            // usergroups/{id}, so this segment completes the roles path.
            super(inResource.path("roles"), cont);
        }

        @org.jetbrains.annotations.NotNull()
        public Page getRolePage(@Nullable() Filter filter, @Nullable() FieldPartial<Partial.SpaceRole> partial) {
            {
                @org.jetbrains.annotations.NotNull()
                final Page result = prepare(apply(partial, filter)).get(Page.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "getRolePage"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public SpaceRoleJSON addRole(@org.jetbrains.annotations.NotNull() SpaceRoleJSON entity, @Nullable() FieldPartial<Partial.SpaceRole> partial) {
            {
                if (entity == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "addRole"));
                }
                @org.jetbrains.annotations.NotNull()
                final SpaceRoleJSON result = prepare(apply(partial)).post(javax.ws.rs.client.Entity.json(entity), SpaceRoleJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "addRole"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public SpaceRoleJSON getRole(@org.jetbrains.annotations.NotNull() String id, @Nullable() FieldPartial<Partial.SpaceRole> partial) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "getRole"));
                }
                @org.jetbrains.annotations.NotNull()
                final SpaceRoleJSON result = prepare(apply(partial).path(id)).get(SpaceRoleJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "getRole"));
                }
                return result;
            }
        }

        public void removeRole(@org.jetbrains.annotations.NotNull() String id) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient", "removeRole"));
                }
                // Builds the URL with path(id) and does not call apply, so no partial takes part;
                // the reply is read as SpaceRoleJSON and dropped.
                prepare(path(id)).delete(SpaceRoleJSON.class);
            }
        }

        /**
         * Hides the outer static filter(), so a call inside RoleClient or through its name returns
         * RoleClient.Filter, the type getRolePage accepts.
         */
        @org.jetbrains.annotations.NotNull()
        public static Filter filter() {
            {
                return new Filter();
            }
        }

        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso(value = {BasePage.class})
        public static class Page extends BasePage<SpaceRoleJSON> {
            // Stays null when the reply lacks a roles element, which getItems maps to a fresh
            // empty list.
            @XmlElement(name = "roles")
            private List<SpaceRoleJSON> roles;

            @org.jetbrains.annotations.NotNull()
            public List<SpaceRoleJSON> getRoles() {
                final List<SpaceRoleJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$RoleClient$Page", "getRoles"));
                }
                return result;
            }

            @org.jetbrains.annotations.NotNull()
            @Override()
            public List<SpaceRoleJSON> getItems() {
                // Same rule as the outer page: the bound list itself when present, otherwise a new
                // empty list on each call.
                return roles != null ? roles : new ArrayList<SpaceRoleJSON>(0);
            }
        }

        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Works with ProjectRoleJSON entries under usergroups/{id}/projectroles, using the same call
     * pattern as RoleClient with its own Page and Filter.
     */
    public static class ProjectRoleClient extends BaseClient {
        private ProjectRoleClient(WebTarget inResource, TokenHolder cont) {
            // The segment is appended to the group target passed in by getProjectrolesClient.
            super(inResource.path("projectroles"), cont);
        }

        @org.jetbrains.annotations.NotNull()
        public Page getProjectRolePage(@Nullable() Filter filter, @Nullable() FieldPartial<Partial.ProjectRole> partial) {
            {
                @org.jetbrains.annotations.NotNull()
                final Page result = prepare(apply(partial, filter)).get(Page.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "getProjectRolePage"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public ProjectRoleJSON addProjectRole(@org.jetbrains.annotations.NotNull() ProjectRoleJSON entity, @Nullable() FieldPartial<Partial.ProjectRole> partial) {
            {
                if (entity == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "addProjectRole"));
                }
                @org.jetbrains.annotations.NotNull()
                final ProjectRoleJSON result = prepare(apply(partial)).post(javax.ws.rs.client.Entity.json(entity), ProjectRoleJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "addProjectRole"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public ProjectRoleJSON getProjectRole(@org.jetbrains.annotations.NotNull() String id, @Nullable() FieldPartial<Partial.ProjectRole> partial) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "getProjectRole"));
                }
                @org.jetbrains.annotations.NotNull()
                final ProjectRoleJSON result = prepare(apply(partial).path(id)).get(ProjectRoleJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "getProjectRole"));
                }
                return result;
            }
        }

        public void removeProjectRole(@org.jetbrains.annotations.NotNull() String id) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient", "removeProjectRole"));
                }
                // Deletes projectroles/{id} without applying a partial; the reply body is read as
                // ProjectRoleJSON and ignored.
                prepare(path(id)).delete(ProjectRoleJSON.class);
            }
        }

        @org.jetbrains.annotations.NotNull()
        public static Filter filter() {
            {
                return new Filter();
            }
        }

        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso(value = {BasePage.class})
        public static class Page extends BasePage<ProjectRoleJSON> {
            // Stays null when the projectroles element is missing; getItems maps it to an empty
            // list.
            @XmlElement(name = "projectroles")
            private List<ProjectRoleJSON> projectroles;

            @org.jetbrains.annotations.NotNull()
            public List<ProjectRoleJSON> getProjectroles() {
                final List<ProjectRoleJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$ProjectRoleClient$Page", "getProjectroles"));
                }
                return result;
            }

            @org.jetbrains.annotations.NotNull()
            @Override()
            public List<ProjectRoleJSON> getItems() {
                // Returns the bound list when present, otherwise a new empty list that is not
                // stored back.
                return projectroles != null ? projectroles : new ArrayList<ProjectRoleJSON>(0);
            }
        }

        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Works with child groups under usergroups/{id}/subgroups. Its items are UserGroupJSON like
     * the outer class, but it has its own Page bound to a different element.
     */
    public static class SubgroupClient extends BaseClient {
        private SubgroupClient(WebTarget inResource, TokenHolder cont) {
            // The subgroups segment goes on the group target passed in by getSubgroupsClient.
            super(inResource.path("subgroups"), cont);
        }

        @org.jetbrains.annotations.NotNull()
        public Page getSubgroupPage(@Nullable() Filter filter, @Nullable() FieldPartial<Partial.UserGroup> partial) {
            {
                @org.jetbrains.annotations.NotNull()
                final Page result = prepare(apply(partial, filter)).get(Page.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "getSubgroupPage"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public UserGroupJSON addSubgroup(@org.jetbrains.annotations.NotNull() UserGroupJSON entity, @Nullable() FieldPartial<Partial.UserGroup> partial) {
            {
                if (entity == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "addSubgroup"));
                }
                @org.jetbrains.annotations.NotNull()
                final UserGroupJSON result = prepare(apply(partial)).post(javax.ws.rs.client.Entity.json(entity), UserGroupJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "addSubgroup"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public UserGroupJSON getSubgroup(@org.jetbrains.annotations.NotNull() String id, @Nullable() FieldPartial<Partial.UserGroup> partial) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "getSubgroup"));
                }
                @org.jetbrains.annotations.NotNull()
                final UserGroupJSON result = prepare(apply(partial).path(id)).get(UserGroupJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "getSubgroup"));
                }
                return result;
            }
        }

        public void removeSubgroup(@org.jetbrains.annotations.NotNull() String id) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient", "removeSubgroup"));
                }
                // Deletes subgroups/{id} with no partial; the reply is read as UserGroupJSON and
                // dropped.
                prepare(path(id)).delete(UserGroupJSON.class);
            }
        }

        @org.jetbrains.annotations.NotNull()
        public static Filter filter() {
            {
                return new Filter();
            }
        }

        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso(value = {BasePage.class})
        public static class Page extends BasePage<UserGroupJSON> {
            // Stays null when the subgroups element is missing; getItems maps it to an empty list.
            @XmlElement(name = "subgroups")
            private List<UserGroupJSON> subgroups;

            @org.jetbrains.annotations.NotNull()
            public List<UserGroupJSON> getSubgroups() {
                final List<UserGroupJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$SubgroupClient$Page", "getSubgroups"));
                }
                return result;
            }

            @org.jetbrains.annotations.NotNull()
            @Override()
            public List<UserGroupJSON> getItems() {
                // Returns the bound list when present, otherwise a fresh empty list on each call.
                return subgroups != null ? subgroups : new ArrayList<UserGroupJSON>(0);
            }
        }

        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }

    /**
     * Works with the UserJSON members under usergroups/{id}/users, using the same pattern as the
     * other nested clients.
     */
    public static class UserClient extends BaseClient {
        private UserClient(WebTarget inResource, TokenHolder cont) {
            // The users segment goes on the group target passed in by getUsersClient.
            super(inResource.path("users"), cont);
        }

        @org.jetbrains.annotations.NotNull()
        public Page getUserPage(@Nullable() Filter filter, @Nullable() FieldPartial<Partial.User> partial) {
            {
                @org.jetbrains.annotations.NotNull()
                final Page result = prepare(apply(partial, filter)).get(Page.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "getUserPage"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public UserJSON addUser(@org.jetbrains.annotations.NotNull() UserJSON entity, @Nullable() FieldPartial<Partial.User> partial) {
            {
                if (entity == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "addUser"));
                }
                @org.jetbrains.annotations.NotNull()
                final UserJSON result = prepare(apply(partial)).post(javax.ws.rs.client.Entity.json(entity), UserJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "addUser"));
                }
                return result;
            }
        }

        @org.jetbrains.annotations.NotNull()
        public UserJSON getUser(@org.jetbrains.annotations.NotNull() String id, @Nullable() FieldPartial<Partial.User> partial) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "getUser"));
                }
                @org.jetbrains.annotations.NotNull()
                final UserJSON result = prepare(apply(partial).path(id)).get(UserJSON.class);
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "getUser"));
                }
                return result;
            }
        }

        public void removeUser(@org.jetbrains.annotations.NotNull() String id) {
            {
                if (id == null) {
                    throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient", "removeUser"));
                }
                // Deletes users/{id} with no partial applied; the reply is read as UserJSON and
                // discarded.
                prepare(path(id)).delete(UserJSON.class);
            }
        }

        @org.jetbrains.annotations.NotNull()
        public static Filter filter() {
            {
                return new Filter();
            }
        }

        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso(value = {BasePage.class})
        public static class Page extends BasePage<UserJSON> {
            // Stays null when the users element is missing; getItems maps it to an empty list.
            @XmlElement(name = "users")
            private List<UserJSON> users;

            @org.jetbrains.annotations.NotNull()
            public List<UserJSON> getUsers() {
                final List<UserJSON> result = getItems();
                if (result == null) {
                    throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserGroupClient$UserClient$Page", "getUsers"));
                }
                return result;
            }

            @org.jetbrains.annotations.NotNull()
            @Override()
            public List<UserJSON> getItems() {
                // Returns the bound list when present, otherwise a new empty list whose changes
                // are not kept in the page.
                return users != null ? users : new ArrayList<UserJSON>(0);
            }
        }

        /**
         * Private constructor, so instances come from UserClient.filter(), which hides the outer
         * factory of the same name.
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }
    }
}
