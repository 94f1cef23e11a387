/*
 * Robolectric tests of the privacy screen: the policy text and AdMob view shown after setup, and
 * the StartApp banner that is appended only once the queued conf fetch runs.
 */
package com.velnenor.theme.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyActivityTest extends AppTest {

    @Test
    public void showsThePolicyAndTheAdMobBannerOnceLoaded() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        String policy = ((TextView) privacy.findViewById(R.id.htmlPrivacy)).getText().toString();
        assertTrue(policy.startsWith("Your privacy is our top priority"));
        assertTrue(policy.contains("SCOPE OF THIS PRIVACY POLICY"));
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void loadedConfAddsTheStartAppBanner() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ViewGroup layout = privacy.findViewById(R.id.relativeLayout);
        // Counts the children before the fetch, so the checks below prove exactly one view was
        // added and that it went last.
        int children = layout.getChildCount();
        finishConfFetches();
        assertEquals(children + 1, layout.getChildCount());
        assertTrue(layout.getChildAt(children) instanceof Banner);
    }
}
