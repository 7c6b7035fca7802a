/*
 * Carries an authentication module's data for REST and XML transfer, and implements the module
 * interface through its getters. The copy constructor fills it from any AuthModule. It keeps only
 * ids for the auto-join groups, so nested groups become bare references. The list setters always
 * store fresh ArrayList copies, never the caller's iterable. toString and append produce
 * brace-wrapped text in which appendFields writes each non-null field in declaration order. Lists
 * appear in square brackets, with strings inline and groups rendering themselves.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.UserGroup;
import jetbrains.jetpass.api.authority.module.AuthModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JAXB binds the fields directly. Jackson records the subtype under a "type" property by logical
 * name, and falls back to this class when that property is absent while reading.
 */
@XmlRootElement(name = "authmodule")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = AuthmoduleJSON.class)
public class AuthmoduleJSON implements AuthModule {

    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "ordinal")
    private Integer ordinal;
    @XmlElement(name = "accountsSize")
    private Integer accountsSize;
    @XmlElement(name = "disabled")
    private Boolean disabled;
    /**
     * Holds group references, which the copy constructor fills with only the id of each group.
     */
    @XmlElement(name = "autoJoinGroups")
    private List<UserGroupJSON> autoJoinGroups;

    public AuthmoduleJSON() {
    }

    /**
     * Copies each scalar through its setter, so the alias ids become an owned list even when the
     * source returns null. The url is not among the copied values.
     */
    public AuthmoduleJSON(final @NotNull AuthModule that) {

        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setOrdinal(that.getOrdinal());
        setAccountsSize(that.getAccountsSize());
        setDisabled(that.isDisabled());

        // Groups are copied only when the source has them. Otherwise autoJoinGroups stays null and
        // is left out of the text form. Each copied entry is a new UserGroupJSON holding just the
        // id, so a source group with id "g1" becomes a reference whose only set field is id g1.
        if (that.getAutoJoinGroups() != null) {

            List<UserGroupJSON> references = new ArrayList<UserGroupJSON>();
            for (UserGroup it : that.getAutoJoinGroups()) {

                UserGroupJSON ref = new UserGroupJSON();
                ref.setId(it.getId());
                references.add(ref);
            }
            setAutoJoinGroups(references);
        }

    }

    /**
     * The getters return the stored fields as they are. The list getters expose the internal lists
     * as plain iterables.
     */
    @Override
    @Nullable
    public String getId() {
        return id;
    }

    @Override
    @Nullable
    public Iterable<String> getAliasIds() {
        return aliasIds;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public Integer getOrdinal() {
        return ordinal;
    }

    @Override
    @Nullable
    public Integer getAccountsSize() {
        return accountsSize;
    }

    @Override
    @Nullable
    public Boolean isDisabled() {
        return disabled;
    }

    @Override
    @Nullable
    public Iterable<UserGroupJSON> getAutoJoinGroups() {
        return autoJoinGroups;
    }

    @XmlTransient
    public void setId(@Nullable String id) {
        this.id = id;
    }

    /**
     * Replaces the list with a new copy in the given order. A null argument results in an empty
     * list, which prints as "aliasIds": [] instead of being omitted.
     */
    @XmlTransient
    public void setAliasIds(@Nullable Iterable<String> aliasIds) {

        this.aliasIds = new ArrayList<String>();
        if (aliasIds != null) {
            for (String it : aliasIds) {
                this.aliasIds.add(it);
            }
        }

    }

    @XmlTransient
    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @XmlTransient
    public void setName(@Nullable String name) {
        this.name = name;
    }

    @XmlTransient
    public void setOrdinal(@Nullable Integer ordinal) {
        this.ordinal = ordinal;
    }

    @XmlTransient
    public void setAccountsSize(@Nullable Integer accountsSize) {
        this.accountsSize = accountsSize;
    }

    @XmlTransient
    public void setDisabled(@Nullable Boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Works the same way as setAliasIds: a new list each call, empty on null, and the elements are
     * shared, not cloned.
     */
    @XmlTransient
    public void setAutoJoinGroups(@Nullable Iterable<UserGroupJSON> autoJoinGroups) {

        this.autoJoinGroups = new ArrayList<UserGroupJSON>();
        if (autoJoinGroups != null) {
            for (UserGroupJSON it : autoJoinGroups) {
                this.autoJoinGroups.add(it);
            }
        }

    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    public StringBuilder append(StringBuilder sb) {

        sb.append('{');
        appendFields(sb, true);
        sb.append('}');

        return sb;
    }

    /**
     * Writes the non-null fields in a fixed order: id, aliasIds, url, name, ordinal, accountsSize,
     * disabled, autoJoinGroups. The firstProperty flag puts ", " only between entries. For
     * example, id "m", ordinal 2 and disabled false give "id": m, "ordinal": 2, "disabled": false.
     */
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {

        if (id != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("id").append("\": ");

            sb.append(id);

        }

        if (aliasIds != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("aliasIds").append("\": ");

            sb.append('[');

            // This flag tracks separators inside the bracket only, so ["a", "b"] prints as [a, b]
            // without touching the property flag.
            boolean firstV = true;
            for (String v : aliasIds) {

                if (firstV) {
                    firstV = false;
                }
                else {
                    sb.append(", ");
                }

                sb.append(v);

            }

            sb.append(']');

        }

        if (url != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("url").append("\": ");

            sb.append(url);

        }

        if (name != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("name").append("\": ");

            sb.append(name);

        }

        if (ordinal != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("ordinal").append("\": ");

            sb.append(ordinal);

        }

        if (accountsSize != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("accountsSize").append("\": ");

            sb.append(accountsSize);

        }

        if (disabled != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("disabled").append("\": ");

            // A Boolean appends as the text true or false, and Integer values append as decimal
            // digits.
            sb.append(disabled);

        }

        if (autoJoinGroups != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("autoJoinGroups").append("\": ");

            sb.append('[');

            boolean firstV = true;
            for (UserGroupJSON v : autoJoinGroups) {

                if (firstV) {
                    firstV = false;
                }
                else {
                    sb.append(", ");
                }

                // Each group writes its own braced text into the shared builder, nested inside the
                // brackets.
                v.append(sb);

            }

            sb.append(']');

        }

        // True only when the caller passed true and every field here was null.
        return firstProperty;
    }


}
