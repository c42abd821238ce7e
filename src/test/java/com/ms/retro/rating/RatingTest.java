/*
 * Checks the rating prompt. After MainActivity's second launch, an EmptyMarkerEvent posted on the
 * default EventBus makes MainActivity add RatingDialogFragment, and each of the dialog's buttons
 * is then checked by the activity it starts. Each test clears PreferenceStore and resets the data
 * backend before and after, so the launch count starts at zero. askAfterSecondLaunch() then counts
 * one full launch-and-destroy plus one live launch. Started intents are read back from the
 * application's shadow.
 */
package com.ms.retro.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.ms.retro.album.RatingDialogFragment;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.mvvm.activity.FeedbackActivity;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.util.PreferenceStore;
import com.ms.retro.repository.model.EmptyMarkerEvent;
import com.orange.lomo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * PreferenceStore keeps the preferences of the application it first saw, and the database stays
     * open: each test starts as a fresh install and leaves neither to the next.
     */
    @Before
    public void freshInstall() throws Exception {
        forgetPreferences();
        DataTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        forgetPreferences();
        DataTestSupport.stop();
    }

    private static void forgetPreferences() throws Exception {
        // Sets the private static field instance to null, so the next PreferenceStore access
        // builds a new store for the current application.
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The second launch, then what the album preview posts when it is left after it.
     */
    private static DialogFragment askAfterSecondLaunch() {
        // The first launch runs the whole lifecycle through destroy, so it only bumps the counter.
        // The second launch stays alive to host the dialog, and the count is then 2.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MainActivity main = launch();
        assertEquals(2, AppSettings.getLaunchTime());
        // MainActivity answers the event by adding the dialog under its class name as the tag,
        // which is how it is found below.
        EventBus.getDefault().post(new EmptyMarkerEvent());
        ShadowLooper.idleMainLooper();
        return (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(RatingDialogFragment.class.getName());
    }

    private static void click(DialogFragment dialog, int id) {
        // Finds the button in the dialog's own view, then idles so the work the click posts, such
        // as starting an activity or dismissing, has run.
        dialog.getDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void secondLaunchAsksOnceAndTheStoreButtonOpensThePlayStoreApp() {
        DialogFragment dialog = askAfterSecondLaunch();
        assertTrue(dialog.getDialog().isShowing());
        // The shown flag is set when the prompt appears, which is what keeps it to a single time.
        assertTrue(AppSettings.isRatingShowed());

        click(dialog, R.id.bt_jump_google_play);
        assertEquals(Uri.parse("market://details?id=com.ms.retro"), nextStarted().getData());
        // The store action leaves the dialog open; the close icon shuts it.
        assertTrue(dialog.getDialog().isShowing());
        click(dialog, R.id.iv_close);
        // getDialog() is null once the fragment's dialog has been dismissed and torn down.
        assertNull(dialog.getDialog());
    }

    @Test
    public void withoutAStoreAppTheWebListingOpens() {
        DialogFragment dialog = askAfterSecondLaunch();
        // checkActivities(true) makes startActivity throw for intents that no activity resolves.
        // The store intent has no app registered, so the click falls back to the web listing,
        // which the browser ResolveInfo added below lets resolve.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.ms.retro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        click(dialog, R.id.bt_jump_google_play);

        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void surveyButtonOpensFeedbackAndCloses() {
        DialogFragment dialog = askAfterSecondLaunch();

        click(dialog, R.id.bt_rating_survey);

        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Besides starting FeedbackActivity, the survey button removes the dialog fragment.
        assertFalse(dialog.isAdded());
    }
}
