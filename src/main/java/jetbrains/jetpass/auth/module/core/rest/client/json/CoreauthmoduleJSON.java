package jetbrains.jetpass.auth.module.core.rest.client.json;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jetbrains.jetpass.auth.module.core.rest.client.api.CoreAuthModule;
import jetbrains.jetpass.rest.dto.AuthmoduleJSON;

import org.jetbrains.annotations.NotNull;

/**
 * The built-in auth module. It adds no fields; its subtype name alone tells it apart.
 */
@XmlRootElement(name = "coreauthmodule")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CoreauthmoduleJSON extends AuthmoduleJSON implements CoreAuthModule {

  public CoreauthmoduleJSON() {
  }

  public CoreauthmoduleJSON(@NotNull CoreAuthModule that) {
    super(that);
  }
}
