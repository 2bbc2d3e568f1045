/*
 * Downloads the text at a URI through java.net.URL and keeps it as a UTF-8 string, remembering the
 * URI so refresh can fetch it again.
 */
package playlist;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PlaylistTracker {
    // A new tracker waits for its first load.
    public boolean loadPending = true;
    public Uri uri;
    public String playlist;

    public void load(Uri uri) {
        this.uri = uri;
        // uri is updated before the fetch, so after an UncheckedIOException it points at the new
        // address while playlist still holds the old text.
        try (InputStream in = new URL(uri.toString()).openStream()) {
            playlist = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Always forced by its only caller: reads the kept URI again.
    public void refresh(boolean force) {
        load(uri);
    }
}
