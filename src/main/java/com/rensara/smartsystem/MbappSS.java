/*
 * Singleton front of the smart system. init reads the list address from the manifest meta-data,
 * parses it with ParseSSListXML on a single worker thread and copies the cnf entries into the
 * "smartsystem" preferences that getConfig and setConfig share. onResume and onPause queue
 * statistics hits on the same thread, so each runs after any load queued before it. The remaining
 * methods show a two-button dialog and open a Uri.
 */
package com.rensara.smartsystem;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParserFactory;

public class MbappSS {
	private static final MbappSS instance = new MbappSS();
	// Runs the list load and the hits in order, off the main thread
	static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static MbappSS getInstance() {
		return instance;
	}

	// Loads the list at the SS_LIST_URL meta-data and stores its config; a failed load keeps the old one
	public void init(Context context) {
		// The application context is captured so the queued task does not keep an activity alive.
		final Context app = context.getApplicationContext();
		worker.execute(() -> {
			try {
				// Missing meta-data leaves metaData or the URL null, and the resulting exception
				// lands in the catch below.
				String listUrl = app.getPackageManager().getApplicationInfo(app.getPackageName(),
						PackageManager.GET_META_DATA).metaData.getString("SS_LIST_URL");
				ParseSSListXML handler = new ParseSSListXML(app);
				SAXParserFactory.newInstance().newSAXParser().parse(listUrl, handler);
				SharedPreferences.Editor editor = prefs(app).edit();
				// Only keys in the list are written; other stored keys keep their values, and a
				// key listed twice ends with its last value.
				for (ConfigItem item : handler.getConfigList()) {
					editor.putString(item.getKey(), item.getValue());
				}
				// commit writes synchronously on the worker thread, so the values are on disk when
				// the task ends.
				editor.commit();
			} catch (Exception e) {
				Log.w("MbappSS", "list not loaded", e);
			}
		});
	}

	public void onResume(Context context) {
		hit(context, "resume");
	}

	public void onPause(Context context) {
		hit(context, "pause");
	}

	// Sends one session event to the list's statistics address, if it gave one
	private void hit(Context context, String event) {
		// tjUrl is checked when the event happens, not when the task runs, so an event before the
		// list has loaded is dropped rather than queued.
		if (MbappComm.tjUrl.equals("")) {
			return;
		}
		// For the event "resume" this appends ?p=<package>&e=resume to tjUrl, and Uri.Builder
		// encodes both values.
		final String url = Uri.parse(MbappComm.tjUrl).buildUpon()
				.appendQueryParameter("p", MbappComm.getPackgeName(context))
				.appendQueryParameter("e", event).toString();
		worker.execute(() -> {
			try {
				// Opening the stream sends the request; the response body is never read.
				new URL(url).openStream().close();
			} catch (IOException e) {
				Log.w("MbappSS", "hit not sent: " + e);
			}
		});
	}

	public String getConfig(Context context, String key) {
		// An unknown key gives "" rather than null.
		return prefs(context).getString(key, "");
	}

	public void setConfig(Context context, String key, String value) {
		// apply updates the in-memory preferences at once, so a following getConfig already sees
		// the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("smartsystem", Context.MODE_PRIVATE);
	}

	public void showEmptyDialog(Context context, String desc, String yes, final SSButtonPressListener yesListener,
			String no, final SSButtonPressListener noListener) {
		// AlertDialog dismisses itself after either button's handler has run.
		new AlertDialog.Builder(context).setMessage(desc)
				.setPositiveButton(yes, (dialog, which) -> yesListener.onPress((Dialog) dialog))
				.setNegativeButton(no, (dialog, which) -> noListener.onPress((Dialog) dialog))
				.show();
	}

	public void jumpMarket(Context context, String url) {
		// startActivity throws ActivityNotFoundException if no app handles the Uri.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
