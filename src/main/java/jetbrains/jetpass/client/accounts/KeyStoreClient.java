/*
 * Client for the keystores REST resource, building every target under root/keystores. The base
 * client's apply adds field selection and filter, and prepare builds the request before one HTTP
 * call is sent. Keystores can be listed, created, fetched, updated and deleted. queryAssist
 * fetches query assist data for a query string and caret position. Page binds the list response
 * and Filter holds the list options.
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
import jetbrains.jetpass.rest.dto.KeyStoreJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class KeyStoreClient extends BaseClient {
  public KeyStoreClient(@NotNull WebTarget rootResource) {
    this(rootResource, null);
  }

  public KeyStoreClient(@NotNull WebTarget rootResource, final TokenHolder container) {
    // Every request of this client is relative to root/keystores.
    super(rootResource.path("keystores"), container);
  }

  @NotNull
  public jetbrains.jetpass.client.accounts.KeyStoreClient.Page getKeyStorePage(@Nullable jetbrains.jetpass.client.BaseFilter filter, @Nullable jetbrains.jetpass.client.FieldPartial<jetbrains.jetpass.client.accounts.Partial.KeyStore> partial) {
    return prepare(apply(partial, filter)).get(Page.class);
  }

  @NotNull
  public KeyStoreJSON createKeyStore(@NotNull KeyStoreJSON entity, @Nullable jetbrains.jetpass.client.FieldPartial<jetbrains.jetpass.client.accounts.Partial.KeyStore> partial) {
    // POSTs the entity as JSON to the collection itself and returns the keystore the server sends
    // back.
    return prepare(apply(partial)).post(Entity.json(entity), KeyStoreJSON.class);
  }

  @Nullable
  public KeyStoreJSON getKeyStore(@NotNull String keyStoreId, @Nullable jetbrains.jetpass.client.FieldPartial<jetbrains.jetpass.client.accounts.Partial.KeyStore> partial) {
    return get(null, keyStoreId, partial);
  }

  /**
   * Resolves keystores/[byproperty/]key; getKeyStore passes null, so the URL is
   * keystores/{keyStoreId}. A 404 becomes null, and any other WebApplicationException is rethrown.
   */
  private KeyStoreJSON get(String byproperty, String key, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.KeyStore> partial) {
    WebTarget resource = apply(partial);
    if(byproperty!=null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(KeyStoreJSON.class);
    } catch(WebApplicationException exception) {
      if(exception.getResponse().getStatus()==Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      } else {
        throw exception;
      }
    }
  }

  public void deleteKeyStore(@NotNull String keyStoreId) {
    // Built with path rather than apply, so no field selection is sent, and the returned
    // KeyStoreJSON is discarded.
    WebTarget resource = path(keyStoreId);
    prepare(resource).delete(KeyStoreJSON.class);
  }

  public void updateKeyStore(@NotNull String keyStoreId, @NotNull KeyStoreJSON entity) {
    // The update is a POST of the whole entity to keystores/{keyStoreId}, with no field selection,
    // and the keystore in the response is dropped.
    prepare(path(keyStoreId)).post(Entity.json(entity), KeyStoreJSON.class);
  }

  public QueryAssistJSON queryAssist(@Nullable String query, @Nullable Integer caret, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.QueryAssist> partial) {
    WebTarget resource = apply(partial);
    // Each parameter is added only when non-null, so a null query or caret is left out of the URL
    // rather than sent empty. For example, query "a" with a null caret yields
    // keystores/queryAssist with only the query parameter.
    if(query!=null) {
      resource = resource.queryParam("query", wrapObject(query));
    }
    if(caret!=null) {
      resource = resource.queryParam("caret", wrapObject(caret));
    }
    // Appending the path after the parameters keeps the query parameters already set on the
    // target.
    resource = resource.path("queryAssist");
    return prepare(resource).method("GET", new GenericType<QueryAssistJSON>() {
    });
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso(BasePage.class)
  @XmlRootElement(name = "page")
  public static class Page extends BasePage<KeyStoreJSON> {
    @XmlElement(name = "keystores")
    private List<KeyStoreJSON> keystores;

    @NotNull
    public List<KeyStoreJSON> getKeystores() {
      return getItems();
    }

    @Override
    @NotNull
    public List<KeyStoreJSON> getItems() {
      // Never null: a missing keystores element yields a new empty list on each call.
      return keystores != null ? keystores : new ArrayList<KeyStoreJSON>(0);
    }
  }
  public static class Filter extends jetbrains.jetpass.client.BaseFilter<Filter> {
    /**
     * Private, so instances come only from filter().
     */
    private Filter() {
    }

  }
}
