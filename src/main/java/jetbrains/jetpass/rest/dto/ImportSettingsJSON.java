/*
 * Settings data that adds an import folder to the inherited id and alias ids. The copy constructor
 * uses the inherited setters for id and aliases and its own setter for the folder. The text form
 * prints the inherited fields first through super.appendFields and the folder after them, inside
 * one pair of braces.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.settings.ImportSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
@XmlRootElement(name = "importSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportSettingsJSON extends SettingsJSON implements ImportSettings {

    @XmlElement(name = "importFolder")
    private String importFolder;

    public ImportSettingsJSON() {
    }

    // Uses SettingsJSON's setId and setAliasIds for the inherited part, then sets this class's own
    // folder.
    public ImportSettingsJSON(@NotNull final ImportSettings that) {
        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setImportFolder(that.getImportFolder());
    }

    @Override
    @Nullable
    public String getImportFolder() {
        return importFolder;
    }

    @XmlTransient
    public void setImportFolder(@Nullable final String importFolder) {
        this.importFolder = importFolder;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    // Overridden so that one pair of braces wraps the full appendFields chain of this class.
    @Override
    public StringBuilder append(final StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    @SuppressWarnings("UnusedAssignment")
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        // Parent fields come first, and the flag they return decides whether importFolder needs a
        // leading comma.
        firstProperty = super.appendFields(builder, firstProperty);
        if (importFolder != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("importFolder").append("\": ");

            builder.append(importFolder);
        }
        return firstProperty;
    }
}
