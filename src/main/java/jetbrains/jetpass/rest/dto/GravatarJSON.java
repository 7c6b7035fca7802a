/*
 * Adds an email to the inherited avatar data and is used as the gravatar kind of avatar. The copy
 * constructor fills the inherited picture URL and the email. The text form lets super.appendFields
 * write the inherited fields first and then adds email, all inside a single pair of braces.
 */
package jetbrains.jetpass.rest.dto;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.GRAvatar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@XmlRootElement(name = "gravatar")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonTypeName("gravatar")
public class GravatarJSON extends AvatarJSON implements GRAvatar {

    @XmlElement(name = "email")
    private String email;

    public GravatarJSON() {
    }

    /**
     * Sets the picture URL through the setter inherited from AvatarJSON, then sets this class's
     * own email.
     */
    public GravatarJSON(@NotNull final GRAvatar that) {
        setPictureUrl(that.getPictureUrl());
        setEmail(that.getEmail());
    }

    @Override
    @Nullable
    public String getEmail() {
        return email;
    }

    @XmlTransient
    public void setEmail(@Nullable final String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    /**
     * Overridden so that one pair of braces wraps the whole chain of appendFields calls for this
     * class.
     */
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
        // The parent writes first and returns whether it wrote anything, so email gets a leading
        // comma only if some avatar field came before it.
        firstProperty = super.appendFields(builder, firstProperty);
        if (email != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("email").append("\": ");

            builder.append(email);
        }
        return firstProperty;
    }
}
