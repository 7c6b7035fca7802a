/*
 * Tests the service client: paging, create, lookup by id and name, update and delete, the calling
 * service's own record, the header list, query assist and the six per-service sub-collections. The
 * accounts client uses the test server's own service id and secret, so me() answers with that
 * service. The field p, "s" followed by eight characters of a random UUID, prefixes every service
 * a test creates, so queries on p match only that test's services. The last test passes each
 * sub-client's add, get, page, remove and id getter to SubCollection.check.
 */
package jetbrains.jetpass.client.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import jetbrains.jetpass.client.StandIn;
import jetbrains.jetpass.rest.dto.PermissionJSON;
import jetbrains.jetpass.rest.dto.ProjectRoleJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.ServiceJSON;
import jetbrains.jetpass.rest.dto.SpaceRoleJSON;
import jetbrains.jetpass.rest.dto.UserGroupJSON;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class ServiceClientTest {
  private final StandInServer server = StandIn.server();
  private final BaseAccountsClient accounts = StandIn.hub().getAccountsClient(server.serviceId(), server.serviceSecret());
  private final ServiceClient services = accounts.getServiceClient();
  private final String p = "s" + UUID.randomUUID().toString().substring(0, 8);

  /**
   * Posts a service with only a name and trusted set to false, returning whatever the partial lets
   * through.
   */
  private ServiceJSON create(String name, Partial<Partial.Service> partial) {
    ServiceJSON service = new ServiceJSON();
    service.setName(name);
    service.setTrusted(false);
    return services.createService(service, partial);
  }

  private ServiceJSON create(String name) {
    return create(name, null);
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesServices() {
    // An id-only partial leaves the returned name null, so a is read back by name to have its full
    // fields.
    assertNull(create(p + "a", Partial.service(Partial.Service.ID)).getName());
    ServiceJSON a = services.getServiceByName(p + "a", null);
    ServiceJSON b = create(p + "b");

    // Sorted by name, the two services are p+"a" and p+"b"; skip(1).top(1) leaves b.
    ServiceClient.Page page = services.getServicePage(ServiceClient.filter().query(p).orderBy("name").skip(1).top(1), Partial.service(Partial.Service.ID));
    assertEquals(List.of(b.getId()), page.getServices().stream().map(ServiceJSON::getId).toList());
    // getItems() is expected to give the same entries as getServices(), here still id only.
    assertNull(page.getItems().get(0).getName());
    // A full page with no filter and no partial carries a with its name.
    assertTrue(services.getServicePage(null, null).getServices().stream().anyMatch(s -> s.getId().equals(a.getId()) && s.getName().equals(p + "a")));

    assertEquals(p + "b", services.getService(b.getId(), null).getName());
    assertNull(services.getServiceByName(p + "-none", null));
    // a was created untrusted, so reading trusted back after the update proves the update took
    // effect.
    a.setTrusted(true);
    services.updateService(a.getId(), a);
    assertTrue(services.getService(a.getId(), null).isTrusted());
    // Both an unknown id and an unknown name give null rather than an exception.
    assertNull(services.getService(p + "-none", null));
    services.deleteService(a.getId());
    assertNull(services.getService(a.getId(), null));
  }

  @Test
  void answersMeHeaderAndQueryAssist() {
    String id = create(p).getId();
    // The partial keeps only id and trusted, so me has no name; the server's own service is
    // expected to be trusted.
    ServiceJSON me = services.me(Partial.service(Partial.Service.ID, Partial.Service.TRUSTED));
    assertEquals(server.serviceId(), me.getId());
    assertTrue(me.isTrusted());
    assertNull(me.getName());
    // The header list holds the service created above, found by id and expected to carry the name
    // p.
    assertEquals(p, services.header(null).stream().filter(h -> h.getId().equals(id)).findFirst().orElseThrow().getName());
    // "x " is two characters, so a caret at p.length()+2 is the end of the query, right after p.
    assertEquals(List.of(p), StreamSupport.stream(services.queryAssist("x " + p, p.length() + 2, null).getSuggestions().spliterator(), false).map(s -> s.getOption()).toList());
  }

  @Test
  void keepsThePerServiceCollections() {
    String id = create(p).getId();
    ServiceClient.RoleClient roles = services.getRolesClient(id);
    // Checks the space-role sub-collection of the new service; the same pattern repeats for
    // project roles, resources, permissions, default roles and header-visible groups.
    SubCollection.check(new SpaceRoleJSON(), e -> roles.addRole(e, null), k -> roles.getRole(k, null),
        () -> roles.getRolePage(null, null).getItems(), roles::removeRole, SpaceRoleJSON::getId);
    ServiceClient.ProjectRoleClient projectRoles = services.getProjectrolesClient(id);
    SubCollection.check(new ProjectRoleJSON(), e -> projectRoles.addProjectRole(e, null), k -> projectRoles.getProjectRole(k, null),
        () -> projectRoles.getProjectRolePage(null, null).getItems(), projectRoles::removeProjectRole, ProjectRoleJSON::getId);
    ServiceClient.ResourceClient resources = services.getResourcesClient(id);
    SubCollection.check(new ResourceJSON(), e -> resources.addResource(e, null), k -> resources.getResource(k, null),
        () -> resources.getResourcePage(null, null).getItems(), resources::removeResource, ResourceJSON::getId);
    ServiceClient.PermissionClient permissions = services.getPermissionsClient(id);
    SubCollection.check(new PermissionJSON(), e -> permissions.addPermission(e, null), k -> permissions.getPermission(k, null),
        () -> permissions.getPermissionPage(null, null).getItems(), permissions::removePermission, PermissionJSON::getId);
    ServiceClient.DefaultRoleClient defaultRoles = services.getDefaultrolesClient(id);
    SubCollection.check(new RoleJSON(), e -> defaultRoles.addDefaultRole(e, null), k -> defaultRoles.getDefaultRole(k, null),
        () -> defaultRoles.getDefaultRolePage(null, null).getItems(), defaultRoles::removeDefaultRole, RoleJSON::getId);
    ServiceClient.HeaderVisibleGroupClient visible = services.getHeadervisiblegroupsClient(id);
    SubCollection.check(new UserGroupJSON(), e -> visible.addHeaderVisibleGroup(e, null), k -> visible.getHeaderVisibleGroup(k, null),
        () -> visible.getHeaderVisibleGroupPage(null, null).getItems(), visible::removeHeaderVisibleGroup, UserGroupJSON::getId);
  }
}
