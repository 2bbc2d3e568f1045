/*
 * Challenge parameters; RtspExchange.send builds a Basic header when kind is 1, and a Digest
 * header from realm, nonce and opaque otherwise.
 */
package auth;

public final class AuthInfo {
    public final int kind;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int kind, String realm, String nonce, String opaque) {
        this.kind = kind;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }
}
