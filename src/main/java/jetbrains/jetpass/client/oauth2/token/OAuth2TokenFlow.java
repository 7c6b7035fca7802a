/*
 * Abstract base for flows that get an access token from the server's token endpoint and keep it in
 * a lock-free cache shared by all callers of one flow. Subclasses supply the grant's form fields
 * through buildParams. getLoader pairs those fields with the token endpoint target and the client
 * authentication mode. getToken, getRawToken and getHeader all go through getTokenData, which
 * loads on first use, returns the cached value while it is unexpired, and refreshes it otherwise.
 * getToken(BasicAuthToken) instead runs a separate password-grant flow with this flow's client
 * settings.
 */
package jetbrains.jetpass.client.oauth2.token;

import com.intellij.hub.auth.basic.BasicAuthToken;
import com.intellij.hub.auth.oauth2.consumer.OAuth2TokenLoadException;
import com.intellij.hub.auth.oauth2.consumer.TokenHolder;
import com.intellij.hub.auth.oauth2.consumer.TokenLoader;
import com.intellij.hub.auth.oauth2.token.AccessToken;
import com.intellij.hub.auth.request.Header;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MultivaluedMap;

import jetbrains.jetpass.client.oauth2.OAuth2Flow;
import jetbrains.jetpass.client.oauth2.OAuth2Path;
import jetbrains.jetpass.client.oauth2.SimpleTokenLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OAuth2TokenFlow extends OAuth2Flow implements TokenHolder<AccessToken> {
	@Nullable
	private final String clientSecret;
	@NotNull
	private final ClientAuth clientAuth;
	@NotNull
	private final AtomicReference<TokenLoader.TokenData> cache = new AtomicReference();

	protected OAuth2TokenFlow(Builder<? extends Builder, ? extends OAuth2TokenFlow> builder) {
		super(builder);
		clientSecret = builder.clientSecret;
		clientAuth = builder.clientAuth;
	}

	@NotNull
	public TokenLoader getLoader() {
		// Target and parameters are rebuilt on every call, so each loader reflects the subclass's
		// current buildParams output.
		WebTarget res = client.target(authServerURI).path(OAuth2Path.TOKEN.getPath());
		MultivaluedMap<String, String> params = buildParams();
		return new SimpleTokenLoader(res, params, clientAuth);
	}

	@Override
	@NotNull
	public AccessToken getToken() throws OAuth2TokenLoadException {
		return getTokenData().getAccessToken();
	}

	@NotNull
	@Override
	public final TokenLoader.TokenData getToken(@NotNull BasicAuthToken token) throws OAuth2TokenLoadException {
		// Each call builds a fresh flow with its own empty cache, so tokens fetched for end users
		// never land in this flow's cache and are loaded anew every time.
		return (new OAuth2ResourceOwnerFlow.Builder(client, authServerURI)).scope(scope)
			.clientSecret(clientSecret)
			.clientId(clientId)
			.clientAuth(clientAuth)
			.username(token.getUsername())
			.password(token.getPassword())
			.build()
			.getTokenData();
	}

	@NotNull
	public String getRawToken() throws OAuth2TokenLoadException {
		return getTokenData().getRawAccessToken();
	}

	protected abstract MultivaluedMap<String, String> buildParams();

	/**
	 * Lets a subclass copy this flow's secret and client authentication mode into another builder
	 * of the same family.
	 */
	protected final <B extends Builder<B, F>, F extends OAuth2TokenFlow> B appendSecret(B builder) {
		return builder.clientSecret(clientSecret).clientAuth(clientAuth);
	}

	@NotNull
	protected final TokenLoader.TokenData getTokenData() throws OAuth2TokenLoadException {
		TokenLoader.TokenData current = cache.get();
		TokenLoader.TokenData tokenData = current;
		if (current == null) {
			// First use: nothing cached yet, so load with the client id and secret as basic
			// credentials.
			tokenData = getLoader().loadAccessToken(new BasicAuthToken(clientId, clientSecret));
		} else {
			if (!current.isExpired()) {
				return current;
			}

			// Expired token: refresh it, then publish the result through the same compare-and-set
			// step as a first load.
			tokenData = refresh(current);
		}

		// another thread replaced the cached token meanwhile: start over
		return !cache.compareAndSet(current, tokenData) ? getTokenData() : tokenData;
	}

	/**
	 * The default ignores the expired data and performs a full load again; subclasses may override
	 * it to use the old data.
	 */
	protected TokenLoader.TokenData refresh(@NotNull TokenLoader.TokenData data) {
        return getLoader().loadAccessToken(new BasicAuthToken(clientId, clientSecret));
    }

	@Override
	@NotNull
	public Header getHeader() throws OAuth2TokenLoadException {
		return Header.authorization(getToken());
	}

	public abstract static class Builder<B extends Builder<B, Flow>, Flow extends OAuth2TokenFlow>
		extends OAuth2Flow.Builder<B, Flow> {
		private String clientSecret;
		@NotNull
		private ClientAuth clientAuth;

		protected Builder(@NotNull Client client, @NotNull URI authServerURI) {
			super(client, authServerURI);
			// Client credentials default to HEADER unless clientAuth is called.
			clientAuth = ClientAuth.HEADER;
		}

		@NotNull
		public B clientSecret(@Nullable String serviceSecret) {
			clientSecret = serviceSecret;
			return (B) this;
		}

		@NotNull
		public B clientAuth(@NotNull ClientAuth clientAuth) {
			this.clientAuth = clientAuth;
			return (B) this;
		}
	}

	/**
	 * Chooses how client credentials reach the token endpoint; getLoader hands the value to
	 * SimpleTokenLoader.
	 */
	public enum ClientAuth {
		HEADER,
		FORM
	}
}
