/*
 * Field partials for the accounts entities, typed by entity. Each nested class is a BaseField
 * carrying one property name. A Partial collects them, and FieldPartial.apply joins the names with
 * commas into the fields query parameter. For example, Partial.service(Service.TRUSTED) adds
 * fields=trusted.
 */
package jetbrains.jetpass.client.accounts;

import jetbrains.jetpass.client.BaseField;
import jetbrains.jetpass.client.FieldPartial;

import org.jetbrains.annotations.NotNull;

/**
 * Field partials of the accounts entities. Each nested type names the fields of one entity, after
 * the JSON properties of its DTO.
 */
public class Partial<T extends BaseField> extends FieldPartial<T> {

    /**
     * Public, so callers can build a partial for any nested entity type; a Partial<User>, for
     * example, accepts only User fields.
     */
    @SafeVarargs
    public Partial(@NotNull T... fields) {
        super(fields);
    }

    /**
     * Only Service has a factory like this. Calling it with no arguments gives an empty partial,
     * and FieldPartial.apply then leaves the target without a fields parameter.
     */
    @NotNull
    public static Partial<Service> service(@NotNull Service... fields) {
        return new Partial<>(fields);
    }

    /**
     * Only id and trusted have ready constants; any other property, such as name, needs new
     * Service with that name, and the name is not checked.
     */
    public static class Service extends BaseField {
        public static final Service ID = new Service("id");
        public static final Service TRUSTED = new Service("trusted");

        public Service(String name) { super(name); }
    }

    /**
     * These entities have no constants; each field is built from the property name passed to its
     * constructor, which is sent to the server unchecked.
     */
    public static class User extends BaseField { public User(String name) { super(name); } }
    public static class UserGroup extends BaseField { public UserGroup(String name) { super(name); } }
    public static class Space extends BaseField { public Space(String name) { super(name); } }
    public static class Project extends BaseField { public Project(String name) { super(name); } }
    public static class Role extends BaseField { public Role(String name) { super(name); } }
    public static class ProjectRole extends BaseField { public ProjectRole(String name) { super(name); } }
    public static class SpaceRole extends BaseField { public SpaceRole(String name) { super(name); } }
    public static class Permission extends BaseField { public Permission(String name) { super(name); } }
    public static class CachedPermission extends BaseField { public CachedPermission(String name) { super(name); } }
    public static class Resource extends BaseField { public Resource(String name) { super(name); } }
    public static class Details extends BaseField { public Details(String name) { super(name); } }
    public static class Authmodule extends BaseField { public Authmodule(String name) { super(name); } }
    public static class Settings extends BaseField { public Settings(String name) { super(name); } }
    public static class KeyStore extends BaseField { public KeyStore(String name) { super(name); } }
    public static class Certificate extends BaseField { public Certificate(String name) { super(name); } }
    public static class Metrics extends BaseField { public Metrics(String name) { super(name); } }
    public static class Event extends BaseField { public Event(String name) { super(name); } }
    public static class Import extends BaseField { public Import(String name) { super(name); } }
    public static class Conflict extends BaseField { public Conflict(String name) { super(name); } }
    public static class Team extends BaseField { public Team(String name) { super(name); } }
    public static class SshPublicKey extends BaseField { public SshPublicKey(String name) { super(name); } }
    public static class Profile extends BaseField { public Profile(String name) { super(name); } }
    public static class Locale extends BaseField { public Locale(String name) { super(name); } }
    public static class HeaderItem extends BaseField { public HeaderItem(String name) { super(name); } }
    public static class BackupStatus extends BaseField { public BackupStatus(String name) { super(name); } }
    public static class QueryAssist extends BaseField { public QueryAssist(String name) { super(name); } }
}
