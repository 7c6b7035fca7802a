/*
 * Client for a REST collection of certificates, reached under the "certificates" segment of a
 * given root target. Each call builds a target and then issues the HTTP verb on whatever prepare
 * returns for it. Listing passes the optional field partial and filter to the inherited apply,
 * single-item calls add the id, and deletion uses the inherited path. A single read maps a 404 to
 * null while other HTTP errors propagate, and the Page type unwraps list responses. The class
 * declares no fields of its own, so its calls need no particular order.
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
import jetbrains.jetpass.rest.dto.CertificateJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CertificateClient extends BaseClient {

    /**
     * Delegates with a null token holder; what the base class does without a holder is decided
     * there.
     */
    public CertificateClient(@NotNull WebTarget rootResource) {
        this(rootResource, null);
    }

    public CertificateClient(@NotNull WebTarget rootResource, final TokenHolder container) {
        // The "certificates" segment is appended once here, so every later path, such as an id,
        // lands beneath it.
        super(rootResource.path("certificates"), container);
    }

    @NotNull
    public Page getCertificatePage(@Nullable BaseFilter filter, @Nullable FieldPartial<Partial.Certificate> partial) {
        // Issues a GET on the collection and decodes the body as Page; a null decode result
        // becomes an IllegalStateException instead of slipping past the @NotNull contract.
        final Page result = prepare(apply(partial, filter)).get(Page.class);
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/CertificateClient", "getCertificatePage"));
        }
        return result;
    }

    @NotNull
    public CertificateJSON createCertificate(@NotNull CertificateJSON entity, @Nullable FieldPartial<Partial.Certificate> partial) {
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "entity", "jetbrains/jetpass/client/accounts/CertificateClient", "createCertificate"));
        }
        // POSTs the entity as JSON to the collection root, not an item path, and returns the
        // server's decoded reply shaped by the partial.
        final CertificateJSON result = prepare(apply(partial)).post(Entity.json(entity), CertificateJSON.class);
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                    "jetbrains/jetpass/client/accounts/CertificateClient", "createCertificate"));
        }
        return result;
    }

    @Nullable
    public CertificateJSON getCertificate(@NotNull String certificateId, @Nullable FieldPartial<Partial.Certificate> partial) {
        if (certificateId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "certificateId", "jetbrains/jetpass/client/accounts/CertificateClient", "getCertificate"));
        }
        // Passes null for byproperty, so the request goes to certificates/{certificateId} under
        // whatever the partial adds.
        return get(null, certificateId, partial);
    }

    /**
     * Starts from the target apply returns for the partial. A non-null byproperty is inserted
     * before the key, so byproperty "name" and key "a" give .../name/a. The result is then fetched
     * with GET.
     */
    private CertificateJSON get(final String byproperty, final String key, @Nullable FieldPartial<Partial.Certificate> partial) {
        WebTarget resource = apply(partial);
        if (byproperty != null) {
            resource = resource.path(byproperty);
        }
        resource = resource.path(key);
        try {
            return prepare(resource).get(CertificateJSON.class);
        } catch (WebApplicationException ex) {
            // Only a 404 means "absent" and yields null, matching getCertificate's @Nullable
            // result; any other status is rethrown unchanged.
            if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                return null;
            }
            throw ex;
        }
    }

    public void deleteCertificate(@NotNull String certificateId) {
        if (certificateId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "certificateId", "jetbrains/jetpass/client/accounts/CertificateClient", "deleteCertificate"));
        }
        // Uses path rather than apply, so no field partial reaches the delete request, and the
        // decoded response body is discarded.
        final WebTarget path = path(certificateId);
        prepare(path).delete(CertificateJSON.class);
    }

    public void updateCertificate(@NotNull String certificateId, @NotNull CertificateJSON entity) {
        if (certificateId == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "certificateId", "jetbrains/jetpass/client/accounts/CertificateClient", "updateCertificate"));
        }
        if (entity == null) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                    "entity", "jetbrains/jetpass/client/accounts/CertificateClient", "updateCertificate"));
        }
        // The update is sent as POST to the item path and its returned body is ignored, so a
        // caller wanting the stored state must read it again with getCertificate.
        prepare(path(certificateId)).post(Entity.json(entity), CertificateJSON.class);
    }

    /**
     * Asks the server for query-completion data. The query and caret are added as query parameters
     * only when they are non-null, each passed through wrapObject first.
     */
    public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<Partial.QueryAssist> partial) {
        WebTarget r = apply(partial);
        if (query != null) {
            r = r.queryParam("query", wrapObject(query));
        }
        if (caret != null) {
            r = r.queryParam("caret", wrapObject(caret));
        }
        // The queryAssist segment is added after the parameters. The empty anonymous GenericType
        // subclass keeps QueryAssistJSON as the response type at runtime.
        return prepare(r.path("queryAssist")).method("GET", new GenericType<QueryAssistJSON>() {
            // do nothing
        });
    }

    @NotNull
    public static Filter filter() {
        // Filter's constructor is private, so this factory is how code outside CertificateClient
        // obtains one.
        return new Filter();
    }

    /**
     * List-response wrapper. Because the access type is FIELD, JAXB binds the "certificates"
     * element straight to the private field below.
     */
    @XmlRootElement(name = "page")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso({BasePage.class})
    public static class Page extends BasePage<CertificateJSON> {

        @XmlElement(name = "certificates")
        private List<CertificateJSON> certificates;

        @NotNull
        public List<CertificateJSON> getCertificates() {
            final List<CertificateJSON> items = getItems();
            if (items == null) {
                throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null",
                        "jetbrains/jetpass/client/accounts/CertificateClient$Page", "getCertificates"));
            }
            return items;
        }

        @NotNull
        @Override
        public List<CertificateJSON> getItems() {
            // A response without the element leaves the field null. A new empty list is then
            // returned on each call, so items a caller adds to it are not kept in the page.
            return certificates != null ? certificates : new ArrayList<CertificateJSON>(0);
        }
    }

    public static class Filter extends BaseFilter<Filter> {

        private Filter() {
            // DO nothing
        }
    }
}
