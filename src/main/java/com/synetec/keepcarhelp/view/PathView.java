/*
 * Draws a bitmap and, inside a circle of radius 40 dp centred at (40 dp, 40 dp), a copy enlarged
 * by FACTOR about that circle's centre. The result is a magnified round patch, and nothing is
 * drawn until setBitmap supplies a bitmap.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.view.View;

import com.synetec.keepcarhelp.util.CommonUtil;

/**
* Code:圆形路径裁剪
*/
public class PathView extends View {
   private static final float FACTOR = 1.1f;
   private final Path mPath;
   private final Matrix matrix;
   private Bitmap bitmap;
   public int radius;

   public PathView(Context context)
   {
       super(context);
       mPath = new Path();
       matrix = new Matrix();

       int Cw_x = CommonUtil.dip2px(context, 40);
       int Cw_y = Cw_x;
       int Cw_radius = Cw_x;//圆的半径

       // radius is public, but the circle path is built once. A later change to radius alters only
       // the translation, not the clip.
       radius = Cw_x;

       mPath.addCircle(Cw_x, Cw_y, Cw_radius, Path.Direction.CW);

       matrix.setScale(FACTOR, FACTOR);
   }

   public void setBitmap(Bitmap bitmap)
   {
       this.bitmap = bitmap;
       invalidate();
   }

   @Override
   public void onDraw(Canvas canvas)
   {
       super.onDraw(canvas);
       if (bitmap != null)
       {
           canvas.drawBitmap(bitmap, 0, 0, null);
           // The clip is set before the enlarged copy is drawn, so the copy shows only inside the
           // circle.
           canvas.clipPath(mPath);
           // Shifting by radius*(1-FACTOR) turns scaling about the origin into scaling about the
           // centre. For example, with radius 100 the shift is -10, so the point 100 maps to
           // 110-10=100.
           canvas.translate(radius - radius * FACTOR, radius - radius * FACTOR);
           canvas.drawBitmap(bitmap, matrix, null);
       }
   }
   
}
