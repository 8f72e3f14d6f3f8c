/*
 * Builds the home-screen widget's views on each update. A tap on the image sends a COM_FLASHLIGHT
 * broadcast to FlashlightWidgetReceiver. The image shows the off drawable only while both the
 * application's flash state and the stored widget_turn_on_flash preference say the flash is on.
 */
package com.taldevo.LEDflashlight.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.taldevo.LEDflashlight.R;
import com.taldevo.LEDflashlight.helper.PrefsManager;
import com.taldevo.LEDflashlight.FlashApplication;

public class FlashlightWidgetProvider extends AppWidgetProvider {
	private String tag = FlashlightWidgetProvider.class.getSimpleName();
	private PrefsManager prefs;

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Log.d(tag, "onUpdateFlashlightApp.isFlashOn() = " + FlashApplication.getFlashOn());
		
		prefs = PrefsManager.getInstance(context);
		Intent intent = new Intent(context, FlashlightWidgetReceiver.class);
		intent.setAction("COM_FLASHLIGHT");
		// The extra carries every widget ID in this update along with the tap broadcast.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		remoteView.setOnClickPendingIntent(R.id.flashlight_widget_imageview, pendingIntent);
		
		//Check widget_turn_on_flash
		if (FlashApplication.getFlashOn() && prefs.getBoolean("widget_turn_on_flash")) {
			// Both flags must agree: the flash being lit in FlashApplication alone is not enough
			// to show the off drawable.
			remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_off);
			prefs.putBoolean("widget_turn_on_flash", true);
			
		} else {
			// If either flag is false, the widget is drawn as unlit and the preference is reset to
			// false. This clears a true value left over from a flash that is now off.
			remoteView.setImageViewResource(R.id.flashlight_widget_imageview, R.drawable.ic_widget_on);
			prefs.putBoolean("widget_turn_on_flash", false);
		}
		
		appWidgetManager.updateAppWidget(appWidgetIds, remoteView);
    }
	

}
