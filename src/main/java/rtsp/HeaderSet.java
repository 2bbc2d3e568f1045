/*
 * Parses "Name: value" lines into a multimap keyed by header name, and keeps the raw lines as
 * well. Values are trimmed and grouped by name in first-seen order. A name that matches a known
 * header, ignoring case, is rewritten to that header's spelling, so "cseq: 3" is found by
 * get("CSeq").
 */
package rtsp;

import collect.FrozenList;
import collect.FrozenMap;
import collect.FrozenMultimap;
import headers.HeaderBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import util.Checks;

public final class HeaderSet {
    static final String[] NAMES = ("Accept Authorization Content-Length Content-Type CSeq Location Public"
            + " Range RTP-Info Session Transport User-Agent WWW-Authenticate").split(" ");
    public final FrozenMultimap values;
    public final List lines;

    public HeaderSet(HeaderBuilder builder) {
        // lines is the builder's own list, so later adds to the builder show up in lines but not
        // in values.
        lines = builder.lines;
        LinkedHashMap groups = new LinkedHashMap();
        for (Object item : lines) {
            String line = (String) item;
            int colon = line.indexOf(':');
            // Needs a non-empty name before the first colon.
            Checks.checkArgument(colon > 0);
            ((List) groups.computeIfAbsent(canonicalName(line.substring(0, colon).trim()), k -> new ArrayList()))
                    .add(line.substring(colon + 1).trim());
        }
        ArrayList keysAndValues = new ArrayList();
        groups.forEach((name, group) -> {
            keysAndValues.add(name);
            keysAndValues.add(FrozenList.copyOf((List) group));
        });
        // absent is null, which FrozenMultimap turns into an empty list for missing names.
        values = new FrozenMultimap(FrozenMap.create(groups.size(), keysAndValues.toArray(), null));
    }

    public String get(String name) {
        FrozenList found = values.get(canonicalName(name));
        // Repeated headers keep every value, but get returns only the first; with two Session
        // lines it returns the earlier one.
        return found.isEmpty() ? null : (String) found.get(0);
    }

    public static String canonicalName(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        // Unknown names keep their own spelling, so lookups of them are case-sensitive.
        return name;
    }
}
