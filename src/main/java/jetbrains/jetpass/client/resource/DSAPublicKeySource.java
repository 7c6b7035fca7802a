/*
 * Supplies the base DSA key source with Hub's public key, fetched through the OAuth client and
 * parsed into a key with its version. An empty or null answer raises IllegalStateException. A
 * WebApplicationException becomes UnexpectedKeyResponseCodeException carrying the HTTP status.
 * When that status is 200, it becomes a KeyLoadException wrapping the cause instead.
 */
package jetbrains.jetpass.client.resource;

import com.intellij.hub.auth.oauth2.provider.source.BaseDSAPublicKeySource;
import com.intellij.hub.auth.oauth2.provider.source.KeyAndVersion;
import com.intellij.hub.auth.oauth2.provider.source.KeyLoadException;
import com.intellij.hub.auth.oauth2.provider.source.UnexpectedKeyResponseCodeException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import jetbrains.jetpass.client.hub.HubClient;

import org.jetbrains.annotations.NotNull;

public class DSAPublicKeySource extends BaseDSAPublicKeySource {
	private final HubClient client;

	public DSAPublicKeySource(HubClient client) {
		this.client = client;
	}

	@Override
	@NotNull
	protected KeyAndVersion loadKey() throws KeyLoadException {
		try {
			String key = client.getOAuthClient().getPublicKey();
			if (key != null && key.length() != 0) {
				return KeyAndVersion.parse(key);
			} else {
				throw new IllegalStateException("Hub returned empty response instead of public auth key");
			}
		} catch (WebApplicationException ex) {
			int status = ex.getResponse().getStatus();
			// A failure reporting status 200 has no useful error code, so it is wrapped as a
			// general load failure rather than a status error.
			if (status != Response.Status.OK.getStatusCode()) {
				throw new UnexpectedKeyResponseCodeException(status);
			} else {
				throw new KeyLoadException(ex);
			}
		}
	}
}
