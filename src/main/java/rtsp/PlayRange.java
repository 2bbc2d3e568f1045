/*
 * Parses the npt form of a Range value into a start and end in milliseconds; DEFAULT runs from 0
 * with the end unset.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ParseFailure;
import util.MediaUtil;

public final class PlayRange {
    public static final PlayRange DEFAULT = new PlayRange(0, MediaUtil.TIME_UNSET);
    public final long startMs;
    public final long end;

    PlayRange(long startMs, long end) {
        this.startMs = startMs;
        this.end = end;
    }

    /** "npt=10.5-20" or "npt=now-"; an open end is TIME_UNSET. */
    public static PlayRange parse(String value) throws ParseFailure {
        // matches needs the whole trimmed value to fit, so "npt=1-2;x" or a clock= range throws
        // ParseFailure carrying the value.
        Matcher m = Pattern.compile("npt=(now|[\\d.]+)-([\\d.]*)").matcher(value.trim());
        if (!m.matches()) {
            throw ParseFailure.create(value, null);
        }
        // Seconds become milliseconds by truncation, so "npt=10.5-20" gives 10500 and 20000, and
        // "now" counts as 0.
        return new PlayRange(m.group(1).equals("now") ? 0 : (long) (Double.parseDouble(m.group(1)) * 1000),
                m.group(2).isEmpty() ? MediaUtil.TIME_UNSET : (long) (Double.parseDouble(m.group(2)) * 1000));
    }
}
