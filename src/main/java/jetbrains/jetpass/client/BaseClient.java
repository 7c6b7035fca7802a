/*
 * Wraps a base JAX-RS target and an optional token source for REST clients. Subclasses narrow the
 * target with path or apply, which adds filter and partial parameters. They then pass it to
 * prepare, which returns a JSON request builder that carries an auth header when a token source is
 * set.
 */
package jetbrains.jetpass.client;

import com.intellij.hub.auth.oauth2.consumer.TokenHolder;
import com.intellij.hub.auth.request.Header;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.uri.UriComponent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseClient {
  /**
   * Base target of this client; WebTarget methods return new targets, so path and apply leave it
   * unchanged.
   */
  protected final WebTarget resource;
  @Nullable
  protected final TokenHolder container;

  protected BaseClient(@NotNull WebTarget resource) {
    this(resource, null);
  }

  protected BaseClient(@NotNull WebTarget resource, @Nullable TokenHolder container) {
    this.resource = resource;
    this.container = container;
  }

  protected WebTarget path(@NotNull String id) {
    return resource.path(id);
  }

  protected WebTarget apply(@Nullable FieldPartial partial, @Nullable BaseFilter filter) {
    WebTarget resource = this.resource;
    if (filter != null) resource = filter.apply(resource);
    if (partial != null) resource = FieldPartial.apply(resource, partial);
    return resource;
  }

  protected WebTarget apply(@Nullable FieldPartial partial) {
    return apply(partial, null);
  }

  protected Invocation.Builder prepare(@NotNull WebTarget resource) {
    Invocation.Builder builder = resource.request(MediaType.APPLICATION_JSON_TYPE);
    // Without a token source the request goes out with no authorization header.
    if (container != null) {
      Header auth = container.getHeader();
      builder.header(auth.getName(), auth.getValue());
    }
    return builder;
  }

  public static String wrapObject(Object object) {
    // Percent-encodes curly braces so a value is not read as a URI template name; a null object
    // becomes the text "null".
    return UriComponent.encodeTemplateNames(String.valueOf(object));
  }
}
