/*
 * Accumulates header lines in insertion order; the three-argument constructor always begins with
 * CSeq, then User-Agent, then Session when one is given.
 */
package headers;

import java.util.ArrayList;
import java.util.List;

/** Header lines "Name: value", in order. */
public final class HeaderBuilder {
    public final ArrayList lines;

    public HeaderBuilder(int capacity) {
        lines = new ArrayList(capacity);
    }

    public HeaderBuilder(String userAgent, String sessionId, int cSeq) {
        this(4);
        add("CSeq", String.valueOf(cSeq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void addLines(List more) {
        lines.addAll(more);
    }

    public void add(String name, String value) {
        // The value is used as is, so add("User-Agent", null) yields "User-Agent: null".
        lines.add(name + ": " + value);
    }
}
