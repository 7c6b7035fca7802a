/*
 * Tests the accounts project client against the test server, covering filtered pages, create,
 * update, delete, merge, query assist, the global project and each project's team and resource
 * sub-clients. Each test builds its own projects under the random tag from SecurityItems.unique(),
 * so query filters match only what that test made. The create helper sets the key to the
 * upper-cased name and posts with no partial, and tests go on to use the returned id.
 */
package jetbrains.jetpass.client.accounts;

import static jetbrains.jetpass.client.accounts.SecurityItems.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.ws.rs.NotFoundException;

import jetbrains.jetpass.rest.dto.ProjectJSON;
import jetbrains.jetpass.rest.dto.QueryAssistJSON;
import jetbrains.jetpass.rest.dto.ResourceJSON;
import jetbrains.jetpass.rest.dto.RoleJSON;
import jetbrains.jetpass.rest.dto.TeamJSON;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.OrderBy;
import jetbrains.mps.webr.rpc.rest.json.common.runtime.SortOrder;

import org.junit.jupiter.api.Test;

class ProjectClientTest {
  private final ProjectClient projects = SecurityItems.accounts().getProjectClient();
  private final String tag = SecurityItems.unique();

  private ProjectJSON create(String name, boolean archived) {
    ProjectJSON project = new ProjectJSON();
    project.setKey(name.toUpperCase());
    project.setName(name);
    project.setArchived(archived);
    return projects.createProject(project, null);
  }

  @Test
  void pagesCreatesReadsUpdatesAndDeletesProjects() {
    ProjectJSON a = create(tag + "a", false);
    ProjectJSON b = create(tag + "b", true);
    // Only b was created archived, so filtering the tag with archived(true) should give just b's
    // id.
    assertEquals(List.of(b.getId()), map(projects.getProjectPage(ProjectClient.filter().query(tag).archived(true), null).getProjects(), ProjectJSON::getId));
    // Sorted by name descending, the two matches are tag+"b" then tag+"a"; skip(1).top(1) leaves
    // tag+"a", and a partial asking only for name leaves its id null.
    ProjectClient.Page page = projects.getProjectPage(ProjectClient.filter().query(tag).orderBy(new OrderBy("name", SortOrder.DESC)).skip(1).top(1), new Partial<>(new Partial.Project("name")));
    // The total counts every match of the filter, before skip and top trim the page.
    assertEquals(2, page.getTotal());
    assertEquals(List.of(tag + "a"), map(page.getProjects(), ProjectJSON::getName));
    assertNull(page.getProjects().get(0).getId());
    // A null filter lists all projects, including the built-in one with id "global".
    assertTrue(map(projects.getProjectPage(null, null).getProjects(), ProjectJSON::getId).containsAll(List.of(a.getId(), b.getId(), "global")));
    a.setDescription("described");
    projects.updateProject(a.getId(), a);
    assertEquals("described", projects.getProject(a.getId(), null).getDescription());
    assertNull(projects.getProject(a.getId(), new Partial<>(new Partial.Project("key"))).getName());
    // The second argument names another project; an unknown one makes the delete fail with
    // NotFoundException, and a is still there for the next delete.
    assertThrows(NotFoundException.class, () -> projects.deleteProject(a.getId(), "no-such-project"));
    projects.deleteProject(a.getId(), b.getId());
    projects.deleteProject(b.getId(), null);
    // Reading a deleted project gives null rather than an exception, unlike the team sub-client
    // below.
    assertNull(projects.getProject(a.getId(), null));
  }

  @Test
  void mergesAssistsAndReadsTheGlobalProject() {
    ProjectJSON a = create(tag + "x", false);
    a.setDescription("from x");
    projects.updateProject(a.getId(), a);
    // Merges a and a fresh y under the new name tag+"m" with archived set; the description is
    // expected to come from a, and both source ids to stay on as aliases.
    ProjectJSON merged = projects.merge(null, tag + "m", null, true, new ProjectJSON[]{a, create(tag + "y", false)}, null);
    assertEquals(List.of(tag + "m", "from x", "true"), List.of(merged.getName(), merged.getDescription(), String.valueOf(merged.isArchived())));
    assertEquals(2, map(merged.getAliasIds(), id -> id).size());
    assertNull(projects.getProject(a.getId(), null));
    // With the caret at tag.length(), the word being completed is the tag itself; x and y are gone
    // after the merge, so tag+"m" is the only project left to suggest.
    QueryAssistJSON assist = projects.queryAssist(tag + " and", tag.length(), null);
    assertEquals(tag.length(), assist.getCaret());
    assertEquals(List.of(tag + "m"), SecurityItems.options(assist));
    // A partial that asks only for query leaves the caret out of the answer.
    assertNull(projects.queryAssist(null, null, new Partial<>(new Partial.QueryAssist("query"))).getCaret());
    ProjectJSON global = projects.global(new Partial<>(new Partial.Project("key")));
    assertEquals("GLOBAL", global.getKey());
    assertNull(global.getName());
  }

  @Test
  void keepsTheTeamsAndResourcesOfAProject() {
    // Teams are keyed by their role's id, so the team added below is read and removed through
    // role.getId().
    String id = create(tag, false).getId();
    ProjectClient.TeamClient teams = projects.getTeamsClient(id);
    RoleJSON role = new RoleJSON();
    role.setId(tag + "role");
    role.setName("Developer");
    TeamJSON team = new TeamJSON();
    team.setRole(role);
    teams.addTeam(team, null);
    assertEquals("Developer", teams.getTeam(role.getId(), null).getRole().getName());
    assertEquals(1, teams.getTeamPage(ProjectClient.TeamClient.filter().top(10), null).getTeams().size());
    teams.removeTeam(role.getId());
    // Unlike getProject, a missing team raises NotFoundException instead of returning null.
    assertThrows(NotFoundException.class, () -> teams.getTeam(role.getId(), null));
    ProjectClient.ResourceClient resources = projects.getResourcesClient(id);
    ResourceJSON resource = new ResourceJSON();
    resource.setName("Tracker");
    String resourceId = resources.addResource(resource, null).getId();
    assertEquals("Tracker", resources.getResource(resourceId, null).getName());
    assertEquals(List.of("Tracker"), map(resources.getResourcePage(null, new Partial<>(new Partial.Resource("name"))).getResources(), ResourceJSON::getName));
    resources.removeResource(resourceId);
    // Once the only resource is removed, an empty filter reports a total of 0.
    assertEquals(0, resources.getResourcePage(ProjectClient.ResourceClient.filter(), null).getTotal());
  }
}
