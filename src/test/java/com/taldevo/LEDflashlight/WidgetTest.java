/*
 * Drives the flashlight home-screen widget under Robolectric. Each test places a widget through
 * the shadow app widget manager and taps its image view. It then idles the main looper so the work
 * posted by the tap runs, and checks the torch, the saved "widget_turn_on_flash" preference and
 * the icon now drawn. The shadow declared here passes provider-wide updates on to the placed
 * widget ids, so the redraws the receiver sends reach the view under test.
 */
package com.taldevo.LEDflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.taldevo.LEDflashlight.widget.FlashlightWidgetProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest extends AppTest {

    /** Robolectric's widget host lacks the update by provider that the receiver uses. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the provider-wide update to every id created for that provider, which includes
            // the widget placed by createWidget.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * Set by placeWidget; the rotation step needs it to rebuild the same widget.
     */
    private int widgetId;

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    private ImageView placeWidget() {
        widgetId = widgets().createWidget(FlashlightWidgetProvider.class, R.layout.widget_layout);
        // The cast holds only while the root of widget_layout is an ImageView.
        return (ImageView) widgets().getViewFor(widgetId);
    }

    private static int iconOf(ImageView view) {
        // Compares icons by the resource id each drawable was made from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(ImageView view) {
        view.performClick();
        // Work posted by the click runs only once the main looper is idled, so the checks after a
        // tap see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapTogglesTheFlashAndRedrawsTheWidget() {
        ImageView widget = placeWidget();
        // The icon shows what a tap will do: with the flash off, a new widget shows the on icon.
        assertEquals(R.drawable.ic_widget_on, iconOf(widget));

        tap(widget);
        assertTrue(torchLit());
        assertTrue(prefs().getBoolean("widget_turn_on_flash"));
        assertEquals(R.drawable.ic_widget_off, iconOf(widget));

        // A host that rebuilds the widget, e.g. on rotation, has only the last views to go on.
        widgets().reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
        // The view is fetched again because rebuilding the widget replaced the old one.
        widget = (ImageView) widgets().getViewFor(widgetId);
        tap(widget);
        assertFalse(torchLit());
        assertFalse(prefs().getBoolean("widget_turn_on_flash"));
        assertEquals(R.drawable.ic_widget_on, iconOf(widget));
    }

    @Test
    public void tapWithoutATorchShowsTheCameraError() {
        // With only the off mode listed the camera offers no torch, so a tap should fail with the
        // camera error.
        shadowOf(cameraParameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        ImageView widget = placeWidget();

        tap(widget);
        assertFalse(FlashApplication.getFlashOn());
        assertEquals(R.drawable.ic_widget_on, iconOf(widget));
        assertEquals(app.getString(R.string.error_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashScreenStopRedrawsTheWidgetFromTheFlashState() {
        ImageView widget = placeWidget();
        tap(widget);

        // The flash screen relights the widget's flash, and leaving it turns the flash off.
        Robolectric.buildActivity(FlashActivity.class).setup().pause().stop();
        // Idles so that the widget redraw sent on stop reaches the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(torchLit());
        assertEquals(R.drawable.ic_widget_on, iconOf(widget));
    }
}
