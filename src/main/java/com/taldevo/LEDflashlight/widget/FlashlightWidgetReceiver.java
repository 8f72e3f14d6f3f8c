/*
 * Handles the widget's tap broadcast. It toggles the camera flash through FlashController based on
 * the application's current flash state, stores the outcome in the widget_turn_on_flash
 * preference, and pushes fresh views to the widgets of FlashlightWidgetProvider. The controller is
 * initialised on every broadcast. It is released after any turn-off attempt or a failed turn-on,
 * but stays held while the flash remains lit.
 */
package com.taldevo.LEDflashlight.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.taldevo.LEDflashlight.R;
import com.taldevo.LEDflashlight.helper.PrefsManager;
import com.taldevo.LEDflashlight.FlashController;
import com.taldevo.LEDflashlight.FlashApplication;
import com.taldevo.LEDflashlight.media.SoundManager;

public class FlashlightWidgetReceiver extends BroadcastReceiver {
	private String tag = FlashlightWidgetReceiver.class.getSimpleName();
	private FlashController flashController;
	private PrefsManager prefs;
	/**
	 * Request code for the re-armed tap PendingIntent. Nothing here changes it, so it stays 0, the
	 * same code the provider uses.
	 */
	int requestCode = 0;
	private boolean switched;

	@Override
	public void onReceive(Context context, Intent intent) {
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		prefs = PrefsManager.getInstance(context);
		flashController = FlashController.getInstance();
		flashController.init();
		
		Log.d(tag, "onReceiveFlashlightApp.isFlashOn() = " + FlashApplication.getFlashOn());
		if (prefs.getBoolean("CheckSound")) {
			SoundManager.playToggleSound();
		}
		if (FlashApplication.getFlashOn()) {
			// switched holds turnOff's success; on failure the flash counts as still lit.
			switched = flashController.turnOff();
			if (switched) {
				prefs.putBoolean("widget_turn_on_flash", false);
				remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_on);
			} else {
				prefs.putBoolean("widget_turn_on_flash", true);
				remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_off);
				Toast.makeText(context, context.getString(R.string.error_camera), Toast.LENGTH_SHORT).show();
			}
			// Release follows every turn-off attempt, whether or not it succeeded.
			flashController.release();
		} else {
			switched = flashController.turnOn();
			// A successful turn-on skips release, so the controller keeps the flash lit after
			// onReceive returns.
			if (switched) {
				prefs.putBoolean("widget_turn_on_flash", true);
				remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_off);
			} else {
				prefs.putBoolean("widget_turn_on_flash", false);
				remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_on);
				Toast.makeText(context, context.getString(R.string.error_camera), Toast.LENGTH_SHORT).show();
				flashController.release();
			}
		}
		// These views replace the widget's, so they carry the tap again.
		remoteView.setOnClickPendingIntent(R.id.flashlight_widget_imageview,
				PendingIntent.getBroadcast(context, requestCode, intent, 0));
		ComponentName widgetProvider;
		widgetProvider = new ComponentName(context, FlashlightWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Updating by component name refreshes every instance of this widget, not only the one
		// that was tapped.
		manager.updateAppWidget(widgetProvider, remoteView);
	}

}
