/*
 * Shared base for OAuth 2.0 grant flows. A self-typed builder collects the client, the server URI,
 * a client id and two scope sets, and the protected constructor copies them into final fields. The
 * static helpers shape request parameters. param drops null values. scope joins plain scopes,
 * passed through ScopeUtil.encode, and pre-encoded scopes into one space-separated value.
 * queryParams turns a parameter map into a query URI. logRequest writes the target and parameters
 * at debug level, with password and client_secret masked.
 */
package jetbrains.jetpass.client.oauth2;

import com.intellij.hub.auth.oauth2.token.ScopeUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

import jetbrains.jetpass.client.oauth2.auth.OAuth2AuthFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"WeakerAccess", "OverloadedVarargsMethod"})
public abstract class OAuth2Flow {
  private static final Logger log = LoggerFactory.getLogger(OAuth2AuthFlow.class);

  protected final Client client;
  protected final URI authServerURI;
  protected final String clientId;
  protected final String[] scope;
  protected final String[] encodedScope;

  protected OAuth2Flow(Builder<? extends Builder, ? extends OAuth2Flow> builder) {
    this.client = builder.client;
    this.clientId = builder.clientId;
    // Copying the sets into arrays means later changes to the builder do not reach the flow. The
    // order comes from HashSet iteration, so scope order in requests is not fixed.
    this.scope = builder.scope.toArray(new String[builder.scope.size()]);
    this.encodedScope = builder.encodedScope.toArray(new String[builder.encodedScope.size()]);
    this.authServerURI = builder.authServerURI;
  }

  public String getClientServiceId() {
    return this.clientId;
  }

  // A null value leaves the key absent instead of sending it empty. putSingle replaces any values
  // already stored under the key.
  protected static void param(MultivaluedMap<String, String> params, String key, String value) {
    if (value != null) {
      params.putSingle(key, value);
    }
  }

  // One first flag spans both loops, so a space also separates the last plain scope from the first
  // encoded one. For example, scope {a} and encoded {b, c} give "encode(a) b c". When both arrays
  // are null or empty, the key is not set at all.
  protected static void scope(MultivaluedMap<String, String> params, String key, String[] scope, String[] encodedScopes) {
    StringBuilder resultScopes = new StringBuilder();
    boolean first = true;

    if (scope != null && scope.length > 0) {
      for (String s : scope) {
        if (first) {
          first = false;
        } else {
          resultScopes.append(" ");
        }

        resultScopes.append(ScopeUtil.encode(s));
      }
    }

    if (encodedScopes != null && encodedScopes.length > 0) {
      for (String s : encodedScopes) {
        if (first) {
          first = false;
        } else {
          resultScopes.append(" ");
        }

        resultScopes.append(s);
      }
    }

    if (resultScopes.length() > 0) {
      params.putSingle(key, resultScopes.toString());
    }
  }

  // Each value becomes a positional template {p0}, {p1}, ... and the real values go to build, so
  // UriBuilder encodes them as values and braces inside them are not read as templates. For
  // example, {grant_type:[x], scope:[a,b]} gives grant_type={p0}&scope={p1}&scope={p2}, filled
  // from [x, a, b].
  protected static URI queryParams(UriBuilder uriBuilder, MultivaluedMap<String, String> params) {
    logRequest(uriBuilder, params);
    final List<String> values = new ArrayList<String>(params.size());
    for(String paramName : params.keySet()) {
      final List<String> paramValues = params.get(paramName);
      if (paramValues != null && !paramValues.isEmpty()) {
        final String[] placeholderArray = new String[paramValues.size()];
        for (int i = 0; i < paramValues.size(); i++) {
          // The index is values.size(), which keeps counting across all keys, so every placeholder
          // name is unique within the URI.
          final String placeholder = "{p" + values.size() + "}";
          placeholderArray[i] = placeholder;
          values.add(paramValues.get(i));
        }
        uriBuilder.queryParam(paramName, (Object[]) placeholderArray);
      }
    }
    return uriBuilder.build(values.toArray());
  }

  public static void logRequest(UriBuilder resource, Map<String, List<String>> params) {
    if (log.isDebugEnabled()) {
      // Everything in this block runs only when debug logging is on, so the URI build and string
      // work are skipped otherwise.
      log.debug("Request to: " + resource.build());
      StringBuilder out = new StringBuilder("Params: {\n");
      boolean first = true;
      for (String key : params.keySet()) {
        if (!first) {
          out.append("\n");
        }
        first = false;
        out.append("\t").append(key).append(": ");
        // The match is exact and case-sensitive, so only keys spelled exactly password or
        // client_secret are masked.
        if (key.equals("password") || key.equals("client_secret")) { // mask secrets
          out.append("********");
        } else {
          out.append(params.get(key));
        }
      }
      log.debug(out.toString());
    }
  }

  // T is the concrete builder type, so chained setters return the subclass. _this makes this work
  // through an unchecked cast.
  @SuppressWarnings("rawtypes")
  public static abstract class Builder<T extends Builder<T, F>, F extends OAuth2Flow> {

    private final Client client;
    private URI authServerURI;
    private Set<String> scope;
    private Set<String> encodedScope;

    private String clientId;

    protected Builder(@NotNull Client client, @NotNull URI authServerURI) {
      scope = new HashSet<String>(1);
      encodedScope = new HashSet<String>(1);
      this.client = client;
      this.authServerURI = authServerURI;
    }

    private T _this() {
      return (T) this;
    }

    @NotNull
    public T scope(@Nullable String... scope) {
      if (scope != null) {
        this.scope = new HashSet<String>(Arrays.asList(scope));
      }
      return _this();
    }

    @NotNull
    public T addScope(@Nullable String scope) {
      if (scope != null) {
        this.scope.add(scope);
      }
      return _this();
    }

    /**
     * Encoded scopes are sent exactly as given; ScopeUtil.encode is not applied to them.
     */
    @NotNull
    public T addEncodedScope(@Nullable String scope) {
      if (scope != null) {
        this.encodedScope.add(scope);
      }
      return _this();
    }

    @NotNull
    public T clientId(@NotNull String clientId) {
      this.clientId = clientId;
      return _this();
    }

    public abstract F build();
  }

}
