/*
 * Carries an authentication provider's data for REST and XML transfer, and implements the provider
 * interface through its getters. The copy constructor fills it from any AuthProvider and reduces
 * the auto-join groups to id-only references. The list setters always store new ArrayList copies.
 * toString and append build brace-wrapped text, in which appendFields writes each non-null field
 * as a quoted key and its value. Lists appear in brackets, with alias ids written inline and
 * groups appending their own text.
 */
package jetbrains.jetpass.rest.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.AuthProvider;
import jetbrains.jetpass.api.authority.UserGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "authprovider")
@XmlAccessorType(XmlAccessType.FIELD)
public class AuthproviderJSON implements AuthProvider {

    /**
     * JAXB binds these fields directly, and each element name matches its field name.
     */
    @XmlElement(name = "id")
    private String id;
    @XmlElement(name = "aliasIds")
    private List<String> aliasIds;
    @XmlElement(name = "url")
    private String url;
    @XmlElement(name = "name")
    private String name;
    @XmlElement(name = "serverUrl")
    private String serverUrl;
    @XmlElement(name = "typeName")
    private String typeName;
    /**
     * Holds group references, which the copy constructor fills with only the id of each group.
     */
    @XmlElement(name = "autoJoinGroups")
    private List<UserGroupJSON> autoJoinGroups;

    public AuthproviderJSON() {
    }

    /**
     * Copies id, alias ids, name, server URL and type name through the setters, so the alias ids
     * always end up as an owned list, empty if the source gives null. The url is not among the
     * copied values.
     */
    public AuthproviderJSON(@NotNull AuthProvider that) {

        setId(that.getId());
        setAliasIds(that.getAliasIds());
        setName(that.getName());
        setServerUrl(that.getServerUrl());
        setTypeName(that.getTypeName());

        // Group references are built only when the source returns a non-null iterable. Otherwise
        // the field stays null and is omitted from the text. A source holding groups "g1" and "g2"
        // yields two new UserGroupJSON objects with only those ids set, in the same order.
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
     * The getters hand back the stored values as they are. The list getters return the internal
     * lists viewed as iterables.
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
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    @Nullable
    public String getTypeName() {
        return typeName;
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
     * Each call builds a fresh list from the argument in its order. Null gives an empty list,
     * which still prints as "aliasIds": [].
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
    public void setServerUrl(@Nullable String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @XmlTransient
    public void setTypeName(@Nullable String typeName) {
        this.typeName = typeName;
    }

    /**
     * Works the same way as setAliasIds. The list is new, but the group objects in it are the
     * caller's own instances.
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
     * Writes the non-null fields in a fixed order: id, aliasIds, url, name, serverUrl, typeName,
     * autoJoinGroups, with ", " only between entries. For example, name "ldap" and typeName "LDAP"
     * alone give "name": ldap, "typeName": LDAP. String values go in raw, without quotes.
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

            // This flag is local to the alias list and separates its items, so ["x", "y"] prints
            // as [x, y].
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

        if (serverUrl != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("serverUrl").append("\": ");

            sb.append(serverUrl);

        }

        if (typeName != null) {

            if (firstProperty) {
                firstProperty = false;
            }
            else {
                sb.append(", ");
            }

            sb.append('"').append("typeName").append("\": ");

            sb.append(typeName);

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

                // Each group appends its braced text into this builder, so nesting costs no extra
                // buffers.
                v.append(sb);

            }

            sb.append(']');

        }

        // True only if the caller passed true and every field was null, which lets a caller
        // continue the field list with correct separators.
        return firstProperty;
    }


}
