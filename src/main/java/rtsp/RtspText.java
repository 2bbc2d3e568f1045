/*
 * Text helpers for RTSP messages: patterns for request and status lines, method numbering, and
 * parsers for the Public, Session and WWW-Authenticate headers, URI user info and control
 * references. Methods are numbered from 1 in METHODS order, so parseMethod and methodName invert
 * each other.
 */
package rtsp;

import android.net.Uri;
import auth.AuthInfo;
import auth.Credentials;
import dispatch.SessionHeader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ParseFailure;
import util.Checks;

public final class RtspText {
    /**
     * Group 1 is the method name and group 2 the request URI.
     */
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (\\S+) RTSP/1\\.0");
    /**
     * Group 1 is the three-digit status code; the reason phrase is ignored.
     */
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d{3}).*");
    public static final String CRLF = "\r\n";
    /**
     * List order fixes the numbers: ANNOUNCE is 1, OPTIONS 4, PLAY 6, SETUP 10 and TEARDOWN 12.
     */
    static final List METHODS = Arrays.asList(("ANNOUNCE DESCRIBE GET_PARAMETER OPTIONS PAUSE PLAY PLAY_NOTIFY RECORD"
            + " REDIRECT SETUP SET_PARAMETER TEARDOWN").split(" "));

    public static List parseMethods(String publicHeader) {
        ArrayList methods = new ArrayList();
        // A null or blank header gives an empty list; each comma-separated name is trimmed, so
        // "OPTIONS, DESCRIBE" gives [4, 2], and an unknown name throws.
        for (String name : publicHeader == null || publicHeader.isBlank() ? new String[0] : publicHeader.split(",")) {
            methods.add(parseMethod(name.trim()));
        }
        return methods;
    }

    public static int parseMethod(String name) {
        int index = METHODS.indexOf(name);
        // An unknown name throws IllegalArgumentException; the offset of one means 0 is never a
        // valid method.
        Checks.checkArgument(index >= 0);
        return index + 1;
    }

    public static String methodName(int method) {
        // A number outside 1 to 12 makes List.get throw IndexOutOfBoundsException.
        return (String) METHODS.get(method - 1);
    }

    public static SessionHeader parseSession(String value) {
        // "s;timeout=30" gives id "s" and 30000 ms; with no timeout part the timeout is 60000 ms,
        // and a non-numeric timeout throws NumberFormatException.
        String[] parts = value.split(";\\s*timeout=");
        return new SessionHeader(parts[0].trim(), parts.length > 1 ? Long.parseLong(parts[1].trim()) * 1000 : 60000);
    }

    public static Credentials credentialsOf(Uri uri) {
        String info = uri.getUserInfo();
        // The user is everything before the first colon and the password everything after it, so
        // "a:p" gives a and p.
        int colon = info == null ? -1 : info.indexOf(':');
        return colon < 0 ? null : new Credentials(info.substring(0, colon), info.substring(colon + 1));
    }

    public static AuthInfo parseAuth(String header) throws ParseFailure {
        // The scheme is chosen by prefix only; any other header throws ParseFailure carrying the
        // header text.
        int kind = header.startsWith("Basic") ? 1 : header.startsWith("Digest") ? 2 : 0;
        if (kind == 0) {
            throw ParseFailure.create(header, null);
        }
        return new AuthInfo(kind, param(header, "realm"), param(header, "nonce"), param(header, "opaque"));
    }

    static String param(String header, String name) {
        // Takes the first name="..." occurrence and returns the quoted text, or null when the
        // parameter is absent.
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    /** An absolute reference as it is, "*" as the base, else a path under the base. */
    public static Uri resolve(Uri base, String ref) {
        Uri uri = Uri.parse(ref);
        return uri.isAbsolute() ? uri : ref.equals("*") ? base : base.buildUpon().appendEncodedPath(ref).build();
    }
}
