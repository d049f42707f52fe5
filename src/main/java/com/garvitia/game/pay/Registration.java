/*
 * Checks a registration form on the device and moves to the login screen once it passes. Tapping
 * the button trims the six fields and tests them in a fixed order: username, password, first name,
 * last name, email and confirmation email. The first empty field, or a confirmation that does not
 * match the email, gets an error message on that field and the check stops. Nothing is sent to a
 * server and no entered value is passed on to the login screen.
 */
package com.garvitia.game.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

public class Registration extends AppCompatActivity {
    EditText etd_username, edt_password,edt_firstName ,edt_lastName ,edt_email,edt_confirmemail;
    Button btn_registartion;
    Button signUp,login;
    TextInputLayout txtInLayoutUsername, txtInLayoutPassword, txtInLayoutRegPassword;
    CheckBox rememberMe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        btn_registartion = findViewById(R.id.btn_registartion);
        etd_username = findViewById(R.id.etd_username);
        edt_password = findViewById(R.id.edt_password);
        edt_firstName = findViewById(R.id.edt_firstName);
        edt_lastName = findViewById(R.id.edt_lastName);
        edt_email = findViewById(R.id.edt_email);
        edt_confirmemail = findViewById(R.id.edt_confirmemail);
        btn_registartion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a field holding only spaces counts as empty.
                String user = etd_username.getText().toString().trim();
                String passwords = edt_password.getText().toString().trim();
                String firstnames = edt_firstName.getText().toString().trim();
                String lastnames = edt_lastName.getText().toString().trim();
                String emails = edt_email.getText().toString().trim();
                String cfmail= edt_confirmemail.getText().toString().trim();
                // The else-if chain flags only the first failing field per tap; later fields are
                // checked on the next tap.
                if (user.isEmpty()) {
                    etd_username.setError("Should not empty");
                } else if (passwords.isEmpty()) {
                    edt_password.setError("Should not empty");
                } else if (firstnames.isEmpty()) {
                    edt_firstName.setError("Should not empty");
                }else if (lastnames.isEmpty()) {
                    edt_lastName.setError("Should not empty");
                }else if (emails.isEmpty()) {
                    edt_email.setError("Should not empty");
                }else if (cfmail.isEmpty()) {
                    edt_confirmemail.setError("Should not empty");
                }else if (!cfmail.equalsIgnoreCase(emails)) {
                    edt_confirmemail.setError("Should match the email");
                } else {
                    // Reached only when all six fields are filled and the two emails match; no
                    // data is attached to the intent.
                    Intent intent = new Intent(getApplicationContext(),Login.class);
                    startActivity(intent);
                }
            }
        });



    }
}
