package jetbrains.jetpass.client.hub;

import java.net.URI;
import java.net.URL;

/**
 * Collects the settings of a client to a server, then builds it.
 */
public interface ClientBuilder<T> {
    ClientBuilder<T> baseUrl(String baseUrl);

    ClientBuilder<T> baseUrl(URL baseUrl);

    ClientBuilder<T> baseUrl(URI baseUri);

    /**
     * In milliseconds.
     */
    ClientBuilder<T> connectTimeout(Integer timeout);

    /**
     * In milliseconds.
     */
    ClientBuilder<T> readTimeout(Integer timeout);

    T build();
}
