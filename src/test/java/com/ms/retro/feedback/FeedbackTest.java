/*
 * Drives the feedback survey screen under Robolectric. Each test sets the sign-in state through
 * FirebaseAuth and AuthModel, opens FeedbackActivity with open(), then reaches the survey
 * fragment's data binding through survey() to fill in answers and press submit. What the submit
 * logged is read back from ShadowFirebaseAnalytics, which setUp() clears before each test so one
 * test's event can't satisfy another test's check. The main looper is idled after every step that
 * posts work, because the activity setup, AuthModel's pickup of the account and the toast all run
 * through posted messages.
 */
package com.ms.retro.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.Singletons;
import com.ms.retro.analytics.ShadowFirebaseAnalytics;
import com.ms.retro.databinding.SurveyBaseBinding;
import com.ms.retro.modles.impl.AuthModel;
import com.ms.retro.mvvm.activity.FeedbackActivity;
import com.orange.lomo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The analytics shadow only applies because its package is listed in instrumentedPackages;
 * otherwise Robolectric would load the real analytics classes without the shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class FeedbackTest {

    @Before
    public void setUp() {
        ShadowFirebaseAnalytics.reset();
    }

    private FeedbackActivity open() {
        // setup() runs create, start, resume and visible. The idle afterwards lets the fragment
        // placed in R.id.container finish its transaction and bind its views.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static SurveyBaseBinding survey(FeedbackActivity activity) {
        // The survey fragment's root view carries its SurveyBaseBinding, so getBinding returns the
        // existing binding. This needs the fragment already attached, which open() ensures.
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container).getView());
    }

    /** utilcode's ToastUtils shows its text in its own view, under the platform's message id. */
    private static String latestToastText() {
        // Idles first because the toast is shown through a posted message; without the idle,
        // getLatestToast could return an earlier toast or null.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void surveyShowsQuestionsAndSignedInEmailAndSubmitLogsItClosesAndThanks() {
        // The user signs in, and AuthModel picks the account up as it does under MainActivity.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));
        // The order matters: sign in, then AuthModel.onCreate, then idle, all before open(). That
        // way the e-mail field is already filled and disabled when the survey binds.
        Singletons.getInstance(AuthModel.class).onCreate();
        ShadowLooper.idleMainLooper();

        FeedbackActivity activity = open();
        SurveyBaseBinding survey = survey(activity);
        assertEquals("The photos develop too slowly", survey.includeOne.title.getText().toString());
        assertEquals("I want more filters", survey.includeTwo.title.getText().toString());
        assertEquals("Something else", survey.includeThree.title.getText().toString());
        assertEquals("ann@example.com", survey.includeFour.input.getText().toString());
        assertFalse(survey.includeFour.input.isEnabled());

        // Only the first box is ticked, so the second is logged as the string "false" rather than
        // left out. The third question is answered through its text field instead.
        survey.includeOne.checkBox.performClick();
        survey.includeThree.input.setText("More frames");
        survey.submitButton.performClick();
        ShadowLooper.idleMainLooper();

        // lastParams gives the bundle of the last survey_content event. Every answer is stored as
        // a string keyed by the question's title, and a drawer_center flag is added alongside
        // them.
        Bundle logged = ShadowFirebaseAnalytics.lastParams("survey_content");
        assertEquals("true", logged.getString("The photos develop too slowly"));
        assertEquals("false", logged.getString("I want more filters"));
        assertEquals("More frames", logged.getString("Something else"));
        assertEquals("ann@example.com", logged.getString("Your email (optional)"));
        assertEquals("false", logged.getString("drawer_center"));
        assertTrue(activity.isFinishing());
        assertEquals("Thanks for your feedback!", latestToastText());
    }

    @Test
    public void emptySurveyIsNotLoggedButStillClosesAndThanks() {
        // Signing out before onCreate makes AuthModel drop any account an earlier test left signed
        // in.
        FirebaseAuth.getInstance().signOut();
        Singletons.getInstance(AuthModel.class).onCreate();
        ShadowLooper.idleMainLooper();

        SurveyBaseBinding survey = survey(open());
        // Signed out: the e-mail is left for the user to type, and typing it alone does not count.
        assertTrue(survey.includeFour.input.isEnabled());
        survey.includeFour.input.setText("bob@example.com");
        survey.submitButton.performClick();
        ShadowLooper.idleMainLooper();

        // Null means no survey_content event was logged at all, not an empty bundle. With no box
        // ticked and no free text, submit skips logging and only the e-mail was typed.
        assertNull(ShadowFirebaseAnalytics.lastParams("survey_content"));
        assertTrue(((FeedbackActivity) survey.getRoot().getContext()).isFinishing());
        assertEquals("Thanks for your feedback!", latestToastText());
    }

    @Test
    public void toolbarBackArrowLeavesTheSurvey() {
        FeedbackActivity activity = open();
        Toolbar toolbar = activity.getBinding().toolbar;
        assertEquals("Feedback", toolbar.getTitle().toString());

        // The navigation icon is reached by type rather than id, so every ImageButton child of the
        // toolbar is clicked. The up arrow is the one whose click finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
    }
}
