/*
 * Builds the form fields for the OAuth2 resource-owner password grant. The nested builder collects
 * a user name and password, and the private constructor copies them into the flow. buildParams
 * then emits grant_type=password with those credentials and the scope. Loading, caching and client
 * authentication come from the parent flow, which calls buildParams each time it creates a loader.
 */
package jetbrains.jetpass.client.oauth2.token;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.jetbrains.annotations.NotNull;

public class OAuth2ResourceOwnerFlow extends OAuth2TokenFlow {
	private final String username;
	private final String password;

	/**
	 * Private, so instances come only from Builder.build, which passes itself here after the
	 * inherited builder state is set.
	 */
	private OAuth2ResourceOwnerFlow(OAuth2ResourceOwnerFlow.Builder builder) {
		super(builder);
		username = builder.username;
		password = builder.password;
	}

	@Override
	protected MultivaluedMap<String, String> buildParams() {
		MultivaluedMap<String, String> params = new MultivaluedHashMap();
		param(params, "grant_type", "password");
		param(params, "username", username);
		param(params, "password", password);
		scope(params, "scope", scope, encodedScope);
		return params;
	}

	public static class Builder extends OAuth2TokenFlow.Builder<OAuth2ResourceOwnerFlow.Builder, OAuth2ResourceOwnerFlow> {
		private String username;
		private String password;

		public Builder(@NotNull Client client, @NotNull URI authServerURI) {
			super(client, authServerURI);
		}

		@NotNull
		public OAuth2ResourceOwnerFlow.Builder username(@NotNull String username) {
			this.username = username;
			return this;
		}

		@NotNull
		public OAuth2ResourceOwnerFlow.Builder password(@NotNull String password) {
			this.password = password;
			return this;
		}

		@Override
		@NotNull
		public OAuth2ResourceOwnerFlow build() {
			return new OAuth2ResourceOwnerFlow(this);
		}
	}
}
