/*
 * Represents the default avatar as an AvatarJSON subtype that adds no fields of its own. It sets
 * its own XML root name and Jackson type name, and its copy constructor takes only the picture
 * URL.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jetbrains.jetpass.api.authority.profile.DefaultAvatar;

import org.jetbrains.annotations.NotNull;

@XmlRootElement(
    name = "defaultavatar"
)
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName("defaultavatar")
public class DefaultavatarJSON extends AvatarJSON
    implements DefaultAvatar
{


    public DefaultavatarJSON() {
        super();
    }

    /**
     * Copies only the picture URL from the source, through the inherited setPictureUrl.
     */
    public DefaultavatarJSON(@NotNull DefaultAvatar that) {
        super();
        setPictureUrl(that.getPictureUrl());
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(StringBuilder sb) {
        sb.append('{');
        appendFields(sb, true);
        sb.append('}');
        return sb;
    }

    /**
     * Adds no fields, so the text form is whatever the parent's appendFields writes.
     */
    @Override
    protected boolean appendFields(StringBuilder sb, boolean firstProperty) {
        return super.appendFields(sb, firstProperty);
    }

}
