/*
 * Lets the signed-in user view and change their profile. On start it asks the server for the
 * details of AppData.userid and fills the name, email, mobile and gender fields from the reply.
 * The gender radio buttons feed a shared field, rgender, which is sent along with the edited name,
 * email and mobile when the save button is tapped. A save the server accepts shows its message and
 * opens the login screen; a rejected save shows the message only.
 */
package com.garvitia.game.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity {
    EditText profile_useid,profile_username,profile_email,profile_mobilenumber;
    RadioButton male,female;
    Button profile_registartion;
    /**
     * Gender sent on save; it stays empty until a radio button becomes checked, and checking one
     * in code also sets it through the listeners below.
     */
    String rgender= "";
    ImageView edt_profile_back;
    String userdetails = "http://game-server.example/GamePay.asmx/UserDetails";
    String url = "http://game-server.example/GamePay.asmx/EditUserDetails";
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // The details request is queued before the views are looked up; this works because Volley
        // delivers the reply on the main thread, after onCreate has returned and the fields are
        // assigned.
        queue = Volley.newRequestQueue(getApplicationContext());
        UserDetails(userdetails);
        profile_useid = findViewById(R.id.profile_useid);
        profile_username = findViewById(R.id.profile_username);
        profile_email = findViewById(R.id.profile_email);
        profile_mobilenumber = findViewById(R.id.profile_mobilenumber);
        edt_profile_back= findViewById(R.id.edt_profile_back);
        edt_profile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        profile_registartion = findViewById(R.id.profile_registartion);
        // These listeners act only when a button becomes checked; unchecking never clears rgender.
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rgender="Male";
                }
            }
        });
        female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    rgender="Female";

                }
            }
        });
        profile_registartion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editprofile(url);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }
    /**
     * Loads the stored profile for AppData.userid and copies it into the form fields.
     */
    private void UserDetails(final String URL) {

        StringRequest request = new StringRequest(
                Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(response!=null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject response1 = jsonArray.getJSONObject(0);
                        String user = response1.getString("User_Name");
                        String uid = response1.getString("User_ID");
                        String email = response1.getString("Email");
                        String mb = response1.getString("Mobile");
                        String gender = response1.getString("Gender");
                        // The user ID field is only displayed; saving sends AppData.userid, not
                        // this field.
                        profile_useid.setText(uid);
                        profile_username.setText(user);
                        profile_email.setText(email);
                        profile_mobilenumber.setText(mb);
                        // Any gender other than "male" in any letter case, including an empty one,
                        // checks the female button, which through its listener sets rgender to
                        // "Female".
                        if (gender.toLowerCase().equals("male")){
                            male.setChecked(true);
                        }
                        else {
                            female.setChecked(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show the error's text in a toast and leave the form empty.
                Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();

            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", AppData.userid);
                return params;
            }
        };
        queue.add(request);


    }
    /**
     * Sends the edited profile and reacts to the server's result code.
     */
    private void editprofile(final String URL) {

        StringRequest request = new StringRequest(
                Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(response!=null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject response1 = jsonArray.getJSONObject(0);
                        String res = response1.getString("result");
                        String msg = response1.getString("massage");
                        // Only a result of "1" counts as success and leads to the login screen;
                        // every other value shows the server message and keeps the form open.
                        if (res.equalsIgnoreCase("1")){
                            Toast.makeText(EditProfile.this, ""+msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(),Login.class);
                            startActivity(intent);
                        }
                        else{
                            Toast.makeText(EditProfile.this, "" + msg, Toast.LENGTH_SHORT).show();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), ""+error, Toast.LENGTH_SHORT).show();
            }
        }) {

            // Values are read when Volley builds the body; if the details load failed and no radio
            // was tapped, gender goes out as an empty string.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", AppData.userid);
                params.put("username",profile_username.getText().toString().trim());
                params.put("email",profile_email.getText().toString().trim());
                params.put("mobno",profile_mobilenumber.getText().toString().trim());
                params.put("gender",rgender);

                return params;
            }
        };
        // No retry policy is set here, so Volley's default timeout and retries apply.
        queue.add(request);


    }
}
