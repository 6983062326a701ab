/*
 * First screen of the app. It goes straight on to First_screen when the LOGIN preferences already
 * hold Success "1", and otherwise shows a name dialog that cannot be cancelled. Save validates the
 * name and, if mobile or Wi-Fi is up, runs the register task to POST it. When neither network is
 * up, Save writes an unregistered local record instead. Guest stores only the name and a logged-in
 * flag. The register task hands its outcome from the background step to the UI step through the
 * field s.
 */
package com.dorbedor.Chocotetris;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
	EditText editname,editpass,editdailog;
	String str_login;
	SharedPreferences sp_login;
	SharedPreferences my_score, new_scorepref;
	/**
	 * Fixed value sent as the password on registration and stored under "pass".
	 */
	String str_login_name,otp,strpass="abc";
	String strname,strmno,strverify;
	Button btnguest;
	Button btnsubmite,btnsave;
	Dialog alertDialog;
	/**
	 * Server-assigned id, set only when registration returns success 1.
	 */
	int id;
	private ProgressDialog pDialog;
	JSONArray products = null;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "product";
	jsonParser jsonParser = new jsonParser();
	/**
	 * Register outcome: 0 until a response is parsed, then 1 for success, 2 or 3 for other codes;
	 * written in doInBackground and read in onPostExecute.
	 */
	int s = 0,spwd=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.logindailog);
		// With cancel disabled, the back key cannot close the dialog, so the user must press Save
		// or Guest.
		alertDialog.setCancelable(false);
		btnsave=(Button)alertDialog.findViewById(R.id.btnsubmit);
		btnguest=(Button)alertDialog.findViewById(R.id.btnguest);
		editdailog=(EditText)alertDialog.findViewById(R.id.editname);
		alertDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Both score handles open the same "myscorepref" file, so writes through either one reach
		// the single store that MainActivity reads "highscore" from.
		sp_login = getSharedPreferences("LOGIN", MODE_PRIVATE);
		my_score = getSharedPreferences("myscorepref", MODE_PRIVATE);
		new_scorepref = getSharedPreferences("myscorepref", MODE_PRIVATE);

		// The "0" defaults mean a first launch falls through to the dialog.
		str_login = sp_login.getString("Success", "0");
		str_login_name = sp_login.getString("name", "0");
		if (str_login.equals("1")) {
			Intent intent_Sign = new Intent(getApplicationContext(),
					First_screen.class);
			intent_Sign.putExtra("mno", str_login_name);
			startActivity(intent_Sign);
			// Finishing removes Login from the back stack, so back from First_screen does not
			// return here.
			finish();
		} else {
			alertDialog.show();
		}
		btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				strname = editdailog.getText().toString();
				if (TextUtils.isEmpty(strname)) {
					editdailog.setError("Enter Name First");
				} else if (strname.length() > 10) {
					editdailog.setError("Enter small name");
				} else {
					int n;
					Random rand = new Random();
					// Gives a number from 1000 to 9999, so otp is always four digits.
					n = rand.nextInt(9000) + 1000;
					otp = String.valueOf(n);
					ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					// Registration is only tried when the mobile network or Wi-Fi is connected or
					// connecting.
					if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
							|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
							|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
							|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
						try {
							final register ree = new register();
							// execute runs doInBackground off the UI thread; the dialog stays open
							// until onPostExecute dismisses it.
							ree.execute();
						} catch (Exception ex) {

						}
					} else {
						// Offline path: both high score entries are zeroed and the login record
						// gets verify "0" and id "0", marking a local account with no server id.
						SharedPreferences.Editor edit_newscore = new_scorepref
								.edit();
						edit_newscore.putString("highscore", "0");
						edit_newscore.commit();
						SharedPreferences.Editor edit_myscore = my_score.edit();
						edit_myscore.putString("highscore", "0");
						edit_myscore.commit();
						SharedPreferences.Editor edit = sp_login.edit();
						edit.putString("Success", "1");
						edit.putString("verify", "0");
						edit.putString("id", "0");
						edit.putString("name",strname);
						edit.putString("pass", strpass);
						edit.putString("totscore", "0");
						edit.putString("sound", "0");
						edit.putString("highscore", "0");
						edit.commit();
						final Intent i = new Intent(Login.this,
								First_screen.class);
						startActivity(i);
						finish();
					}
				}
			}
		});
		btnguest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logs the field before it is refreshed below, so it shows the name from an
				// earlier click, or null on the first one.
				Log.e("Name",strname+" ");
				strname = editdailog.getText().toString();
				if (TextUtils.isEmpty(strname)) {
					editdailog.setError("Enter Name First");
				} else if (strname.length() > 10) {
					editdailog.setError("Enter small name");
				} else {
					// Only Success, verify and name are written, so id, scores and sound stay
					// unset and readers fall back to their defaults. apply writes asynchronously,
					// unlike commit.
					SharedPreferences.Editor edit = sp_login.edit();
					edit.putString("Success", "1");
					edit.putString("verify", "0");
					edit.putString("name", strname);
					edit.apply();

					final Intent i = new Intent(Login.this,
							First_screen.class);
					// Login is not finished on this path, so it stays on the back stack.
					startActivity(i);
				}
			}
		});
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread, doInBackground posts the name and
	 * password, and onPostExecute acts on s.
	 */
	class register extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Login.this);
			pDialog.setMessage("Please Wait Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("name", strname));
			params.add(new BasicNameValuePair("pass", strpass));
			JSONObject json = jsonParser.makeHttpRequest("https://game-server.example/fruit_game/register.php", "POST", params);
			try {
				// If the response lacks an int "success", the exception skips every assignment, so
				// s keeps its earlier value and onPostExecute treats it as failure.
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					s = 1;
					id=json.getInt("id");
				}else if(success == 2){
					s=2;
				}else {
					s = 3;
				}
			} catch (JSONException e) {
				alertDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			alertDialog.dismiss();
			// Same record as the offline path, but verify "1" and the id returned by the server.
			if (s == 1) {
				SharedPreferences.Editor edit_newscore = new_scorepref.edit();
				edit_newscore.putString("highscore", "0");
				edit_newscore.commit();
				SharedPreferences.Editor edit_myscore = my_score.edit();
				edit_myscore.putString("highscore", "0");
				edit_myscore.commit();
				SharedPreferences.Editor edit = sp_login.edit();
				edit.putString("Success", "1");
				edit.putString("verify", "1");
				edit.putString("id", id+"");
				edit.putString("name",strname);
				edit.putString("pass", strpass);
				edit.putString("totscore", "0");
				edit.putString("sound", "0");
				edit.putString("highscore", "0");
				edit.commit();
				final Intent i = new Intent(Login.this,First_screen.class);
				startActivity(i);
				finish();

			} else if (s == 2) {
				// Code 2 only reopens the dialog; any other value, including an unchanged 0, also
				// shows "Try Again".
				alertDialog.show();
			}else {
				alertDialog.show();
				Toast.makeText(getApplicationContext(),"Try Again",Toast.LENGTH_LONG).show();
			}
		}
	}
}
