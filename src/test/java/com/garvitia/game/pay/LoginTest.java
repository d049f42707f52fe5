package com.garvitia.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theLauncherIsLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garvitia.game.pay");
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void loginWithANameOpensHomeAndKeepsTheUser() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText name = login.findViewById(R.id.etd_username);
        login.findViewById(R.id.login).performClick();
        assertEquals("Should not empty", name.getError());
        assertNull(started(login));

        name.setText(" amy ");
        login.findViewById(R.id.login).performClick();
        assertEquals("amy", AppData.userid);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void signUpOpensRegistration() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.signUp).performClick();
        assertEquals(Registration.class.getName(), started(login));
    }
}
