/*
 * Draws a red arrow (a triangle tip at the left, a thin bar to the right) inside a RelativeLayout
 * and lets the user reshape it by touch. setlineParams must run before the view draws or is
 * touched, because it builds the path, bar rect and touch zones and installs the touch listener.
 * On ACTION_DOWN the listener chooses a mode from the touched zone, records the finger and view
 * positions on screen and computes the tail point. On ACTION_MOVE it either rotates and stretches
 * the arrow while the tail stays fixed, moves it whole, or rotates and stretches it around the
 * tip. The down handler also writes static fields of ImageOverLaysActivity.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.keepcarhelp.common.activity.ImageOverLaysActivity;
import com.synetec.keepcarhelp.util.CommonUtil;
import com.synetec.keepcarhelp_full.R;

public class Arrow extends View {
	int raw;
	/**
	 * 0表移动箭头 1表移动框体 2表拖动尾端
	 */
	public int ontuchIsWho=-1;

	/**
	 * Raw screen coordinates of the finger at ACTION_DOWN, subtracted from later move coordinates
	 * to get the drag offset.
	 */
	int positionX, positionY;
	int lineSize;// 横线的高度
	int trangleHeight;// 三角形的高度
	int trangleWidth;
	int lineWidth;// 横线的宽度
	int lineHeight;// 控件的高度

	/**
	 * Gap left between the end of the bar and the view's right edge.
	 */
	private int rightPading;
	Paint paint;
	Path path;// 三角形
	Rect rect;// 矩形 也就是横平线
	public View leftView;
	TextView tvView;
	Matrix matrix;
	/**
	 * Screen position of the view (from getLocationOnScreen) taken at ACTION_DOWN.
	 */
	PointF lineviewPoint;// 控件最左端的点的坐标

	PointF lineEndPoint;// 控件拖动端的坐标点
	PointF statPress;// 刚点击屏幕的点的坐标

	Context context;
	float lineRotation;// 旋转角

	/**
	 * Three side-by-side hit zones in the view's own unrotated coordinates, built from lineWidth
	 * by initTouchRect.
	 */
	Rect arrowRect,lineRect,lineMiddleRect;

	public Arrow(Context context,RelativeLayout rl) {
		super(context);
		this.raw=30;
		this.ontuchIsWho=-1;
		lineviewPoint=new PointF();
		lineEndPoint=new PointF();
		statPress=new PointF();
		matrix=new Matrix();
		this.context = context;
		this.trangleHeight = CommonUtil.dip2px(context, 15);
		this.trangleWidth = CommonUtil.dip2px(context, 20);
		this.rightPading = CommonUtil.dip2px(context, 20);
		this.lineSize = CommonUtil.dip2px(context, 1);
		// The layout's screen position; location[1] is subtracted from screen y values to turn
		// them into translations inside the layout.
		location=new int[2];
		rl.getLocationOnScreen(location);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.red_color));
		paint.setStyle(Paint.Style.FILL);
	}
	int[] location;
	int headHeight;
	/**
	 * Position, listener and layout params go to lineView, while the path and rect are built on
	 * this object. The arrow starts at (screenWidth/3, screenWidth/3), so on a 1080 px screen it
	 * sits at (360, 360). The tip is at (0, lineHeight/2) and the triangle's base is at x =
	 * trangleWidth, trangleHeight tall.
	 */
	public void setlineParams(int headHeight,Arrow lineView, Context context) {
		this.headHeight = headHeight;
		this.lineWidth = CommonUtil.dip2px(context, 200);
		this.lineHeight = CommonUtil.dip2px(context, 30);
		RelativeLayout.LayoutParams lineViewLayoutParams = new RelativeLayout.LayoutParams(
				this.lineWidth, this.lineHeight);
		float x=CommonUtil.getScreenWidth(context)/3;
		lineView.setX(x);
		lineView.setY(x);
		lineView.setOnTouchListener(new LineOntuchListener());
		lineView.setLayoutParams(lineViewLayoutParams);
		path = new Path();
		path.moveTo(0, lineHeight / 2);
		path.lineTo(trangleWidth, lineHeight / 2 - trangleHeight / 2);
		path.lineTo(trangleWidth, lineHeight / 2 + trangleHeight / 2);
		path.close();
		rect = new Rect(trangleWidth, this.lineHeight / 2 - this.lineSize,
				lineWidth - rightPading, this.lineHeight / 2 + this.lineSize);
		initTouchRect();
	}
	private void initTouchRect() {
		// The 20 is raw pixels, not dp. With lineWidth 200 the zones are tip 0–40, middle 40–140
		// and tail 140–180, so touches in the last 20 px fall in no zone.
		arrowRect =new Rect(0, 0, (int) (lineWidth*0.2), lineHeight);
		lineMiddleRect =new Rect((int)(lineWidth*0.2), 0, lineWidth-(int)(lineWidth*0.2)-20, lineHeight);
		lineRect =new Rect(lineWidth-(int)(lineWidth*0.2)-20, 0, lineWidth-20, lineHeight);
	}
	/**
	 * Replaces lineWidth and lineHeight with the measured size, so the exact width set through the
	 * layout params becomes the width the touch code uses.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 控制箭头 控件的大小
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			this.lineWidth = CommonUtil.dip2px(this.context, 200);
		} else {
			this.lineWidth = MeasureSpec.getSize(widthMeasureSpec);
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			this.lineHeight = CommonUtil.dip2px(this.context, 23);
		} else {
			this.lineHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
		canvas.drawRect(rect, paint);
	}
	/**
	 * 设置视图的旋转轴点
	 */
	private void setPivot(View view,float x, float y) {
		view.setPivotX(x);
		view.setPivotY(y);
	}
	/**
	 * 初始化 终点坐标
	 */
	private void initLineEndPoint() {
		// Converts the view's rotation from degrees to radians for sin and cos.
		lineRotation =(float) (getRotation() *Math.PI/180);
		Log.e("rotation", "Rotation="+getRotation()+" Math.sin(lineRotation)="+Math.sin(lineRotation)+"  Math.cos(lineRotation)="+Math.cos(lineRotation));
		// Moves lineWidth along the rotated axis from the view's screen position, then shifts half
		// the height across it. At rotation 0 with start (100, 200), width 200 and height 30, the
		// tail point is (300, 215).
		float endX = this.lineviewPoint.x + (float) Math.cos(lineRotation) * this.lineWidth;
		float endY = lineviewPoint.y + (float) Math.sin(lineRotation) * lineWidth;
		// The first three branches share one offset, so angles in (-π/2, π) use (-sin, cos). Any
		// other angle uses the same offset.
		if (0<lineRotation && lineRotation<Math.PI/2) {
			endX = endX - (float) Math.sin(lineRotation) * lineHeight / 2 ;
			endY = endY + (float) Math.cos(lineRotation) * lineHeight / 2 ;
		}else if (0>= lineRotation && lineRotation>-Math.PI/2) {
			endX = endX - (float) Math.sin(lineRotation) * lineHeight / 2 ;
			endY = endY + (float) Math.cos(lineRotation) * lineHeight / 2 ;
		}else if (Math.PI>lineRotation && lineRotation>=Math.PI/2) {
			endX = endX - (float) Math.sin(lineRotation) * lineHeight / 2 ;
			endY = endY + (float) Math.cos(lineRotation) * lineHeight / 2 ;
		}else {
			endX = endX - (float) Math.sin(lineRotation) * lineHeight / 2 ;
			endY = endY + (float) Math.cos(lineRotation) * lineHeight / 2 ;
		}
		this.lineEndPoint.set(endX, endY);
	}

	private void arrowTouch(MotionEvent event) {
		// Pivots on the tail centre while the rotation is applied, then switches back to the left
		// edge before translating.
		setPivotX(lineWidth);
		setPivotY(lineHeight / 2);
		float rightDistanceX,rightDistanceY;
		// Vector from the fixed tail point to the finger. Its length becomes the new width and its
		// direction the new angle.
		rightDistanceX = event.getRawX() - lineEndPoint.x;
		rightDistanceY = event.getRawY() - lineEndPoint.y;
		if (Math.abs(lineRotation)>Math.PI/2) {
			rightDistanceY=rightDistanceY+getHeight()/2;
		}else {
			rightDistanceY=rightDistanceY-getHeight()/2;
		}
		double distanceBetweenTouchAndRightTranglePoint = Math
				.sqrt(rightDistanceX * rightDistanceX + rightDistanceY
						* rightDistanceY);
		lineWidth = (int) distanceBetweenTouchAndRightTranglePoint;
		// atan of the absolute ratio gives a value in 0–90, and the branches map it by quadrant.
		// At dx = -100, dy = -100 no branch matches and the angle stays 45, so the tip turns
		// up-left of the tail. dx = 0 gives an infinite ratio and 90 degrees.
		double angle = Math.atan(Math.abs(rightDistanceY)
				/ Math.abs(rightDistanceX)) * 180 / Math.PI;
		if (rightDistanceX >= 0 && rightDistanceY < 0) {
			angle = (180 - angle);
		} else if (rightDistanceX > 0 && rightDistanceY > 0) {
			angle = -(180 - angle);
		} else if (rightDistanceX < 0 && rightDistanceY >= 0) {
			angle = -angle;
		}
		setRotation((float) angle);
		RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams_1.width = lineWidth;// 改变View的宽度
		setLayoutParams(layoutParams_1);
		setPivotX(0);
		setPivotY(lineHeight / 2);
		// The drag offset plus the start position, with y relative to the layout. A quarter-height
		// correction across the axis then follows, with its sign chosen by the rotation captured
		// at ACTION_DOWN.
		float distanceX = event.getRawX() - positionX + lineviewPoint.x;
		float distanceY;
		distanceY = event.getRawY() - positionY + (lineviewPoint.y- location[1]);
		if (Math.abs(lineRotation)>Math.PI/2) {
			distanceY=distanceY-lineHeight;
		}
		if (0<lineRotation && lineRotation<Math.PI/2) {
			distanceX = distanceX - (float) Math.sin(lineRotation) * lineHeight / 4 ;
			distanceY = distanceY + (float) Math.cos(lineRotation) * lineHeight / 4 ;
		}else if (0>= lineRotation && lineRotation>-Math.PI/2) {
			distanceX = distanceX - (float) Math.sin(lineRotation) * lineHeight / 4 ;
			distanceY = distanceY + (float) Math.cos(lineRotation) * lineHeight / 4 ;
		}else if (Math.PI>lineRotation && lineRotation>=Math.PI/2) {
			distanceX = distanceX - (float) Math.sin(lineRotation) * lineHeight / 4 ;
			distanceY = distanceY + (float) Math.cos(lineRotation) * lineHeight / 4 ;
		}else {
			distanceX = distanceX + (float) Math.sin(lineRotation) * lineHeight / 4 ;
			distanceY = distanceY - (float) Math.cos(lineRotation) * lineHeight / 4 ;
		}
		setTranslationX(distanceX);
		setTranslationY(distanceY);
		
		// This bar runs to the full width, with no right padding.
		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize,
				lineWidth, lineHeight / 2 + lineSize);
		invalidate();
	}

	private void lineEndTouch(MotionEvent event) {
		float rightDistanceX, rightDistanceY;
		// Vector from the tip, measured to the vertical middle of the view, to the finger. The tip
		// stays in place while the tail follows the finger.
		rightDistanceX = event.getRawX() - lineviewPoint.x;
		rightDistanceY = event.getRawY() - lineviewPoint.y - getHeight() / 2;
		double distanceBetweenTouchAndRightTranglePoint = Math
				.sqrt(rightDistanceX * rightDistanceX + rightDistanceY
						* rightDistanceY);
		
		lineWidth = (int) distanceBetweenTouchAndRightTranglePoint;
		// dx = 100, dy = -100 gives -45 (counter-clockwise). dx = -100, dy = 100 gives 180 - 45 =
		// 135.
		double angle = Math.atan(Math.abs(rightDistanceY)
				/ Math.abs(rightDistanceX)) * 180 / Math.PI;
		if (rightDistanceX >= 0 && rightDistanceY < 0) {
			angle = -angle;
		} else if (rightDistanceX < 0 && rightDistanceY <= 0) {
			angle = -(180 - angle);
		} else if (rightDistanceX < 0 && rightDistanceY >= 0) {
			angle = 180 - angle;
		}
		setRotation((float) angle);
		RelativeLayout.LayoutParams layoutParams_1 = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams_1.width = lineWidth;// 改变View的宽度
		setLayoutParams(layoutParams_1);
		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize,
				lineWidth-rightPading, lineHeight / 2 + lineSize);
		invalidate();
	}
	/**
	 * Shifts lineView by how far the given point lies from statPress, added to the start position,
	 * with y made relative to the layout's top.
	 */
	public void setTranslation(Arrow lineView, RelativeLayout rly, float toXdistance,
			float toYdistance, float headHeight){
		toXdistance=toXdistance - statPress.x + lineviewPoint.x;
		toYdistance=toYdistance - statPress.y + (lineviewPoint.y - location[1]);
		lineView.setTranslationY(toYdistance);
		lineView.setTranslationX(toXdistance);
	}

	/**
	 * Same length and angle steps as lineEndTouch, but the point comes from the caller and the
	 * rotation is applied to lineView.
	 */
	public void setRightRotate(Arrow lineView,RelativeLayout rly, float toXDelta, float toYDelta, int headHeight) {
		toXDelta=toXDelta - lineviewPoint.x;
		toYDelta=toYDelta - lineviewPoint.y - (lineView.getHeight() / 2);
		double distanceBetweenTouchAndRightTranglePoint = Math
				.sqrt(toXDelta * toXDelta + toYDelta
						* toYDelta);
		lineWidth = (int) distanceBetweenTouchAndRightTranglePoint;
		rect = new Rect(trangleWidth, lineHeight / 2 - lineSize,
				lineWidth-rightPading, lineHeight / 2 + lineSize);
		invalidate();
		double angle = Math.atan(Math.abs(toYDelta)
				/ Math.abs(toXDelta)) * 180 / Math.PI;
		if (toXDelta >= 0 && toYDelta < 0) {
			angle = -angle;
		} else if (toXDelta < 0 && toYDelta <= 0) {
			angle = -(180 - angle);
		} else if (toXDelta < 0 && toYDelta >= 0) {
			angle = 180 - angle;
		}
		lineView.setRotation((float) angle);
	}

	public class LineOntuchListener implements View.OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// The zones are tested tip, tail, middle; a touch outside all of them returns
				// false so the view does not take the gesture.
				if (arrowRect.contains((int)event.getX(), (int)event.getY())) {
					//终点
					ontuchIsWho=0;
				}else if (lineRect.contains((int)event.getX(), (int)event.getY())) {
					//起点
					ontuchIsWho=2;
				}else if (lineMiddleRect.contains((int)event.getX(), (int)event.getY())) {
					//线
					ontuchIsWho=1;
				}else {
					return false;
				}
				// While the activity flags the soft keyboard as shown, a touch only hides it and
				// starts no drag.
				if (ImageOverLaysActivity.isShowKeyInput==1) {
					CommonUtil.hiddenInput(context, v);
					ontuchIsWho=-1;
					return true;
				}
				ImageOverLaysActivity.firstX=event.getRawX();
				ImageOverLaysActivity.firstY=event.getRawY();
				ImageOverLaysActivity.type=2;
				ImageOverLaysActivity.currentView =  v;
				positionX=(int) event.getRawX();
				positionY=(int) event.getRawY();
				int[] l = new int[2];
				v.getLocationOnScreen(l);
				// The start point is read once per gesture, so every move is computed against this
				// press.
				lineviewPoint.set(l[0], l[1]);
				//终点坐标初始化
				initLineEndPoint();
				
			}
				break;
			case MotionEvent.ACTION_MOVE:

				switch (ontuchIsWho) {
				case 0:
					// Moves in modes 0 and 2 reshape the view and then return false; mode 1 falls
					// through and returns true.
					arrowTouch(event);
					return false;
				case 1:
					setPivot(v,0,v.getHeight()/2);
					// Moves the whole arrow with the finger without changing its size or angle.
					setTranslationX(event.getRawX() - positionX + lineviewPoint.x);
					setTranslationY(event.getRawY() - positionY + (lineviewPoint.y - location[1]));
					break;
				case 2:
					setPivot(v,0,v.getHeight()/2);
					lineEndTouch(event);
					return false;
				default:
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Rebuilds the hit zones from the new lineWidth so the next touch matches the
				// stretched arrow.
				initTouchRect();
				return false;
			default:
				break;

			}
			return true;
		}
	}
}
