/*
 * Contact data that holds a jabber address on top of the inherited verified flag. An object comes
 * from the no-argument constructor, from a bare address, or from copying a JabberContact. The text
 * form writes the parent's fields first and then jabber, inside one pair of braces.
 */
package jetbrains.jetpass.rest.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import jetbrains.jetpass.api.authority.profile.JabberContact;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection"})
@XmlRootElement(name = "jabber")
@XmlAccessorType(XmlAccessType.FIELD)
public class JabberJSON extends ContactJSON implements JabberContact {

    @XmlElement(name = "jabber")
    private String jabber;

    public JabberJSON() {
    }

    // Sets only the address; the inherited verified state is not set here.
    public JabberJSON(@Nullable final String jabber) {
        setJabber(jabber);
    }

    // Copies the verified state through the parent's setter before it sets the address.
    public JabberJSON(@NotNull final JabberContact that) {
        setVerified(that.isVerified());
        setJabber(that.getJabber());
    }

    @Override
    @Nullable
    public String getJabber() {
        return jabber;
    }

    @XmlTransient
    public void setJabber(@Nullable final String jabber) {
        this.jabber = jabber;
    }

    @Override
    public String toString() {
        return append(new StringBuilder()).toString();
    }

    // Overridden so that one pair of braces wraps both the parent's fields and jabber.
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
        // The parent's return value tells whether anything came before, so jabber gets a leading
        // comma only when some contact field was already written.
        firstProperty = super.appendFields(builder, firstProperty);
        if (jabber != null) {
            if (firstProperty) {
                firstProperty = false;
            } else {
                builder.append(", ");
            }
            builder.append('"').append("jabber").append("\": ");

            builder.append(jabber);
        }
        return firstProperty;
    }
}
