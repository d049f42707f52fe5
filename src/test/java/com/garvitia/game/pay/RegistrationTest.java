package com.garvitia.game.pay;

import static com.garvitia.game.pay.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Test
    public void eachEmptyFieldIsFlaggedAndAllFilledOpensLogin() {
        Registration registration = Robolectric.buildActivity(Registration.class).setup().get();
        int[] ids = {R.id.etd_username, R.id.edt_password, R.id.edt_firstName,
                R.id.edt_lastName, R.id.edt_email, R.id.edt_confirmemail};
        for (int id : ids) {
            registration.findViewById(R.id.btn_registartion).performClick();
            EditText field = registration.findViewById(id);
            assertEquals("Should not empty", field.getError());
            assertNull(started(registration));
            field.setText("x");
        }
        EditText confirm = registration.findViewById(R.id.edt_confirmemail);
        confirm.setText("y");
        registration.findViewById(R.id.btn_registartion).performClick();
        assertEquals("Should match the email", confirm.getError());
        assertNull(started(registration));
        confirm.setText("x");
        registration.findViewById(R.id.btn_registartion).performClick();
        assertEquals(Login.class.getName(), started(registration));
    }
}
