// Stand-in for Play services' Api.ApiOptions.NoOptions: the default client options.
package options;

public final class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
