/*
 * Read-and-delete client for the "events" collection under a given root target; unlike the
 * certificate client it offers no create or update. Listing combines the optional filter and field
 * partial through the inherited apply. Single reads go to events/{eventId} and turn a 404 into
 * null, and deletion targets the id through the inherited path. Query completion and the Page
 * wrapper follow the same pattern as the certificate client.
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
import jetbrains.jetpass.rest.dto.EventJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventClient extends BaseClient {

    public EventClient(@NotNull WebTarget rootResource) {
        this(rootResource, null);
    }

    public EventClient(@NotNull WebTarget rootResource, final TokenHolder container) {
        // Every request built later lands beneath the "events" segment appended here.
        super(rootResource.path("events"), container);
    }

    @NotNull
    public Page getEventPage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Event> partial) {
        // GETs the collection with the filter and partial applied; a null decoded page becomes an
        // IllegalStateException.
        final Page result = prepare(apply(partial, filter)).get(Page.class);
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/EventClient", "getEventPage"));
        }
        return result;
    }

    @Nullable
    public EventJSON getEvent(@NotNull String eventId, @Nullable FieldPartial<Partial.Event> partial) {
        if (eventId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "eventId", "jetbrains/jetpass/client/accounts/EventClient", "getEvent"));
        }
        // byproperty is null, so only the id segment follows the target built from the partial.
        return get(null, eventId, partial);
    }

    private EventJSON get(final String byproperty, final String key, @Nullable FieldPartial<Partial.Event> partial) {
        WebTarget resource = apply(partial);
        if (byproperty != null) {
            resource = resource.path(byproperty);
        }
        resource = resource.path(key);
        try {
            return prepare(resource).get(EventJSON.class);
        } catch (WebApplicationException ex) {
            // A 404 answers "no such event" with null; every other HTTP failure still propagates
            // as the original exception.
            if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                return null;
            }
            throw ex;
        }
    }

    public void deleteEvent(@NotNull String eventId) {
        if (eventId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "eventId", "jetbrains/jetpass/client/accounts/EventClient", "deleteEvent"));
        }
        // No partial is applied to the delete target, and the decoded EventJSON body is dropped.
        final WebTarget path = path(eventId);
        prepare(path).delete(EventJSON.class);
    }


    /**
     * Parameters are added only when non-null, so a call with both null sends a bare GET to the
     * queryAssist segment under events.
     */
    public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
        WebTarget r = apply(partial);
        if (query != null) {
            r = r.queryParam("query", wrapObject(query));
        }
        if (caret != null) {
            r = r.queryParam("caret", wrapObject(caret));
        }
        // The anonymous subclass captures QueryAssistJSON as the generic response type for
        // method("GET", ...).
        return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {
            // do nothing
        });
    }

    @NotNull
    public static Filter filter() {
        // Filter's constructor is private, so this factory is how callers outside EventClient
        // obtain one.
        return new Filter();
    }

    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<EventJSON> {

        @XmlElement(name = "events")
        private List<EventJSON> events;

        @NotNull
        public List<EventJSON> getEvents() {
            final List<EventJSON> items = getItems();
            if (items == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                        "jetbrains/jetpass/client/accounts/EventClient$Page", "getEvents"));
            }
            return items;
        }

        @NotNull
        @Override
        public List<EventJSON> getItems() {
            // A page whose body has no "events" element yields a new empty list on each call
            // rather than null.
            return events != null ? events : new ArrayList<EventJSON>(0);
        }
    }

    public static class Filter extends BaseFilter<Filter> {

        private Filter() {
            // DO nothing
        }
    }
}
