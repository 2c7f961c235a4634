/*
 * The same crop overlay as ClipView, but with a fixed square box whose sides both come from the
 * clipView_400 dimension resource, converted to pixels for the device. The two sizes are public
 * static fields shared by every instance and rewritten by each constructor. onDraw shades the four
 * regions outside the centered box with translucent black, then outlines the box with 2px white
 * lines.
 */
package com.hd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.raltetia.shot.R;

/**
 * 截取View
 *
 */
public class ClipView2 extends View {

    public static final int BORDERDISTANCE = 50;
    public static int clipViewWidth;	//裁剪框宽
    public static int clipViewHeight;	//裁剪框高
    private Paint mPaint = new Paint();;
    public ClipView2(Context context) {
        this(context, null);
    }

    public ClipView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getDimensionPixelSize converts the dimension to whole pixels, so the same resource
        // yields a larger box on denser screens.
        clipViewHeight = context.getResources().getDimensionPixelSize(R.dimen.clipView_400);
        clipViewWidth = context.getResources().getDimensionPixelSize(R.dimen.clipView_400);

    }

    /**
     * Edges use integer division and round down. Example: a view width of 1081 with a 400 box
     * gives a left edge of 340 and a right edge of 740, so the box stays 400 wide but sits half a
     * pixel left of center.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = this.getWidth();
        int mHeight = this.getHeight();
        int clipHeight = mWidth-300;
        // Black with alpha 0xAA, applied to the four rectangles outside the box.
        mPaint.setColor(0xAa000000);
        //绘制矩形阴影
        canvas.drawRect(0, 0, mWidth, (mHeight - clipViewHeight) / 2, mPaint);
        canvas.drawRect(0, (mHeight + clipViewHeight) / 2, mWidth, mHeight,
                mPaint);
        canvas.drawRect(0, (mHeight - clipViewHeight) / 2,
                (mWidth - clipViewWidth) / 2, (mHeight + clipViewHeight) / 2,
                mPaint);
        canvas.drawRect((mWidth + clipViewWidth) / 2,
                (mHeight - clipViewHeight) / 2, mWidth,
                (mHeight + clipViewHeight) / 2, mPaint);

        // The paint turns white only after the shade is done, so the border lines draw over it.
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        //绘制矩形边框
        canvas.drawLine((mWidth - clipViewWidth) / 2,
                (mHeight - clipViewHeight) / 2, (mWidth + clipViewWidth) / 2,
                (mHeight - clipViewHeight) / 2, mPaint);
        canvas.drawLine((mWidth - clipViewWidth) / 2,
                (mHeight + clipViewHeight) / 2, (mWidth + clipViewWidth) / 2,
                (mHeight + clipViewHeight) / 2, mPaint);
        canvas.drawLine((mWidth - clipViewWidth) / 2,
                (mHeight - clipViewHeight) / 2, (mWidth - clipViewWidth) / 2,
                (mHeight + clipViewHeight) / 2, mPaint);
        canvas.drawLine((mWidth + clipViewWidth) / 2,
                (mHeight - clipViewHeight) / 2, (mWidth + clipViewWidth) / 2,
                (mHeight + clipViewHeight) / 2, mPaint);
    }
}
