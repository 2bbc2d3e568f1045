/*
 * Owns one Playlists collection, created with the owner and never replaced.
 */
package loader;

import playlist.Playlists;

public final class LoaderOwner {
    public final Playlists playlists = new Playlists();
}
