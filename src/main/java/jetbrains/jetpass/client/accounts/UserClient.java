/*
 * Wraps a users REST resource reached through a JAX-RS WebTarget. UserClient reads, creates,
 * updates, deletes, invites, merges and queries users, and hands out per-user sub-clients for
 * roles, project roles, details, groups and SSH public keys. Each call takes the resource target,
 * passes it with the optional field partial and optional filter through the inherited apply, turns
 * the result into a request with prepare, and sends one HTTP method whose JSON body is decoded
 * into a DTO class. Sub-clients can only be created by UserClient's factory methods, on the target
 * for one user id, and they receive the same container, so every client in a chain shares one
 * token holder. Listing calls decode into a nested Page type, and each nested Filter can only be
 * obtained from its static filter() factory.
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
import jetbrains.jetpass.rest.dto.ProfileJSON;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.SshPublicKeyJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;
import jetbrains.jetpass.rest.dto.UserJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every target it builds starts at the root target's "users" segment. The container given to the
 * constructor is the same field the sub-client factories below pass on.
 */
public class UserClient extends BaseClient {
    /**
     * With no token holder, null is passed on as the container, and every sub-client created from
     * this client also gets null.
     */
    public UserClient(@NotNull WebTarget rootResource) {
      this(rootResource, null);
    }

    /**
     * The "users" segment is appended once, here. A root target R therefore gives R/users as the
     * base for every request below.
     */
    public UserClient(@NotNull WebTarget rootResource, TokenHolder container) {
        super(rootResource.path("users"), container);
    }
    
    /**
     * Sends GET to the users collection, with whatever apply derives from partial and filter, and
     * decodes the body into UserClient.Page. A null decoded page becomes IllegalStateException, so
     * callers never see null.
     */
    @NotNull
    public Page getUserPage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.User> partial) {
        Page page = prepare(apply(partial, filter)).get(Page.class);
        if (page == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient", "getUserPage"));
        }
        return page;
    }

    /**
     * Posts entity as JSON to the users collection and returns the user decoded from the response.
     * A null entity fails with IllegalArgumentException before any request is built, and a null
     * decoded body raises IllegalStateException.
     */
    @NotNull
    public UserJSON createUser(@NotNull UserJSON entity, @Nullable FieldPartial<Partial.User> partial) {
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient", "createUser"));
        }
        UserJSON json = prepare(apply(partial)).post(Entity.json(entity), UserJSON.class);
        if (json == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient", "createUser"));
        }
        return json;
    }

    /**
     * Looks up users/{userId} through the shared get helper. A not-found response yields null
     * rather than an exception, which is why the result is nullable, unlike the getters of the
     * sub-clients.
     */
    @Nullable
    public UserJSON getUser(@NotNull String userId, @Nullable FieldPartial<Partial.User> partial) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getUser"));
        }
        return get(null, userId, partial);
    }

    /**
     * The same lookup through the "byname" segment: the name "alice" resolves to
     * users/byname/alice, and an unknown name returns null.
     */
    @Nullable
    public UserJSON getUserByName(@NotNull String name, @Nullable FieldPartial<Partial.User> partial) {
        if (name == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "name", "jetbrains/jetpass/client/accounts/UserClient", "getUserByName"));
        }
        return get("byname", name, partial);
    }

    /**
     * Shared lookup for getUser and getUserByName. When byproperty is not null, it is a path
     * segment placed between the collection and the key, so ("byname", "alice") gives
     * users/byname/alice and (null, "42") gives users/42.
     */
    private UserJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.User> partial) {
        // The segments are appended to the target returned by apply, so whatever apply sets from
        // the partial carries over to the final target.
        WebTarget resource = apply(partial);
        if (byproperty != null) {
            resource = resource.path(byproperty);
        }
        // The key is appended last, so it is always the final path segment.
        resource = resource.path(key);
        // Only WebApplicationException is caught; other exception types propagate unchanged.
        try {
            return prepare(resource).get(UserJSON.class);
        } catch (WebApplicationException webappex) {
            // Only a 404 status becomes null. Any other status carried by the exception, such as
            // 403 or 500, is rethrown to the caller.
            if (webappex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                return null;
            }
            throw webappex;
        }
    }

    /**
     * Deletes users/{userId}. When successor is given, it is sent as the "successor" query
     * parameter after conversion by wrapObject; when it is null, no parameter is sent. The decoded
     * response body is discarded.
     */
    public void deleteUser(@NotNull String userId, @Nullable String successor) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "deleteUser"));
        }
        WebTarget path = path(userId);
        if (successor != null) {
            // WebTarget instances are immutable, so queryParam returns a new target that must be
            // reassigned. Without the assignment the parameter would be lost.
            path = path.queryParam("successor", wrapObject(successor));
        }
        prepare(path).delete(UserJSON.class);
    }

    /**
     * Updates by POSTing the JSON entity to users/{userId}. The decoded UserJSON is dropped, so a
     * caller must fetch the user again to see server-side changes. Both arguments are checked for
     * null before any request.
     */
    public void updateUser(@NotNull String userId, @NotNull UserJSON entity) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "updateUser"));
        }
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient", "updateUser"));
        }
        // The update goes to the same target that deleteUser uses; only the HTTP method and the
        // body differ.
        prepare(path(userId)).post(Entity.json(entity), UserJSON.class);
    }

    /**
     * POSTs to users/invite with no request body: every input travels as a query parameter, and
     * the response is decoded as a list of users.
     */
    public List<UserJSON> invite(@Nullable List<String> email, @Nullable String group, @Nullable FieldPartial<Partial.User> partial) {
    	WebTarget r = apply(partial);
    	// Each address adds its own repeated "email" parameter, so a list [first, second] yields
    	// email=first&email=second. A null or empty list adds no email parameter.
    	if (email != null) {
    		for(String address : email) {
    			r = r.queryParam("email", wrapObject(address));
    		}
    	}
    				
    			
    	// group is optional. When it is null, the request goes out without a group parameter.
    	if (group != null) {
    		r = r.queryParam("group", wrapObject(group));
    	}
    	// The anonymous GenericType subclass keeps the List<UserJSON> type argument available at
    	// runtime, so the body can be decoded into a typed list rather than a raw one.
    	return prepare(r.path("invite")).method("POST", new GenericType<List<UserJSON>>() {});
    }
    	
        /**
         * Sends GET to users/me with the partial applied and decodes a UserJSON. Unlike the
         * annotated methods above, the result is returned without a null check.
         */
        public UserJSON me(@Nullable FieldPartial<Partial.User> partial) {
    	WebTarget r = apply(partial);
    	return prepare(r.path("me")).method("GET", new GenericType<UserJSON>() {});
    }
    	
        /**
         * The same request shape as me, against users/guest.
         */
        public UserJSON guest(@Nullable FieldPartial<Partial.User> partial) {
    	WebTarget r = apply(partial);
    	return prepare(r.path("guest")).method("GET", new GenericType<UserJSON>() {});
    }
    	
        /**
         * Sends GET to users/queryAssist and decodes a QueryAssistJSON. It takes a
         * Partial.QueryAssist instead of the user partial used by the other methods. query and
         * caret are each added only when not null, so a call with both null sends only what apply
         * adds.
         */
        public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
    	WebTarget r = apply(partial);
    	if (query != null) {
    		r = r.queryParam("query", wrapObject(query));
    	}
    				
    			
    	if (caret != null) {
    		// caret goes through wrapObject like the string parameters, so an Integer 5 becomes
    		// the value wrapObject produces for 5.
    		r = r.queryParam("caret", wrapObject(caret));
    	}
    	return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {});
    }
    	
        /**
         * POSTs the array of users as a JSON body to users/merge and returns a single UserJSON.
         * The five scalar arguments are optional query parameters, each added only when not null,
         * in the order login, visibleName, email, jabber, banned.
         */
        public UserJSON merge(@Nullable String login, @Nullable String visibleName, @Nullable String email, @Nullable String jabber, @Nullable Boolean banned, @NotNull UserJSON[] entity, @Nullable FieldPartial<Partial.User> partial) {
    	// Only the entity array is checked. An empty array passes this check and is sent as an
    	// empty JSON array.
    	if (entity == null) {
    		throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient", "merge"));
    	}
    	WebTarget r = apply(partial);
    	if (login != null) {
    		r = r.queryParam("login", wrapObject(login));
    	}
    				
    			
    	if (visibleName != null) {
    		r = r.queryParam("visibleName", wrapObject(visibleName));
    	}
    				
    			
    	if (email != null) {
    		r = r.queryParam("email", wrapObject(email));
    	}
    				
    			
    	if (jabber != null) {
    		r = r.queryParam("jabber", wrapObject(jabber));
    	}
    				
    			
    	// banned is a Boolean rather than a boolean, so null leaves the parameter out instead of
    	// sending false.
    	if (banned != null) {
    		r = r.queryParam("banned", wrapObject(banned));
    	}
    	return prepare(r.path("merge")).method("POST", Entity.json(entity), new GenericType<UserJSON>() {});
    }
    	
        /**
         * POSTs the profile as JSON and decodes a ProfileJSON. It uses Partial.Profile rather than
         * the user partial, and userId and entity are checked before any target is built.
         */
        public ProfileJSON verifyContact(@NotNull String userId, @NotNull ProfileJSON entity, @Nullable FieldPartial<Partial.Profile> partial) {
    	if (userId == null) {
    		throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "verifyContact"));
    	}
    	if (entity == null) {
    		throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient", "verifyContact"));
    	}
    	WebTarget resource = apply(partial);
    	// The id segment is placed on the target returned by apply, and verifyContact after it,
    	// giving users/{userId}/verifyContact.
    	WebTarget r = resource.path(userId);
    	return prepare(r.path("verifyContact")).method("POST", Entity.json(entity), new GenericType<ProfileJSON>() {});
    }

    /**
     * Creates the sub-client for users/{userId}/userdetails with this client's container. No
     * request is sent here, so an unknown id only shows up on the first call made through the
     * sub-client.
     */
    @NotNull
    public UserDetailClient getUserdetailsClient(@NotNull String userId) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getUserdetailsClient"));
        }
        return new UserDetailClient(path(userId), container);
    }

    /**
     * Creates the deprecated sub-client for users/{userId}/roles. It is built the same way as the
     * other sub-clients.
     */
    @Deprecated
    @NotNull
    public RoleClient getRolesClient(@NotNull String userId) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getRolesClient"));
        }
        return new RoleClient(path(userId), container);
    }

    /**
     * Creates the sub-client for users/{userId}/projectroles with the shared container.
     */
    @NotNull
    public ProjectRoleClient getProjectrolesClient(@NotNull String userId) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getProjectrolesClient"));
        }
        return new ProjectRoleClient(path(userId), container);
    }

    /**
     * Creates the sub-client for users/{userId}/groups with the shared container.
     */
    @NotNull
    public GroupClient getGroupsClient(@NotNull String userId) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getGroupsClient"));
        }
        return new GroupClient(path(userId), container);
    }

    /**
     * Creates the sub-client for users/{userId}/sshpublickeys with the shared container.
     */
    @NotNull
    public SshPublicKeyClient getSshpublickeysClient(@NotNull String userId) {
        if (userId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "userId", "jetbrains/jetpass/client/accounts/UserClient", "getSshpublickeysClient"));
        }
        return new SshPublicKeyClient(path(userId), container);
    }

    /**
     * The only way to obtain a UserClient.Filter, because its constructor is private. Each call
     * returns a new, independent instance for getUserPage.
     */
    @NotNull
    public static Filter filter() {
        return new Filter();
    }
    
    /**
     * The type that getUserPage decodes into. The field is mapped by field access, and the list
     * arrives under the "users" element.
     */
    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<UserJSON> 
	{
    	
		// Stays null when the response has no "users" element; getItems covers that case.
		@XmlElement(name = "users")
		private List<UserJSON> users;
    	
    	// The same list getItems returns, exposed under the collection's own name.
    	@NotNull
		public List<UserJSON> getUsers() {
    		List<UserJSON> items = getItems();
    		if (items == null) {
        		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$Page", "getUsers"));
    		}
    		return items;
		}

		// When the list is present, it is returned itself, so changes to it show up in this page.
		// When it is absent, each call returns a new empty list, and adding to that list does not
		// change the page.
		@Override
		@NotNull
		public List<UserJSON> getItems() {
			return users != null ? users : new ArrayList<UserJSON>(0);
		}

    }

    /**
     * The private constructor means instances come only from UserClient.filter(). The type
     * argument is the class itself, as BaseFilter<Filter> requires.
     */
    public static class Filter extends BaseFilter<Filter> {
        private Filter() {
        }
    }

    /**
     * Sub-client rooted at users/{userId}/roles that works with SpaceRoleJSON entries. It has its
     * own Page and Filter, which are separate from UserClient's classes of the same names.
     */
    @Deprecated
    public static class RoleClient extends BaseClient {
        /**
         * Private, so only UserClient.getRolesClient creates it. The nested class's constructor is
         * reachable from the enclosing class.
         */
        @Deprecated
        private RoleClient(WebTarget idResource, TokenHolder container) {
            super(idResource.path("roles"), container);
        }

        /**
         * Sends GET to the user's roles collection and decodes it into RoleClient.Page, not
         * UserClient.Page. A null page raises IllegalStateException.
         */
        @NotNull
        public Page getRolePage(@Nullable Filter filter, @Nullable FieldPartial<Partial.SpaceRole> partial) {
            Page page = prepare(apply(partial, filter)).get(Page.class);
            if (page == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "getRolePage"));
            }
            return page;
        }

        /**
         * POSTs a SpaceRoleJSON to the user's roles and returns the decoded result. A null input
         * raises IllegalArgumentException, and a null result raises IllegalStateException.
         */
        @NotNull
        public SpaceRoleJSON addRole(@NotNull SpaceRoleJSON entity, @Nullable FieldPartial<Partial.SpaceRole> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "addRole"));
            }
            SpaceRoleJSON json = prepare(apply(partial)).post(Entity.json(entity), SpaceRoleJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "addRole"));
            }
            return json;
        }

        /**
         * Sends GET to roles/{id}. No exception is caught here, so, unlike UserClient.getUser, a
         * missing role is not turned into null; a null decoded body raises IllegalStateException.
         */
        @NotNull
        public SpaceRoleJSON getRole(@NotNull String id, @Nullable FieldPartial<Partial.SpaceRole> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "getRole"));
            }
            SpaceRoleJSON json = prepare(apply(partial).path(id)).get(SpaceRoleJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "getRole"));
            }
            return json;
        }

        /**
         * Sends DELETE to roles/{id} through path(id), without the partial. The decoded response
         * is dropped.
         */
        public void removeRole(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$RoleClient", "removeRole"));
            }
            prepare(path(id)).delete(SpaceRoleJSON.class);
        }

        /**
         * Returns the role filter, which is a different type from UserClient.Filter although both
         * extend BaseFilter.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }

        /**
         * Role pages carry their list under the "roles" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({BasePage.class})
        public static class Page extends BasePage<SpaceRoleJSON> 
      	{
          	
      		@XmlElement(name = "roles")
      		private List<SpaceRoleJSON> roles;
          	
          	// The same list getItems returns, exposed under the "roles" name.
          	@NotNull
      		public List<SpaceRoleJSON> getRoles() {
          		List<SpaceRoleJSON> items = getItems();
          		if (items == null) {
              		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$RoleClient$Page", "getRoles"));
          		}
          		return items;
      		}

      		// When the "roles" element is absent, each call returns a new empty list, as
      		// UserClient.Page does.
      		@Override
      		@NotNull
      		public List<SpaceRoleJSON> getItems() {
      			return roles != null ? roles : new ArrayList<SpaceRoleJSON>(0);
      		}

        }

        /**
         * Reachable only through RoleClient.filter().
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }

    }
    /**
     * Sub-client rooted at users/{userId}/projectroles that works with ProjectRoleJSON entries. It
     * offers the same list, add, get and remove operations as RoleClient, with its own Page and
     * Filter.
     */
    public static class ProjectRoleClient extends BaseClient {
        /**
         * Private, so instances come only from UserClient.getProjectrolesClient, which supplies
         * the user's target and the shared container.
         */
        private ProjectRoleClient(WebTarget idResource, TokenHolder container) {
            super(idResource.path("projectroles"), container);
        }

        /**
         * Sends GET to the project-roles collection of one user, applying the partial and filter,
         * and decodes it into ProjectRoleClient.Page.
         */
        @NotNull
        public Page getProjectRolePage(@Nullable Filter filter, @Nullable FieldPartial<Partial.ProjectRole> partial) {
            Page page = prepare(apply(partial, filter)).get(Page.class);
            if (page == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "getProjectRolePage"));
            }
            return page;
        }

        /**
         * POSTs the project role as JSON and returns the decoded result. A null entity or a null
         * result raises an exception instead of returning null.
         */
        @NotNull
        public ProjectRoleJSON addProjectRole(@NotNull ProjectRoleJSON entity, @Nullable FieldPartial<Partial.ProjectRole> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "addProjectRole"));
            }
            ProjectRoleJSON json = prepare(apply(partial)).post(Entity.json(entity), ProjectRoleJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "addProjectRole"));
            }
            return json;
        }

        /**
         * Sends GET to projectroles/{id}. A not-found response is not converted to null here; a
         * null decoded body raises IllegalStateException.
         */
        @NotNull
        public ProjectRoleJSON getProjectRole(@NotNull String id, @Nullable FieldPartial<Partial.ProjectRole> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "getProjectRole"));
            }
            ProjectRoleJSON json = prepare(apply(partial).path(id)).get(ProjectRoleJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "getProjectRole"));
            }
            return json;
        }

        /**
         * Sends DELETE to projectroles/{id}; the partial is not applied, and the decoded body is
         * discarded.
         */
        public void removeProjectRole(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient", "removeProjectRole"));
            }
            prepare(path(id)).delete(ProjectRoleJSON.class);
        }

        /**
         * Returns a new project-role filter each time.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }

        /**
         * Project-role pages carry their list under the "projectroles" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({BasePage.class})
        public static class Page extends BasePage<ProjectRoleJSON> 
      	{
          	
      		@XmlElement(name = "projectroles")
      		private List<ProjectRoleJSON> projectroles;
          	
          	@NotNull
      		public List<ProjectRoleJSON> getProjectroles() {
          		List<ProjectRoleJSON> items = getItems();
          		if (items == null) {
              		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$ProjectRoleClient$Page", "getProjectroles"));
          		}
          		return items;
      		}

      		// When the element is absent, each call returns a new empty list rather than null.
      		@Override
      		@NotNull
      		public List<ProjectRoleJSON> getItems() {
      			return projectroles != null ? projectroles : new ArrayList<ProjectRoleJSON>(0);
      		}

        }

        /**
         * Constructed only by ProjectRoleClient.filter().
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }

    }
    /**
     * Sub-client rooted at users/{userId}/userdetails that works with DetailsJSON entries, using
     * the Partial.Details field partial throughout.
     */
    public static class UserDetailClient extends BaseClient {
        /**
         * Private, so only UserClient.getUserdetailsClient creates it.
         */
        private UserDetailClient(WebTarget idResource, TokenHolder container) {
            super(idResource.path("userdetails"), container);
        }

        /**
         * Sends GET to the user's details collection and decodes it into UserDetailClient.Page.
         */
        @NotNull
        public Page getUserDetailPage(@Nullable Filter filter, @Nullable FieldPartial<Partial.Details> partial) {
            Page page = prepare(apply(partial, filter)).get(Page.class);
            if (page == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "getUserDetailPage"));
            }
            return page;
        }

        /**
         * POSTs a DetailsJSON to the details collection and returns the decoded result. A null
         * input or a null result raises an exception.
         */
        @NotNull
        public DetailsJSON addUserDetail(@NotNull DetailsJSON entity, @Nullable FieldPartial<Partial.Details> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "addUserDetail"));
            }
            DetailsJSON json = prepare(apply(partial)).post(Entity.json(entity), DetailsJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "addUserDetail"));
            }
            return json;
        }

        /**
         * Sends GET to userdetails/{id}. Failures from the request propagate, and a null decoded
         * body raises IllegalStateException.
         */
        @NotNull
        public DetailsJSON getUserDetail(@NotNull String id, @Nullable FieldPartial<Partial.Details> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "getUserDetail"));
            }
            DetailsJSON json = prepare(apply(partial).path(id)).get(DetailsJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "getUserDetail"));
            }
            return json;
        }

        /**
         * Sends DELETE to userdetails/{id} and drops the decoded body.
         */
        public void removeUserDetail(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient", "removeUserDetail"));
            }
            prepare(path(id)).delete(DetailsJSON.class);
        }

        /**
         * Returns a new details filter for getUserDetailPage.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }

        /**
         * Detail pages carry their list under the "userdetails" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({BasePage.class})
        public static class Page extends BasePage<DetailsJSON> 
      	{
          	
      		@XmlElement(name = "userdetails")
      		private List<DetailsJSON> userdetails;
          	
          	@NotNull
      		public List<DetailsJSON> getUserdetails() {
          		List<DetailsJSON> items = getItems();
          		if (items == null) {
              		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$UserDetailClient$Page", "getUserdetails"));
          		}
          		return items;
      		}

      		@Override
      		@NotNull
      		public List<DetailsJSON> getItems() {
      			// When the element is missing, each call returns a new empty list.
      			return userdetails != null ? userdetails : new ArrayList<DetailsJSON>(0);
      		}

        }

        /**
         * Constructed only by UserDetailClient.filter().
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }

    }
    /**
     * Sub-client rooted at users/{userId}/groups that works with UserGroupJSON entries, which are
     * the groups attached to that one user.
     */
    public static class GroupClient extends BaseClient {
        /**
         * Private, so only UserClient.getGroupsClient creates it, passing the user's target and
         * the shared container.
         */
        private GroupClient(WebTarget idResource, TokenHolder container) {
            super(idResource.path("groups"), container);
        }

        /**
         * Sends GET to the user's groups collection and decodes it into GroupClient.Page.
         */
        @NotNull
        public Page getGroupPage(@Nullable Filter filter, @Nullable FieldPartial<Partial.UserGroup> partial) {
            Page page = prepare(apply(partial, filter)).get(Page.class);
            if (page == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "getGroupPage"));
            }
            return page;
        }

        /**
         * POSTs a UserGroupJSON to the user's groups and returns the decoded result. A null input
         * or a null result raises an exception.
         */
        @NotNull
        public UserGroupJSON addGroup(@NotNull UserGroupJSON entity, @Nullable FieldPartial<Partial.UserGroup> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "addGroup"));
            }
            UserGroupJSON json = prepare(apply(partial)).post(Entity.json(entity), UserGroupJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "addGroup"));
            }
            return json;
        }

        /**
         * Sends GET to groups/{id}. A not-found response is not mapped to null, and a null decoded
         * body raises IllegalStateException.
         */
        @NotNull
        public UserGroupJSON getGroup(@NotNull String id, @Nullable FieldPartial<Partial.UserGroup> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "getGroup"));
            }
            UserGroupJSON json = prepare(apply(partial).path(id)).get(UserGroupJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "getGroup"));
            }
            return json;
        }

        /**
         * Sends DELETE to groups/{id} under this user; the decoded body is discarded.
         */
        public void removeGroup(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$GroupClient", "removeGroup"));
            }
            prepare(path(id)).delete(UserGroupJSON.class);
        }

        /**
         * Returns a new group filter each time.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }

        /**
         * Group pages carry their list under the "groups" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({BasePage.class})
        public static class Page extends BasePage<UserGroupJSON> 
      	{
          	
      		@XmlElement(name = "groups")
      		private List<UserGroupJSON> groups;
          	
          	@NotNull
      		public List<UserGroupJSON> getGroups() {
          		List<UserGroupJSON> items = getItems();
          		if (items == null) {
              		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$GroupClient$Page", "getGroups"));
          		}
          		return items;
      		}

      		@Override
      		@NotNull
      		public List<UserGroupJSON> getItems() {
      			// When the element is absent, each call returns a new empty list rather than null.
      			return groups != null ? groups : new ArrayList<UserGroupJSON>(0);
      		}

        }

        /**
         * Constructed only by GroupClient.filter().
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }

    }
    /**
     * Sub-client rooted at users/{userId}/sshpublickeys that works with SshPublicKeyJSON entries.
     */
    public static class SshPublicKeyClient extends BaseClient {
        /**
         * Private, so only UserClient.getSshpublickeysClient creates it.
         */
        private SshPublicKeyClient(WebTarget idResource, TokenHolder container) {
            super(idResource.path("sshpublickeys"), container);
        }

        /**
         * Sends GET to the user's key collection and decodes it into SshPublicKeyClient.Page.
         */
        @NotNull
        public Page getSshPublicKeyPage(@Nullable Filter filter, @Nullable FieldPartial<Partial.SshPublicKey> partial) {
            Page page = prepare(apply(partial, filter)).get(Page.class);
            if (page == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "getSshPublicKeyPage"));
            }
            return page;
        }

        /**
         * POSTs an SshPublicKeyJSON to the user's keys and returns the decoded result. A null
         * input or a null result raises an exception.
         */
        @NotNull
        public SshPublicKeyJSON addSshPublicKey(@NotNull SshPublicKeyJSON entity, @Nullable FieldPartial<Partial.SshPublicKey> partial) {
            if (entity == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "addSshPublicKey"));
            }
            SshPublicKeyJSON json = prepare(apply(partial)).post(Entity.json(entity), SshPublicKeyJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "addSshPublicKey"));
            }
            return json;
        }

        /**
         * Sends GET to sshpublickeys/{id}. A null decoded body raises IllegalStateException, and
         * request failures propagate.
         */
        @NotNull
        public SshPublicKeyJSON getSshPublicKey(@NotNull String id, @Nullable FieldPartial<Partial.SshPublicKey> partial) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "getSshPublicKey"));
            }
            SshPublicKeyJSON json = prepare(apply(partial).path(id)).get(SshPublicKeyJSON.class);
            if (json == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "getSshPublicKey"));
            }
            return json;
        }

        /**
         * Sends DELETE to sshpublickeys/{id}; the partial is not applied, and the decoded body is
         * dropped.
         */
        public void removeSshPublicKey(@NotNull String id) {
            if (id == null) {
                throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "id", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient", "removeSshPublicKey"));
            }
            prepare(path(id)).delete(SshPublicKeyJSON.class);
        }

        /**
         * Returns a new key filter for getSshPublicKeyPage.
         */
        @NotNull
        public static Filter filter() {
            return new Filter();
        }

        /**
         * Key pages carry their list under the "sshpublickeys" element.
         */
        @XmlRootElement(name = "page")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlSeeAlso({BasePage.class})
        public static class Page extends BasePage<SshPublicKeyJSON> 
      	{
          	
      		@XmlElement(name = "sshpublickeys")
      		private List<SshPublicKeyJSON> sshpublickeys;
          	
          	@NotNull
      		public List<SshPublicKeyJSON> getSshpublickeys() {
          		List<SshPublicKeyJSON> items = getItems();
          		if (items == null) {
              		throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/UserClient$SshPublicKeyClient$Page", "getSshpublickeys"));
          		}
          		return items;
      		}

      		@Override
      		@NotNull
      		public List<SshPublicKeyJSON> getItems() {
      			// When the element is absent, each call returns a new empty list, so changes made
      			// to that list are not kept.
      			return sshpublickeys != null ? sshpublickeys : new ArrayList<SshPublicKeyJSON>(0);
      		}

        }

        /**
         * Constructed only by SshPublicKeyClient.filter().
         */
        public static class Filter extends BaseFilter<Filter> {
            private Filter() {
            }
        }

    }

}
