/*
 * Draws a fixed playfield of PLAY_ROWS by PLAY_COLS outlined tiles and keeps one int per cell, in
 * row-major order, in mCells. setBackGroundDimentions must run before paint, because it sets the
 * origin and tile size; until then they are zero and every rectangle is drawn at the origin with
 * no size.
 */
package com.dorbedor.Chocotetris;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public class Fruits_grid implements Fruits_Constant {
	/** Pixel dimensions of each tile. */
	int mTileW, mTileH;

	/** grid-relative top-left corner of the playfield. */
	int mLeft, mTop;
	int totalImgCount=0;
	/** Size and shape */
	int[] mCells = new int[PLAY_ROWS * PLAY_COLS];
	
	Context ctx ;
	
	public Fruits_grid(Context context) {
		ctx=context;
		init();
	}
	

	public void init() {
		for(int i = 0;i<mCells.length;i++){
			mCells[i]=0;
		}
	}
	public void paint(Canvas canvas, Paint paint) {
		int x,y ,l,t,r,b;
		int size = mCells.length;
		for (int i = 0; i < size; i++) {
			 // Maps the flat index to a cell, e.g. i = 7 with 5 columns gives x = 2, y = 1.
			 x = i % PLAY_COLS;
			 y = i / PLAY_COLS;
			 l = mLeft + x * mTileW;
			 t = mTop + y * mTileH;
			 r = l + mTileW ;
			 b = t + mTileH ;
			paint.setColor(Color.DKGRAY);
			paint.setStyle(Style.STROKE);
			canvas.drawRect(l ,t , r, b, paint);
		}
	}
	
	/** Compute layout given the actual dimensions of the display offered to us. */
	public void setBackGroundDimentions(int pixelWidth, int pixelHeight) {
		int w = pixelWidth;
		int h = pixelHeight;
		if (PLAYFIELD_USE_MARGINS) {
			mLeft = MARGIN_LEFT;
			mTop = MARGIN_TOP;
			w -= mLeft;
			w -= MARGIN_RIGHT;
			h -= mTop;
			h -= MARGIN_BOTTOM;
		}
		// Integer division drops any remainder, e.g. 480 wide gives 480-10-64 = 406 and 406/5 =
		// 81; 800 high gives 754/10 = 75.
		mTileW = w / PLAY_COLS;
		mTileH = h / PLAY_ROWS;
	}

}
