package example;

import com.intellij.hub.auth.request.Header;

import jetbrains.jetpass.client.accounts.BaseAccountsClient;
import jetbrains.jetpass.client.accounts.UserClient;
import jetbrains.jetpass.client.hub.HubClient;
import jetbrains.jetpass.rest.dto.UserJSON;

/**
 * The library's example: checks a service's credentials, creates two users, lists the users and
 * validates a Bearer header. Arguments: base URL, service id, service secret.
 */
public class HubExample {
  public static void main(String[] args) throws Exception {
    if (args.length != 3) {
      System.err.println("Usage: HubExample <base URL> <service id> <service secret>");
      System.exit(2);
    }
    HubClient hub = HubClient.builder().baseUrl(args[0]).build();
    BaseAccountsClient accounts = hub.getAccountsClient(args[1], args[2]);
    System.out.println("Service credentials: " + accounts.checkServiceCredentials().getStatus());

    for (String login : new String[]{"alice", "bob"}) {
      UserJSON user = new UserJSON();
      user.setLogin(login);
      user.setName(login.substring(0, 1).toUpperCase() + login.substring(1));
      accounts.getUserClient().createUser(user, null);
    }
    UserClient.Page page = accounts.getUserClient().getUserPage(null, null);
    System.out.println("Users (" + page.getTotal() + "):");
    for (UserJSON user : page.getUsers()) {
      System.out.println("  " + user.getLogin() + " " + user.getId());
    }

    // A client credentials token granted for the service itself, validated as a resource server would.
    Header header = hub.getOAuthClient().clientFlow().clientId(args[1]).clientSecret(args[2]).scope(args[1]).build().getHeader();
    System.out.println("Bearer header of user: " + accounts.getOAuthRequestValidator().getUserId(header.getValue()));
  }
}
