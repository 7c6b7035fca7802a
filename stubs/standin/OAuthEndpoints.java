// A stand-in for the accounts server, for the library's tests and its example: plain, in memory.
package standin;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import standin.StandInServer.Call;
import standin.StandInServer.Reply;

/**
 * oauth2/target, key, token and auth, and users/me and services/me. Errors are ErrorJSON bodies
 * with the code and status of the token or auth error codes.
 */
final class OAuthEndpoints {
  private final StandInServer server;
  /** Issued authorization codes and refresh tokens, with what they grant. */
  private final Map<String, Grant> codes = new ConcurrentHashMap<>();
  private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

  private record Grant(String client, String user, List<String> scopes, String redirectUri) {
  }

  OAuthEndpoints(StandInServer server) {
    this.server = server;
  }

  void register() {
    server.route("GET", "oauth2/target", c -> Reply.text(server.targetId()));
    server.route("GET", "oauth2/key", c -> Reply.text(server.tokens().keyText()));
    server.route("POST", "oauth2/token", this::token);
    server.route("GET", "oauth2/auth", this::auth);
    server.route("GET", "users/me", c -> me(c, "users", Tokens.Token::user));
    server.route("GET", "services/me", c -> me(c, "services", Tokens.Token::client));
  }

  private Reply me(Call call, String collection, Function<Tokens.Token, String> whose) {
    Tokens.Token token = call.token();
    if (token == null) {
      return Reply.error(401, "invalid_token", "No valid Bearer token");
    }
    String id = whose.apply(token);
    ObjectNode entity = server.store().get(collection, id);
    if (entity == null && collection.equals("services")) {
      return Reply.error(401, "invalid_client", "Service with id \"" + id + "\" was not found");
    }
    return call.found(entity);
  }

  private Reply token(Call call) {
    String id = call.param("client_id");
    String secret = call.param("client_secret");
    String header = call.header("Authorization");
    if (header != null) {
      String[] basic;
      try {
        basic = call.basic();
      } catch (IllegalArgumentException e) {
        basic = null;
      }
      if (basic == null) {
        return Reply.error(401, "invalid_client", "Invalid authorization header");
      }
      id = basic[0];
      secret = basic[1];
    }
    if (id == null) {
      return Reply.error(401, "invalid_client", "Authorization header was not passed");
    }
    ObjectNode service = server.store().get("services", id);
    if (service == null) {
      return Reply.error(401, "invalid_client", "Service with id \"" + id + "\" was not found");
    }
    if (secret == null || !secret.equals(server.secret(id))) {
      return Reply.error(403, "invalid_grant", "Invalid service secret");
    }
    String grantType = call.param("grant_type");
    if (grantType == null) {
      return missing("grant_type");
    }
    boolean untrusted = !service.path("trusted").asBoolean();
    List<String> scopes = Tokens.scopes(call.param("scope"));
    switch (grantType) {
      case "client_credentials":
        return untrusted ? notVerified() : issue(new Grant(id, id, scopes, null), false);
      case "password":
        if (untrusted) {
          return notVerified();
        }
        if (call.param("username") == null || call.param("password") == null) {
          return missing(call.param("username") == null ? "username" : "password");
        }
        String user = server.user(call.param("username"), call.param("password"));
        return user == null ? invalidGrant("Invalid resource owner credentials") : issue(new Grant(id, user, scopes, null), true);
      case "authorization_code":
        if (call.param("code") == null) {
          return missing("code");
        }
        // Authorization codes here stay valid until they are redeemed and have no expiry, unlike
        // the OAuth 2.0 rule that a code must expire shortly after it is issued.
        Grant code = codes.remove(call.param("code"));
        if (code == null) {
          return invalidGrant("Unknown authorization code");
        }
        if (!code.client.equals(id) || !code.redirectUri.equals(call.param("redirect_uri"))) {
          return invalidGrant("Invalid authorization code");
        }
        return issue(code, true);
      case "refresh_token":
        String refreshToken = call.param("refresh_token");
        Grant refresh = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (refresh == null) {
          return refreshToken == null ? missing("refresh_token") : invalidGrant("Unknown refresh token");
        }
        if (!refresh.client.equals(id)) {
          return invalidGrant("Refresh token is issued to another client");
        }
        if (!refresh.scopes.containsAll(scopes)) {
          return invalidGrant("Requested scope does not match allowed by access token");
        }
        // No new refresh token is issued: the one sent stays valid.
        return Reply.json(200, access(new Grant(id, refresh.user, scopes.isEmpty() ? refresh.scopes : scopes, null)));
      default:
        return Reply.error(400, "unsupported_grant_type", "The authorization grant type is not supported by the authorization server");
    }
  }

  private Reply issue(Grant grant, boolean withRefreshToken) {
    ObjectNode answer = access(grant);
    if (withRefreshToken) {
      String refreshToken = UUID.randomUUID().toString();
      refreshTokens.put(refreshToken, grant);
      answer.put("refresh_token", refreshToken);
    }
    return Reply.json(200, answer);
  }

  private ObjectNode access(Grant grant) {
    int lifetime = server.tokenLifetime();
    String token = server.tokens().issue(grant.user, grant.client, grant.scopes, System.currentTimeMillis() + lifetime * 1000L);
    return StandInServer.node("access_token", token, "token_type", "Bearer", "expires_in", lifetime,
        "scope", Tokens.scopeParameter(grant.scopes));
  }

  private static Reply notVerified() {
    return Reply.error(403, "unauthorized_client", "Service is not verified");
  }

  private static Reply invalidGrant(String description) {
    return Reply.error(403, "invalid_grant", description);
  }

  private static Reply missing(String parameter) {
    return Reply.error(400, "invalid_request", "Parameter '" + parameter + "' is required");
  }

  /**
   * No login page: the user identifies with a Basic header. Redirects to redirect_uri with a code,
   * or with a token in the fragment.
   */
  private Reply auth(Call call) {
    for (String parameter : new String[]{"response_type", "client_id", "redirect_uri"}) {
      if (call.param(parameter) == null) {
        return missing(parameter);
      }
    }
    String id = call.param("client_id");
    if (server.store().get("services", id) == null) {
      return Reply.error(400, "invalid_request", "Service with id \"" + id + "\" was not found");
    }
    String type = call.param("response_type");
    if (!type.equals("code") && !type.equals("token")) {
      return Reply.error(400, "unsupported_response_type", "The authorization server does not support obtaining an authorization entity using this method");
    }
    String[] basic = call.basic();
    String user = basic == null ? null : server.user(basic[0], basic[1]);
    if (user == null) {
      return Reply.error(403, "access_denied", "The user identifies with a Basic header of a known login and password");
    }
    String redirectUri = call.param("redirect_uri");
    Grant grant = new Grant(id, user, Tokens.scopes(call.param("scope")), redirectUri);
    String state = call.param("state") == null ? "" : "&state=" + encode(call.param("state"));
    if (type.equals("code")) {
      String code = UUID.randomUUID().toString();
      codes.put(code, grant);
      return Reply.redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code + state);
    }
    ObjectNode token = access(grant);
    return Reply.redirect(redirectUri + "#access_token=" + encode(token.get("access_token").asText())
        + "&token_type=Bearer&expires_in=" + token.get("expires_in").asInt() + state);
  }

  private static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
