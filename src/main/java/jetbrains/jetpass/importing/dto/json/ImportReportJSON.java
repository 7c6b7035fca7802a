package jetbrains.jetpass.importing.dto.json;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.jetbrains.annotations.Nullable;

/**
 * What the server reports after a bundle import: the ids of the users or groups it imported.
 */
@XmlRootElement(name = "importReport")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportReportJSON {

  @XmlElement(name = "imported")
  private List<String> imported;

  public ImportReportJSON() {
  }

  @Nullable
  public List<String> getImported() {
    return imported;
  }

  @XmlTransient
  public void setImported(@Nullable List<String> imported) {
    this.imported = imported;
  }
}
