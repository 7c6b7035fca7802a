package jetbrains.jetpass.client;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.client.WebTarget;

import org.jetbrains.annotations.NotNull;

/**
 * The fields a caller asks the server to send back, instead of the whole entity.
 */
public class FieldPartial<T extends BaseField> {
  private final List<T> fields;

  @SafeVarargs
  protected FieldPartial(@NotNull T... fields) {
    this.fields = Arrays.asList(fields);
  }

  /**
   * Adds the fields as one "fields" parameter, separated by commas, e.g. "id,trusted". No fields
   * leave the target unchanged.
   */
  public static WebTarget apply(@NotNull WebTarget resource, @NotNull FieldPartial<?> partial) {
    if (partial.fields.isEmpty()) return resource;
    StringBuilder builder = new StringBuilder();
    for (BaseField field : partial.fields) {
      if (builder.length() > 0) builder.append(',');
      field.append(builder);
    }
    return resource.queryParam("fields", BaseClient.wrapObject(builder));
  }
}
