/*
 * Robolectric tests of MainActivity's flows: the start screen, the ad and rating dialogs that
 * stored config switches, camera and gallery requests, shared images and the editor's round trip.
 * Config is set through the MbappSS singleton before each start. editorOpened is the common check
 * that the next request for a result goes to FeatherActivity with code 222 and the expected image,
 * and pressBackThenClick gives one answer to the dialog that the back button brings up.
 */
package com.tool.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Window;

import com.aviary.android.feather.FeatherActivity;
import com.rensara.smartsystem.MbappSS;
import com.tool.photoeditor.Helpers.PhotoEditorHelper;

import java.io.File;

import media.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final MbappSS ss = MbappSS.getInstance();
    /**
     * This is a file Uri, so getRealPathFromURI is expected to fall back to its path, as the
     * gallery test asserts.
     */
    private final Uri image = Uri.parse("file:///sdcard/image.jpg");

    // The device's media store, which Android asks to scan a file:// capture target; it gives the file back
    public static class MediaStoreProvider extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every call gets the same answer: arg is taken as a file path and returned as a file Uri
         * under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // when returned; a null intent gets a default one.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static IntentForResult editorOpened(Activity activity, Uri image) {
        IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FeatherActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(222, editor.requestCode);
        assertEquals(image, editor.intent.getData());
        return editor;
    }

    private static AlertDialog pressBackThenClick(Activity activity, int button) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Dialog dismissal and any work the click handlers post run on the main looper, so the
        // looper is idled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void startShowsBothButtonsWithoutTitle() {
        MainActivity activity = start(null);
        assertTrue(activity.findViewById(R.id.button_camera).isShown());
        assertTrue(activity.findViewById(R.id.button_gallery).isShown());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }

    @Test
    public void loadedAdShowsOnlyWithAdmobOn() {
        ss.setConfig(app, "admob", "off");
        start(null);
        // No dialog at all is expected with admob off; Robolectric clears the latest dialog
        // between tests.
        assertNull(ShadowDialog.getLatestDialog());
        ss.setConfig(app, "admob", "on");
        start(null);
        // With admob on, the dialog comes from InterstitialAd.show and its placeholder.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksForRatingUntilUserGoesToRate() {
        ss.setConfig(app, "score", "on");
        MainActivity activity = start(null);
        // First round: declining the rating finishes the activity and leaves clickscore unset.
        pressBackThenClick(activity, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals("", ss.getConfig(app, "clickscore"));

        activity = start(null);
        AlertDialog dialog = pressBackThenClick(activity, AlertDialog.BUTTON_POSITIVE);
        // Second round: agreeing opens the market page for this app's package, stores clickscore
        // "on" and keeps the activity open.
        assertEquals("market://details?id=media.photoeditor", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("on", ss.getConfig(app, "clickscore"));
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity = start(null);
        // Third round: with clickscore on, back finishes at once and shows no new dialog, so the
        // latest dialog is still the one from round two.
        activity.onBackPressed();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraPhotoOpensInEditorOnlyWithCameraApp() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.button_camera).performClick();
        // With no app for ACTION_IMAGE_CAPTURE, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = start(null);
        activity.findViewById(R.id.button_camera).performClick();
        ShadowActivity shadow = shadowOf(activity);
        IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(333, capture.requestCode);
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo.getPath().matches(".*/Pictures/Photo Editor/IMG_.*\\.jpg"));
        // The result carries no data, so the editor must get the Uri of the file chosen before the
        // request.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        editorOpened(activity, photo);
    }

    @Test
    public void galleryPickOpensInEditor() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.button_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(111, chooser.requestCode);
        // The started intent is a chooser, and the intent it wraps under EXTRA_INTENT asks for any
        // image type.
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts nothing.
        assertNull(shadow.getNextStartedActivityForResult());

        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        editorOpened(activity, image);
        assertEquals("/sdcard/image.jpg", activity.mCurrentPhotoPath);
    }

    @Test
    public void sharedImageOpensInEditorAtOnce() {
        editorOpened(start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, image)), image);
    }

    @Test
    public void editedImageIsScannedIntoGallery() {
        MainActivity activity = start(null);
        PhotoEditorHelper.launchEditorWithImageAtUri(activity, image);
        IntentForResult editor = editorOpened(activity, image);
        // The request also carries the helper's API key secret under this extra name.
        assertEquals(PhotoEditorHelper.API_KEY_SECRET, editor.intent.getStringExtra("extra-api-key-secret"));

        Uri edited = Uri.parse("file:///sdcard/edited.jpg");
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().setData(edited));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // Intent has no value-based equals, so the two intents are compared through their URI
        // strings.
        assertEquals(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, edited).toUri(0), scan.toUri(0));
    }

    @Test
    public void editorLaunchesNothingWithoutActivityOrImage() {
        MainActivity activity = start(null);
        // Either a null image or a null activity makes the helper start nothing.
        PhotoEditorHelper.launchEditorWithImageAtUri(activity, null);
        PhotoEditorHelper.launchEditorWithImageAtUri(null, image);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
