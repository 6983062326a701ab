/*
 * Shows two leaderboards fetched from the game server by two background tasks: one runs on launch
 * and from the high button, the other from the total button. Each task posts the stored login
 * name, pass and id, then parses a success flag, a rank and an array of name/score entries into
 * this activity's fields. Back on the UI thread, it switches which of the two layouts is visible
 * and binds the parsed arrays to a list through topten_adepter. Both tasks write the static rank,
 * which the adapter reads while drawing rows, so the rank shown and highlighted is the one from
 * whichever task finished last.
 */
package com.dorbedor.Chocotetris;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topten extends AppCompatActivity {

    ListView list,list1;
    TextView txtrank,txtrank1;
    SharedPreferences sp_login;
    String strname, strpass,id;
    private ProgressDialog pDialog,pDialog1;
    Button btnhigh,btntot;
    LinearLayout layouthigh,layouttot;
    /**
     * Static so that topten_adepter can read it as Topten.rank. Both tasks write it from their
     * background threads, and it is read in onPostExecute and in the adapter's getView.
     */
    static String rank;

    /**
     * Parallel arrays filled by the tasks: name and score for the first list, name1 and score1 for
     * the second. Index i of each pair describes the same entry.
     */
    String[] name,score,name1,score1;

    // products JSONArray
    JSONArray products = null,products1 = null;

    // Creating JSON Parser object
    jsonParser jsonParser = new jsonParser();

    /**
     * pro_len and pro_len1 stay 0 until a task parses a success response. onPostExecute treats 0
     * as no data, so on first load an empty array, a non-success response or a parse error all
     * lead to the toast.
     */
    int s = 0,pro_len=0,pro_len1=0,s1=0;
    topten_adepter adepter,adepter1;
    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topten);

        // The ad is requested on every creation of the activity, whatever the network checks below
        // decide.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("abc")
                .build();

        mAdView.loadAd(adRequest);
        list=(ListView)findViewById(R.id.list);
        txtrank=(TextView)findViewById(R.id.txtrank);

        list1=(ListView)findViewById(R.id.list1);
        txtrank1=(TextView)findViewById(R.id.txtrank1);

        btnhigh=(Button)findViewById(R.id.btnhigh);
        btntot=(Button)findViewById(R.id.btntot);
        layouthigh=(LinearLayout)findViewById(R.id.layouthigh);
        layouttot=(LinearLayout)findViewById(R.id.layouttot);

        // Missing keys fall back to the string "0", so the requests still run and send "0" for any
        // value never saved.
        sp_login=getSharedPreferences("LOGIN", MODE_PRIVATE);
        strname=sp_login.getString("name","0");
        id=sp_login.getString("id","0");
        strpass=sp_login.getString("pass","0");

        final ConnectivityManager connec =  (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // The first board loads right away only if a mobile network exists and is connected or
        // connecting, or Wi-Fi is connected or connecting. Otherwise the lists stay empty and no
        // message is shown.
        if ( (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING)) || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {
            try{
                // Any exception from starting the task is swallowed, so a failed start leaves the
                // screen unchanged.
                new gettopten().execute();
            }catch (Exception e){}


        }

        // Fetches the second board. Its onPostExecute hides layouthigh and shows layouttot, so
        // this button acts as a tab switch that downloads again on every press.
        btntot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING)) || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                    try {
                        new gettottopten().execute();
                    } catch (Exception e) {
                    }


                }
            }


        });
        // Runs the same task as onCreate, reloading the first board and switching back to
        // layouthigh.
        btnhigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                if ((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING)) || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED) {
                    try {
                        new gettopten().execute();
                    } catch (Exception e) {
                    }


                }
            }


        });
    }

    /**
     * Loads the first leaderboard. onPreExecute shows pDialog, doInBackground posts the
     * credentials and fills rank, name and score, and onPostExecute dismisses the dialog and binds
     * the list.
     */
    class gettopten  extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Topten.this);
            pDialog.setMessage("Please Wait Load Data...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            Log.e("city", "backgrounfg");
            // Form fields sent with the POST: name, pass and id as read from the LOGIN preferences
            // in onCreate.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", strname));
            params.add(new BasicNameValuePair("pass", strpass));
            params.add(new BasicNameValuePair("id", id));
            Log.e("param", "name=" + strname + ", id=" + id);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest("https://game-server.example/fruit_game/gettoptenlist.php",
                    "POST", params);

            // Checking for SUCCESS TAG
            try {
                // getInt throws JSONException if success is missing or not a number. That jumps to
                // the catch and leaves rank, the arrays and pro_len as they were.
                int success = json.getInt(TAG_SUCCESS);
                Log.e("done", success + "ooookkkkkkk");
                if (success == 1) {
                    s = 2;

                    // Read before the product array, so the rank is updated even if the array is
                    // then missing. The adapter later parses it as an int, so it must be a decimal
                    // number whenever rows are drawn.
                    rank = json.getString("rank");
                    // Getting Array of products
                    products = json.getJSONArray(TAG_PRODUCTS);


                    // looping through All products
                    pro_len = products.length();
                    // Sized to the full entry count before filling. If an entry lacks name or
                    // score, getString throws and the loop stops there, leaving later slots null
                    // while pro_len already holds the full count.
                    name = new String[pro_len];
                    score = new String[pro_len];

                    for (int i = 0; i < pro_len; i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable

                        name[i] = c.getString("name");
                        score[i] = c.getString("score");


                    }
                } else {

                    s = 3;

                    Log.e("errr", "not success");
                }
            } catch (JSONException e) {
                // onPostExecute still runs after this catch and dismisses the same dialog again.
                pDialog.dismiss();
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads the fields set above instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
                /* Updating parsed JSON data into ListView
                 * */
            Log.e("POSt", "exicute");
            pDialog.dismiss();
            // Shows the first board's layout and hides the second, even when no record was found.
            layouthigh.setVisibility(View.VISIBLE);
            layouttot.setVisibility(View.GONE);
            // Example: a response with three entries gives pro_len 3, so the rank text and a
            // three-row list appear. Zero entries shows only the toast and leaves any earlier list
            // in place.
            if(pro_len==0){

                Toast.makeText(getApplicationContext(),"No Record Found!!!",Toast.LENGTH_LONG).show();



            }
            else {

                // rank is displayed as received, without being parsed.
                txtrank.setText("Your Rank is:- "+rank);
                // A new adapter replaces the previous one each run. The adapter sizes the list
                // from name, so score needs at least as many entries.
                adepter = new topten_adepter(Topten.this, name,score);
                list.setAdapter(adepter);

            }

        }

    }

    /**
     * Same flow as gettopten, but for the second board. It uses its own dialog, arrays and length
     * so the two lists keep separate data; only rank is shared.
     */
    class gettottopten  extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(Topten.this);
            pDialog1.setMessage("Please Wait Load Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(true);
            pDialog1.show();
        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            Log.e("city", "backgrounfg");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", strname));
            params.add(new BasicNameValuePair("pass", strpass));
            params.add(new BasicNameValuePair("id", id));
            Log.e("param", "name=" + strname + ", id=" + id);
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest("https://game-server.example/fruit_game/gettottoptenlist.php",
                    "POST", params);

            // Checking for SUCCESS TAG
            try {
                int success = json.getInt(TAG_SUCCESS);
                Log.e("done", success + "ooookkkkkkk");
                if (success == 1) {
                    s1 = 2;

                    // Overwrites the same static rank as gettopten. After this runs, the first
                    // list's highlight also uses this rank the next time its rows are drawn.
                    rank = json.getString("rank");
                    // Getting Array of products
                    products1 = json.getJSONArray(TAG_PRODUCTS);


                    // looping through All products
                    pro_len1 = products1.length();
                    name1 = new String[pro_len1];
                    score1 = new String[pro_len1];

                    for (int i = 0; i < pro_len1; i++) {
                        JSONObject c = products1.getJSONObject(i);

                        // Storing each json item in variable

                        name1[i] = c.getString("name");
                        score1[i] = c.getString("score");


                    }
                } else {

                    s1 = 3;

                    Log.e("errr", "not success");
                }
            } catch (JSONException e) {
                pDialog1.dismiss();
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
                /* Updating parsed JSON data into ListView
                 * */
            Log.e("POSt", "exicute");
            pDialog1.dismiss();
            // Mirrors the first task's switch: the second layout is shown and the first hidden.
            layouthigh.setVisibility(View.GONE);
            layouttot.setVisibility(View.VISIBLE);
            if(pro_len1==0){

                Toast.makeText(getApplicationContext(),"No Record Found!!!",Toast.LENGTH_LONG).show();



            }
            else {

                txtrank1.setText("Your Rank is:- "+rank);
                adepter1 = new topten_adepter(Topten.this, name1,score1);
                list1.setAdapter(adepter1);

            }

        }

    }
}
