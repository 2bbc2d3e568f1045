/*
 * Username and password that RtspExchange.send places in the Authorization header.
 */
package auth;

public final class Credentials {
    public final String username;
    public final String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
