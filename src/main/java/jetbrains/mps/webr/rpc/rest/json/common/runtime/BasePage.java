package jetbrains.mps.webr.rpc.rest.json.common.runtime;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One page of a collection as the server sends it: the total here, the items under the
 * element name each subclass declares.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class BasePage<T> {
  @XmlElement(name = "total")
  private Integer total;

  public Integer getTotal() {
    return total;
  }

  public abstract List<T> getItems();
}
