/*
 * Finds which supported keyboard launcher is installed and steers the user either to apply the
 * theme in it or to install one, while showing AdMob and StartApp ads. onCreate starts a GetConf
 * request, whose bundles fill adsMapsList and then drive loadView. It also starts a Retrofit call,
 * whose first Models record supplies Base64 package names. onResponse compares the decoded names
 * with the device's launcher apps and sets which buttons show. The still-encoded package of the
 * chosen launcher is kept in the launcherPackage TextView, and both the Get Launcher button and
 * dialogConfirm decode it again when clicked.
 */
package com.velnenor.theme.example;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.theme.example.packageConf.BundleData;
import com.velnenor.theme.example.packageConf.GetConf;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KeyboardApply extends AppCompatActivity implements GetConf.Listener {

    public static final String BROADCAST_ACCESS = "com.velnenor.plugin.KEYBOARD_THEME";

    private AdView mAdView;
    private InterstitialAd interstitialAd;
    KeyboardThemeReceiver mReceiver;
    private TextView infoInstaled;
    private TextView infoText;
    private TextView launcherPackage;
    /**
     * Fixed map keys shared by every entry of adsMapsList. Changing one would break the lookups
     * that read the map back, and only STARTAPP is filled in this class.
     */
    private static final String STARTAPP = "sdkjhfjsdhf", NAMEAPP = "hjkdsfhjsgdf1", PACKAGEAPP = "shjdbghjkbsdg2";
    /**
     * Holds one map per received BundleData, in the order received. loadView reads only the entry
     * at index 0.
     */
    private List<HashMap<String, String>> adsMapsList = new ArrayList<HashMap<String, String>>();


    @Override
    public void onErrorInter() {

    }

    /**
     * Builds one map per bundle, holding its description under STARTAPP, and calls loadView once
     * after all are added. For example, two bundles give two maps, and loadView uses the first
     * bundle's description. loadView needs the list to hold at least one entry.
     */
    @Override
    public void onLoadedInter(List<BundleData> bundleDatas) {
        for (BundleData bundle : bundleDatas) {
            HashMap<String, String> mapFinal = new HashMap<String, String>();
            //DO NOT TOUCH THE KEY. ONLY THE VALUES.
            mapFinal.put(STARTAPP, bundle.getDescription());
            adsMapsList.add(mapFinal);
        }
        loadView();
    }

    /**
     * Treats the first bundle's description as the StartApp app id. When it is the empty string,
     * no StartApp SDK setup, banner or interstitial happens.
     */
    public void loadView() {
        String startAppAppId = adsMapsList.get(0).get(STARTAPP);
        if (!"".equals(startAppAppId)) {
            StartAppSDK.init(this, startAppAppId, true);
            // The StartApp splash ad is turned off right after init, so the only StartApp ads here
            // are the banner and the interstitial below.
            StartAppAd.disableSplash();

            // Looked up here rather than in onCreate. The layout is already set by then, because
            // the config request only starts after setContentView.
            RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
            // Create a Star App Banner
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Together these rules pin the wrap-content banner to the bottom centre of
            // relativeLayout, above whatever else the layout holds there.
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            //Add the Banner to the layout:
            relativeLayout.addView(startAppBanner, bannerParameters);
            //End Banner


            //      Start interstitial
            StartAppAd.showAd(this);
        }
    }


    /**
     * Order matters: setContentView must run before fetchData or the ad code look up views. The
     * config request, the Retrofit call and both AdMob loads all run at the same time, and each
     * reports back on its own.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_apply);

        String packageName = getApplicationContext().getPackageName();
        // Registers this activity as the GetConf listener; the package name is appended as the
        // query value.
        new GetConf(this).execute("http://config-server.example/launcherconf.php?p=" + packageName);

        fetchData();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is set after loadAd but in the same main-thread pass, so no load result is
        // missed. GONE on failure removes the banner's space from the layout instead of leaving an
        // empty gap.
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
        // Each creation of this activity loads a new interstitial, which is shown as soon as it
        // loads.
        loadInterstitialAd();
    }

    /**
     * Fetches the launcher list with Retrofit and, in the callback, decides which launcher the
     * buttons act on.
     */
    private void fetchData() {
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it
        // themselves.
        final ProgressDialog loading = ProgressDialog.show(this, "Search Launcher...", "Please wait..", false, false);

        // A new Retrofit instance is built on each call. Its Gson converter maps the JSON array
        // onto Models through their SerializedName keys.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RestApi api = retrofit.create(RestApi.class);

        Call<List<Models>> call = api.getPack();

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // so onResponse may touch views directly.
        call.enqueue(new Callback<List<Models>>() {

            @Override
            public void onResponse(Call<List<Models>> call, Response<List<Models>> response) {

                List<Models> launchers = response.body();
                // A response without a parsable body, or an empty array, returns here. The views
                // then keep their layout defaults, and no click listeners are attached.
                if (launchers == null || launchers.isEmpty()) {
                    return;
                }

                // Only the first record is used; any further records in the array are ignored.
                String mainpack = launchers.get(0).getMainpack();
                String namemain = launchers.get(0).getNamemain();
                String pack1 = launchers.get(0).getPack1();
                String pack2 = launchers.get(0).getPack2();
                String pack3 = launchers.get(0).getPack3();
                String pack4 = launchers.get(0).getPack4();

                // Base64.DEFAULT accepts standard Base64 text. Every value read here except pack1
                // is decoded, because pack1 takes no part in the checks below.
                byte[] valueDecodedmainpack = Base64.decode(mainpack, Base64.DEFAULT);
                byte[] valueDecodednamemain = Base64.decode(namemain, Base64.DEFAULT);
                byte[] valueDecodedpack2 = Base64.decode(pack2, Base64.DEFAULT);
                byte[] valueDecodedpack3 = Base64.decode(pack3, Base64.DEFAULT);
                byte[] valueDecodedpack4 = Base64.decode(pack4, Base64.DEFAULT);

                //decode base64
                String decodedMain = new String(valueDecodedmainpack, StandardCharsets.UTF_8);
                String decodedName = new String(valueDecodednamemain, StandardCharsets.UTF_8);
                String decodedPack2 = new String(valueDecodedpack2, StandardCharsets.UTF_8);
                String decodedPack3 = new String(valueDecodedpack3, StandardCharsets.UTF_8);
                String decodedPack4 = new String(valueDecodedpack4, StandardCharsets.UTF_8);

                // Assigned to fields so that the click handlers and dialogConfirm can read
                // launcherPackage later.
                infoInstaled = findViewById(R.id.infoIntalled);
                infoText = findViewById(R.id.infoNotInstaled);
                launcherPackage = findViewById(R.id.launchere);

                //buttons
                final Button buttonApply = findViewById(R.id.apply);
                Button buttonLauncher = findViewById(R.id.getLauncher);
                Button buttonRating = findViewById(R.id.rate);

                // Get all launcher package names
                List<String> packageNames = getInstalledAppsPackageNameList();
                // Checks run in a fixed priority order: main, pack2, pack3, pack4, and the first
                // match wins. For example, if only the launchers named by pack3 and pack4 are
                // installed, the pack3 branch runs, and launcherPackage receives pack3.
                if (packageNames.contains(decodedMain)) {
                    // Only the main launcher's message uses the decoded display name; the other
                    // branches use a fixed text.
                    infoInstaled.setText(decodedName+" Theme Launcher is installed");
                    //set Visible Button
                    buttonApply.setVisibility(View.VISIBLE);
                    // hide button
                    buttonLauncher.setVisibility(View.GONE);
                    buttonRating.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    // keep the encoded package of the found launcher
                    launcherPackage.setText(mainpack);
                } else if (packageNames.contains(decodedPack2)) {
                    // Same button and text layout as the main branch. Only the message and the
                    // stored package differ.
                    infoInstaled.setText("Launcher Keyboard Theme is installed");
                    //set Visible Button
                    buttonApply.setVisibility(View.VISIBLE);
                    // hide button
                    buttonLauncher.setVisibility(View.GONE);
                    buttonRating.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    // keep the encoded package of the found launcher
                    launcherPackage.setText(pack2);
                } else if (packageNames.contains(decodedPack3)) {
                    infoInstaled.setText("Launcher Keyboard Theme is installed");
                    //set Visible Button
                    buttonApply.setVisibility(View.VISIBLE);
                    // hide button
                    buttonLauncher.setVisibility(View.GONE);
                    buttonRating.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    // keep the encoded package of the found launcher
                    launcherPackage.setText(pack3);
                } else if (packageNames.contains(decodedPack4)) {
                    infoInstaled.setText("Launcher Keyboard Theme is installed");
                    //set Visible Button
                    buttonApply.setVisibility(View.VISIBLE);
                    // hide button
                    buttonLauncher.setVisibility(View.GONE);
                    buttonRating.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    // keep the encoded package of the found launcher
                    launcherPackage.setText(pack4);
                } else {
                    // No supported launcher was found, so the install and rating buttons are shown
                    // instead of Apply. The encoded main package is stored so that Get Launcher
                    // points at it.
                    infoInstaled.setText("Launcher Keyboard Theme is not installed");
                    // hide button
                    buttonApply.setVisibility(View.GONE);
                    // show buttons
                    buttonLauncher.setVisibility(View.VISIBLE);
                    buttonRating.setVisibility(View.VISIBLE);
                    infoText.setVisibility(View.VISIBLE);
                    // keep the encoded package of the main launcher
                    launcherPackage.setText(mainpack);
                }

                // All three listeners are attached only after a usable response, so the buttons do
                // nothing before then.
                buttonApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogConfirm();
                    }
                });

                // Opens the store listing of this app itself, by its own package name, through an
                // ACTION_VIEW intent.
                buttonRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appName = getApplicationContext().getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }
                });

                // Reads launcherPackage when clicked rather than capturing a value. It therefore
                // opens the store listing for whichever package the branch above stored, such as
                // the main one when none is installed.
                buttonLauncher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        byte[] valueDecodedAsByte = Base64.decode(launcherPackage.getText().toString(), Base64.DEFAULT);
                        //decode base64
                        String urlName = new String(valueDecodedAsByte, StandardCharsets.UTF_8);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + urlName)));
                    }
                });

            }

            // Concatenating with "" turns a null message into the text "null", so makeText never
            // receives null.
            @Override
            public void onFailure(Call<List<Models>> call, Throwable t) {
                Toast.makeText(KeyboardApply.this, t.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs right after enqueue returns, not after a callback, so the dialog closes as soon as
        // the request is queued.
        loading.dismiss();
    }

    /**
     * Lists the package of every activity that answers MAIN/LAUNCHER, that is, the apps with a
     * launcher icon. An app with several such activities appears more than once, which does not
     * affect the contains checks in fetchData.
     */
    protected List<String> getInstalledAppsPackageNameList() {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
        List<String> newPackageList = new ArrayList<>();
        for (ResolveInfo resolveInfo : pkgAppsList) {
            newPackageList.add(resolveInfo.activityInfo.applicationInfo.packageName);
        }
        return newPackageList;
    }

    /**
     * Shown from the Apply button, which is only visible once a matching launcher was found.
     * Because of that, launcherPackage holds that launcher's encoded package whenever this runs.
     */
    public void dialogConfirm() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        RelativeLayout showView = new RelativeLayout(this);
        showView.setPadding(0, 0, 0, 0);
        showView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showView.setGravity(Gravity.CENTER);

        // The theme name comes from string resources, so it can be changed without touching this
        // code.
        String themename = getResources().getString(R.string.keyboard_theme_name);
        alert.setTitle("Whats Next?.").setMessage("Open Keyboard Launcher and select "+themename+" themes that have been added right in the keyboard theme gallery to apply the keyboard theme to your smartphone.");
        // Not cancelable: Back and outside taps do nothing, and only the two buttons close the
        // dialog.
        alert.setCancelable(false);
        alert.setView(showView);

        alert.setPositiveButton("Open Keyboard Launcher", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                byte[] valueDecodedAsByte = Base64.decode(launcherPackage.getText().toString(), Base64.DEFAULT);
                //decode base64
                String decodedLauncher = new String(valueDecodedAsByte, StandardCharsets.UTF_8);
                // getLaunchIntentForPackage returns null when the package is missing or has no
                // launchable activity. In that case the click just closes the dialog.
                Intent intent = getPackageManager().getLaunchIntentForPackage(decodedLauncher);
                if (intent != null) {
                    // We found the activity now start the activity
                    startActivity(intent);
                }
            }
        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only closes the dialog; the user stays on this screen.
                dialog.cancel();
            }
        });

        alert.create().show();

    }
    /**
     * The unit id comes from string resources. The listener shows the ad the moment it loads, so
     * it appears without any user action.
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
    private void showInterstitialAd() {
        // The guard keeps show() from being called on an ad that has not finished loading.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
