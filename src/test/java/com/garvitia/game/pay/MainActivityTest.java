package com.garvitia.game.pay;

import static com.garvitia.game.pay.LoginTest.started;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void itsButtonsOpenDeluxAndEditProfile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.delux).performClick();
        assertEquals(Delux.class.getName(), started(home));
        home.findViewById(R.id.edit_profile).performClick();
        assertEquals(EditProfile.class.getName(), started(home));
    }
}
