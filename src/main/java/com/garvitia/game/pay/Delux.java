/*
 * Runs one number-draw game screen against a remote game server. The player types ten values into
 * boxes and submits them as a play, while the screen also shows the account balance, a countdown
 * to the next draw and an image of the last drawn number. Every server call is a POST sent through
 * one shared Volley queue, and every reply is read as a JSON array whose first object holds the
 * fields. On start the screen requests the balance, the last draw and the remaining time. The time
 * reply starts a countdown whose end requests the draw again, and each accepted play or shown draw
 * requests the balance again.
 */
package com.garvitia.game.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

public class Delux extends AppCompatActivity {
    /**
     * These ten boxes map in order to the fields box1 to box10 of a play, and all ten are emptied
     * together after an accepted play.
     */
    EditText edt_first,edt_two,edt_three,edt_four,edt_five,edt_six;
    EditText edt_seven,edt_eight,edt_nine,edt_ten;
    TextView mydeluxbalance,Delux_timeer;
    ImageView back,result;
    Button play;
    /**
     * All four endpoints are called with POST; the balance and play calls time out after 10 s and
     * the timer and draw calls after 30 s.
     */
    String balanceUrl = "http://game-server.example/GamePay.asmx/MyGamePayBalance";
    String timer = "http://game-server.example/GamePay.asmx/Timmer";
    String playgame = "http://game-server.example/GamePay.asmx/PlayGame";
    String winprocess = "http://game-server.example/GamePay.asmx/wining_process";
    /**
     * Built at the end of onCreate as a non-cancelable dialog; only PlayGame shows it, so it
     * blocks input while a play is in flight.
     */
    private ProgressDialog pDialog;
    /**
     * One queue carries every request of this screen and is stopped in onDestroy.
     */
    RequestQueue queue;
    /**
     * Holds the running countdown so onDestroy can cancel it; it stays null until the first timer
     * reply arrives.
     */
    CountDownTimer countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delux);
        result = findViewById(R.id.result);
        edt_first = findViewById(R.id.edtfirsts);
        edt_two = findViewById(R.id.edttwo);
        edt_three = findViewById(R.id.edtthree);
        edt_four = findViewById(R.id.edt_four);
        edt_five = findViewById(R.id.edtfives);
        edt_six = findViewById(R.id.edtsix);
        edt_seven = findViewById(R.id.edtseven);
        edt_eight = findViewById(R.id.edteight);
        edt_nine = findViewById(R.id.edtnine);
        edt_ten = findViewById(R.id.edtten);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity without finishing this screen.
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });
        mydeluxbalance = findViewById(R.id.mydeluxbalance);
        Delux_timeer = findViewById(R.id.Delux_timeer);
        play = findViewById(R.id.Delux);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayGame(playgame);
            }
        });
        // The queue has to exist before the three requests below are added; they run in parallel,
        // so their replies can arrive in any order.
        queue = Volley.newRequestQueue(getApplicationContext());
        Balance(balanceUrl);
        // Fetching the draw on open shows the last result straight away; the countdown's onFinish
        // fetches it again when the next draw is due.
        Winprocess(winprocess);
        timer(timer);
        // The dialog can be created after the requests are queued because only PlayGame uses it,
        // and that runs only from a button click after onCreate has returned.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before the timer reply arrived, when no countdown
        // was ever started.
        if (countDown != null) countDown.cancel();
        // Stopping the queue keeps requests that are still waiting from being sent for a screen
        // that is gone.
        queue.stop();
    }
    /**
     * Asks for the balance of AppData.userid and writes it into the balance label as "Balance "
     * followed by the amount text as received.
     */
    private void Balance(final String WEBURL) {
        Log.i("balance",WEBURL);
        StringRequest request = new StringRequest(Request.Method.POST, WEBURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("balance",response);
                if(response!=null) {
                    try {
                        // An empty array or a missing "Amount" key throws JSONException, which is
                        // only logged, so the label keeps its previous text.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject oData = jsonArray.getJSONObject(0);
                        String amount = oData.getString("Amount");
                        mydeluxbalance.setText("Balance "+ amount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "server Error", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userid", AppData.userid);
                return params;
            }
        };
        // Gives each attempt 10 s, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
    /**
     * Asks how long remains until the next draw and starts the on-screen countdown from that
     * value.
     */
    private void timer(final String WEBURL) {
        StringRequest request = new StringRequest(Request.Method.POST, WEBURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("rrs",response);
                if(response!=null) {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject oData = jsonArray.getJSONObject(0);
                        // The "game4" value is a millisecond count sent as text; for example
                        // "3723000" becomes a countdown of 1 h 2 min 3 s.
                        String times = oData.getString("game4");
                        double millisecond = Double.parseDouble(times);
                        calculateTime(millisecond);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "server Error", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", AppData.userid);
                // The same type "4" is sent with a play, and "game4" is the key read from both the
                // timer and the draw replies.
                params.put("type","4");

                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
    // Counts down to the draw, then asks the server for the winning number
    private void calculateTime (double millisecond) {
        // The cast drops any fraction, so 1500.9 ms counts as 1500 ms; ticks come every 1000 ms.
        countDown = new CountDownTimer((long)millisecond, 1000) {
            public void onTick(long millisUntilFinished) {

                // For 3723000 ms left: 3723 s mod 60 gives 3 s, 62 min mod 60 gives 2 min, and 1 h
                // mod 24 gives 1 h.
                long seconds = (millisUntilFinished / 1000) % 60;
                long minutes = (millisUntilFinished / (1000 * 60)) % 60;
                long hours = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                // Fields are not zero-padded, so the example above displays "1:2:3" and not
                // "01:02:03".
                Delux_timeer.setText(String.format("%d:%d:%d", hours,minutes, seconds));
            }
            public void onFinish() {
                Delux_timeer.setText("Time Up");
                // The countdown ending is what triggers a fresh draw request, so the result image
                // updates without the player doing anything.
                Winprocess(winprocess);
            }

        }.start();

    }
    /**
     * Sends the ten box values as one play for AppData.userid and reports the server's verdict in
     * a toast.
     */
    private void PlayGame(final String WEBURL) {
        // Every outcome below dismisses this dialog again: a parsed reply, a JSON error or a
        // network error.
        showpDialog();
        Log.i("balanceplay",WEBURL);
        StringRequest request = new StringRequest(Request.Method.POST, WEBURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("balanceplay",response);
                if(response!=null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Hiding right after the array parses means a reply with bad fields still
                        // releases the dialog; an unparsable array is handled in the catch.
                        hidepDialog();
                        JSONObject oData = jsonArray.getJSONObject(0);
                        String resultcode = oData.getString("result");
                        String msg = oData.getString("massage");
                        // Only codes 1 and 0 lead to a toast; any other number is silently
                        // ignored, leaving the boxes filled.
                        int res = Integer.parseInt(resultcode);
                        if (res == 1) {
                            Toast.makeText(Delux.this, "success" + msg, Toast.LENGTH_SHORT).show();
                            // An accepted play empties all ten boxes and resets each hint to "00"
                            // so the next play starts blank.
                            edt_first.setText("");
                            edt_two.setText("");
                            edt_three.setText("");
                            edt_four.setText("");
                            edt_five.setText("");
                            edt_six.setText("");
                            edt_seven.setText("");
                            edt_eight.setText("");
                            edt_nine.setText("");
                            edt_ten.setText("");
                            edt_first.setHint("00");
                            edt_two.setHint("00");
                            edt_three.setHint("00");
                            edt_four.setHint("00");
                            edt_five.setHint("00");
                            edt_six.setHint("00");
                            edt_seven.setHint("00");
                            edt_eight.setHint("00");
                            edt_nine.setHint("00");
                            edt_ten.setHint("00");
                            // The balance is fetched again so the label shows the server's figure
                            // after the play.
                            Balance(balanceUrl);
                        }
                        if (res == 0) {
                            Toast.makeText(Delux.this, "faild" + msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        hidepDialog();
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hidepDialog();
                Toast.makeText(getApplicationContext(), "server Error", Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the boxes are read then,
                // not when the button was tapped; each value is trimmed and may be empty.
                Map<String, String> params = new HashMap<>();
                params.put("userid", AppData.userid);
                params.put("type","4");
                params.put("box1",edt_first.getText().toString().trim());
                params.put("box2",edt_two.getText().toString().trim());
                params.put("box3",edt_three.getText().toString().trim());
                params.put("box4",edt_four.getText().toString().trim());
                params.put("box5",edt_five.getText().toString().trim());
                params.put("box6",edt_six.getText().toString().trim());
                params.put("box7",edt_seven.getText().toString().trim());
                params.put("box8",edt_eight.getText().toString().trim());
                params.put("box9",edt_nine.getText().toString().trim());
                params.put("box10",edt_ten.getText().toString().trim());

                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
    // Shows the image of the drawn number
    private void Winprocess(final String WEBURL) {
        // No parameters are attached here, so the draw request carries no user id.
        StringRequest request = new StringRequest(Request.Method.POST, WEBURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response!=null) {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject oData = jsonArray.getJSONObject(0);
                        // The value is matched as exact text from "1" to "10"; anything else, such
                        // as "07" or " 7", matches no branch, so the image stays as it was and no
                        // balance refresh happens.
                        String number = oData.getString("game4");
                        if (number.equals("1")) {
                            // Each match shows the drawable for that number, makes the result view
                            // visible and refreshes the balance.
                            result.setImageDrawable(getDrawable(R.drawable.one));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("2")) {
                            result.setImageDrawable(getDrawable(R.drawable.two));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("3")) {
                            result.setImageDrawable(getDrawable(R.drawable.three));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("4")) {
                            result.setImageDrawable(getDrawable(R.drawable.four));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("5")) {
                            result.setImageDrawable(getDrawable(R.drawable.five));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("6")) {
                            result.setImageDrawable(getDrawable(R.drawable.six));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("7")) {
                            result.setImageDrawable(getDrawable(R.drawable.seven));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("8")) {
                            result.setImageDrawable(getDrawable(R.drawable.eight));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("9")) {
                            result.setImageDrawable(getDrawable(R.drawable.nine));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        } else if (number.equals("10")) {
                            result.setImageDrawable(getDrawable(R.drawable.ten));
                            result.setVisibility(View.VISIBLE);
                            Balance(balanceUrl);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "server Error", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
    /**
     * The check keeps a second tap from showing the dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * The check makes repeated hide calls from several reply paths harmless.
     */
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
