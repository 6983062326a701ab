package com.dorbedor.Chocotetris;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The menu that Login, the game's exit dialog and its game-over Exit open: Play starts a game, Top
 * Ten opens the boards.
 */
public class First_screen extends Activity {
	Button btnplay, btntopten;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_screen);
		btnplay = (Button) findViewById(R.id.btnplay);
		btntopten = (Button) findViewById(R.id.btntopten);
		btnplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(First_screen.this, MainActivity.class));
			}
		});
		btntopten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(First_screen.this, Topten.class));
			}
		});
	}
}
