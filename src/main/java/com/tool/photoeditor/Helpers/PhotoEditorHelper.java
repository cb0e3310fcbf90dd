/*
 * Opens the Aviary photo editor on a given image, passing the API key and enabling fast preview,
 * with the result returned to the calling activity.
 */
package com.tool.photoeditor.Helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.aviary.android.feather.FeatherActivity;

public abstract class PhotoEditorHelper {
    public static final String API_KEY_SECRET = "YOUR_API_KEY_SECRET";

    public static void launchEditorWithImageAtUri(Activity context, Uri imageUri) {
        // If either argument is null, the method returns without opening the editor.
        if(context != null && imageUri != null) {
            Intent newIntent = new Intent(context, FeatherActivity.class);
            newIntent.setData(imageUri);
            newIntent.putExtra("extra-api-key-secret", API_KEY_SECRET);
            newIntent.putExtra("effect-enable-fast-preview", true);
            // The caller's onActivityResult must check for request code 222.
            context.startActivityForResult(newIntent, 222);
        }
    }
}
