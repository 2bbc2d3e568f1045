/*
 * Splits a session description on LF or CRLF and keeps every line in order, rejecting any line
 * that is neither empty nor a lowercase letter followed by "=".
 */
package rtsp;

import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import media.ParseFailure;

public final class SessionDescriptionParser {
    /** The description's "x=value" (or blank) lines, in order. */
    public static ArrayFrozenList parse(String sdp) throws ParseFailure {
        FrozenListBuilder lines = new FrozenListBuilder(16);
        for (String line : sdp.split("\r?\n")) {
            // A line such as "bad" throws ParseFailure and stops parsing; an empty line passes.
            if (!line.matches("([a-z]=.*)?")) {
                throw ParseFailure.create(line, null);
            }
            lines.add(line);
        }
        return lines.build();
    }
}
