/*
 * Maps an album name to a folder of the same name in the shared Pictures directory, e.g. "Photo
 * Editor" to Pictures/Photo Editor, without creating it.
 */
package com.tool.photoeditor.Vendor;

import android.os.Environment;

import java.io.File;

/**
 * Albums live under the public Pictures folder.
 */
public class PicturesAlbumDirFactory extends AlbumStorageDirFactory {
    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
