/*
 * Splits an RTP-Info header on commas into entries and each entry on semicolons into key=value
 * parameters, keeping url, seq and rtptime in one three-pair FrozenMap per entry.
 */
package rtsp;

import android.net.Uri;
import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import collect.FrozenMap;
import media.ParseFailure;

public final class RtpInfoParser {
    /** Entries: FrozenMaps of "url" (Uri), "seq", "rtptime" (Long or null). */
    public static ArrayFrozenList parse(Uri base, String header) throws ParseFailure {
        FrozenListBuilder entries = new FrozenListBuilder(2);
        for (String entry : header.split(",")) {
            Object[] keysAndValues = {"url", null, "seq", null, "rtptime", null};
            for (String param : entry.split(";")) {
                String[] pair = param.trim().split("=", 2);
                // A parameter without "=" or with an unknown key is ignored, and a repeated key
                // keeps its last value.
                for (int i = 0; i < 6 && pair.length == 2; i += 2) {
                    if (keysAndValues[i].equals(pair[0])) {
                        // url is resolved against base; seq and rtptime must be decimal, or
                        // Long.valueOf throws NumberFormatException.
                        keysAndValues[i + 1] = i == 0 ? RtspText.resolve(base, pair[1]) : (Object) Long.valueOf(pair[1]);
                    }
                }
            }
            // An entry without url, such as "seq=5" alone, fails the whole header.
            if (keysAndValues[1] == null) {
                throw ParseFailure.create(entry, null);
            }
            entries.add(FrozenMap.create(3, keysAndValues, null));
        }
        return entries.build();
    }
}
