/*
 * Robolectric tests of the app's entry paths: launcher intent to splash to main screen, the main
 * buttons, the how-to-use text and the keyboard broadcast receiver. The splash test relies on
 * AppTest's paused executor: the conf fetch stays queued until finishConfFetches runs it, so the
 * request list is checked only after that.
 */
package com.velnenor.theme.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class AppStartTest extends AppTest {

    @Test
    public void launcherStartsSplashWhichAsksForTheConfAndOpensMainAfterFiveSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launch activity from the manifest instead of naming it, so the test also
        // checks which class is the entry point; asSubclass throws ClassCastException if that
        // class is not an ActivitySplash.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        ActivitySplash splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(ActivitySplash.class), launch)
                .setup().get();
        finishConfFetches();
        // The server records each answered request, so exactly one conf request, with p set to
        // this package, must have been made.
        assertEquals(List.of("/launcherconf.php?p=" + PACKAGE), server.requests);

        // Advances the paused main looper's clock by five seconds so delayed posts run; by then
        // the splash must have started MainActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.buttonApply, R.id.buttonHowToUse, R.id.buttonPrivacy};
        Class<?>[] screens = {KeyboardApply.class, ActivityHowToUse.class, PrivacyActivity.class};
        // getNextStartedActivity removes the intent it returns, so after each click the assertion
        // sees only that click's screen.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void howToUseShowsItsSteps() {
        ActivityHowToUse howTo = Robolectric.buildActivity(ActivityHowToUse.class).setup().get();
        ViewGroup content = howTo.findViewById(android.R.id.content);
        // Assumes the first child of the content frame is the TextView that holds the steps.
        String steps = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(steps, steps.contains("Get Launcher") && steps.contains("Apply") && steps.contains("gallery"));
    }

    @Test
    public void keyboardAppFindsTheThemeByItsBroadcast() {
        // Queries by action alone, so exactly one receiver in the manifest may answer
        // KeyboardApply.BROADCAST_ACCESS.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(KeyboardApply.BROADCAST_ACCESS), 0);
        assertEquals(1, receivers.size());
        assertEquals(KeyboardThemeReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }
}
