/*
 * Declares the contract for turning an album name into its storage directory.
 */
package arrow.man.body;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
