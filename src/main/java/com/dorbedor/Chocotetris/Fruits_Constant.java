/*
 * Shared constants for the game: direction steps, a playfield of 5 columns by 10 rows with pixel
 * margins around it, and an ordered table of drawable resources, all readable unqualified by any
 * class that implements the interface.
 */
package com.dorbedor.Chocotetris;

import java.util.ArrayList;

public interface Fruits_Constant {

	//Direction
	public static final int LEFT = -1;
	public static final int RIGHT = 1;
	//game template. grid
	public static final boolean PLAYFIELD_USE_MARGINS = true;
	public static final int PLAY_COLS = 5;
	public static final int PLAY_ROWS = 10;
	
	//padding 
	public static final int MARGIN_LEFT = 10;
	public static final int MARGIN_TOP = 36;
	public static final int MARGIN_RIGHT = 64;
	public static final int MARGIN_BOTTOM = 10;
	
	//Fruits image
	public static ArrayList<Integer> list = new ArrayList<Integer>();
	public static final int FRUIT_TABLE[]={ R.drawable.img2,R.drawable.img13,
		R.drawable.img3,
		R.drawable.img4,
		R.drawable.img9,
		R.drawable.img6,
		R.drawable.img7,
		R.drawable.img8,
		R.drawable.img5,
		R.drawable.img10,
		R.drawable.img11,
		R.drawable.img12,
		R.drawable.img1,R.drawable.img14,R.drawable.img15,R.drawable.chocobom};
}
