/*
 * Base activity that brings a photo into the editor and the edited result into the gallery. The
 * camera is given an empty JPEG in the Pictures album, and mCurrentPhotoPath keeps that path until
 * the result arrives. onActivityResult then routes by request code: a gallery pick (111) or a shot
 * (333) opens the editor, and the editor's result (222) is broadcast to the media scanner.
 */
package com.tool.photoeditor.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tool.photoeditor.Helpers.PhotoEditorHelper;
import com.tool.photoeditor.Vendor.AlbumStorageDirFactory;
import com.tool.photoeditor.Vendor.PicturesAlbumDirFactory;

import java.io.File;
import java.io.IOException;

import media.photoeditor.R;

public class BaseActivity extends Activity {
    public String mCurrentPhotoPath;
    private final AlbumStorageDirFactory mAlbumStorageDirFactory = new PicturesAlbumDirFactory();

    public static boolean isIntentAvailable(Context context, String action) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    // The media store's file path, or the Uri's own path where the resolver gives none
    public String getRealPathFromURI(Uri uri) {
        String path = null;
        try (Cursor cursor = getContentResolver().query(uri,
                new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
            // moveToFirst is false on an empty result, which leaves path null and falls back to
            // the Uri's path below.
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        return path != null ? path : uri.getPath();
    }

    protected void dispatchTakePictureIntent(int actionCode) {
        try {
            File album = mAlbumStorageDirFactory.getAlbumStorageDir(getString(R.string.app_name));
            album.mkdirs();
            // The file name gets random digits between prefix and suffix, e.g. IMG_1234567890.jpg;
            // on IOException no camera is started.
            File photo = File.createTempFile("IMG_", ".jpg", album);
            mCurrentPhotoPath = photo.getAbsolutePath();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            startActivityForResult(takePictureIntent, actionCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed request does nothing, so data is only read for successful results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 111:
            mCurrentPhotoPath = getRealPathFromURI(data.getData());
            PhotoEditorHelper.launchEditorWithImageAtUri(this, data.getData());
            break;
        case 333:
            // The camera writes to EXTRA_OUTPUT and may return no data, so this uses the path
            // stored before the request.
            PhotoEditorHelper.launchEditorWithImageAtUri(this, Uri.fromFile(new File(mCurrentPhotoPath)));
            break;
        case 222:
            // Makes the edited image known to the gallery
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data.getData()));
            break;
        }
    }
}
