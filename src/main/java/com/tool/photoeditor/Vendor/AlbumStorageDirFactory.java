/*
 * Abstract base for classes that return the storage directory of a named album.
 */
package com.tool.photoeditor.Vendor;

import java.io.File;

public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);

}
