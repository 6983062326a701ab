package com.dorbedor.Chocotetris;

import static com.dorbedor.Chocotetris.Fruits_Constant.FRUIT_TABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * MainActivity and its Fruits_view, on a 480x800 screen (81x75 tiles from x 10, y 36).
 * Frames are drawn one by one; touches go to the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameTest {
	static final int A = FRUIT_TABLE[0], B = FRUIT_TABLE[1], C = FRUIT_TABLE[2], D = FRUIT_TABLE[3], E = FRUIT_TABLE[4];

	final SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
	final SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("myscorepref", Context.MODE_PRIVATE);
	ActivityController<MainActivity> game;
	Fruits_view view;
	int[] cells;

	@Before
	public void start() throws Exception {
		Host.network(false);
		login.edit().putString("Success", "1").putString("name", "ann").putString("totscore", "10").putString("sound", "0").commit();
		game = Host.game();
		view = MainActivity.gV;
		cells = Host.cells(view);
	}

	@Test
	public void fruitFallsMovesAndLands() {
		List<String> texts = new ArrayList<>();
		view.mnext = 3;
		view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.containsAll(List.of("Score", "0", "Next", "Level", "1", "High score")));
		assertEquals(3, view.mcurrent);
		int y = view.mcurrentposy;
		Host.frames(view, 1);
		assertEquals(y + 11, view.mcurrentposy);
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		Host.frames(view, 1);
		assertEquals(y + 11 + 21, view.mcurrentposy);

		touch(MotionEvent.ACTION_UP, column(4), 400);
		assertEquals(4, fruitColumn());
		cells[2] = B;
		touch(MotionEvent.ACTION_UP, column(1), 400);
		assertEquals(4, fruitColumn());
		cells[2] = 0;
		cells[0] = B;
		touch(MotionEvent.ACTION_UP, column(0), 400);
		assertEquals(4, fruitColumn());
		cells[0] = 0;

		land(3, 0);
		assertEquals(FRUIT_TABLE[3], cells[45]);
		land(4, 0);
		assertEquals(FRUIT_TABLE[4], cells[40]);
	}

	@Test
	public void threeAlikeClearAndWhatLiesAboveDrops() {
		// a row, with fruits above it
		set(45, A, 46, A, 40, B, 41, C);
		land(0, 2);
		assertCells(45, A, 46, A, 47, A);
		settle();
		assertCells(45, B, 46, C, 47, 0, 40, 0, 41, 0);
		assertEquals(3, view.count);

		// a column, with a fruit above it
		set(45, A, 40, A, 35, A, 30, B);
		settle();
		assertCells(45, B, 40, 0, 35, 0, 30, 0);
		assertEquals(6, view.count);

		// a diagonal rising to the right
		set(45, A, 46, B, 41, A, 47, C, 42, D, 40, E);
		land(0, 2);
		settle();
		assertCells(45, E, 46, B, 47, C, 40, 0, 41, 0, 42, D, 37, 0);
		// the same from the fourth row up, with the falling fruit held
		view.mbpaused = true;
		set(17, A, 13, A, 9, A, 12, B, 8, C);
		settle();
		assertCells(17, B, 13, C, 9, 0);
		view.mbpaused = false;

		// a diagonal rising to the left, at the threshold of the next level
		view.count = 23;
		set(47, A, 46, B, 41, A, 45, C, 40, D, 42, E);
		land(0, 0);
		settle();
		assertCells(47, E, 46, B, 45, C, 42, 0, 41, 0, 40, D, 35, 0);
		assertEquals(28, view.count);
		assertEquals(2, view.mlevel);
		assertEquals(6, view.range);
		Host.frames(view, 1);
		assertEquals(RuntimeEnvironment.getApplication().getDrawable(R.drawable.myback2).getConstantState(),
				view.getBackground().getConstantState());
	}

	@Test
	public void bombClearsTheKindItLandsOn() {
		set(45, A, 46, B, 47, A, 48, C, 49, A, 40, D);
		land(15, 2);
		settle();
		assertCells(45, D, 46, B, 47, 0, 48, C, 49, 0, 40, 0, 42, 0);
	}

	@Test
	public void playPauseControlStopsAndStartsFruitAndMusic() {
		Host.frames(view, 1);
		touch(MotionEvent.ACTION_DOWN, 430, 640);
		int y = view.mcurrentposy;
		Host.frames(view, 5);
		assertEquals(y, view.mcurrentposy);
		assertFalse(view.mp.isPlaying());
		touch(MotionEvent.ACTION_DOWN, 430, 640);
		touch(MotionEvent.ACTION_UP, 430, 640);
		Host.frames(view, 1);
		assertEquals(y + 11, view.mcurrentposy);
		assertTrue(view.mp.isPlaying());
	}

	@Test
	public void soundControlStopsAndStartsMusicAndIsRemembered() {
		Host.frames(view, 1);
		touch(MotionEvent.ACTION_DOWN, 430, 560);
		assertFalse(view.mp.isPlaying());
		assertEquals("1", login.getString("sound", null));
		touch(MotionEvent.ACTION_DOWN, 430, 560);
		assertTrue(view.mp.isPlaying());
		assertEquals("0", login.getString("sound", null));
		touch(MotionEvent.ACTION_DOWN, 430, 560);
		game.pause().stop().destroy();

		Host.game();
		view = MainActivity.gV;
		Host.frames(view, 1);
		assertFalse(view.mp.isPlaying());
	}

	@Test
	public void landingInTheTopRowsEndsTheGame() {
		scores.edit().putString("highscore", "5").commit();
		view.count = 7;
		for (int row = 2; row < 10; row++) {
			cells[row * 5] = row % 2 == 0 ? A : B;
		}
		land(2, 0);
		assertTrue(view.alertDialog.isShowing());
		assertEquals("17", login.getString("totscore", null));
		assertEquals("7", login.getString("highscore", null));
		assertEquals("7", scores.getString("highscore", null));
		assertEquals(View.VISIBLE, view.txtnewrecord.getVisibility());
		assertEquals("Your Score is: 7", view.txtscore.getText().toString());
		assertEquals("Total Score is:  17", view.txttotscore.getText().toString());

		view.btnretry.performClick();
		assertEquals(MainActivity.class.getName(), Host.nextScreen(game.get()));
		assertTrue(game.get().isFinishing());
		view.btnexit.performClick();
		assertEquals(First_screen.class.getName(), Host.nextScreen(game.get()));
	}

	@Test
	public void backAsksBeforeLeaving() {
		Host.frames(view, 1);
		game.get().onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(view.mbpaused);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int y = view.mcurrentposy;
		Host.frames(view, 1);
		assertTrue(view.mcurrentposy > y);

		scores.edit().putString("highscore", "4").commit();
		view.count = 9;
		game.get().onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9", scores.getString("highscore", null));
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(view.mp).getState());
		assertEquals(First_screen.class.getName(), Host.nextScreen(game.get()));
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void leavingAndComingBackPausesTheGame() {
		Host.frames(view, 1);
		game.pause();
		assertTrue(view.mbpaused);
		assertFalse(view.mp.isPlaying());
		game.resume();
		assertTrue(view.mbpaused);
		assertTrue(view.mp.isPlaying());

		touch(MotionEvent.ACTION_DOWN, 430, 560);
		game.pause().resume();
		assertFalse(view.mp.isPlaying());
	}

	static int column(int x) {
		return 10 + 81 * x + 40;
	}

	int fruitColumn() {
		return (view.mcurrentposx - 10) / 81;
	}

	void touch(int action, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Lets the next fruit, FRUIT_TABLE[fruit], fall in the column until it lands. */
	void land(int fruit, int column) {
		if (view.mcurrent == -1) {
			view.mnext = fruit;
			Host.frames(view, 1);
		}
		view.mcurrent = fruit;
		touch(MotionEvent.ACTION_UP, column(column), 400);
		for (int i = 0; i < 100 && view.mcurrent != -1; i++) {
			Host.frames(view, 1);
		}
		assertEquals(-1, view.mcurrent);
	}

	/** Draws frames until a clearing has run its animation. */
	void settle() {
		Host.frames(view, 1);
		for (int i = 0; i < 40 && view.flag == 1; i++) {
			Host.frames(view, 1);
		}
		assertEquals(0, view.flag);
	}

	void set(int... cellAndFruit) {
		Arrays.fill(cells, 0);
		for (int i = 0; i < cellAndFruit.length; i += 2) {
			cells[cellAndFruit[i]] = cellAndFruit[i + 1];
		}
	}

	void assertCells(int... cellAndFruit) {
		for (int i = 0; i < cellAndFruit.length; i += 2) {
			assertEquals("cell " + cellAndFruit[i], cellAndFruit[i + 1], cells[cellAndFruit[i]]);
		}
	}
}
