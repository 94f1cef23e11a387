/*
 * Shows a fixed HTML privacy text above an AdMob banner and interstitial, plus StartApp ads set up
 * from GetConf data. onCreate renders privacyText, starts a GetConf request with this activity as
 * its listener, and loads both AdMob ads. When the config arrives, onLoadedInter turns each bundle
 * into a map in adsMapsList, and loadView uses the first map's StartApp id. The ad setup repeats
 * KeyboardApply's, except for the check on the id.
 */
package com.velnenor.theme.example;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenor.theme.example.packageConf.BundleData;
import com.velnenor.theme.example.packageConf.GetConf;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivacyActivity extends AppCompatActivity implements GetConf.Listener {

    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private TextView htmlPrivacy;
    /**
     * Rendered through Html.fromHtml, which handles the p, b and br tags used here. The run of br
     * tags at the end adds empty lines below the last paragraph. Edits must keep the string valid
     * for that parser, or tags show up as text.
     */
    String privacyText = "<p>Your privacy is our top priority, and we shall always do our best to protect your privacy while using our product(s). However, there might be occasions that we collect some of your data from your daily usage of our products. This is because we need such information to improve our product. In this Privacy Policy, we shall inform you what data we collect from you, why we are collecting them, how we process the data, how we protect the data and ensure your privacy while analyzing the information, what choices you have and your legal rights concerning our usage of data collected from you.</p>" +
            "<p>Therefore, the full usage of our service is subject to your agreement with our Privacy Policy that enables us to collect, use and share your certain information. Keep in mind that the Privacy Policy changes over time, and you will always be notified with the newly modified Privacy Policy. We shall also remind you that this Privacy Policy is for this theme only.</p>" +

            "<p>There might be an alert once you start to install our app on your device. We assure you that no sensitive data such as online purchase information, passwords or house address will be received, stored or transmitted by us.</p>" +

            "<p>If you wish to contact us regarding this Privacy Policy or any privacy-related matters, please contact us via email at Developer Email.For more information or help, please see our support pages.</p>" +

            "<b>SCOPE OF THIS PRIVACY POLICY</b>" +

            "<p>This Privacy Policy is incorporated into the Terms of Service that you have agreed to prior to using our product. Any terms used in this Privacy Policy will mean precisely the same as the equivalent defined terms in the Terms of Service, unless they were specifically defined in this Privacy Policy or the context requires otherwise.</p>" +

            "<b>THE INFORMATION WE COLLECT AND HOW WE COLLECT IT</b>" +

            "<p>In providing our services, we collect, store and use the following information provided by you:</p>" +

            "<p>Your phone status and identity, the content of your SD card, and your network and WiFi connections. We need these data to identify you and decide whether or not to access your phone to internet data. No personal information are collected from your mobile device.</p>" +

            "<b>HOW WE PROTECT YOUR DATA</b>" +

            "<p>We are always cautious about the collection and process of your data, and therefore constantly review and adjust how we handle the information. We have internal system that keeps both eyes on data security.</p>" +

            "<b>ACCESS AND USAGE</b>" +

            "<p>We may need a network access to detect whether your device is online and what kind of network is connected. In an online situation, a version test is preformed to detect whether it is the latest version and the latest popular words may be updated to your dictionary. You may also access to our product store and may download different language packs or Curve data packages from the server.</p>" +

            "<p>We may need a run-at-startup access. Once startup, a version/dictionary test may be carried on and contact names may be imported into your own user dictionary.</p>" +

            "<p>We may need an access to install or uninstall shortcuts on the desktop of the device.</p>" +

            "<p>We may store auxiliary files related with this theme on your SD card and read them from your SD card. We promise that we will not obtain other information unrelated to this theme from your SD card.</p>" +

            "<b>WITHDRAWING CONSENT</b>" +

            "<p>You can withdraw your consent for our collection and usage of your data by uninstalling the application. All your personal data will be completely destroyed once you uninstall the theme. For further information concerning withdrawing your consent, please contact us via email Developer Email<p>" +

            "<b>CHANGE OF CONTROL</b>" +

            "<p>Should anything that occurs to our whole business in the course of a transaction, such as a merger, acquisition, bankruptcy, dissolution or liquidation, information collected from our users might be transferred among all the other items. This, however, will not affect our obligations to your privacy under this privacy policy.</p>" +

            "<b>CHANGES TO THIS PRIVACY POLICY</b>" +

            "<p>We may from time to time revise or add specific instructions, policies and terms to this Privacy Policy. These instructions, policies and terms form part of this Privacy Policy.</p>" +

            "<p>Where we consider that any changes to this Privacy Policy are reasonably material, we will notify you (via our application, direct communication to you, or other means) prior to the activation. By continuing using our services after any changes to this Privacy Policy, with or without notice from us, you are agreeing to the revised Privacy Policy.</p><br><br><br><br><br><br><br><br><br><br><br><br><br>";
    /**
     * Map keys shared with the reads in loadView. All three are filled here, though only STARTAPP
     * is read back.
     */
    private static final String STARTAPP = "sdkjhfjsdhf", NAMEAPP = "hjkdsfhjsgdf1", PACKAGEAPP = "shjdbghjkbsdg2";
    /**
     * One map per bundle, in arrival order; loadView reads index 0, so it needs at least one
     * entry.
     */
    private List<HashMap<String, String>> adsMapsList = new ArrayList<HashMap<String, String>>();

    @Override
    public void onErrorInter() {

    }

    /**
     * For each bundle, stores its primary label, secondary label and description under the three
     * keys, then calls loadView once. For example, three bundles give three maps, and only the
     * first one's description is used.
     */
    @Override
    public void onLoadedInter(List<BundleData> bundleDatas) {
        for (BundleData bundle : bundleDatas) {

            HashMap<String, String> mapFinal = new HashMap<String, String>();

            //DO NOT TOUCH THE KEY. ONLY THE VALUES.
            mapFinal.put(NAMEAPP, bundle.getPrimaryLabel());

            mapFinal.put(PACKAGEAPP, bundle.getSecondaryLabel());

            mapFinal.put(STARTAPP, bundle.getDescription());

            adsMapsList.add(mapFinal);
        }
        loadView();
    }

    /**
     * The description stored under STARTAPP is used as the StartApp app id.
     */
    public void loadView() {
        String startAppAppId = adsMapsList.get(0).get(STARTAPP);

        // This screen tests for null rather than the empty string. An empty description therefore
        // still reaches StartAppSDK.init, and only a missing value skips the StartApp ads.
        if (startAppAppId != null) {

            StartAppSDK.init(this, startAppAppId, true);
            StartAppAd.disableSplash();

            // The layout is already set in onCreate before the config request starts, so this
            // lookup finds the view.
            RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
            // Create a Star App Banner
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pins the wrap-content banner to the bottom centre of relativeLayout. The trailing
            // blank lines in privacyText put empty space at the end of the text.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            //Add the Banner to the layout:
            relativeLayout.addView(startAppBanner, bannerParameters);
            //End Banner


            //Start interstitial
            StartAppAd.showAd(this);
        }
    }

    /**
     * setContentView runs first, so the text view and the ad views can be found. The config
     * request and both AdMob loads then proceed in parallel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        htmlPrivacy = findViewById(R.id.htmlPrivacy);
        // Converts the HTML string to styled text once, at creation. The text never changes
        // afterwards.
        htmlPrivacy.setText(Html.fromHtml(privacyText));

        String packageName = getApplicationContext().getPackageName();
        // The package name is the query value. The result arrives through this activity's listener
        // methods.
        new GetConf(this).execute("http://config-server.example/launcherconf.php?p=" + packageName);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Shows the banner only after a successful load. GONE on failure removes its space instead
        // of leaving a blank strip.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // Loads an interstitial on every creation; it is shown as soon as it loads.
        loadInterstitialAd();
    }

    /**
     * Unit id from string resources. The listener calls showInterstitialAd on load, so the ad
     * opens without any user action.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        String interstitialAdId = getResources().getString(R.string.admob_interstitial_id);
        interstitialAd.setAdUnitId(interstitialAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    /**
     * Shows the ad only if loading has finished, so show() is never called on an unready ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
