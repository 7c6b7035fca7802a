/*
 * Wraps the REST resource for imports. Each call builds a WebTarget under the imports path and
 * lets the base client's apply add the requested fields and filter. The base client's prepare then
 * builds the request, and exactly one HTTP method is sent. Imports can be listed, fetched, created
 * from a raw JSON stream, deleted and merged. conflictClient reaches the conflicts nested under
 * one import and shares this client's token holder, while Page and Filter carry the list response
 * and the list options.
 */
package jetbrains.jetpass.client.accounts;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;

import java.io.InputStream;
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
import jetbrains.jetpass.data.importing.dto.ConflictJSON;
import jetbrains.jetpass.data.importing.dto.ImportJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ImportClient extends jetbrains.jetpass.client.BaseClient {
  public ImportClient(@NotNull WebTarget rootResource) {
    // Without a token holder the base client is given null for it.
    this(rootResource, null);
  }

  public ImportClient(@NotNull WebTarget rootResource, final TokenHolder container) {
    // All requests of this client are relative to root/imports, for example
    // root/imports/{importId}.
    super(rootResource.path("imports"), container);
  }

  @NotNull
  public jetbrains.jetpass.client.accounts.ImportClient.Page getImportPage(@Nullable jetbrains.jetpass.client.BaseFilter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Import> partial) {
    // apply combines the field selection and the filter on the imports collection, and the
    // response is bound to Page, whose items come from its imports element.
    return prepare(apply(partial, filter)).get(Page.class);
  }

  @Nullable
  public ImportJSON getImport(@NotNull String importId, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Import> partial) {
    return get(null, importId, partial);
  }

  /**
   * Resolves imports/[byproperty/]key, and since getImport passes null the URL is
   * imports/{importId}. A 404 becomes null so callers can test for absence, while every other
   * WebApplicationException is rethrown unchanged.
   */
  private ImportJSON get(String byproperty, String key, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Import> partial) {
    WebTarget resource = apply(partial);
    if(byproperty!=null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(ImportJSON.class);
    } catch(WebApplicationException exception) {
      if(exception.getResponse().getStatus()==Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      } else {
        throw exception;
      }
    }
  }

  public void deleteImport(@NotNull String importId) {
    // Built with path instead of apply, so no field selection is sent, and the ImportJSON read
    // from the response is dropped.
    WebTarget resource = path(importId);
    prepare(resource).delete(ImportJSON.class);
  }

  public ImportJSON createImport(@NotNull InputStream entity, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Import> partial) {
    WebTarget resource = apply(partial);
    resource = resource.path("");
    // The stream is passed through as the JSON body, so it must already hold JSON and is read by
    // the call; the anonymous GenericType keeps the ImportJSON type for binding the created
    // import.
    return prepare(resource).method("POST", Entity.json(entity), new GenericType<ImportJSON>() {
    });
  }

  public void merge(@NotNull String importId) {
    // Sends a POST to imports/{importId}/merge with no body and no field selection, and the
    // Response returned by method is not inspected.
    WebTarget resource = apply(null);
    resource = resource.path(importId);
    resource = resource.path("merge");
    prepare(resource).method("POST");
  }

  @NotNull
  public jetbrains.jetpass.client.accounts.ImportClient.conflictClient getConflictsClient(@NotNull String importId) {
    // The child client is rooted at imports/{importId}/conflicts and reuses this client's token
    // holder.
    return new conflictClient(path(importId), container);
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlSeeAlso(BasePage.class)
  @XmlRootElement(name = "page")
  public static class Page extends BasePage<ImportJSON> {
    @XmlElement(name = "imports")
    private List<ImportJSON> imports;

    @NotNull
    public List<ImportJSON> getImports() {
      return getItems();
    }

    @Override
    @NotNull
    public List<ImportJSON> getItems() {
      // Never null: when the response had no imports element a new empty list is returned on each
      // call, so items added to it are not kept.
      return imports != null ? imports : new ArrayList<ImportJSON>(0);
    }
  }
  public static class Filter extends jetbrains.jetpass.client.BaseFilter<Filter> {
    /**
     * Private, so instances are made only through filter().
     */
    private Filter() {
    }

  }


  /**
   * Client for the conflicts of one import, created only through getConflictsClient because its
   * constructor is private.
   */
  public static class conflictClient extends jetbrains.jetpass.client.BaseClient {
    private conflictClient(WebTarget idResource, final TokenHolder container) {
      super(idResource.path("conflicts"), container);
    }

    @NotNull
    public jetbrains.jetpass.client.accounts.ImportClient.conflictClient.Page getconflictPage(@Nullable jetbrains.jetpass.client.accounts.ImportClient.conflictClient.Filter filter, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Conflict> partial) {
      return prepare(apply(partial, filter)).get(Page.class);
    }

    @NotNull
    public ConflictJSON getconflict(@NotNull String id, @Nullable FieldPartial<jetbrains.jetpass.client.accounts.Partial.Conflict> partial) {
      // There is no 404 handling here, unlike getImport, so a missing conflict surfaces as the
      // exception thrown by the typed get rather than as null.
      WebTarget resource = apply(partial);
      resource = resource.path(id);
      return prepare(resource).get(ConflictJSON.class);
    }

    @NotNull
    public static Filter filter() {
      return new Filter();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlSeeAlso(BasePage.class)
    @XmlRootElement(name = "page")
    public static class Page extends BasePage<ConflictJSON> {
      @XmlElement(name = "conflicts")
      private List<ConflictJSON> conflicts;

      @NotNull
      public List<ConflictJSON> getConflicts() {
        return getItems();
      }

      @Override
      @NotNull
      public List<ConflictJSON> getItems() {
        // Same rule as the imports page, reading the conflicts element and falling back to a fresh
        // empty list.
        return conflicts != null ? conflicts : new ArrayList<ConflictJSON>(0);
      }
    }
    public static class Filter extends BaseFilter<Filter> {
      private Filter() {
      }

    }

  }

}
