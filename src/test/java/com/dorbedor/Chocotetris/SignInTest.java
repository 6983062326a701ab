package com.dorbedor.Chocotetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in without the server, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private final SharedPreferences login = RuntimeEnvironment.getApplication()
			.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

	@Test
	public void returningPlayerGoesStraightToTheMenu() {
		login.edit().putString("Success", "1").putString("name", "ann").commit();
		Login activity = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(First_screen.class.getName(), Host.nextScreen(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineSubmitSignsInLocally() {
		Host.network(false);
		Login activity = Robolectric.buildActivity(Login.class).setup().get();
		enterName("ann").findViewById(R.id.btnsubmit).performClick();
		assertEquals("1", login.getString("Success", null));
		assertEquals("0", login.getString("verify", null));
		assertEquals("0", login.getString("id", null));
		assertEquals("ann", login.getString("name", null));
		assertEquals("0", login.getString("sound", null));
		assertEquals("0", login.getString("highscore", null));
		assertEquals("0", activity.getSharedPreferences("myscorepref", 0).getString("highscore", null));
		assertEquals(First_screen.class.getName(), Host.nextScreen(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void guestSignsInAndLoginStays() {
		Login activity = Robolectric.buildActivity(Login.class).setup().get();
		enterName("bob").findViewById(R.id.btnguest).performClick();
		assertEquals("1", login.getString("Success", null));
		assertEquals("0", login.getString("verify", null));
		assertEquals("bob", login.getString("name", null));
		assertEquals(First_screen.class.getName(), Host.nextScreen(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void emptyOrLongNamesAreRefused() {
		Host.network(false);
		Robolectric.buildActivity(Login.class).setup();
		for (int button : new int[] {R.id.btnsubmit, R.id.btnguest}) {
			Dialog dialog = enterName("");
			dialog.findViewById(button).performClick();
			assertEquals("Enter Name First", ((EditText) dialog.findViewById(R.id.editname)).getError().toString());
			enterName("abcdefghijk").findViewById(button).performClick();
			assertEquals("Enter small name", ((EditText) dialog.findViewById(R.id.editname)).getError().toString());
		}
		assertTrue(login.getAll().isEmpty());
	}

	@Test
	public void menuOpensTheGameAndTheBoards() {
		First_screen menu = Robolectric.buildActivity(First_screen.class).setup().get();
		menu.findViewById(R.id.btnplay).performClick();
		assertEquals(MainActivity.class.getName(), Host.nextScreen(menu));
		menu.findViewById(R.id.btntopten).performClick();
		assertEquals(Topten.class.getName(), Host.nextScreen(menu));
	}

	/** Types the name into the sign-in dialog that Login shows. */
	static Dialog enterName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.editname)).setText(name);
		return dialog;
	}
}
