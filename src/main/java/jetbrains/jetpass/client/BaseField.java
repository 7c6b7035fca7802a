/*
 * Models a tree of named fields and renders it as a selection string: a bare name, "name/child"
 * for one subfield, or "name(a,b)" for several, nested as deep as the tree goes. union merges two
 * trees, recursing into subfields that share a name.
 */
package jetbrains.jetpass.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseField {
  private String name;
  private List<BaseField> subFields;

  public BaseField(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  protected BaseField copy() {
    return new BaseField(getName());
  }

  public BaseField union(BaseField that) {
    // If either side has no subfields the other side is returned as is, with no name check, so the
    // result may share nodes with both inputs.
    if (subFields == null || subFields.isEmpty()) {
      return that;
    } else if (that.subFields == null || that.subFields.isEmpty()) {
      return this;
    }

    BaseField newField = copy();
    Map<String, BaseField> thatSubFields = new LinkedHashMap<>();
    List<BaseField> newSubFields = new ArrayList<>();

    // Order is kept: this side's subfields come first, with same-named ones merged in place, then
    // that side's leftovers in their own order; e.g. a(b,c) with a(c,d) gives a(b,c,d).
    for (BaseField thatSubField : that.subFields) {
      thatSubFields.put(thatSubField.getName(), thatSubField);
    }

    for (BaseField thisSubField : subFields) {
      BaseField thatSubField = thatSubFields.remove(thisSubField.getName());

      if (thatSubField != null) {
        newSubFields.add(thisSubField.union(thatSubField));
      } else {
        newSubFields.add(thisSubField);
      }
    }

    for (BaseField thatSubField : thatSubFields.values()) {
      newSubFields.add(thatSubField);
    }

    newField.subFields = newSubFields;
    return newField;
  }

  public void append(StringBuilder builder) {
    builder.append(name);

    if (subFields != null && !subFields.isEmpty()) {
      // One subfield uses the slash form, e.g. a with b gives "a/b"; several use parentheses.
      if (subFields.size() == 1) {
        builder.append('/');
        subFields.get(0).append(builder);
      } else {
        builder.append('(');
        for (int i = 0; i < subFields.size(); i++) {
          if (i > 0) builder.append(',');
          subFields.get(i).append(builder);
        }
        builder.append(')');
      }
    }
  }

  public String toString() {
    StringBuilder builder = new StringBuilder(name.length());
    append(builder);
    return builder.toString();
  }

  protected <S extends BaseField> void setSubFields(S... fields) {
    List<BaseField> subFields = null;

    // A null or empty array leaves subFields null, so the field renders as its bare name.
    if (fields != null && fields.length > 0) {
      subFields = new ArrayList<>(fields.length);
      for (BaseField subField : fields) {
        subFields.add(subField);
      }
    }

    this.subFields = subFields;
  }
}
