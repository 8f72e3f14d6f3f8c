/*
 * Turns the screen into a coloured light: it loads a banner ad, sets a font on the message and
 * fills a ViewPager with 200 colour pages that repeat five colours. It starts on the middle page
 * so the user can swipe either way. The back key and the back button both return to FlashActivity
 * as an internal launch, so that screen keeps its stored flash state.
 */
package com.taldevo.LEDflashlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taldevo.LEDflashlight.helper.ImagePagerAdapter;
import com.taldevo.LEDflashlight.helper.PrefsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ScreenLightActivity extends Activity {

    ViewPager colorPager;
    TextView messageText;
    ImageButton backButton;
    PrefsManager settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenlight);

        initAds();

        settings = PrefsManager.getInstance(this);

        bindViews();

        applyFont();

        fillColors();

        setListeners();
    }

    void initAds() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void bindViews(){
        backButton = (ImageButton) findViewById(R.id.btnBack);
        colorPager = (ViewPager) findViewById(R.id.vpScreenLight);
        messageText = (TextView) findViewById(R.id.tvMessage);
    }

    public void applyFont(){
        // The font is loaded from the app's assets folder each time this runs.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        messageText.setTypeface(customFont);
    }

    /**
     * Holds android colour resource ids in page order: white, blue, orange, red and green, then
     * repeating.
     */
    public ArrayList colors = new ArrayList();

    public void fillColors(){
        // checkColor counts 1 to 5 and resets after green, so 200 passes give 40 full cycles; for
        // example, i=0 adds white, i=4 adds green and resets, and i=5 adds white again.
        int checkColor = 0;

        for (int i = 0; i < 200; i++) {
            checkColor++;

            if(checkColor == 1){
                colors.add(android.R.color.white);
            }

            if(checkColor == 2){
                colors.add(android.R.color.holo_blue_light);
            }

            if(checkColor == 3){
                colors.add(android.R.color.holo_orange_light);
            }

            if(checkColor == 4){
                colors.add(android.R.color.holo_red_light);
            }

            if(checkColor == 5){
                colors.add(android.R.color.holo_green_light);
                checkColor = 0;
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, colors);

        colorPager.setAdapter(adapter);
        // Page 100 is the middle of 200, and 100 mod 5 is 0, so the screen opens on white.
        colorPager.setCurrentItem(100);
    }

    /**
     * Back returns to the flash screen as an internal launch and is reported as handled; other
     * keys, such as volume, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before startActivity so FlashActivity.onCreate keeps its stored flash state.
            FlashActivity.fromInternalLaunch = true;

            startActivity(new Intent(ScreenLightActivity.this, FlashActivity.class));
            finish();
        }

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void setListeners(){
        backButton.setOnClickListener(new ScreenLightToFlashListener(this));
    }
}
