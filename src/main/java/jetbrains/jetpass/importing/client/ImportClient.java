/*
 * Builds import endpoints on top of an accounts client. The accounts root target gets the segment
 * import, and each sub-client getter wraps that target together with the shared token holder, so
 * users go under import/users and groups under import/groups. Beyond the wrapped client, no state
 * is kept.
 */
package jetbrains.jetpass.importing.client;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;

import jetbrains.jetpass.client.accounts.BaseAccountsClient;

public class ImportClient {

    private final BaseAccountsClient client;

    public ImportClient(BaseAccountsClient accountsClient) {
        this.client = accountsClient;
    }

    public UsersImportClient getUsersImportClient() {
        return new UsersImportClient(getRootResource(), client.getTokenHolder());
    }

    public UsersGroupImportClient getUsersGroupImportClient() {
        return new UsersGroupImportClient(getRootResource(), client.getTokenHolder());
    }

    public Client getClient() {
        return client.getClient();
    }

    public BaseAccountsClient getAccountsClient() {
        return client;
    }

    /**
     * JAX-RS path returns a new target, so the accounts root is left untouched and each call
     * rebuilds the import segment.
     */
    public WebTarget getRootResource() {
        return client.getRootResource().path("import");
    }
}
