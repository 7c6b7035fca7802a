/*
 * Represents an avatar given by a URL. It extends the avatar data object with an avatarUrl field
 * and copies both that field and the inherited picture URL from any URLAvatar. Its text rendering
 * lets the base class write its fields first and then appends avatarUrl.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.URLAvatar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "urlavatar")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName("urlavatar")
public class UrlavatarJSON extends AvatarJSON implements URLAvatar {
    @XmlElement(name = "avatarUrl")
    private String avatarUrl;

    public UrlavatarJSON() {
    }

    public UrlavatarJSON(@NotNull URLAvatar that) {
        super();
        setPictureUrl(that.getPictureUrl());
        setAvatarUrl(that.getAvatarUrl());
    }

    @Override
    @Nullable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @XmlTransient
    public void setAvatarUrl(@Nullable String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    @Override
    public StringBuilder append(StringBuilder builder) {
        builder.append('{');
        appendFields(builder, true);
        builder.append('}');
        return builder;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    protected boolean appendFields(StringBuilder builder, boolean firstProperty) {
        // Runs the base fields first and keeps the returned flag, so avatarUrl gets a leading
        // comma only when the base wrote something. With only avatarUrl set, the output is
        // {"avatarUrl": <url>}.
        firstProperty = super.appendFields(builder, firstProperty);
        if (avatarUrl != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("avatarUrl").append("\": ");
            builder.append(avatarUrl);
        }
        return firstProperty;
    }
}
