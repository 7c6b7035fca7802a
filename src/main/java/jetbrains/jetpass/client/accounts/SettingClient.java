/*
 * REST client for the settings collection, rooted at the "settings" segment below the given root
 * target and passing an optional token holder to the base client. Each operation builds a target
 * with the base client's helpers (apply with the partial and filter, or path with an id), hands it
 * to prepare, and issues a JAX-RS request whose JSON response is read as SettingsJSON, a Page, a
 * locale list or a backup status. Lookups by id go through the private get helper, which turns a
 * 404 into null; in other calls, failures surface as the exception thrown by the request.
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
import jetbrains.jetpass.rest.dto.BackupStatusJSON;
import jetbrains.jetpass.rest.dto.LocaleJSON;
import jetbrains.jetpass.rest.dto.SettingsJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.BasePage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SettingClient extends BaseClient {

  public SettingClient(@NotNull WebTarget rootResource) {
    // Without a token holder, the base client receives null as its container.
    this(rootResource, null);
  }

  public SettingClient(@NotNull WebTarget rootResource, TokenHolder container) {
    super(rootResource.path("settings"), container);
  }

  @NotNull
  public Page getSettingPage(@Nullable jetbrains.jetpass.client.BaseFilter filter, @Nullable FieldPartial<Partial.Settings> partial) {
    // The filter and partial are applied to the collection target before the GET; a null body is
    // rejected with IllegalStateException rather than returned.
    Page page = prepare(apply(partial, filter)).get(Page.class);
    if (page == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SettingClient", "getSettingPage"));
    return page;
  }

  @NotNull
  public SettingsJSON createSetting(@NotNull SettingsJSON entity, @Nullable FieldPartial<Partial.Settings> partial) {
    if (entity == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/SettingClient", "createSetting"));
    // Creation POSTs the entity as JSON to the collection itself; only the partial, not a filter,
    // is applied to this target.
    SettingsJSON result = prepare(apply(partial)).post(Entity.json(entity), SettingsJSON.class);
    if (result == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SettingClient", "createSetting"));
    return result;
  }

  @Nullable
  public SettingsJSON getSetting(@NotNull String settingId, @Nullable FieldPartial<Partial.Settings> partial) {
    if (settingId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "settingId", "jetbrains/jetpass/client/accounts/SettingClient", "getSetting"));
    // A null byproperty makes get address the setting directly as settings/{settingId}, with no
    // intermediate segment.
    return get(null, settingId, partial);
  }

  /**
   * Builds the target as [byproperty/]key on the partial-applied collection; e.g. byproperty
   * "byname" and key "x" gives settings/byname/x. Only a NOT_FOUND response is mapped to null; any
   * other WebApplicationException is rethrown unchanged.
   */
  private SettingsJSON get(String byproperty, String key, @Nullable FieldPartial<Partial.Settings> partial) {
    WebTarget resource = apply(partial);
    if (byproperty != null) {
      resource = resource.path(byproperty);
    }
    resource = resource.path(key);
    try {
      return prepare(resource).get(SettingsJSON.class);
    } catch (WebApplicationException ex) {
      if (ex.getResponse().getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
        return null;
      }

      throw ex;
    }
  }

  public void deleteSetting(@NotNull String settingId, @Nullable String successor) {
    if (settingId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "settingId", "jetbrains/jetpass/client/accounts/SettingClient", "deleteSetting"));
    // The id target is built with path, not apply, so no partial reaches the delete request.
    WebTarget path = path(settingId);
    if (successor != null) {
      // The successor is sent as a query parameter only when given, after being passed through
      // wrapObject.
      path = path.queryParam("successor", wrapObject(successor));
    }
    // A response type is passed to delete, but the returned value is discarded.
    prepare(path).delete(SettingsJSON.class);
  }

  public void updateSetting(@NotNull String settingId, @NotNull SettingsJSON entity) {
    if (settingId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "settingId", "jetbrains/jetpass/client/accounts/SettingClient", "updateSetting"));
    if (entity == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "entity", "jetbrains/jetpass/client/accounts/SettingClient", "updateSetting"));
    // Updates are POSTs to settings/{settingId}; the returned body is ignored.
    prepare(path(settingId)).post(Entity.json(entity), SettingsJSON.class);
  }

  public SettingsJSON test(@NotNull String settingId, @Nullable String contact, @Nullable FieldPartial<Partial.Settings> partial) {
    if (settingId == null) throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "settingId", "jetbrains/jetpass/client/accounts/SettingClient", "test"));
    WebTarget resource = apply(partial);
    WebTarget r = resource.path(settingId);
    // The contact parameter is attached to the id target before "test" is appended, so the request
    // goes to settings/{settingId}/test with contact in the query.
    if (contact != null) {
      r = r.queryParam("contact", wrapObject(contact));
    }
    return prepare(r.path("test")).method("POST", new GenericType<SettingsJSON>() {});
  }

  public List<LocaleJSON> locales(@Nullable FieldPartial<Partial.Locale> partial) {
    WebTarget r = apply(partial);
    // The anonymous GenericType subclass keeps the List<LocaleJSON> type argument at runtime,
    // which a plain class literal could not express.
    return prepare(r.path("locales")).method("GET", new GenericType<List<LocaleJSON>>() {});
  }

  public BackupStatusJSON backupData(@Nullable FieldPartial<Partial.BackupStatus> partial) {
    WebTarget r = apply(partial);
    // A POST with no request entity; the response is read as BackupStatusJSON.
    return prepare(r.path("backupData")).method("POST", new GenericType<BackupStatusJSON>() {});
  }

  /**
   * JAXB maps this page by field access, so the "settings" element fills the private list directly
   * without a setter.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlRootElement(name = "page")
  @XmlSeeAlso({BasePage.class})
  public static class Page extends BasePage<SettingsJSON> {

    @NotNull
    public List<SettingsJSON> getSettings() {
      List<SettingsJSON> settings = getItems();
      if (settings == null) throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "jetbrains/jetpass/client/accounts/SettingClient$Page", "getSettings"));
      return settings;
    }

    @NotNull
    public List<SettingsJSON> getItems() {
      // An absent "settings" element leaves the field null; a new empty list is returned instead,
      // so additions to that list are not kept in the page.
      return settings != null ? settings
                            : new ArrayList<SettingsJSON>(0);
    }

    @XmlElement(name = "settings")
    private List<SettingsJSON> settings;
  }

  @NotNull
  public static Filter filter() {
    return new Filter();
  }

  /**
   * The private constructor means instances come only from filter(); it adds no criteria beyond
   * those of BaseFilter.
   */
  public static class Filter extends BaseFilter<Filter> {
    private Filter() {}
  }
}
