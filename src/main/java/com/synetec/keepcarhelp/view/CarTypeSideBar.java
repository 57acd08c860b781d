/*
 * Draws a vertical index bar of the strings given through setA_Z and reports which entry the
 * finger is over. onDraw sets the row height from the view height, caps it at 16 dp and centres
 * the block of rows vertically. dispatchTouchEvent turns the touch y into a row index using those
 * same values, so touches are mapped by the most recent draw. When the row changes, it calls the
 * listener and shows that entry in the optional TextView; lifting the finger or a cancel clears
 * the highlight and hides that TextView.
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
import android.widget.TextView;

import com.synetec.keepcarhelp.util.LayoutParamentUtils;

import java.util.ArrayList;

public class CarTypeSideBar extends View {
	// 触摸事件  
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;  
    private ArrayList<String> A_Z;  
    private int choose = -1;// 选中  
    private Paint paint = new Paint();
    private TextView mTextDialog;  
    /**
     * Row height and top offset of the centred block, written by onDraw and read by
     * dispatchTouchEvent.
     */
    int singleHeight=0;
    int heightCenter=0;
	private Context context;
  
    /** 
     * 为SideBar设置显示字母的TextView 
     *  
     * @param mTextDialog 
     */  
    public void setTextView(TextView mTextDialog) {  
        this.mTextDialog = mTextDialog;  
    }  
  
    public CarTypeSideBar(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);
        this.context=context;
    }  
  
    public CarTypeSideBar(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);  
    }  
  
    public CarTypeSideBar(Context context) {  
        this(context, null);  
    }  
  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        int height = getHeight();// 获取对应高度  
        int width = getWidth(); // 获取对应宽度
      
        if (A_Z != null && A_Z.size()>0) {
        	// Example: height 800 with 26 entries gives 30 px per row. At density 2 the cap is 32
        	// px, so 30 stays and heightCenter = (800 - 780) / 2 = 10.
        	singleHeight = height / A_Z.size();
        	int maxHeight=LayoutParamentUtils.dip2px(context, 16);
        	if (singleHeight>maxHeight) {
				singleHeight=maxHeight;
			}
        	heightCenter = (height - (singleHeight * A_Z.size())) / 2; //居中
        }
        for (int i = 0; A_Z != null && i < A_Z.size(); i++) {
  
            paint.setColor(Color.rgb(110, 110, 110));  
            paint.setTypeface(Typeface.DEFAULT_BOLD);  
            paint.setAntiAlias(true); 
            // The text is 4 dp smaller than the row; with 30 px rows and density 2 that makes 22
            // px.
            paint.setTextSize(singleHeight- LayoutParamentUtils.dip2px(context, 4));
  
            if (i == choose) {  
                paint.setColor(Color.parseColor("#3399ff"));  
                paint.setFakeBoldText(true);  
            }  
            float xPos = width / 2 - paint.measureText(A_Z.get(i)) / 2; 
            // The baseline is the bottom of row i, so the text sits inside its row.
            canvas.drawText(A_Z.get(i), xPos,heightCenter + singleHeight * i + singleHeight, paint);  
            // Resetting clears the highlight colour and bold setting so they do not carry over to
            // the next entry; because of this every style is set again on each pass.
            paint.reset();
        }  
  
    }  
  
    @Override  
    public boolean dispatchTouchEvent(MotionEvent event) {  
        final int action = event.getAction();  
        final float y = event.getY();  
        final int oldChoose = choose;  
  
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;  
        int c =-1;
        if (y <heightCenter || y >heightCenter + singleHeight * (A_Z==null?0:A_Z.size()) )
        {  
        	c =-1;
        }else {
        	// With heightCenter 10 and rows of 30, y = 100 gives (100 - 10) / 30 = 3. y at exactly
        	// the bottom edge gives A_Z.size(), which the range check below rejects.
        	c = (int) ((y-heightCenter) / singleHeight);
		}
        switch (action) {  
        // Lifting the finger or a cancelled gesture clears the highlight and hides the dialog.
        case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:
            choose = -1;  
            invalidate();  
            if (mTextDialog != null) {  
                    mTextDialog.setVisibility(View.INVISIBLE);  
            }  
            break;  
  
        default:  
            // The listener fires only when the row changes, so dragging within one row reports
            // nothing new.
            if (oldChoose != c) {  
                if (c >= 0 && c < A_Z.size()) {  
                    if (listener != null) {  
                        listener.onTouchingLetterChanged(A_Z.get(c));  
                    }  
                    if (mTextDialog != null) {  
                        mTextDialog.setText(A_Z.get(c));  
                        mTextDialog.setVisibility(View.VISIBLE);  
                    }  
  
                    choose = c;
                    invalidate();  
                }  
            }  
  
            break;  
        }  
        // Returning true for every action keeps the move and up events coming to this view after
        // the down.
        return true;  
    }  
  
    /** 
     * 向外公开的方法 
     *  
     * @param onTouchingLetterChangedListener 
     */  
    public void setOnTouchingLetterChangedListener(  
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {  
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;  
    }  
  
    public void setA_Z(ArrayList<String> a_Z) {  
        A_Z = a_Z;  
    }  
  
    /** 
     * 接口 
     *  
     */  
    public interface OnTouchingLetterChangedListener {  
        void onTouchingLetterChanged(String s);  
    }  
  
}
