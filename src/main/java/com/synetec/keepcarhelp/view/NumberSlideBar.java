/*
 * A vertical index bar that draws the labels in letters, "#" and then A to Z, in equal rows and
 * reports the row under the finger to a listener. dispatchTouchEvent maps the touch y to a row
 * index, stores it in choose and showBg, and invalidates. onDraw then paints the chosen row white
 * over a grey background while pressed. letters is public static, so a change to it affects every
 * instance and the row count.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.keepcarhelp.util.CommonUtil;

public class NumberSlideBar extends View{

	private OnTouchLetterChangeListenner listenner;
	public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private boolean showBg = false;
	private int choose = -1;
	private Paint paint = new Paint();

	public NumberSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberSlideBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Integer division leaves any remainder unused at the bottom. For example, a height of 540
		// gives 20 px per row.
		int itemHeight = height / letters.length; 
		// 手指按下使用背景色
		if(showBg){
			canvas.drawColor(Color.parseColor("#D2D2D2"));
		}

		// 绘制字母
		int fontSize = CommonUtil.dip2px(getContext(), 13);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#0839B9"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(fontSize);
			if(i==choose){
				paint.setColor(Color.parseColor("#FFFFFF"));
				paint.setFakeBoldText(true);
			}
			// Each label is centred horizontally, with its baseline at the bottom of its row.
			float xPos = width / 2 - paint.measureText(letters[i]) / 2; 
			float yPos = itemHeight * i + itemHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the colour and fake bold after each label, which is why every paint
			// property is set again inside the loop.
			paint.reset();
		}
	}
	
	/**
	 * 通过监听手指(MotionEvent)手势动作，选择显示的字符
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action =event.getAction();
		final float Y = event.getY();
		final int oldChoose = choose;
		
		//选中字符总个数
		final int count = letters.length;
		// The row is the fraction of the height times the count, truncated. For example, y=270 on
		// a 540 px bar gives 13, which is "M".
		final int c = (int) (Y / getHeight() * count);
		
		switch (action) { 
		case MotionEvent.ACTION_UP:
			showBg =false;
			choose =-1;
			// On release the index is clamped to the first or last label, so the listener always
			// gets a label with isDown false, even if the finger left the bar.
			if(listenner!=null){
				if(c <=0)
					listenner.onTouchLetterChange(false, letters[0]);
				else if(c>0 && c < letters.length)
					listenner.onTouchLetterChange(false, letters[c]);
				else if(c >= letters.length)
					listenner.onTouchLetterChange(false, letters[letters.length-1]);
			}
			invalidate();
			break;
			
		case MotionEvent.ACTION_DOWN:
			showBg =true;
			// 按下时
			if(oldChoose != c) {
				if(listenner!=null && (c >= 0 && c < letters.length)) {
					choose =c;
					listenner.onTouchLetterChange(true, letters[c]);
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// 移动时
			if(oldChoose != c) {
				if(listenner!=null && (c >= 0 && c < letters.length)) {
					choose =c;
					// showBg is true after a press, so moves report as down.
					listenner.onTouchLetterChange(showBg, letters[c]);
					invalidate();
				}
			}
			break;
		}		
		// Returning true for every event without calling super keeps the whole gesture here and
		// bypasses onTouchEvent and touch listeners.
		return true;
	}

	/**
	 * 设置字母选中监听
	 * @param listenner
	 */
	public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
		this.listenner = listenner;
	}

	public interface OnTouchLetterChangeListenner{
		/**
		 * 字符选中回调
		 * @param s 选中的字符
		 */
		public void onTouchLetterChange(boolean isDown, String s);
	}

}
