/*
 * A text view that the user can drag or resize by touch over a relative layout. The constructor
 * records the layout's screen position, and setlineParams styles and places the view and attaches
 * a touch listener to the view passed in. On a press the listener saves the view's screen position
 * and the raw touch point and picks move or resize mode. setTranslation then uses that saved state
 * to apply a move or a new size for a later finger position. The listener also reads and writes
 * static fields of ImageOverLaysActivity.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp_full.R;

public class MoveTextView extends TextView {
	public String textStr;
	/**线图上水平方向要输入的文字*/
	public String powerStr;
	/**线图上水平方向要输入的文字*/
	public String electriCurrentStr;
	/**线图上水平方向要输入的文字*/
	public String voltageStr;
	public String diameterStr;
	public String toothSize;
	public String toothThickness;
	/**跟随触摸移动的控件*/
	MoveTextView textView;
	/**按下时控件在屏幕上的位置*/
	PointF lineviewPoint = new PointF(); 
	public String toothNumStr;
	/**按下时的坐标*/
	PointF statPress = new PointF();
	
	/**刹车盘类型  0:实心 1:空心*/
	public int toothStyle;

	public String toothStr;
	
	/**孔数量*/
	public String holeNumStr;
	
	/**孔径*/
	public String holeStr;
	
	public int holeStyle;
	
	Context context;//上下文
	
	public String customStr;
	public String customStr2;
	public String customStr3;
	
	 int[] location;  //屏幕的位置
	 int headHeight;
	
	public  int textType=0;   //字体的类型 0普通的字,1线图的文字 2:刹车盘的文字
	
	/**1:改变大小，0:移动*/
	int switchwhich=0;
	
	/**为true时线图显示背景色为淡色，否则背景色为透明*/
	public  boolean isShowBg =false;

	/**
	 * The parent layout's screen position is read once, here. Only location[1] is used later, to
	 * turn screen y values into layout-relative y.
	 */
	public  MoveTextView(Context context1,int headHeight,RelativeLayout rel)
	{	
		super(context1);
		this.context = context1;
		this.headHeight = headHeight;
		location = new int[2];   //获取屏幕的位置
		rel.getLocationOnScreen(location); //获取屏幕的位置
	}
	
	/**
	 * 改变文字按钮的属性
	 */
	public void setlineParams(MoveTextView vlaudateView,Context context,int textType){
		// Move mode in setTranslation translates textView, while resize mode changes this view's
		// own size and position.
		this.textView=vlaudateView;
		this.textType=textType;
		setTextColor(getResources().getColor(R.color.red_color));	//字体色号
		setHintTextColor(getResources().getColor(R.color.red_color));//设置提示信息文本颜色
		setBackgroundResource(R.drawable.red_line_color);
		isShowBg=true;	//为true时线图显示背景色为淡色，否则背景色为透明
		setHint("请输入值");
		setGravity(Gravity.CENTER);
		// The view is 150 by 20 dp, and the same params object is given to both this view and
		// vlaudateView.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 150), CommonUtil.dip2px(context, 20));
		setLayoutParams(params);
		setX(CommonUtil.dip2px(context, 100));			//设置X轴移动到的位置

		// The start y is twice the x offset, which is 200 dp.
		setY((CommonUtil.dip2px(context, 100)*2));	//设置Y轴移动到的位置
		// The touch listener goes on vlaudateView, which is not necessarily this view.
		vlaudateView.setOnTouchListener(new LineOntuchListener());
		vlaudateView.setLayoutParams(params);
	}
	
	public void setvlaudate(String vlaudate){
		this.setText(vlaudate);
	}
	
	/**
	 * Pivot values are in view-local pixels. The listener passes the left edge at mid-height, so
	 * setrotate turns the view about its left centre.
	 */
	public static void setPivot(View view,float x,float y){
		int[] location = new int[2];
		view.getLocationOnScreen(location); //获取屏幕的位置
		view.setPivotX(x);
		view.setPivotY(y);
	}
	
	/**
	 * 移动控件的位置或改变控件大小
	 * @param toXdistance 手指移动到的x轴位置
	 * @param toYdistance 手指移动到的y轴位置
	 */
	public void setTranslation(float toXdistance, float toYdistance){
		if(switchwhich==0){
		// In move mode the new translation is the press-time screen position plus the finger's
		// travel, and y has the layout's screen top subtracted. For example, with the view at
		// (100, 400), a press at raw (120, 410), the finger now at (150, 450) and the layout top
		// at 80, X = 150-120+100 = 130 and Y = 450-410+400-80 = 360.
		float distanceX = toXdistance - statPress.x + lineviewPoint.x;
		float distanceY = toYdistance - statPress.y + lineviewPoint.y -location[1];
		textView.setTranslationY(distanceY);
		textView.setTranslationX(distanceX);
		}else{
			
			// In resize mode the new width and height are the finger's distance from the view's
			// press-time top-left corner, truncated to int.
			float xl = toXdistance - lineviewPoint.x;
			float yl = toYdistance - lineviewPoint.y;
			int x=(int)xl;
			int y=(int)yl;
			// A size is applied only above 20 dp high and 30 dp wide, so smaller drags leave the
			// view unchanged.
			if(y>CommonUtil.dip2px(context, 20)&&x>CommonUtil.dip2px(context, 30)){
				RelativeLayout.LayoutParams dLayoutParams = new RelativeLayout.LayoutParams(x,y);
				setGravity(Gravity.CENTER);
				setLayoutParams(dLayoutParams);
				// The view is pinned back to its press-time corner, converted to layout y.
				setX(lineviewPoint.x);
				setY(lineviewPoint.y-location[1]);
			
			}
		}
	}
	
	/**
	 * 旋转
	 * @param degree		旋转的角度
	 */
	public void setrotate(float degree){
		setRotation(degree);
	}
	
	class LineOntuchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			 // Only ACTION_DOWN updates state. Every event returns false, so it still reaches the
			 // view's own touch handling.
			 if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// When the keyboard flag is 1, a press only hides the input and returns true,
				// leaving the mode and saved points as they were.
				if(ImageOverLaysActivity.isShowKeyInput==1){
					CommonUtil.hiddenInput(context, v);
				return true;
				}
				ImageOverLaysActivity.type=1;
				ImageOverLaysActivity.currentView=v;
				int[] location = new int[2];
				v.getLocationOnScreen(location); //获取屏幕的位置
				setPivot(v,0, v.getHeight()/2);
				lineviewPoint.set(location[0],location[1]);//获取当前按下的起点坐标，记录一下，后面的移动要跟着走
				statPress.set(event.getRawX(), event.getRawY());
				// 按在右下角区域时改变大小，否则移动
				if(event.getX()>=(v.getWidth()-v.getWidth()/3)&&event.getY()>=v.getHeight()-v.getHeight()/2&&isShowBg==true){
					switchwhich=1;
				}else{
					switchwhich=0;
				}
			}
			return false;//返回false
		}

	}
}
