/*
 * Hosts the game view full-screen with the screen kept on. It ties the view's pause flags and
 * music player to the activity lifecycle. The LOGIN "sound" value controls the music: "0" means
 * play. The back key and back button both open an exit dialog. Yes saves gV.count as the high
 * score in "myscorepref" when the stored value is at most 0 or lower than count, stops the music
 * and returns to First_screen. No clears the pause flag so play goes on.
 */
package com.dorbedor.Chocotetris;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;

public class MainActivity extends Activity {
	int cnt = 0;
	/**
	 * Static, so each onCreate replaces the view that all instances share.
	 */
	static Fruits_view gV;
	boolean onclick = true;
	Context ctx;
	String score, old_score, name;
	SharedPreferences.Editor editor;
	public String SCOREPREF = "myscorepref";
	SharedPreferences sharedpreferences;
	private String Ad_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	int sound=0;
	SharedPreferences sp_login;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sp_login = getApplicationContext().getSharedPreferences("LOGIN",
				MODE_PRIVATE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Non-numeric text here would make parseInt throw NumberFormatException.
		sound=Integer.parseInt(sp_login.getString("sound", "0"));
		ctx = this;
		gV = new Fruits_view(this,ctx);
		sharedpreferences = getSharedPreferences(SCOREPREF, MODE_PRIVATE);
		// Replaces the layout set above with the game view as the whole content.
		setContentView(gV);
		
			gV.setBackgroundResource(R.drawable.myback);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
		// The hardware back key goes to the exit dialog and the event is consumed by returning
		// true.
		onBackPressed();
			break;
		}
		default : {
			result = super.onKeyDown(keyCode, event);
			break;
		}
		}
		return result;
	}
	@Override
	protected void onPause() {
		sp_login = getApplicationContext().getSharedPreferences("LOGIN",MODE_PRIVATE);
		// Sound is read again here so a changed setting takes effect at once; the player is paused
		// only when sound is "0", matching onResume.
		sound=Integer.parseInt(sp_login.getString("sound", "0"));
	   gV.mbpaused=true;
	   gV.playpause=1;
	   if(sound==0){
		   gV.mp.pause();
		}
		super.onPause();
	
	}
	@Override
	protected void onResume() {
		// Returning to a game where mycoun is 1 forces the paused state, so play does not restart
		// on its own.
		if( gV.mycoun==1){
			if( gV.mbpaused==false){
				gV.mbpaused=true;
				gV.playpause=1;
			}
		}
		sp_login = getApplicationContext().getSharedPreferences("LOGIN",MODE_PRIVATE);
		sound=Integer.parseInt(sp_login.getString("sound", "0"));
		
		if(sound==0){
		gV.mp.start();
		}
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		// show the confirmation dialog...

		gV.mbpaused=true;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MainActivity.this);
		builder.setTitle("Exit");
		builder.setMessage("Do you want to End Choco Crush?");

		// Yes button action
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {

	
						   old_score = sharedpreferences.getString("highscore",
				                    "0");
						   // A stored value of 0 or less is always overwritten, even by a count of
						   // 0. With 120 stored, a count of 90 leaves it, and a count of 150
						   // writes "150".
						   if(Integer.parseInt(old_score)<=0){
					        		editor = sharedpreferences.edit();
									editor.putString("highscore",gV.count+"");
									editor.commit();
					        }else{
					        	 if (gV.count > Integer.parseInt(old_score)) {
					        		editor = sharedpreferences.edit();
									editor.putString("highscore",gV.count+"");
									editor.commit();
					        	}
					        }
						   gV.mp.stop();
							Intent i = new Intent(
									MainActivity.this,
									First_screen.class);
									startActivity(i);
							finish();
					}
				});

		// No button action
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Clears the flag set at the top of onBackPressed so the game continues.
						gV.mbpaused=false;
					}
				});

		// display the dialog
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Forwards focus changes so the view can react when the dialog or another window covers
		// it.
		gV.setGameFocus(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

}
