package com.dorbedor.Chocotetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The screens that talk to the stand-in game server: sign-in, the score upload and the boards. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	final SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(0);
		System.setProperty("game.server", "http://localhost:" + server.getAddress().getPort());
		Host.network(true);
		// a Wi-Fi-only device, with no mobile network at all
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("game.server");
	}

	@Test
	public void submitRegistersTheName() throws Exception {
		post("register.php", "name", "bob", "pass", "abc");
		Login activity = Robolectric.buildActivity(Login.class).setup().get();
		Dialog dialog = SignInTest.enterName("bob");
		submit(dialog);
		assertTrue(dialog.isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());

		((TextView) dialog.findViewById(R.id.editname)).setText("ann");
		dialog.findViewById(R.id.btnsubmit).performClick();
		Host.waitFor(activity::isFinishing);
		assertEquals("1", login.getString("verify", null));
		assertEquals("2", login.getString("id", null));
		assertEquals("ann", login.getString("name", null));
		assertEquals(First_screen.class.getName(), Host.nextScreen(activity));
	}

	@Test
	public void noServerOrAnUnreadableReplyAsksToTryAgain() throws Exception {
		HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		html.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<html>busy</html>".getBytes());
			exchange.close();
		});
		html.start();
		server.stop(0);
		Robolectric.buildActivity(Login.class).setup();
		Dialog dialog = SignInTest.enterName("ann");
		for (HttpServer answering : new HttpServer[] {server, html}) {
			System.setProperty("game.server", "http://localhost:" + answering.getAddress().getPort());
			ShadowToast.reset();
			submit(dialog);
			assertTrue(dialog.isShowing());
			assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
		}
		html.stop(0);
		assertFalse(login.contains("Success"));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void gameOverUploadsTheScores() throws Exception {
		post("register.php", "name", "ann", "pass", "abc");
		login.edit().putString("Success", "1").putString("id", "1").putString("name", "ann").putString("pass", "abc")
				.putString("totscore", "10").putString("sound", "0").putString("highscore", "0").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("myscorepref", 0).edit().putString("highscore", "0").commit();
		Host.game();
		Fruits_view view = MainActivity.gV;
		view.count = 6;
		Host.frames(view, 1);
		int[] cells = Host.cells(view);
		for (int row = 2; row < 10; row++) {
			cells[row * 5] = Fruits_Constant.FRUIT_TABLE[row % 2];
		}
		// the falling fruit comes down on a full first column, in the second row: the game ends
		view.mcurrentposx = 10;
		view.mcurrentposy = 36 + 75;
		Host.frames(view, 1);
		assertTrue(view.alertDialog.isShowing());
		Host.waitFor(() -> view.s == 1);
		assertEquals("{\"success\":1,\"rank\":\"1\",\"product\":[{\"name\":\"ann\",\"score\":\"6\"}]}",
				post("gettoptenlist.php", "id", "1").toString());
		assertEquals("16", post("gettottoptenlist.php", "id", "1").getJSONArray("product").getJSONObject(0).getString("score"));
	}

	@Test
	public void boardsListThePlayersWithTheirRank() throws Exception {
		Topten empty = Robolectric.buildActivity(Topten.class).setup().get();
		Host.waitFor(() -> "No Record Found!!!".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		empty.btntot.performClick();
		Host.waitFor(() -> "No Record Found!!!".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(empty.list1.getAdapter());
		empty.finish();

		for (String[] p : new String[][] {{"ann", "50", "5"}, {"bob", "20", "9"}, {"cid", "60", "7"}}) {
			String id = post("register.php", "name", p[0], "pass", "abc").getString("id");
			post("update.php", "name", p[0], "pass", "abc", "id", id, "tot", p[1], "score", p[2]);
		}
		login.edit().putString("name", "cid").putString("pass", "abc").putString("id", "3").commit();
		Topten board = Robolectric.buildActivity(Topten.class).setup().get();
		Host.waitFor(() -> board.list.getAdapter() != null);
		assertEquals("Your Rank is:- 2", board.txtrank.getText().toString());
		assertRows(board.list.getAdapter(), "bob 9", "cid 7", "ann 5");
		assertEquals(Color.parseColor("#7a2816"), row(board.list.getAdapter(), 1).getCardBackgroundColor().getDefaultColor());
		assertEquals(Color.WHITE, row(board.list.getAdapter(), 0).getCardBackgroundColor().getDefaultColor());

		board.btntot.performClick();
		Host.waitFor(() -> board.list1.getAdapter() != null);
		assertEquals(View.VISIBLE, board.layouttot.getVisibility());
		assertEquals(View.GONE, board.layouthigh.getVisibility());
		assertEquals("Your Rank is:- 1", board.txtrank1.getText().toString());
		assertRows(board.list1.getAdapter(), "cid 60", "ann 50", "bob 20");

		board.btnhigh.performClick();
		Host.waitFor(() -> board.layouthigh.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, board.layouttot.getVisibility());
	}

	static void submit(Dialog dialog) throws InterruptedException {
		dialog.findViewById(R.id.btnsubmit).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		Host.waitFor(() -> !progress.isShowing());
	}

	static CardView row(ListAdapter adapter, int position) {
		return (CardView) adapter.getView(position, null, null);
	}

	static void assertRows(ListAdapter adapter, String... rows) {
		assertEquals(rows.length, adapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = row(adapter, i);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.txtname)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txtscore)).getText());
		}
	}

	/** Posts a form to the stand-in server through the app's own jsonParser. */
	static org.json.JSONObject post(String form, String... values) {
		List<NameValuePair> params = new ArrayList<>();
		for (int i = 0; i < values.length; i += 2) {
			params.add(new BasicNameValuePair(values[i], values[i + 1]));
		}
		return new jsonParser().makeHttpRequest("http://game-server.example/fruit_game/" + form, "POST", params);
	}
}
