/*
 * Builds a JAX-RS client set up for a Hub server and hands out helpers bound to it.
 * HubClient.builder() wraps a JAX-RS ClientBuilder, registers a Jackson JSON provider and a JAXB
 * context resolver, then builds the Client at once, so every HubClient built from one
 * HubClientBuilder shares that Client. The builder's setters record the base URI and put timeouts
 * straight onto that Client, and build() requires a base URI. Both providers read the static
 * STATIC_CONTEXT class set: Jackson registers its classes as subtypes, and the resolver adds them
 * to each JAXB context. Each call that asks for an accounts or OAuth2 client creates a new one
 * from the stored Client and base URI.
 */
package jetbrains.jetpass.client.hub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.AnnotationIntrospectorPair;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;
import com.intellij.hub.auth.oauth2.consumer.TokenHolder;
import com.intellij.hub.core.URIHelper;

import java.net.URI;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import jetbrains.jetpass.auth.module.core.rest.client.json.CoreauthmoduleJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.CoreuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.EmailuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.LoginuserdetailsJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.Md5passwordJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.PlainpasswordJSON;
import jetbrains.jetpass.auth.module.core.rest.client.json.ShapasswordJSON;
import jetbrains.jetpass.auth.module.github.rest.client.json.GithubauthmoduleJSON;
import jetbrains.jetpass.auth.module.github.rest.client.json.GithubdetailsJSON;
import jetbrains.jetpass.auth.module.google.rest.client.json.GoogleauthmoduleJSON;
import jetbrains.jetpass.auth.module.google.rest.client.json.GoogledetailsJSON;
import jetbrains.jetpass.auth.module.jba.rest.client.json.JbaauthmoduleJSON;
import jetbrains.jetpass.auth.module.jba.rest.client.json.JbadetailsJSON;
import jetbrains.jetpass.auth.module.jira.rest.client.json.JiraauthmoduleJSON;
import jetbrains.jetpass.auth.module.jira.rest.client.json.JiradetailsJSON;
import jetbrains.jetpass.auth.module.ldap.rest.client.json.LdapauthmoduleJSON;
import jetbrains.jetpass.auth.module.ldap.rest.client.json.LdapdetailsJSON;
import jetbrains.jetpass.auth.module.openid.rest.client.json.OpenidauthmoduleJSON;
import jetbrains.jetpass.auth.module.openid.rest.client.json.OpeniddetailsJSON;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalauthmoduleJSON;
import jetbrains.jetpass.auth.module.rest.client.json.Externaloauth2moduleJSON;
import jetbrains.jetpass.auth.module.rest.client.json.ExternalpasswordauthmoduleJSON;
import jetbrains.jetpass.client.accounts.BaseAccountsClient;
import jetbrains.jetpass.client.accounts.ImmutableAccountsClient;
import jetbrains.jetpass.client.oauth2.OAuth2Client;
import jetbrains.jetpass.client.oauth2.token.OAuth2ClientFlow;
import jetbrains.jetpass.rest.dto.AggregationChangeJSON;
import jetbrains.jetpass.rest.dto.BackupSettingsJSON;
import jetbrains.jetpass.rest.dto.DefaultavatarJSON;
import jetbrains.jetpass.rest.dto.EmailJSON;
import jetbrains.jetpass.rest.dto.GravatarJSON;
import jetbrains.jetpass.rest.dto.ImportSettingsJSON;
import jetbrains.jetpass.rest.dto.JabberJSON;
import jetbrains.jetpass.rest.dto.JabberSettingsJSON;
import jetbrains.jetpass.rest.dto.LicenseJSON;
import jetbrains.jetpass.rest.dto.LinkChangeJSON;
import jetbrains.jetpass.rest.dto.PrimitiveChangeJSON;
import jetbrains.jetpass.rest.dto.PublicSettingsJSON;
import jetbrains.jetpass.rest.dto.SmtpSettingsJSON;
import jetbrains.jetpass.rest.dto.UrlavatarJSON;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HubClient {
    @NotNull private final URI baseUrl;
    private final Client client;
    private final WebTarget root;
    private final HubURLBuilder urlBuilder;

    private HubClient (final HubClientBuilder builder) {
        baseUrl = builder.baseUrl;
        client = builder.client;
        // REST calls resolve against the API URI derived from the base URL, while urlBuilder below
        // works from the plain base URL.
        root = client.target(URIHelper.toApiUri(baseUrl));
        // toASCIIString gives the percent-encoded form of the URI, and HubURLBuilder then makes
        // sure it ends with a slash.
        urlBuilder = new HubURLBuilder(baseUrl.toASCIIString());
    }

    @NotNull
    public String getBaseUrl() {
        return baseUrl.toASCIIString();
    }

    @NotNull
    public URI getBaseUri() {
        return baseUrl;
    }

    @NotNull
    public Client getJerseyClient() {
        return client;
    }

    @NotNull
    public WebTarget getRootResource() {
        return root;
    }

    @NotNull
    public HubURLBuilder getURLBuilder() {
        return urlBuilder;
    }

    @NotNull
    public BaseAccountsClient getAccountsClient() {
        // A null service id skips the OAuth2 flow, so the accounts client ends up with a null
        // token holder.
        return getAccountsClient(null, null);
    }

    @NotNull
    public BaseAccountsClient getAccountsClient(String serviceId, String serviceSecret, String... scope) {
        // The flow stays null when serviceId is null or empty (for example ""), and the call then
        // falls through with a null holder.
        OAuth2ClientFlow flow = null;
        if (serviceId != null && serviceId.length() > 0) {
            OAuth2Client oauth = getOAuthClient();
            // The caller's scopes are set first, and the OAuth2 client's Hub scope is always added
            // after them, so callers need not list it; serviceSecret is passed on as given.
            flow = oauth.clientFlow()
                    .clientId(serviceId)
                    .clientSecret(serviceSecret)
                    .scope(scope)
                    .addScope(oauth.getHubScope())
                    .build();
        }
        // The built OAuth2ClientFlow is handed over as the TokenHolder for the accounts client.
        return getAccountsClient(flow);
    }

    @NotNull
    public BaseAccountsClient getAccountsClient(@Nullable TokenHolder holder) {
        return new ImmutableAccountsClient(this, holder);
    }

    @NotNull
    public OAuth2Client getOAuthClient() {
        // A new OAuth2Client is built on each call; it shares this instance's Client and base URI
        // and is not cached.
        return OAuth2Client.builder(client)
                .baseUrl(baseUrl)
                .build();
    }

    @NotNull
    public static HubClientBuilder builder() {
        // Uses whatever default JAX-RS ClientBuilder implementation is found at runtime.
        return builder(javax.ws.rs.client.ClientBuilder.newBuilder());
    }

    @NotNull
    public static HubClientBuilder builder(final javax.ws.rs.client.ClientBuilder builder) {
        return new HubClientBuilder(builder);
    }

    public static class HubClientBuilder implements ClientBuilder<HubClient> {

        /**
         * DTO types that can appear polymorphically in payloads. The static block fills this set
         * once, and the two providers below only read it. Adding a type here makes it known to
         * both Jackson and JAXB.
         */
        private static final Set<Class> STATIC_CONTEXT = new HashSet<Class>();

        static {
            STATIC_CONTEXT.add(EmailJSON.class);
            STATIC_CONTEXT.add(JabberJSON.class);
            STATIC_CONTEXT.add(GravatarJSON.class);
            STATIC_CONTEXT.add(UrlavatarJSON.class);
            STATIC_CONTEXT.add(DefaultavatarJSON.class);

            STATIC_CONTEXT.add(ExternalauthmoduleJSON.class);
            STATIC_CONTEXT.add(Externaloauth2moduleJSON.class);
            STATIC_CONTEXT.add(ExternalpasswordauthmoduleJSON.class);

            STATIC_CONTEXT.add(CoreuserdetailsJSON.class);
            STATIC_CONTEXT.add(LoginuserdetailsJSON.class);
            STATIC_CONTEXT.add(EmailuserdetailsJSON.class);
            STATIC_CONTEXT.add(PlainpasswordJSON.class);
            STATIC_CONTEXT.add(ShapasswordJSON.class);
            STATIC_CONTEXT.add(Md5passwordJSON.class);
            STATIC_CONTEXT.add(CoreauthmoduleJSON.class);

            STATIC_CONTEXT.add(LdapdetailsJSON.class);
            STATIC_CONTEXT.add(LdapauthmoduleJSON.class);

            STATIC_CONTEXT.add(JiradetailsJSON.class);
            STATIC_CONTEXT.add(JiraauthmoduleJSON.class);

            STATIC_CONTEXT.add(JbadetailsJSON.class);
            STATIC_CONTEXT.add(JbaauthmoduleJSON.class);

            STATIC_CONTEXT.add(OpeniddetailsJSON.class);
            STATIC_CONTEXT.add(OpenidauthmoduleJSON.class);

            STATIC_CONTEXT.add(GoogledetailsJSON.class);
            STATIC_CONTEXT.add(GoogleauthmoduleJSON.class);

            STATIC_CONTEXT.add(GithubdetailsJSON.class);
            STATIC_CONTEXT.add(GithubauthmoduleJSON.class);

            STATIC_CONTEXT.add(LicenseJSON.class);
            STATIC_CONTEXT.add(PublicSettingsJSON.class);

            STATIC_CONTEXT.add(SmtpSettingsJSON.class);
            STATIC_CONTEXT.add(JabberSettingsJSON.class);
            STATIC_CONTEXT.add(BackupSettingsJSON.class);
            STATIC_CONTEXT.add(ImportSettingsJSON.class);

            STATIC_CONTEXT.add(PrimitiveChangeJSON.class);
            STATIC_CONTEXT.add(LinkChangeJSON.class);
            STATIC_CONTEXT.add(AggregationChangeJSON.class);
        }

        /**
         * Stays null until one of the baseUrl setters is called, and build() rejects null.
         */
        @Nullable private URI baseUrl;

        private final Client client;

        /**
         * Both providers are registered by class before build(), so the single Client made here
         * has them, and so does every HubClient created by this builder.
         */
        private HubClientBuilder(javax.ws.rs.client.ClientBuilder builder) {
            builder.register(JacksonProvider.class);
            builder.register(JAXBContextResolver.class);
            client = builder.build();
        }

        @Override
        public HubClientBuilder baseUrl(@Nullable String baseUrl) {
            // A null string clears the base URI, and a malformed one makes URI.create throw
            // IllegalArgumentException.
            return baseUrl(baseUrl != null ? URI.create(baseUrl) : null);
        }

        @Override
        public HubClientBuilder baseUrl(@Nullable URL baseUrl) {
            // Unlike the String and URI setters, a null URL keeps any base URI set earlier instead
            // of clearing it.
            if (baseUrl == null) {
                return this;
            }

            return baseUrl(baseUrl.toString());
        }

        @Override
        public HubClientBuilder baseUrl(@Nullable URI baseUri) {
            this.baseUrl = baseUri;
            return this;
        }

        @Override
        public HubClientBuilder connectTimeout(Integer timeout) {
            // The value is set as a Jersey property, in milliseconds, on the shared Client rather
            // than on one HubClient.
            client.property("jersey.config.client.connectTimeout", timeout);
            return this;
        }

        @Override
        public HubClientBuilder readTimeout(Integer timeout) {
            client.property("jersey.config.client.readTimeout", timeout);
            return this;
        }

        public Client getClient() {
            return client;
        }

        @Override
        public HubClient build() {
            // A base URI is required because the constructor derives both the API target and the
            // URL builder from it.
            if (baseUrl == null) {
                throw new IllegalStateException("Empty Ring URL");
            }

            return new HubClient(this);
        }

        /**
         * For each requested class, gives JAXB a context holding every STATIC_CONTEXT type plus
         * that class, so the listed subtypes can be bound alongside it.
         */
        public static class JAXBContextResolver implements ContextResolver<JAXBContext> {

            @Override
            public JAXBContext getContext(Class<?> clazz) {
                ClassLoader original = Thread.currentThread().getContextClassLoader();
                try {
                    // Swaps in the resolver's own class loader while JAXB builds the context, and
                    // the finally block restores the caller's loader even when creation fails.
                    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
                    int staticSize = STATIC_CONTEXT.size();
                    // The array has one spare slot. With the 36 classes in the set, toArray fills
                    // indexes 0–35 and writes null into index 36, which the next line then
                    // replaces with the requested class.
                    Class[] context = new Class[staticSize + 1];
                    context = STATIC_CONTEXT.toArray(context);
                    context[staticSize] = clazz;
                    return JAXBContext.newInstance(context);
                } catch (JAXBException e) {
                    // A JAXBException is printed and null is returned instead of being rethrown.
                    e.printStackTrace();
                    return null;
                } finally {
                    Thread.currentThread().setContextClassLoader(original);
                }
            }
        }

        @Provider
        public static class JacksonProvider extends  JacksonJsonProvider {

            public JacksonProvider() {
                // Unknown JSON properties are ignored, so payloads carrying fields the DTOs lack
                // still deserialize.
                final ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                // JAXB annotations come first in the pair and take priority, with Jackson
                // annotations as the fallback.
                mapper.setAnnotationIntrospector(new AnnotationIntrospectorPair(new JaxbAnnotationIntrospector(), new JacksonAnnotationIntrospector()));
                // The STATIC_CONTEXT classes are registered as subtypes so polymorphic type names
                // in JSON resolve to them.
                mapper.registerSubtypes(STATIC_CONTEXT.toArray(new Class[STATIC_CONTEXT.size()]));
                this.setMapper(mapper);
            }
        }
    }

}
