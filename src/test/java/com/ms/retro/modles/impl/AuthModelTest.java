/*
 * Checks that AuthModel follows FirebaseAuth's sign-in state and that a UserViewModel reports the
 * same user. DataTestSupport.start and stop bracket each test so the data backend begins fresh.
 * Sign-in and sign-out reach the models asynchronously, so the results are awaited through
 * DataTestSupport rather than read right after the call.
 */
package com.ms.retro.modles.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ms.basepack.Singletons;
import com.ms.retro.data.DataTestSupport;
import com.ms.retro.viewmodel.UserViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthModelTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.start();
    }

    @After
    public void tearDown() {
        DataTestSupport.stop();
    }

    @Test
    public void userFollowsSignInAndSignOut() throws Exception {
        // onCreate is called on the Singletons instance, while the checks go through
        // AuthModel.getInstance(). The test therefore relies on both returning the same object.
        AuthModel model = Singletons.getInstance(AuthModel.class);
        model.onCreate();
        UserViewModel users = new UserViewModel(RuntimeEnvironment.getApplication());
        DataTestSupport.waitUntil(() -> true);
        assertFalse(AuthModel.getInstance().isLoggedIn());
        assertNull(users.getCurrentUser());

        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "Ann", "ann@example.com", null));
        // The predicate accepts any value, so await returns the user LiveData's value as soon as
        // it sees one after the sign-in.
        FirebaseUser user = DataTestSupport.await(AuthModel.getInstance().getUser(), u -> true);
        assertEquals("u1", user.getUid());
        assertTrue(AuthModel.getInstance().isLoggedIn());
        assertEquals("Ann", users.getCurrentUser().getDisplayName());

        FirebaseAuth.getInstance().signOut();
        // Sign-out is confirmed by polling until UserViewModel's user clears, and only then is
        // AuthModel's flag checked.
        DataTestSupport.waitUntil(() -> users.getCurrentUser() == null);
        assertFalse(AuthModel.getInstance().isLoggedIn());
    }
}
