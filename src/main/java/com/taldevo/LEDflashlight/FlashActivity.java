/*
 * Runs the main flashlight screen: it binds the views to separate listener classes, keeps state in
 * PrefsManager keys such as CheckTurnOnFlash, CheckSOS and CheckSound, and drives the LED through
 * the shared FlashController. onCreate must bind views and init the controller before refreshUi,
 * which applies the stored state to both views and hardware. SOS blinking runs as a SosTimer that
 * scheduleSos replaces whenever the level or switches change. onStop turns the flash off and
 * records it, and onResume relights it. While resumed, the orientation sensor rotates a compass
 * image, and an interstitial ad is shown at most once per 2 seconds.
 */
package com.taldevo.LEDflashlight;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevo.LEDflashlight.customview.OnWheelChangedListener;
import com.taldevo.LEDflashlight.customview.WheelView;
import com.taldevo.LEDflashlight.helper.PrefsManager;
import com.taldevo.LEDflashlight.media.FontHelper;
import com.taldevo.LEDflashlight.media.SoundManager;
import com.taldevo.LEDflashlight.popup.ActionItem;
import com.taldevo.LEDflashlight.popup.QuickAction;
import com.taldevo.LEDflashlight.slidedrawerlibs.WrappingSlidingDrawer;
import com.taldevo.LEDflashlight.widget.FlashlightWidgetProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class FlashActivity extends Activity implements
        SensorEventListener, OnWheelChangedListener {

    /**
     * Other screens set this to true before starting this activity; onCreate reads it once and
     * resets it to false.
     */
    public  static boolean          fromInternalLaunch;

    private final   String          logTag            = "FL_FlashActivity";
    Context                         appContext;
    private         Button          screenLightButton, zoomButton, settingButton;
    Button                          sosButton;
    ImageButton                     soundButton;
    PrefsManager                    settings;
    /**
     * Zero means no interstitial has been shown yet in this instance.
     */
    private         long            lastAdShownTime;
    RelativeLayout                  settingLayout;
    ImageButton                     openAppSwitch, autoTurnOffSwitch;
    SwitchCompat                    flashSwitch;
    private TextView                settingTitle, openAppText, smsCallText, autoTurnOffText, sosNumberText;
    ImageView                       enableIndicator;
    CountDownTimer                  autoOffTimer, sosTimer;
    private boolean                 hasCameraFlash;
    WrappingSlidingDrawer           slidingMenu;
    QuickAction                     timerChooser;
    private SensorManager           sensorManager;
    private ImageView               compassImage;
    /**
     * Start angle of the next compass animation, holding the negated heading from the previous
     * sensor event.
     */
    private float                   lastRotation      = 0f;
    private InterstitialAd          interstitialAd;
    FlashController                 flashController;
    private WheelView               sosWheel;
    /**
     * SOS level 0–9 from the wheel; 0 means a steady light with no blinking.
     */
    public  int                     sosLevel          = 0;
    /**
     * homePressed and flashWasOn are set together in onStop when the flash was lit or wanted.
     * onResume uses them together to relight the flash.
     */
    private boolean                 homePressed;
    private boolean                 flashWasOn;

    /**
     * interstitialAd is set to null in onBackPressed and onDestroy, so a call after either of
     * those ends in the catch and only logs.
     */
    void loadAdRequest(AdRequest request) {
        try {
            interstitialAd.loadAd(request);
        } catch (NullPointerException exception) {
            Log.d("Ad", "Not Loaded");
        }
    }

    /**
     * One request object is used for both the banner and the interstitial, and the close listener
     * is given the same request.
     */
    void initAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Ad));

        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdCloseCallback(this, adRequest));
    }

    final void showInterstitialIfReady() {
        // A never-shown ad counts as 2000 ms old, so the first one may show at once. Example:
        // shown at t=10000 and asked again at t=11500 gives 1500, which is below 2000, so nothing
        // shows.
        long timeSinceLastAd = lastAdShownTime > 0L ? System.currentTimeMillis() - lastAdShownTime : 2000L;

        if (interstitialAd != null && interstitialAd.isLoaded() && timeSinceLastAd >= 2000L) {
            lastAdShownTime = System.currentTimeMillis();
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for FontHelper in refreshUi.
        appContext = FlashActivity.this;

        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_flash);

        initAds();

        settings = PrefsManager.getInstance(this);

        bindViews();

        initTimerChooser();

        // The controller must be initialised before refreshUi, which calls turnOn or turnOff on
        // it.
        flashController = FlashController.getInstance();
        flashController.init();

        setListeners();

        SoundManager.init(this);

        // On an outside launch, CheckTurnOnFlash is rewritten from AutoTurnOnFlashWhenOpenApp, so
        // refreshUi lights the flash only when auto-on is enabled. On an internal launch the
        // previous flash state is kept and the flag is cleared for the next launch.
        if (!fromInternalLaunch){
            if (settings.getBoolean("AutoTurnOnFlashWhenOpenApp")) {
                settings.putBoolean("CheckTurnOnFlash", true);
            } else {
                settings.putBoolean("CheckTurnOnFlash", false);
            }

        } else {
            fromInternalLaunch = false;
        }

        // Must run after bindViews, initTimerChooser and flashController.init, because it touches
        // views and the controller.
        refreshUi();

        setSettingListeners();

        flashSwitch.setThumbDrawable(getResources().getDrawable(R.drawable.fingerlip));
        flashSwitch.setTrackDrawable(getResources().getDrawable(R.drawable.switch_flashlight));

        // Without a flash, an error dialog offers the screen light on its positive button and exit
        // on its negative button.
        hasCameraFlash = getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasCameraFlash) {
            showErrorDialog(getString(R.string.device_not_support_flashligh));
        }

        // Get an instance of the SensorManager.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        //SOS will be auto-enabled at first run time.
        if (settings.getBoolean("key_is_the_first_open_app", true)) {
            // The first-run key reads as true when it is absent, so this runs once. It runs after
            // refreshUi, so the enabled SOS shows on the button and timer only from a later
            // refreshUi.
            settings.putBoolean("key_is_the_first_open_app", false);
            settings.putBoolean("CheckSOS", true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The compass sensor is registered here and unregistered in onPause, so the compass
        // updates only while the screen is resumed.
        super.onResume();
        // Register this class as a listener for the orientation sensor
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

        Log.d(logTag, "onResume isHomePress" +homePressed);

        // Restores the flash that onStop turned off, and clears both flags so this happens once
        // per stop. It turns on a steady light directly; the SOS timer that onStop cancelled is
        // not rescheduled here.
        if (homePressed && flashWasOn) {
            flashController.turnOn();
            enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
            flashSwitch.setChecked(true);

            Log.d(logTag, "onResume turnOnFlash");

            flashWasOn = false;
            homePressed = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister the listener
        sensorManager.unregisterListener(this);
    }

    /**
     * While the flash is lit or wanted (the switch is on, as in SOS's dark phase), any SOS timer is
     * cancelled before the flash is turned off, and the state is remembered for onResume. The
     * widget is refreshed in both branches so it shows the current state.
     */
    @Override
    protected void onStop() {

        if(FlashApplication.getFlashOn() || flashSwitch.isChecked()) {
            if (sosTimer!=null){
                sosTimer.cancel();
                Log.d(logTag, "checkSOS cancel 740");
            }

            flashController.turnOff();
            enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            flashSwitch.setChecked(false);

            homePressed = true;
            flashWasOn  = true;

            Log.d(logTag, "onStop TurnOffFlash");
            updateWidget();
        } else {
            updateWidget();
        }

        super.onStop();
    }

/**
 * values[0] is the azimuth in degrees. The image turns to the negative heading so it counters the
 * device's rotation; for example, a heading of 90 animates the image from lastRotation to -90
 * around its centre.
 */
@Override
public void onSensorChanged(SensorEvent event) {
    // Get the angle around the z-axis rotated
    float degree = Math.round(event.values[0]);

    // Animate the rotation of the compass image
    // around the z-axis
    RotateAnimation ra = new RotateAnimation(lastRotation, -degree,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    ra.setDuration(210);
    // Keeps the final angle after the 210 ms animation ends, so the next animation starts from
    // where this one stopped.
    ra.setFillAfter(true);

    // Start the compass image animation
    compassImage.startAnimation(ra);

    // Remember the current position so we can calculate
    // the next rotation of the compass image
    lastRotation = -degree;
}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The dialog is not cancelable by code here; each button's behaviour lives in its listener
     * class.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.error));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getString(R.string.ok), new OpenScreenLightListener(this));

        alertDialog.setNegativeButton(R.string.exit, new ExitDialogListener(this));
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Nulling the ad makes showInterstitialIfReady skip it and sends loadAdRequest to its
        // catch branch.
        interstitialAd = null;

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        // homePressed is cleared so onResume in any later instance does not act on this one's
        // stop.
        interstitialAd = null;
        homePressed = false;

        // This also releases the camera for non-Motorola devices.
        turnOffFlash();
        finish();

        super.onDestroy();
    }

    /**
     * On Motorola the LED is turned off through turnOffMotorola, and only if FlashApplication
     * reports it as on. Otherwise the controller's camera is stopped, stripped of its preview
     * callback, released and set to null, so later code sees no camera. Both paths uncheck the
     * switch and store CheckTurnOnFlash as false.
     */
    final void turnOffFlash() {
        if (flashController.isMotorola()) {
            if(FlashApplication.getFlashOn()){
                flashController.turnOffMotorola();
            }

            flashSwitch.setChecked(false);
            settings.putBoolean("CheckTurnOnFlash", false);

            Log.d(logTag, "turnMotorolaOff");
        } else {
            flashSwitch.setChecked(false);
            settings.putBoolean("CheckTurnOnFlash", false);

            if (flashController.camera != null) {
                flashController.camera.stopPreview();
                flashController.camera.setPreviewCallback(null);
                flashController.camera.release();
                flashController.camera = null;
            }
        }
    }

    /**
     * Broadcasts APPWIDGET_UPDATE carrying every placed widget id of FlashlightWidgetProvider, so
     * each one redraws with the current flash state.
     */
    private void updateWidget(){
        Intent intent = new Intent(FlashActivity.this, FlashlightWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(
                new ComponentName(getApplication(), FlashlightWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);
        sendBroadcast(intent);

        Log.d(logTag, "updateWidget");
    }

    public void bindViews(){
        screenLightButton = (Button) findViewById(R.id.btnScreenLight);
        zoomButton   = (Button) findViewById(R.id.btnZoom);
        settingButton   = (Button) findViewById(R.id.btnSetting);
        settingLayout   = (RelativeLayout) findViewById(R.id.rlLayoutSetting);
        flashSwitch     = (SwitchCompat) findViewById(R.id.scSwitchFlash);
        soundButton     = (ImageButton) findViewById(R.id.btnSound);
        sosButton       = (Button) findViewById(R.id.btnSOS);
        openAppSwitch   = (ImageButton) findViewById(R.id.imgbtnSwitchOpenApplication);
        autoTurnOffSwitch = (ImageButton) findViewById(R.id.imgbtnSwitchAutoTurnOff);
        settingTitle    = (TextView) findViewById(R.id.tvTitleSetting);
        openAppText     = (TextView) findViewById(R.id.tvOpenApplication);
        smsCallText     = (TextView) findViewById(R.id.tvSwitchSMSCall);
        autoTurnOffText = (TextView) findViewById(R.id.tvSwitchAutoTurnOff);
        enableIndicator = (ImageView) findViewById(R.id.imgvEnable);
        compassImage    = (ImageView) findViewById(R.id.imgvCompass);
        slidingMenu     = (WrappingSlidingDrawer) findViewById(R.id.wsdSlidingMenu);

        sosWheel        = (WheelView) findViewById(R.id.wChangeSOS);
        sosNumberText   = (TextView) findViewById(R.id.tvNumberOfSOS);

        // Item i is the text of i, so a wheel index equals the SOS level it stands for.
        List<String> items = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            items.add(String.valueOf(i));
        }

        sosWheel.setItems(items);
        sosWheel.setCurrentItem(0);
        sosWheel.setOnWheelItemSelectedListener(this);
    }
/** Scrolling affects */
    @Override
    public void onChanged(WheelView view, int index) {
        if (settings.getBoolean("CheckSound")) {
            SoundManager.playMoveSound();
        }

        // Only the label and sound follow the scroll; the level itself is applied in
        // onScrollingFinished.
        sosNumberText.setText(view.getItems().get(index));
    }

    @Override
    public void onScrollingFinished(WheelView view, int index) {
        // Parses the selected text back to the level, for example "3", which gives 3 and a 1500 ms
        // period in scheduleSos.
        sosLevel = Integer.parseInt(view.getItems().get(index));

        if (sosTimer!=null) {
            sosTimer.cancel();
            Log.d(logTag, "checkSOS cancel 794");
        }

        scheduleSos();
    }

    public void setListeners(){
        slidingMenu.setOnDrawerCloseListener(new DrawerCloseListener(this));
        slidingMenu.setOnDrawerOpenListener(new DrawerOpenListener(this));
        screenLightButton.setOnClickListener(new ScreenLightNavListener(this));
        zoomButton.setOnClickListener(new CameraNavListener(this));
        settingButton.setOnClickListener(new PanelToggleListener(this));
        soundButton.setOnClickListener(new SoundToggleListener(this));
        sosButton.setOnClickListener(new SosButtonListener(this));
        flashSwitch.setOnCheckedChangeListener(new FlashToggleListener(this));
    }

    /**
     * Acts only when both CheckSOS and CheckTurnOnFlash are stored as true; otherwise it just
     * cancels any running timer and leaves the LED as it is. The level maps to a period in ms,
     * from 2000 at level 1 down to 100 at level 9.
     */
    public void scheduleSos() {

        if (settings.getBoolean("CheckSOS") && settings.getBoolean("CheckTurnOnFlash")) {

            Log.d(logTag, "checkSOS");

            long valueTime = 0;

            switch (sosLevel) {
                case 1:
                    valueTime = 2000;
                    break;

                case 2:
                    valueTime = 1800;
                    break;

                case 3:
                    valueTime = 1500;
                    break;

                case 4:
                    valueTime = 1300;
                    break;

                case 5:
                    valueTime = 1000;
                    break;

                case 6:
                    valueTime = 800;
                    break;

                case 7:
                    valueTime = 500;
                    break;

                case 8:
                    valueTime = 200;
                    break;

                case 9:
                    valueTime = 100;
                    break;

                default:
                    break;
            }

            // Level 0, or any value outside 1–9, means a steady light: blinking stops and the
            // flash is turned on if it is off.
            if (valueTime == 0) {
                if (sosTimer!=null) {
                    sosTimer.cancel();
                    Log.d(logTag, "checkSOS cancel 392");
                }

                if(!FlashApplication.getFlashOn()){
                    flashController.turnOn();
                    enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);

                    Log.d(logTag, "checkSOS valueTime == 0");
                }
            } else {
                if (sosTimer!=null) {
                    sosTimer.cancel();
                    Log.d(logTag, "checkSOS cancel 402");
                }

                // The old timer is cancelled first so only one SosTimer ever blinks; the level's
                // period is passed as the third argument.
                sosTimer = new SosTimer(this, 1000000000L, valueTime);
                sosTimer.start();
            }
        } else {
            if (sosTimer!=null) {
                sosTimer.cancel();
                Log.d(logTag, "checkSOS cancel 428");
            }
        }
    }

    /**
     * Each setting is read, shown on its view, and the read value is written back. The SOS block
     * runs before the flash block, so scheduleSos sees the stored CheckTurnOnFlash. Calling
     * setChecked on the switch fires its change listener when the state changes.
     */
    public void refreshUi() {
        sosNumberText.setText(sosLevel + "");

        if (!settings.getBoolean("CheckSound")) {
            soundButton.setBackgroundResource(R.drawable.ic_nosound_btn_type_3);
            settings.putBoolean("CheckSound", false);
        } else {
            soundButton.setBackgroundResource(R.drawable.custom_button_sound);
            settings.putBoolean("CheckSound", true);
        }

        if (!settings.getBoolean("CheckSOS")) {
            sosButton.setBackgroundResource(R.drawable.sos_btn_normal);
            settings.putBoolean("CheckSOS", false);
        } else {
            sosButton.setBackgroundResource(R.drawable.sos_btn_enabled);
            settings.putBoolean("CheckSOS", true);
            // With SOS on and a nonzero level, this starts blinking before the flash block below
            // also turns the LED on.
            scheduleSos();
        }

        if (!settings.getBoolean("CheckTurnOnFlash")) {
            enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            flashController.turnOff();
            flashSwitch.setChecked(false);

            settings.putBoolean("CheckTurnOnFlash", false);
        } else {
            enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
            flashController.turnOn();
            flashSwitch.setChecked(true);

            settings.putBoolean("CheckTurnOnFlash", true);
        }

        // A widget request lights the flash even when CheckTurnOnFlash is false, and it is checked
        // after that block so it overrides the off state.
        if(settings.getBoolean("widget_turn_on_flash")){
            Log.d(logTag, "CheckTheFirstTime CHECK_WIDGET_TURNON_FLASH " +
                    settings.getBoolean("widget_turn_on_flash"));

            // turnOn reports failure, for example when the camera is held elsewhere, and a failure
            // shows the conflict dialog and leaves the switch off.
            boolean result = flashController.turnOn();

            if (result) {
                enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
                flashSwitch.setChecked(true);
            } else {
                showErrorDialog(getString(R.string.confict_camera));

                flashSwitch.setChecked(false);
                enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            }
        }

        if (settings.getBoolean("AutoTurnOnFlashWhenOpenApp")) {
            openAppSwitch.setBackgroundResource(R.drawable.switch_on);
            settings.putBoolean("AutoTurnOnFlashWhenOpenApp", true);
        } else {
            openAppSwitch.setBackgroundResource(R.drawable.switch_off);
            settings.putBoolean("AutoTurnOnFlashWhenOpenApp", false);
        }

        if (settings.getBoolean("AutoTurnOff")) {
            autoTurnOffSwitch.setBackgroundResource(R.drawable.switch_on);
            settings.putBoolean("AutoTurnOff", true);
        } else {
            autoTurnOffSwitch.setBackgroundResource(R.drawable.switch_off);
            settings.putBoolean("AutoTurnOff", false);
        }

        FontHelper.applyCustomFont(appContext, settingTitle);
        FontHelper.applyCustomFont(appContext, openAppText);
        FontHelper.applyCustomFont(appContext, smsCallText);
        FontHelper.applyCustomFont(appContext, autoTurnOffText);
    }

    public void setSettingListeners(){
        openAppSwitch.setOnClickListener(new AutoOnSwitchListener(this));
        autoTurnOffSwitch.setOnClickListener(new AutoOffSwitchListener(this));
        autoTurnOffText.setOnClickListener(new ControlClickListener(this));
    }

    /**
     * Needs bindViews to have run, since updateAutoOffText writes to autoTurnOffText. The item ids
     * 1–4 are 2, 5 and 10 minutes and 1 hour, and TimeOptionListener handles the clicks.
     */
    public void initTimerChooser(){
        updateAutoOffText();

        ActionItem timer2 = new ActionItem(1, getString(R.string.two_minutes),
                getResources().getDrawable(R.drawable.ic_transparent));
        ActionItem timer5 = new ActionItem(2, getString(R.string.five_minutes),
                getResources().getDrawable(R.drawable.ic_transparent));
        ActionItem timer10 = new ActionItem(3, getString(R.string.ten_minutes),
                getResources().getDrawable(R.drawable.ic_transparent));
        ActionItem timer60 = new ActionItem(4, getString(R.string.one_hour),
                getResources().getDrawable(R.drawable.ic_transparent));

        timerChooser = new QuickAction(this, LinearLayout.VERTICAL);
        timerChooser.addActionItem(timer2);
        timerChooser.addActionItem(timer5);
        timerChooser.addActionItem(timer10);
        timerChooser.addActionItem(timer60);

        timerChooser.setOnItemClickListener(new TimeOptionListener(this));
    }

    public void updateAutoOffText() {
        // Matching ignores case; any stored value other than the three minute options is shown as
        // 1 hour.
        if (settings.getString("TimeTurnOff").equalsIgnoreCase("2MINUTES")) {
            autoTurnOffText.setText(getString(R.string.text_auto_turnon) + " 2 " + getString(R.string.minutes));
        } else {
            if (settings.getString("TimeTurnOff").equalsIgnoreCase("5MINUTES")) {
                autoTurnOffText.setText(getString(R.string.text_auto_turnon) + " 5 " + getString(R.string.minutes));
            } else {
                if (settings.getString("TimeTurnOff").equalsIgnoreCase("10MINUTES")) {
                    autoTurnOffText.setText(getString(R.string.text_auto_turnon) + " 10 " + getString(R.string.minutes));
                } else {
                    autoTurnOffText.setText(getString(R.string.text_auto_turnon) + " 1 " + getString(R.string.hour));
                }
            }
        }
    }
}
