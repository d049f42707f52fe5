package com.garvitia.game.pay;

import static com.garvitia.game.pay.DeluxTest.toast;
import static com.garvitia.game.pay.LoginTest.started;
import static com.garvitia.game.pay.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    HttpServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start(600);
        AppData.userid = "bob";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static EditProfile open(String name) throws Exception {
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        EditText username = edit.findViewById(R.id.profile_username);
        await(() -> username.getText().toString().equals(name));
        return edit;
    }

    @Test
    public void theDetailsAreShownAndAnEditIsSaved() throws Exception {
        EditProfile edit = open("bob");
        assertEquals("bob", ((EditText) edit.findViewById(R.id.profile_useid)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.female)).isChecked());
        ((EditText) edit.findViewById(R.id.profile_username)).setText("Bobby");
        ((EditText) edit.findViewById(R.id.profile_email)).setText("bob@example.com");
        ((EditText) edit.findViewById(R.id.profile_mobilenumber)).setText("555");
        ((RadioButton) edit.findViewById(R.id.male)).setChecked(true);
        edit.findViewById(R.id.profile_registartion).performClick();
        await(() -> toast("Profile updated"));
        assertEquals(Login.class.getName(), started(edit));

        EditProfile again = open("Bobby");
        assertEquals("bob@example.com", ((EditText) again.findViewById(R.id.profile_email)).getText().toString());
        assertEquals("555", ((EditText) again.findViewById(R.id.profile_mobilenumber)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.male)).isChecked());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        EditProfile edit = open("bob");
        ((EditText) edit.findViewById(R.id.profile_username)).setText("");
        ((EditText) edit.findViewById(R.id.profile_email)).setText("bob@example.com");
        edit.findViewById(R.id.profile_registartion).performClick();
        await(() -> toast("User name and email must not be empty"));
        assertNull(started(edit));
    }

    @Test
    public void backOpensHome() throws Exception {
        EditProfile edit = open("bob");
        edit.findViewById(R.id.edt_profile_back).performClick();
        assertEquals(MainActivity.class.getName(), started(edit));
    }
}
