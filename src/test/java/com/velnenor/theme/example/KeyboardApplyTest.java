/*
 * Robolectric tests of KeyboardApply against the local ConfigServer: which launcher text and
 * buttons show for each installed launcher, the apply dialog, the store links, failures of the
 * launcher list, and when the StartApp banner appears. Tests wait for the launcher list by polling
 * with waitUntil. The conf fetch stays queued on the paused executor until finishConfFetches, so
 * each test controls whether the banner can be added.
 */
package com.velnenor.theme.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KeyboardApplyTest extends AppTest {

    private KeyboardApply openApplyScreen() throws InterruptedException {
        KeyboardApply apply = Robolectric.buildActivity(KeyboardApply.class).setup().get();
        // The installed-info text stays empty until the launcher list has been received and
        // handled, so a non-empty text marks the screen as ready.
        waitUntil(() -> text(apply, R.id.infoIntalled).length() > 0);
        return apply;
    }

    private static String text(KeyboardApply apply, int id) {
        return ((TextView) apply.findViewById(id)).getText().toString();
    }

    private static boolean shown(KeyboardApply apply, int id) {
        return apply.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Banner startAppBanner(KeyboardApply apply) {
        // Scans only the direct children of relativeLayout and returns null when no Banner has
        // been added there.
        ViewGroup layout = apply.findViewById(R.id.relativeLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Banner) {
                return (Banner) layout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void mainLauncherInstalledIsNamedAndCanBeApplied() throws Exception {
        // MAIN_LAUNCHER equals the list's mainpack value, and namemain is Velnor, which yields the
        // name "Velnor Theme Launcher".
        installLauncher(MAIN_LAUNCHER);
        KeyboardApply apply = openApplyScreen();
        assertEquals("Velnor Theme Launcher is installed", text(apply, R.id.infoIntalled));
        assertTrue(shown(apply, R.id.apply));
        assertFalse(shown(apply, R.id.getLauncher) || shown(apply, R.id.rate) || shown(apply, R.id.infoNotInstaled));
    }

    @Test
    public void anotherSupportedLauncherIsNamedGenerically() throws Exception {
        // com.launcher.three is pack3 in the list, a supported launcher other than mainpack, so
        // the screen uses the generic name.
        installLauncher("com.launcher.three");
        KeyboardApply apply = openApplyScreen();
        assertEquals("Launcher Keyboard Theme is installed", text(apply, R.id.infoIntalled));
        assertTrue(shown(apply, R.id.apply));
    }

    @Test
    public void noLauncherOffersGetLauncherAndRate() throws Exception {
        // No launcher is installed in this test, so none of the listed packages is found.
        KeyboardApply apply = openApplyScreen();
        assertEquals("Launcher Keyboard Theme is not installed", text(apply, R.id.infoIntalled));
        assertFalse(shown(apply, R.id.apply));
        assertTrue(shown(apply, R.id.getLauncher) && shown(apply, R.id.rate) && shown(apply, R.id.infoNotInstaled));
    }

    @Test
    public void applyDialogOpensTheInstalledLauncherOrClosesLater() throws Exception {
        installLauncher("com.launcher.two");
        KeyboardApply apply = openApplyScreen();

        apply.findViewById(R.id.apply).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(apply).getNextStartedActivity();
        assertEquals("com.launcher.two", started.getComponent().getPackageName());

        apply.findViewById(R.id.apply).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The first intent was already consumed above, so null here means the negative button
        // started nothing.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void getLauncherAndRateOpenTheirStorePages() throws Exception {
        KeyboardApply apply = openApplyScreen();
        apply.findViewById(R.id.getLauncher).performClick();
        Intent store = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The get-launcher link uses the list's mainpack value, not the installed package.
        assertEquals("https://play.google.com/store/apps/details?id=" + MAIN_LAUNCHER, store.getDataString());

        apply.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(apply).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableLauncherListShowsTheErrorInAToast() throws Exception {
        // With the server stopped before the screen is built, the connection to the proxy port
        // fails; the toast must carry the error text, which names 127.0.0.1.
        server.stop();
        Robolectric.buildActivity(KeyboardApply.class).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // Runs the queued conf fetch so no task is left pending; with the server stopped it ends
        // in GetConf's error path.
        finishConfFetches();
    }

    @Test
    public void launcherListErrorStatusLeavesTheScreenUnset() throws Exception {
        // With an empty launcher map, the server answers /api/pack.php with 404 and an empty JSON
        // array.
        launchers.clear();
        KeyboardApply apply = Robolectric.buildActivity(KeyboardApply.class).setup().get();
        waitUntil(() -> server.requests.contains("/api/pack.php"));
        // Idles about half a second more, 25 rounds of 20 ms, so any late handling of the 404
        // would show before the screen is checked.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text stays at its empty initial value, and neither action button appears.
        assertEquals("", text(apply, R.id.infoIntalled));
        assertFalse(shown(apply, R.id.apply) || shown(apply, R.id.getLauncher));
        finishConfFetches();
    }

    @Test
    public void adsShowOnceLoadedWithTheStartAppBannerFromTheConf() throws Exception {
        KeyboardApply apply = openApplyScreen();
        // The AdMob view turns visible once its load answer, posted to the main looper, has been
        // delivered during waitUntil's idling.
        assertTrue(shown(apply, R.id.adView));
        assertNull(startAppBanner(apply));
        // Until the conf fetch runs, no StartApp banner exists; running it loads this package's
        // conf and adds the banner.
        finishConfFetches();
        assertNotNull(startAppBanner(apply));
    }

    @Test
    public void unknownPackageGetsNoStartAppBanner() throws Exception {
        // With no confs, the server answers 404, GetConf ends in onErrorInter, and no banner is
        // added even though the request was made.
        confs.clear();
        KeyboardApply apply = openApplyScreen();
        finishConfFetches();
        assertTrue(server.requests.contains("/launcherconf.php?p=" + PACKAGE));
        assertNull(startAppBanner(apply));
    }
}
