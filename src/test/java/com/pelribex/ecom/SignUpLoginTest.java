package com.pelribex.ecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pelribex.ecom.data.network.servicepack.ApiClient;
import com.pelribex.ecom.ui.catrgoryScreens.CatScreen;
import com.pelribex.ecom.ui.signup.Login;
import com.pelribex.ecom.ui.signup.SignUp;
import com.pelribex.ecom.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest {

    @Before
    public void startShop() {
        Shop.server();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String opened(Activity activity) {
        Shop.await("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signUpChecksConfirmationThenCreatesUserAndOpensCatalogue() {
        SignUp activity = Robolectric.buildActivity(SignUp.class).setup().get();
        type(activity, R.id.etName, "Ravi");
        type(activity, R.id.etEmail, "ravi@signup.example");
        type(activity, R.id.address, "2 Hill Street");
        type(activity, R.id.etPassword, "secret1");
        type(activity, R.id.etcnfPassword, "secret2");
        EditText confirm = activity.findViewById(R.id.etcnfPassword);
        assertEquals(activity.getString(R.string.passwordNot), confirm.getError());

        confirm.setText("secret1");
        activity.findViewById(R.id.btnSignUp).performClick();

        assertEquals(CatScreen.class.getName(), opened(activity));
        assertEquals("2 Hill Street", Shop.server().users.get("ravi@signup.example").get("address").getAsString());
        assertEquals(36, SharedPref.getDataShared(ApiClient.KEY_TOKEN).length());
    }

    @Test
    public void signUpSendsNoUnconfirmedOrRefusedAccountAndLinksToLoginAtOnce() {
        SignUp unconfirmed = Robolectric.buildActivity(SignUp.class).setup().get();
        type(unconfirmed, R.id.etEmail, "mia@signup.example");
        type(unconfirmed, R.id.etPassword, "secret1");
        type(unconfirmed, R.id.etcnfPassword, "secret");
        unconfirmed.findViewById(R.id.btnSignUp).performClick();
        assertEquals(unconfirmed.getString(R.string.passwordNot), ((EditText) unconfirmed.findViewById(R.id.etcnfPassword)).getError());

        SignUp taken = Robolectric.buildActivity(SignUp.class).setup().get();
        type(taken, R.id.etEmail, "asha@shop.example");
        type(taken, R.id.etPassword, "other1");
        type(taken, R.id.etcnfPassword, "other1");
        taken.findViewById(R.id.btnSignUp).performClick();
        Shop.await("refusal", () -> ShadowLog.getLogsForTag("devlog").stream().anyMatch(l -> l.msg.equals("signAuthtt no signup")));
        assertFalse(SharedPref.getDataSharedBool("has_signed"));
        assertNull(shadowOf(taken).getNextStartedActivity());

        SignUp untouched = Robolectric.buildActivity(SignUp.class).setup().get();
        untouched.findViewById(R.id.directLogin).performClick();
        assertEquals(Login.class.getName(), shadowOf(untouched).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Shop.server().users.containsKey("mia@signup.example"));
    }

    @Test
    public void loginWithRightPasswordStoresTokenAndOpensCatalogue() {
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        type(activity, R.id.etEmail, "asha@shop.example");
        type(activity, R.id.etPassword, "asha-pass");
        activity.findViewById(R.id.btnSignUp).performClick();

        assertEquals(CatScreen.class.getName(), opened(activity));
        assertEquals(36, SharedPref.getDataShared(ApiClient.KEY_TOKEN).length());
    }

    @Test
    public void wrongPasswordShowsMismatchAndStoresNoToken() {
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        type(activity, R.id.etEmail, "asha@shop.example");
        type(activity, R.id.etPassword, "wrong-pass");
        activity.findViewById(R.id.btnSignUp).performClick();

        String mismatch = activity.getString(R.string.mismatch);
        Shop.await("mismatch snackbar", () -> Shop.shows(activity.getWindow().getDecorView(), mismatch));
        assertEquals("0", SharedPref.getDataShared(ApiClient.KEY_TOKEN));
        assertFalse(SharedPref.getDataSharedBool("has_signed"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signUpLinkOpensSignUp() {
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        activity.findViewById(R.id.directSignUp).performClick();

        assertEquals(SignUp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
