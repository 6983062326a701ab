/*
 * Runs a falling-fruit match game inside one custom View whose onDraw is also the game loop. Each
 * frame spawns a fruit when none is falling, draws the side panel, board and cells, settles the
 * falling fruit, checks for game over, runs Removefruit and calls invalidate() to ask for the next
 * frame. Removefruit and onDraw share the animation fields (flag, AnimationCnt, the AnimationIndex
 * pairs and AnimationColor), so a match is first marked, then animated over later frames, and only
 * then removed from grid.mCells. onTouch moves the falling fruit between columns, speeds its fall
 * while a finger is down, and toggles pause and sound. At game over, scores are written to
 * SharedPreferences, an updatescore task posts them when a network is up, an interstitial ad is
 * requested, and the retry/exit dialog built in the constructor is shown.
 */
package com.dorbedor.Chocotetris;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PLAY_COLS, PLAY_ROWS and FRUIT_TABLE are used unqualified through Fruits_Constant, and the view
 * registers itself as its own touch listener in the constructor.
 */
public class Fruits_view extends View implements Fruits_Constant, View.OnTouchListener{
	
	int h = 0;
	Bitmap hide;
	int w = 0;
	int speed = 0;
	GestureDetector detector;

	int alternate = 0;
	private boolean mHasFocus;
	int factorystart = 1;
	/**
	 * Top-left corner of the pause button, recomputed on every onDraw and hit-tested in onTouch;
	 * the sound button sits 110 pixels above it.
	 */
	int startx= 0,starty=0;
	Bitmap show;
	Bitmap sound;
	int check;
	String count_score;
	int shareplay;
	
	private ProgressDialog pDialog;
	/**
	 * Outcome of the last updatescore request: 1 or 2 for those success codes, 3 for any other.
	 */
	int s=0;
	Random random = new Random();
	JSONArray products = null;
	jsonParser jsonParser = new jsonParser();
	/**
	 * 0 draws the play icon and 1 the pause icon; only the pause button in onTouch flips it.
	 */
	int playpause = 0;
	/**
	 * 0 means music on and 1 means off, mirrored from the "sound" entry in the LOGIN preferences.
	 */
	int soundonoff = 0;
	/**
	 * Field initializers run after super(context), so getContext() is already set here; onDraw,
	 * onTouch and the dialog buttons start, pause and stop this one player.
	 */
	final MediaPlayer mp = MediaPlayer.create(getContext(),  R.raw.background_music);
	SharedPreferences my_score;
	String old_score;
	String new_score;
	SharedPreferences.Editor editor;
	/**
	 * True while the game runs; the pause button toggles it together with mbpaused, and game over
	 * clears it.
	 */
	boolean appear=true;
	/**
	 * Keeps a frame's body in onDraw from running again until the previous run has reached its
	 * end.
	 */
	private boolean mWorking = false;
	/**
	 * 1 for normal fall speed and 2 while a finger is down on the board; it scales both the fall
	 * step and the spawn height.
	 */
	int speedmulti =1;

    // JSON Node names
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "product";

	private Paint mPaint;
	private Fruits_grid grid;
	/**
	 * Index into FRUIT_TABLE of the falling fruit, or -1 when none is falling, which makes the
	 * next onDraw spawn one.
	 */
	int mcurrent;
	/**
	 * Pixel position of the falling fruit; x is snapped to a column's left edge, and y grows each
	 * frame until the fruit settles.
	 */
	int mcurrentposx;
	int mcurrentposy;
	/**
	 * Index of the fruit shown in the Next panel; it becomes mcurrent at the next spawn.
	 */
	int mnext;
	/**
	 * Score, raised for each cleared line of three by an amount that grows with the score band.
	 */
	int count;
	/**
	 * Level from 1 to 11, set from count in Removefruit; it picks the background, adds to the fall
	 * step and enables bomb spawns above level 3.
	 */
	int mlevel;
	final Random aRandom = new Random();
	String msgnext = "Next";
	String score = "Score";
	String level = "Level";
	String high = "High";
	String scoretxt = "score";
	/**
	 * Exclusive upper bound for random fruit indices; it starts at 5 (indices 0 to 4) and widens
	 * as the level climbs.
	 */
	int range=5;
	int my=0;

	/**
	 * 0 while no match is animating; 1 once Removefruit has marked a match and is counting
	 * AnimationCnt toward its removal.
	 */
	int flag=0;
	/**
	 * Animation frame counter. It starts at 4 and is only ever reset to 4 or incremented, so it
	 * never falls below 4; onDraw uses it for the spin angle, the shrink and the bomb frames.
	 */
	int AnimationCnt=4;
	/**
	 * Row (X) and column (Y) of the cells being animated; Removefruit writes negative values to
	 * switch the effect off, since no cell has a negative row or column.
	 */
	int AnimationIndex1X=0;
	int AnimationIndex2X=0;
	int AnimationIndex3X=0;
	int AnimationIndex4X=0;
	int AnimationIndex1Y=0;
	int AnimationIndex2Y=0;
	int AnimationIndex3Y=0;
	int AnimationIndex4Y=0;
	/**
	 * Cell value of the fruit kind a bomb is about to clear; onDraw draws every cell of that value
	 * with the bomb frames, and it is set to -1 after the clear.
	 */
	int AnimationColor=0;
	
	int mycoun=0;
	/**
	 * When true, the falling fruit does not advance and a new spawn does not restart the music.
	 */
	Boolean mbpaused = false;
	int temp;
	public Activity mActivityHandle;
	Canvas myCanvas;
	Bitmap b;
	Animation animblink;
	SharedPreferences sp_login;
	Dialog alertDialog;
	Button btnretry;
	Button btnexit;
	TextView txtnewrecord,txtscore,txttotscore;
	String strname,id,strpass;
	String totscore;
	SharedPreferences new_scorepref;
	String highscore;

	Context ctx;
	
	/**
	 * Reads the user's name, id, pass, total score and sound setting from the LOGIN preferences
	 * and builds the game-over dialog once for reuse. It then takes focus for touch input and
	 * leaves mcurrent at -1, so the first onDraw spawns a fruit. Parsing "sound" throws
	 * NumberFormatException if the stored value is not an integer.
	 */
	public Fruits_view(Activity context, Context ctx) {
	    super(context);
	    mActivityHandle = context;
	    animblink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);

	    sp_login = context.getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
	    strname=sp_login.getString("name", "0");
	    id = sp_login.getString("id", "0");
	    strpass= sp_login.getString("pass", "0");
	    totscore = sp_login.getString("totscore", "0");
	    soundonoff = Integer.parseInt(sp_login.getString("sound", "0"));
	    
		  alertDialog = new Dialog(getContext());
		 
	  		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  		alertDialog.setCanceledOnTouchOutside(false);
	  		alertDialog.setContentView(R.layout.dailog);
	  		btnretry = (Button)alertDialog.findViewById(R.id.btnretry);
	  		btnexit =(Button)alertDialog.findViewById(R.id.btnexit);
	  		txtnewrecord =(TextView)alertDialog.findViewById(R.id.txtnewrecord);
	  		txtscore =(TextView)alertDialog.findViewById(R.id.txtscore);
	  		// The blink animation is attached here, but onDraw only makes the new-record text
	  		// visible when a game beats the stored high score.
	  		txtnewrecord.setAnimation(animblink);
	  		txttotscore= (TextView)alertDialog.findViewById(R.id.txttotscore);
	  		alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	  		
	  		// Retry stops the music and starts a fresh MainActivity before finishing this one, so
	  		// the next game gets a new view with fresh state.
	  		btnretry.setOnClickListener(new OnClickListener() {

	  			 @Override
	  			 public void onClick(View view) {
	  				 alertDialog.dismiss();
	  				 mp.stop();
	  				  Intent i = new Intent(mActivityHandle,MainActivity.class);
	  				  mActivityHandle.startActivity(i);
	  				  mActivityHandle.finish();
	  				  mp.stop();
	  			 
	  			 }
	  		});
	  		// Exit goes to First_screen and finishes the game activity.
	  		btnexit.setOnClickListener(new OnClickListener() {

	  			 @Override
	  			 public void onClick(View view) {
	  				 alertDialog.dismiss();
	  				 mp.stop();
	  				  Intent i = new Intent(mActivityHandle,First_screen.class);
	  				  mActivityHandle.startActivity(i);
	  				  mActivityHandle.finish();	  				  
	  			 }
	  		});
	  		
	  		
	    // Focus and the touch listener are what let onTouch receive events for this view.
	    setFocusable(true);
	    setFocusableInTouchMode(true);
	    setOnTouchListener(this);
	    requestFocus();
	 
	  	    
        this.ctx = ctx;
		mPaint = new Paint();
		// The grid holds the cell array and board geometry (mLeft, mTop, mTileW, mTileH);
		// onSizeChanged passes the view size to it.
		grid = new Fruits_grid(ctx);
		mcurrent = -1;
		mcurrentposx = 0;
		mcurrentposy = 0;
		// The first fruit comes from this draw, taken from indices 0 to 4 because range starts at
		// 5.
		mnext = random.nextInt(range);
		count = 0;
		mlevel = 1;
	}

	

	public void setGameFocus(boolean hasFocus) 
	{
		mHasFocus = hasFocus;
	}
	
	/**
	 * Only the grid's cells are reset through grid.init(); score, level and the falling fruit keep
	 * their values.
	 */
	public void restartGame() 
	{
		grid.init();
	}
	

	/**
	 * Finishing the activity ends the game without storing any score.
	 */
	public void quitGame() 
	{
		mActivityHandle.finish();
	}
	

	/**
	 * Scans rows 9 up to 2 across every column and tests each fruit for, in priority order, a bomb
	 * above another fruit, or three equal fruits in a row, a column, or either rising diagonal. It
	 * works in two phases through the shared flag. The first hit marks the cells and sets
	 * AnimationCnt to 4. While flag is 1, each later hit, from any match, increments AnimationCnt.
	 * When the post-increment test sees a value above 36, the cells are removed, fruit above drops
	 * in, and count, range and mlevel rise. Starting from 4, the test fails for 4 to 36, so
	 * removal comes on the 34th hit after marking.
	 */
	public void Removefruit()
	{
			for (int i = 9; i > 1; i--) 
			{
				for (int j = 0; j < PLAY_COLS; j++) 
				{
					if(grid.mCells[i * PLAY_COLS + j] != 0)
					{
						// bomb fruit: clears every fruit of the kind lying below it
						if(i < 9 &&
								grid.mCells[i * PLAY_COLS + j] == FRUIT_TABLE[15]) 
							{
							// The i < 9 check guarantees a row below the bomb; the fruit kind
							// found there becomes AnimationColor, so onDraw shows that kind
							// exploding during the count.
							if(flag==0)
							{
								flag=1;
								AnimationCnt = 4;
								AnimationColor =grid.mCells[(i + 1) * PLAY_COLS + j];

							}
							else if(AnimationCnt++>36)
							{
								flag=0;
								
								alternate=1;
								AnimationCnt = 4;
								AnimationColor = -1;
								// The kind is read before the bomb cell is emptied; every cell of
								// this kind on rows 2 to 9 is then removed.
								int iclr = grid.mCells[(i + 1) * PLAY_COLS + j];
								grid.mCells[i * PLAY_COLS + j]=0;

								for (int ii = 9; ii > 1; ii--) 
								{
									for (int jj = 0; jj < PLAY_COLS; jj++) 
									{
										if(grid.mCells[ii * PLAY_COLS + jj] == iclr)
										{
											// Each matching cell is removed by shifting its column
											// down one row from above; row 0 is copied downward
											// and keeps its own value.
											for (int k = ii; k > 0; k--)
											{
											grid.mCells[k * PLAY_COLS + jj] = grid.mCells[(k-1) * PLAY_COLS + jj];
											}
											
											// Stepping jj back rechecks the same cell, because the
											// shift may have dropped another fruit of the same
											// kind into it.
											jj--;
										}
									}
								}
							}
						
							
						}
						// three in a row
						else if(j < 3 &&
								grid.mCells[i * PLAY_COLS + j] == 
								grid.mCells[i * PLAY_COLS + j + 1] &&
								grid.mCells[i * PLAY_COLS + j + 1] ==
								grid.mCells[i * PLAY_COLS + j + 2]) 
						{
							// The j < 3 check keeps the run inside columns j to j + 2 (at most
							// column 4); the marked cells are (i,j), (i,j+1) and (i,j+2).
							if(flag==0)
							{
								flag=1;
								AnimationCnt = 4;
								AnimationIndex1X=i;
								AnimationIndex2X=i;
								AnimationIndex3X=i;
								AnimationIndex1Y=j;
								AnimationIndex2Y=j+1;
								AnimationIndex3Y=j+2;

							}
							else if(AnimationCnt++>36)
							{
								// Negative indices turn off the spin drawing in onDraw, because
								// rows and columns are never negative.
								AnimationIndex1X=-1;
								AnimationIndex2X=-i;
								AnimationIndex3X=-i;
								AnimationIndex1Y=-1;
								AnimationIndex2Y=-1;
								AnimationIndex3Y=-1;
								
								flag=0;
								AnimationCnt = 4;
								// Each of the three columns shifts down one row, from row i up to
								// row 1, overwriting the matched cells; row 0 is left unchanged.
								for (int k = i; k > 0; k--)
								{
									Log.e("ifffff", "for");
								grid.mCells[k * PLAY_COLS + j] = grid.mCells[(k-1) * PLAY_COLS + j];
								grid.mCells[k * PLAY_COLS + j + 1] = grid.mCells[(k-1) * PLAY_COLS + j + 1];
								grid.mCells[k * PLAY_COLS + j + 2] = grid.mCells[(k-1) * PLAY_COLS + j + 2];
								}
							
								// The band is chosen from count before adding. For example, count
								// 20 becomes 23 at level 1; count 23 then falls in the next band
								// and becomes 28, with range 6 and level 2. The first band leaves
								// range unchanged, and from 1500 on each line adds 12 and range
								// becomes FRUIT_TABLE.length - 2.
								if(count<23)
								{
									count+=3;
									mlevel=1;
								}
								else if(count<100)
								{
									count+=5;
									range=6;
									mlevel=2;
								}
								else if(count<150)
								{
									count+=6;
									range=7;
									mlevel=3;
								}
								else if(count<200)
								{
									count+=7;
									range=8;
									mlevel=4;
								}
								else if(count<300)
								{
									count+=8;
									range=9;
									mlevel=5;
								}
								else if(count<500)
								{
									count+=9;
									range=10;
									mlevel=6;
								}
								else if(count<750)
								{
									count+=9;
									range=11;
									mlevel=7;
								}
								else if(count<1000)
								{
									count+=10;
									range=12;
									mlevel=8;
								}
								else if(count<1350)
								{
									count+=11;
									range=13;
									mlevel=9;
								}
								else if(count<1500)
								{
									count+=11;
									range=14;
									mlevel=10;
								}
								
								else
								{
									count+=12;
									range=FRUIT_TABLE.length-2;
									mlevel=11;
								}
							}
							
						}
						
						// three in a column
						else if(i < 8 &&
								grid.mCells[i * PLAY_COLS + j] == 
								grid.mCells[(i + 1) * PLAY_COLS + j] &&
								grid.mCells[(i + 1) * PLAY_COLS + j] ==
								grid.mCells[(i + 2) * PLAY_COLS + j]) 
							{
							// The i < 8 check keeps the lowest cell, i + 2, on row 9 at most; the
							// marked cells run straight down from (i,j).
							if(flag==0)
							{
								flag=1;
								AnimationCnt = 4;
								AnimationIndex1X=i;
								AnimationIndex2X=i+1;
								AnimationIndex3X=i+2;
								AnimationIndex1Y=j;
								AnimationIndex2Y=j;
								AnimationIndex3Y=j;
							}
							else if(AnimationCnt++>36)
							{
								AnimationIndex1X=-1;
								AnimationIndex2X=-i;
								AnimationIndex3X=-i;
								AnimationIndex1Y=-1;
								AnimationIndex2Y=-1;
								AnimationIndex3Y=-1;
								
								flag=0;
								AnimationCnt = 4;

								// With i > 2 the column drops three rows: for each k from i down
								// to 3, rows k, k+1 and k+2 take rows k-3, k-2 and k-1. For
								// example, i = 5 ends with rows 3 to 7 holding the old rows 0 to
								// 4. With i = 2, the three cells are simply emptied.
								if(i>2)
								{
									for (int k = i; k > 2; k--) 
									{
										grid.mCells[k * PLAY_COLS + j] = grid.mCells[(k-3) * PLAY_COLS + j];
										grid.mCells[(k+1) * PLAY_COLS + j] = grid.mCells[(k-2) * PLAY_COLS + j];
										grid.mCells[(k+2) * PLAY_COLS + j] = grid.mCells[(k-1) * PLAY_COLS + j];
									}
								}
								else
								{
									grid.mCells[i * PLAY_COLS + j] = 0;
									grid.mCells[(i+1) * PLAY_COLS + j] = 0;
									grid.mCells[(i+2) * PLAY_COLS + j] = 0;
								}
								
								// Same score ladder as for a row match, applied once per cleared
								// column.
								if(count<23)
								{
									count+=3;
									mlevel=1;
								}
								else if(count<100)
								{
									count+=5;
									range=6;
									mlevel=2;
								}
								else if(count<150)
								{
									count+=6;
									range=7;
									mlevel=3;
								}
								else if(count<200)
								{
									count+=7;
									range=8;
									mlevel=4;
								}
								else if(count<300)
								{
									count+=8;
									range=9;
									mlevel=5;
								}
								else if(count<500)
								{
									count+=9;
									range=10;
									mlevel=6;
								}
								else if(count<750)
								{
									count+=9;
									range=11;
									mlevel=7;
								}
								else if(count<1000)
								{
									count+=10;
									range=12;
									mlevel=8;
								}
								else if(count<1350)
								{
									count+=11;
									range=13;
									mlevel=9;
								}
								else if(count<1500)
								{
									count+=11;
									range=14;
									mlevel=10;
								}
								
								else
								{
									count+=12;
									range=FRUIT_TABLE.length-2;
									mlevel=11;
								}
							}
							}
						
						// three on a diagonal rising to the right
						else if(j < 3 &&
								i > 2 &&
								grid.mCells[i * PLAY_COLS + j] == 
								grid.mCells[(i - 1) * PLAY_COLS + j + 1] &&
								grid.mCells[(i - 1) * PLAY_COLS + j + 1] ==
								grid.mCells[(i - 2) * PLAY_COLS + j + 2]) 
								{
							// The cells are (i,j), (i-1,j+1) and (i-2,j+2); i > 2 keeps the top
							// one on row 1 or lower, and j < 3 keeps the last one within column 4.
							if(flag==0)
							{
								flag=1;
								AnimationCnt = 4;
								AnimationIndex1X=i;
								AnimationIndex2X=i-1;
								AnimationIndex3X=i-2;
								AnimationIndex1Y=j;
								AnimationIndex2Y=j+1;
								AnimationIndex3Y=j+2;
							}
							else if(AnimationCnt++>36)
							{
								AnimationIndex1X=-1;
								AnimationIndex2X=-i;
								AnimationIndex3X=-i;
								AnimationIndex1Y=-1;
								AnimationIndex2Y=-1;
								AnimationIndex3Y=-1;
								
								flag=0;
								AnimationCnt = 4;

							// For i > 3, column j shifts down from row i to row 4, column j+1 from
							// i-1 to 3, and column j+2 from i-2 to 2, each cell taking the one
							// above it. For i = 3, the two lower cells take the fruit right above
							// them and the top cell, on row 1, is emptied.
							if(i>3)
							{
									for (int k = i; k > 3; k--)
									{
										grid.mCells[k * PLAY_COLS + j] = grid.mCells[(k-1) * PLAY_COLS + j];
										grid.mCells[(k-1) * PLAY_COLS + j + 1] = grid.mCells[(k-2) * PLAY_COLS + j + 1];
										grid.mCells[(k-2) * PLAY_COLS + j + 2] = grid.mCells[(k-3) * PLAY_COLS + j + 2];
									}
									
							}
							else
							{
									grid.mCells[i * PLAY_COLS + j] = grid.mCells[(i-1) * PLAY_COLS + j];
									grid.mCells[(i-1) * PLAY_COLS + j + 1] = grid.mCells[(i-2) * PLAY_COLS + j + 1];
									grid.mCells[(i-2) * PLAY_COLS + j + 2] = 0;
							}
							
								
								// Same score ladder as the row and column cases.
								if(count<23)
								{
									count+=3;
									mlevel=1;
								}
								else if(count<100)
								{
									count+=5;
									range=6;
									mlevel=2;
								}
								else if(count<150)
								{
									count+=6;
									range=7;
									mlevel=3;
								}
								else if(count<200)
								{
									count+=7;
									range=8;
									mlevel=4;
								}
								else if(count<300)
								{
									count+=8;
									range=9;
									mlevel=5;
								}
								else if(count<500)
								{
									count+=9;
									range=10;
									mlevel=6;
								}
								else if(count<750)
								{
									count+=9;
									range=11;
									mlevel=7;
								}
								else if(count<1000)
								{
									count+=10;
									range=12;
									mlevel=8;
								}
								else if(count<1350)
								{
									count+=11;
									range=13;
									mlevel=9;
								}
								else if(count<1500)
								{
									count+=11;
									range=14;
									mlevel=10;
								}
								
								else
								{
									count+=12;
									range=FRUIT_TABLE.length-2;
									mlevel=11;
								}
							}
								}
						
						// three on a diagonal rising to the left
						else if(j > 1 &&
								i > 2 &&
								grid.mCells[i * PLAY_COLS + j] == 
								grid.mCells[(i - 1) * PLAY_COLS + j - 1] &&
								grid.mCells[(i - 1) * PLAY_COLS + j - 1] ==
								grid.mCells[(i - 2) * PLAY_COLS + j - 2]) 
							{
							// Mirror of the previous case toward lower columns: j > 1 keeps j - 2
							// at 0 or more, and the same shifting applies to columns j, j-1 and
							// j-2.
							if(flag==0)
							{
								flag=1;
								AnimationCnt = 4;
								AnimationIndex1X=i;
								AnimationIndex2X=i-1;
								AnimationIndex3X=i-2;
								AnimationIndex1Y=j;
								AnimationIndex2Y=j-1;
								AnimationIndex3Y=j-2;
							}
							else if(AnimationCnt++>36)
							{
								AnimationIndex1X=-1;
								AnimationIndex2X=-i;
								AnimationIndex3X=-i;
								AnimationIndex1Y=-1;
								AnimationIndex2Y=-1;
								AnimationIndex3Y=-1;
								
								flag=0;
								AnimationCnt = 4;
								
								if(i>3)
								{
									for (int k = i; k > 3; k--) 
									{
									grid.mCells[k * PLAY_COLS + j] = grid.mCells[(k-1) * PLAY_COLS + j];
									grid.mCells[(k-1) * PLAY_COLS + j - 1] = grid.mCells[(k-2) * PLAY_COLS + j - 1];
									grid.mCells[(k-2) * PLAY_COLS + j - 2] = grid.mCells[(k-3) * PLAY_COLS + j - 2];
									}
								}
								else
								{
										grid.mCells[i * PLAY_COLS + j] = grid.mCells[(i-1) * PLAY_COLS + j];
										grid.mCells[(i-1) * PLAY_COLS + j - 1] = grid.mCells[(i-2) * PLAY_COLS + j - 1];
										grid.mCells[(i-2) * PLAY_COLS + j - 2] = 0;
								}
								
								if(count<23)
								{
									count+=3;
									mlevel=1;
								}
								else if(count<100)
								{
									count+=5;
									range=6;
									mlevel=2;
								}
								else if(count<150)
								{
									count+=6;
									range=7;
									mlevel=3;
								}
								else if(count<200)
								{
									count+=7;
									range=8;
									mlevel=4;
								}
								else if(count<300)
								{
									count+=8;
									range=9;
									mlevel=5;
								}
								else if(count<500)
								{
									count+=9;
									range=10;
									mlevel=6;
								}
								else if(count<750)
								{
									count+=9;
									range=11;
									mlevel=7;
								}
								else if(count<1000)
								{
									count+=10;
									range=12;
									mlevel=8;
								}
								else if(count<1350)
								{
									count+=11;
									range=13;
									mlevel=9;
								}
								else if(count<1500)
								{
									count+=11;
									range=14;
									mlevel=10;
								}
								
								else
								{
									count+=12;
									range=FRUIT_TABLE.length-2;
									mlevel=11;
								}
							}
							}
					}
				}
			}
	}

	/**
	 * One call is one game frame, and it ends by calling invalidate(), so frames keep coming while
	 * the view is shown. The mWorking guard wraps the whole body.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);	
		if (!mWorking)
		{	mWorking = true;		
				// The sound setting is reread every frame, so a value stored by onTouch is picked
				// up at once.
				sp_login = getContext().getSharedPreferences("LOGIN",Context.MODE_PRIVATE);

			    soundonoff = Integer.parseInt(sp_login.getString("sound", "0"));

			    // Spawn: the queued fruit becomes current, the music starts if sound is on and the
			    // game is not paused, and a new next fruit is drawn.
			    if (mcurrent == -1)
			    {	
			if(soundonoff == 0 && !mbpaused)
			{
				mp.setLooping(true);
				mp.start();
				
			}
			mcurrent=mnext;
			// Above level 3, one draw in 18 (the value 17) becomes index 15, the bomb fruit
			// Removefruit looks for, and every other draw is replaced by a pick below range. At
			// level 3 or lower, only range is used.
			mnext = random.nextInt(18);

			if(mlevel>3)
			{
			if(mnext>16)
			{
				mnext=15;
			}
			else
			{
				mnext = random.nextInt(range);
			}
			}
			else
			{
				mnext = random.nextInt(range);
			}
			

			// Here factorystart is 1, 2 or 3, so new fruit only enter at columns 1 to 3.
			factorystart = random.nextInt( 3) + 1;
			mcurrentposx =  grid.mLeft + factorystart * grid.mTileW;
			
			// With AnimationCnt at 4, the fruit starts just above the board; level 1 and
			// speedmulti 1 give mTop - 21. Otherwise it starts much higher, mTop - (1 + 10) * 30 =
			// mTop - 330, which delays its landing while the count runs.
			if(AnimationCnt==4)
			{
				mcurrentposy =  grid.mTop-(mlevel+(speedmulti*20));
			}
			else
			{
				mcurrentposy =  grid.mTop-((mlevel+(speedmulti*10))*30);
			}
			}
				
				
			
		
		
		// Levels 7 to 10 reuse backgrounds 1 to 4, and levels 1 and 11 fall to the default
		// background.
		if (mlevel==2)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback2);
			    else if (mlevel==3)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback3);	    
			    else if (mlevel==4)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback4);
			    else if (mlevel==5)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback5);	    
			    else if (mlevel==6)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback6);
			    else if (mlevel==7)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback1);	    
			    else if (mlevel==8)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback2);
			    else if (mlevel==9)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback3);	    
			    else if (mlevel==10)
			      MainActivity.gV.setBackgroundResource(R.drawable.myback4);
			    else 
			      MainActivity.gV.setBackgroundResource(R.drawable.myback);
			    
			    mPaint.setTextAlign(Paint.Align.RIGHT);
				mPaint.setColor(Color.parseColor("#75470b"));
			  
					  // This is the stored high score, or the current score when none is stored
					  // yet; it is drawn on the score board each frame.
					  new_scorepref = ctx.getSharedPreferences("myscorepref",Context.MODE_PRIVATE);
	 				  new_score= new_scorepref.getString("highscore", ""+count);
	 				  
				mPaint.setTextSize(22);
				canvas.drawText(score, 
						(canvas.getWidth() - score.length()), 
						canvas.getHeight()/4,
						mPaint);
				mPaint.setTextSize(33);
				canvas.drawText(""+count, 
						canvas.getWidth()-15,
						(canvas.getHeight()/4)+35,
						mPaint);
				
				
				
				mPaint.setTextSize(22);
				canvas.drawText(msgnext, 
						(canvas.getWidth() - msgnext.length()), 
						canvas.getHeight()/3 + 10,
						mPaint);
				// Next panel: the queued fruit scaled to 60 by 60 pixels.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),FRUIT_TABLE[mnext]);
				Bitmap b = Bitmap.createScaledBitmap(bmp, 60, 60, false);
				canvas.drawBitmap(b, 
						(canvas.getWidth() - 60),
						 (canvas.getHeight()/3) + 28, null);
				
				canvas.drawText(level, 
						(canvas.getWidth() - 5),
						canvas.getHeight()/2,
						mPaint);
				
				mPaint.setTextSize(33);
				canvas.drawText("" + mlevel, 
						(canvas.getWidth() - 20),
						((canvas.getHeight()/2)+35),
						mPaint);
				
				//pause button 
				startx = canvas.getWidth()-60;
				// These values must match where the pause button is drawn below, because onTouch
				// hit-tests against them using the size of show (65 pixels).
				starty = canvas.getHeight()-170;
				
				
				if(playpause==0)
				{
				show = BitmapFactory.decodeResource(getResources(),R.drawable.play);
				show = Bitmap.createScaledBitmap(show, 65, 65, false);
				
				}
				else
				{
					show = BitmapFactory.decodeResource(getResources(),R.drawable.pause);
					show = Bitmap.createScaledBitmap(show, 65, 65, false);
				}
				if(soundonoff == 0)
				{
					
				sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundon);
				sound = Bitmap.createScaledBitmap(sound, 65, 65, false);
				}
				else
				{
					sound = BitmapFactory.decodeResource(getResources(),R.drawable.soundoff);
					sound = Bitmap.createScaledBitmap(sound, 65, 65, false);
				}
				// The sound button is drawn 110 pixels above the pause button (height - 280
				// against height - 170).
				canvas.drawBitmap(sound,(canvas.getWidth()-60),(canvas.getHeight()-280) , mPaint);
				canvas.drawBitmap(show,(canvas.getWidth()-60),(canvas.getHeight()-170) , mPaint);
				
				// The falling fruit is drawn unscaled at its pixel position, shifted right by 2%
				// of the canvas width, like the board cells.
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(),FRUIT_TABLE[mcurrent]);
				canvas.drawBitmap(bmp2, mcurrentposx+((canvas.getWidth()*2)/100) , mcurrentposy , null);

			     grid.paint(canvas, mPaint);
			     mPaint.setColor(Color.parseColor("#FFFFFF"));
			     
			     
			     // Three factory images are laid side by side along the top, each placed after the
			     // widths of the ones before it.
			     Bitmap fact = BitmapFactory.decodeResource(getResources(),R.drawable.factory1);
			     fact = Bitmap.createScaledBitmap(fact, grid.mLeft+grid.mTileW-10, (canvas.getHeight()*2)/10, false);
			     canvas.drawBitmap(fact, grid.mLeft+grid.mTileW -5, 0 ,null);
			     Bitmap fact1 = BitmapFactory.decodeResource(getResources(),R.drawable.factory1);
			     fact1 = Bitmap.createScaledBitmap(fact1, grid.mLeft+grid.mTileW, (canvas.getHeight()*2)/10, false);
			     canvas.drawBitmap(fact1,grid.mLeft+grid.mTileW +fact.getWidth()-5, 0 ,null);
			     Bitmap fact2 = BitmapFactory.decodeResource(getResources(),R.drawable.factory1);
			     fact2 = Bitmap.createScaledBitmap(fact2, grid.mLeft+grid.mTileW, (canvas.getHeight()*2)/10, false);
			     canvas.drawBitmap(fact2,grid.mLeft+grid.mTileW +fact1.getWidth()+fact.getWidth()-5,0,null);
			     
			     Bitmap bord = BitmapFactory.decodeResource(getResources(),R.drawable.bord);
			     // The score board takes whatever width is left of the canvas after the three
			     // factory images.
			     bord = Bitmap.createScaledBitmap(bord, canvas.getWidth()-(grid.mLeft+grid.mTileW +fact1.getWidth()+fact.getWidth()+fact2.getWidth()), (canvas.getHeight()*15)/100, false);
			     canvas.drawBitmap(bord, canvas.getWidth()-bord.getWidth(),0,null);
			     // The decoded width of the fruit bitmap, which BitmapFactory scales to the screen
			     // density, sets the high-score text size: 144 gives 60, 96 gives 40, 48 gives 26,
			     // and 72 or any other width gives 33.
			     if(bmp2.getWidth()==144)
			     {
			     mPaint.setTextSize(60);
			     }
			     else if(bmp2.getWidth()==96)
			     {
			     mPaint.setTextSize(40);
			     }
			     else if(bmp2.getWidth()==72)
			     {
			     mPaint.setTextSize(33);
			     }
			     else if(bmp2.getWidth()==48)
			     {
			    	 mPaint.setTextSize(26);
			     }
			     else
			     {
			     mPaint.setTextSize(33);
			     }
			 canvas.drawText(new_score, canvas.getWidth()-((bord.getWidth()*3)/10)  , (bord.getHeight()*6)/10, mPaint );
			 
			 // Smaller label sizes are chosen the same way: 42, 28, 22, then 20 for 48 and any
			 // other width.
			 if(bmp2.getWidth()==144)
		     {
				 mPaint.setTextSize(42);
		     }
		     else if(bmp2.getWidth()==96)
		     {
		    	 mPaint.setTextSize(28);
		     }
		     else if(bmp2.getWidth()==72)
		     {
		    	 mPaint.setTextSize(22);
		     }
		     else if(bmp2.getWidth()==48)
		     {
		    	 mPaint.setTextSize(20);
		     }
		     else
		     {
		    	 mPaint.setTextSize(20);
		     }
			 
			 
			 canvas.drawText(high+" "+scoretxt, canvas.getWidth()-((bord.getWidth()*1)/10) , (bord.getHeight()*3)/10, mPaint);
			    
			     
			     // Every non-empty cell is drawn from its stored drawable id, swapped for an
			     // animated version when it is part of a running match.
			     for (int i = 0; i < PLAY_ROWS; i++) 
					{
						for (int j = 0; j < PLAY_COLS; j++) 
						{
							if(grid.mCells[i * PLAY_COLS + j] 
							                != 0)
							{
								
								Bitmap mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), grid.mCells[i * PLAY_COLS + j]);
								
								// Cells at a marked position spin by AnimationCnt * 10 degrees,
								// for example 100 degrees at count 10. AnimationIndex4X and
								// AnimationIndex4Y stay 0, so a fruit at row 0, column 0 also
								// takes this path.
								if
									(
									(i==AnimationIndex1X && j==AnimationIndex1Y) ||
									(i==AnimationIndex2X && j==AnimationIndex2Y) ||
									(i==AnimationIndex3X && j==AnimationIndex3Y) ||
									(i==AnimationIndex4X && j==AnimationIndex4Y)
									)
								{
									
									mFinalbitmap1 = RotateBitmap(mFinalbitmap1,AnimationCnt*10);
									
									}
								
								
								else if(grid.mCells[i * PLAY_COLS + j]==AnimationColor)
								  {
									// Bomb frames follow AnimationCnt: 5 to 7 use bom2, 9 to 11
									// bom3, and so on up to 33 to 35 for bom9. Counts that are
									// multiples of 4, and any above 35, match no open range and
									// get bom9.
									if(AnimationCnt<4)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom1);
									else if(AnimationCnt<8 && AnimationCnt>4)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom2);
								   else if(AnimationCnt<12 && AnimationCnt>8)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom3);
									else if(AnimationCnt<16 && AnimationCnt>12)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom4);
									else if(AnimationCnt<20 && AnimationCnt>16)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom5);
									else if(AnimationCnt<24 && AnimationCnt>20)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom6);
								   else if(AnimationCnt<28 && AnimationCnt>24)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom7);
									else if(AnimationCnt<32 && AnimationCnt>28)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom8);
									else if(AnimationCnt<36 && AnimationCnt>32)
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom9);
									
									else
									  mFinalbitmap1 = 	BitmapFactory.decodeResource(this.getResources(), R.drawable.bom9);
									
								  }
									// Cells use the same 2% offset as the falling fruit, so the
									// two line up.
									canvas.drawBitmap(mFinalbitmap1, 
											(canvas.getWidth()*2)/100+grid.mLeft+j*grid.mTileW, 
											grid.mTop+i*grid.mTileH,null);
							}			
						}
					}
					
					// Row and column of the falling fruit. The division truncates toward zero, so
					// a fruit less than one tile above mTop still counts as row 0.
					int y = (mcurrentposy - grid.mTop) / grid.mTileH;
					int x = (mcurrentposx - grid.mLeft) / grid.mTileW;
					
					// A fruit on rows 1 to 8 settles when the cell under it is taken, and reaching
					// row 9 or beyond settles it on the bottom row. Either way mcurrent becomes
					// -1, so the next frame spawns a new fruit.
					if(y>0 && y<9)
		        	{
					if(grid.mCells[(y + 1)  * PLAY_COLS + x] != 0)
					{
						grid.mCells[y * PLAY_COLS + x] = FRUIT_TABLE[mcurrent];
						mcurrent = -1;
						
					}
		        	}
					
					if(y>=9)
					{
						grid.mCells[9 * PLAY_COLS + x] = FRUIT_TABLE[mcurrent];
						mcurrent = -1;
					}
					
					
					// Game over is when a fruit settled this frame above row 2; settling needs y >
					// 0, so that means row 1.
					if(y<2 && mcurrent==-1)
					{
							my_score = ctx.getSharedPreferences("myscorepref",Context.MODE_PRIVATE);
			 				old_score= my_score.getString("highscore", ""+count);

					 // The game's score is added to the running total in the LOGIN preferences;
					 // for example, totscore "120" and count 30 store "150".
					 int tot = (Integer.parseInt(totscore) + count);
					 totscore = tot + "";
					 SharedPreferences.Editor edit_login = sp_login.edit();
					edit_login.putString("totscore",  totscore);
					edit_login.commit();
					// A stored score of 0 or less, or a lower one, is replaced by count in both
					// preference files, and the new-record text is shown. With no stored score,
					// the default equals count, so the second test fails and only a score of 0 is
					// written.
					if (Integer.parseInt(old_score) <= 0)
		            {
		              editor = my_score.edit();
		              editor.putString("highscore", "" + count);
		              editor.commit();
		              txtnewrecord.setVisibility(View.VISIBLE);
		              SharedPreferences.Editor edit_login1 = sp_login.edit();
						edit_login1.putString("highscore", "" + count);
						edit_login1.commit();
		              
		              ConnectivityManager cm = (ConnectivityManager)   getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		              
		            }
		           else if (count > Integer.parseInt(old_score))
		            {
		            	editor = my_score.edit();
			              editor.putString("highscore", "" + count);
			              editor.commit();
			              txtnewrecord.setVisibility(View.VISIBLE);
			             SharedPreferences.Editor edit_login2 = sp_login.edit();
							edit_login2.putString("highscore", "" + count);
							edit_login2.commit();

		            }
		            ConnectivityManager cm = (ConnectivityManager)   getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		            // Mobile or Wi-Fi counts as available when connected or connecting; only then
		            // are the dialog texts filled and updatescore started, and any exception on
		            // this path is swallowed.
		            if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || 
		              cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)) ||
		              cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING || 
		              cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) 
		             { 
		            	try
		            	{
		            		sp_login = getContext().getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
		            		    strname=sp_login.getString("name", "0");
		            		    strpass= sp_login.getString("pass", "0");
		            		    totscore = sp_login.getString("totscore", "0");
		            		    highscore  = sp_login.getString("highscore", "0");
		            		  txttotscore.setText("Total Score is:  "+totscore);
		            		txtscore.setText("Your Score is: "+count);   
		            		    new updatescore().execute();		            		    
		            	}
		            	catch(Exception e)
		            	{		            		
		            	}
		             }
		            
		            // Stops the fall and marks the game as not running, then requests the
		            // interstitial; the dialog texts are set again here for the case where the
		            // network branch did not run.
		            appear = false;
					mbpaused = true;
					InterstitialAd_();
					
		              sp_login = getContext().getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
	            		    strname=sp_login.getString("name", "0");
	            		    strpass= sp_login.getString("pass", "0");
	            		    totscore = sp_login.getString("totscore", "0");
	            		    highscore  = sp_login.getString("highscore", "0");
	            		    txttotscore.setText("Total Score is:  "+totscore);
	            		    txtscore.setText("Your Score is: "+count);   
					
					if(soundonoff != 1)
					{
					mp.pause();
					}
					alertDialog.show();
					}
					else
					{
						Removefruit();
						invalidate();
					
					}
					// This runs on every frame, game over included, after the else branch above,
					// so a normal frame runs the match scan, and its counting, twice.
					Removefruit();
			    	invalidate();
					if(!mbpaused)
					{
						// Fall step per frame: level 1 gives 11 pixels, or 21 while a finger is
						// down.
						mcurrentposy = mcurrentposy + mlevel+(10*speedmulti);
					}
			mWorking = false;
		}

	}
	
	/**
	 * The grid recomputes its geometry from the new view size; onDraw and onTouch both read that
	 * geometry.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		grid.setBackGroundDimentions(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * Handles the pause and sound buttons on press and speeds the fall while the board is pressed
	 * elsewhere. On release inside the board, it moves the falling fruit to the tapped column if
	 * nothing blocks the way.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Current row of the falling fruit, clamped to 0 while it is still above the board, for
		// the path check below.
		int y = (mcurrentposy - grid.mTop) / grid.mTileH;
		if(y<0)
		{
			y=0;
		}
		
		
		int action = event.getAction();
	     int x1 = (int) event.getX();
	     int y1 = (int) event.getY();
	     
	switch (action) {
     case MotionEvent.ACTION_DOWN:
    	 // Pause button: starting toggles music only when sound is on, and invalidate() restarts
    	 // the frame loop after a resume.
    	 if(x1>startx && x1 <(startx+show.getWidth())  && y1>starty && y1 <(starty+show.getHeight()))
 		{
 			if(appear)
 			{
 				playpause = 1;
 				appear = false;
 				mbpaused = true;
 				if(soundonoff != 1)
 				{
				mp.pause();
 				}
 			}
 			else
 			{
 				playpause = 0;
 				if(soundonoff != 1)
 				{
				mp.start();
 				}
 	 			appear =true;
 	 			mbpaused = false;
 			}
		
 			invalidate();
 			return true;
 		}
 		// Sound button: the stored setting is flipped and written back, and the music is paused or
 		// restarted to match.
 		if(x1>startx && x1 <(startx+show.getWidth())  && y1>starty-110 && y1 <((starty-110)+show.getHeight()))
 		{
 			
 			sp_login = getContext().getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
			soundonoff = Integer.parseInt(sp_login.getString("sound", "0"));
 			if(soundonoff == 0)
 			{
 				soundonoff = 1;
 				mp.pause();
 				SharedPreferences.Editor edit_login = sp_login.edit();
				edit_login.putString("sound", "1");
				edit_login.commit();
				
 			}
 			else
 			{
 				soundonoff = 0;
 				mp.setLooping(true);
				mp.start();
				SharedPreferences.Editor edit_login = sp_login.edit();
				edit_login.putString("sound", "0");
				edit_login.commit();
 			}
 			invalidate();
			return true;
 		}
    	 // Any other press doubles the fall speed until release; the case then falls through to
    	 // return true.
    	 speedmulti = 2;
 		// a press outside the buttons is consumed without a redraw
     case MotionEvent.ACTION_POINTER_DOWN:
         return true;

     default:
    	

 	// Only a release left of the board's right edge resets speedmulti and moves the fruit; a
 	// release further right leaves speedmulti at 2.
 	if(event.getAction()==MotionEvent.ACTION_UP && (event.getX()) < grid.mLeft + grid.mTileW * PLAY_COLS) 
 	{
 		speedmulti=1;
 		temp = (int) event.getX();
 		// x is snapped to the left edge of one of the columns 0 to 4. For example, with mLeft 20
 		// and mTileW 100, x 270 lies between 220 and 320 and becomes 220, column 2. An x exactly
 		// on an edge matches no branch but already equals that column's edge.
 		if(temp < grid.mLeft + grid.mTileW * 0)
 		{
 			temp = grid.mLeft + grid.mTileW * 0;
 		 
 		 }
 		else if(temp > grid.mLeft + grid.mTileW * 0 && temp < grid.mLeft + grid.mTileW * 1)
 		 {
 		  temp = grid.mLeft + grid.mTileW * 0;
 		 
 		 }
 		else if(temp > grid.mLeft + grid.mTileW * 1 && temp < grid.mLeft + grid.mTileW * 2)
 		 {
 		  temp = grid.mLeft + grid.mTileW * 1;
 		 
 		 }
 		else if(temp > grid.mLeft + grid.mTileW * 2 && temp < grid.mLeft + grid.mTileW * 3)
		 {
		  temp = grid.mLeft + grid.mTileW * 2;
		 
		 }
 		 else if(temp > grid.mLeft + grid.mTileW * 3 && temp < grid.mLeft + grid.mTileW * 4)
		 {
		  temp = grid.mLeft + grid.mTileW * 3;
		 
		 }
 		 else if(temp > grid.mLeft + grid.mTileW * 4)
		 {
		  temp = grid.mLeft + grid.mTileW * 4;
		 
		 }

		int xtmp = (temp - grid.mLeft) / grid.mTileW;
		int xcurrpos = (mcurrentposx - grid.mLeft) / grid.mTileW;
		
		
		// the fruit cannot move across an occupied cell
		if(xtmp > xcurrpos)
		{
			// Every column between the current and target ones, both included, must be empty on
			// the fruit's row; otherwise the touch returns false and the fruit stays put.
			for(int x = xcurrpos; x <= xtmp; x++)
			{
			if(x>=0 && x<PLAY_COLS && grid.mCells[y * PLAY_COLS + x] != 0)
			{
				return false;
				}
			}
		}
		else
		{
			for(int x = xtmp; x <= xcurrpos; x++)
			{
			if(x>=0 && x<PLAY_COLS && grid.mCells[y * PLAY_COLS + x] != 0)
			{
				return false;
				}
			}
		}
		mcurrentposx =  temp ;
		
 		}
 	invalidate();
 	return true;
     } 
	}
	
	 //rotate the cell
	public Bitmap RotateBitmap(Bitmap source, float angle)
	{ 
	      // Rotates while cutting down the source: the top-left region kept is 4/AnimationCnt of
	      // each side. For example, a 96-pixel fruit at count 8 keeps 48 pixels, so the spinning
	      // fruit shows less as the count rises. AnimationCnt never drops below 4, so the region
	      // never exceeds the source.
	      Matrix matrix = new Matrix(); 
	      matrix.postRotate(angle); 
	      matrix.postTranslate(0.5f,0.5f);
	      return Bitmap.createBitmap(source, 0, 0, (((source.getWidth())*4)/AnimationCnt), (((source.getHeight())*4)/AnimationCnt), matrix, true); 
	}
	
	/**
	 * Same rotation over the whole source, with no cutting; the filter flag smooths the rotated
	 * pixels.
	 */
	public Bitmap RotateBitmap1(Bitmap source, float angle)
	{ 
	      Matrix matrix = new Matrix(); 
	      matrix.postRotate(angle); 
	      matrix.postTranslate(0.5f,0.5f);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(),source.getHeight(), matrix, true); 
	}
	InterstitialAd mInterstitialAd;
	
	 /**
	  * Creates and loads a new interstitial at each game over; the listener shows it as soon as it
	  * has loaded.
	  */
	 private void InterstitialAd_() 
	    {
	        
	        // Create the interstitial.
	        mInterstitialAd = new InterstitialAd(getContext());
	        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

	        
	        // Create ad request.
	        AdRequest adRequest = new AdRequest.Builder().build();

	        // Begin loading your interstitial.
	        mInterstitialAd.loadAd(adRequest);
	        
	        mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
	                showInterstitial();
	                
	            }
	            });
	    }	
	
	 /**
	  * Showing only after isLoaded() confirms the ad is ready.
	  */
	 private void showInterstitial() {
		    // Show the ad if it's ready.
		    if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		        
		    }
		  }
	 
	 /**
	  * Posts name, pass, tot, id and score (the stored high score) from the outer fields, read on
	  * the background thread when the task runs, and records the returned "success" code in s.
	  */
	 class updatescore extends AsyncTask<String, String, String>
		  {
			  
			  @Override
			  protected String doInBackground(String... args) {
			    
			    List<NameValuePair> params = new ArrayList<NameValuePair>();

			    params.add(new BasicNameValuePair("name",strname));
			    params.add(new BasicNameValuePair("pass",strpass));
			    params.add(new BasicNameValuePair("tot",totscore));
			    params.add(new BasicNameValuePair("id",id));
			    params.add(new BasicNameValuePair("score",highscore));

			    Log.e("param is" ,"name=" + strname + ", tot=" + totscore + ", id=" + id + ", score=" + highscore);
			    // A JSONException while reading "success" is printed and leaves s at its previous
			    // value.
			    JSONObject json = jsonParser.makeHttpRequest(
			      "https://scores.example/fruit_game/update.php", "POST", params);
			    
			        try {
			 		   int success = json.getInt(TAG_SUCCESS);
			 		   Log.e("success is",""+success);
			        if (success == 1) 
			        {
			         s=1;
			        } else if(success == 2) 
			        {
			         s=2;
			        } else {
			         s=3;
			        }
			       } catch (JSONException e)
			        {
			        e.printStackTrace();
			        }

			   return null;
			  }

			  @Override
			  protected void onPostExecute(String file_url) {
			   
			     if (s==1) 
			     {
			    	
			     } else if (s==2) 
			     {
			    
			      
			     } else
			      {
			    	  
			      }

			   }

			  }
	
	
}
