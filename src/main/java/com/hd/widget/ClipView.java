/*
 * Draws a crop-frame overlay: translucent black over everything outside a centered rectangle, then
 * a 2px white outline around it. The rectangle's width is the window width from ScreenUtil. Its
 * height is the background height of either the organization or the personal profile fragment,
 * chosen by user type. Both sizes are public static fields, so they can be read without an
 * instance, and each new ClipView overwrites them.
 */
package com.hd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.raltetia.home.MineFragment;
import cn.raltetia.home.OrganizationMineFragment;

import code.common.method.UserInformation;

import com.hd.utils.ScreenUtil;

/**
 * 相册截取View
 *
 */
public class ClipView extends View {

    public static final int BORDERDISTANCE = 50;
    /**
     * The width and height are static, so every ClipView instance shares the values written by the
     * last constructor that ran.
     */
    public static int clipViewWidth;	//裁剪框宽
    public static int clipViewHeight;	//裁剪框高
    private Paint mPaint = new Paint();;
    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // User type 1 takes OrganizationMineFragment's height, and any other type takes
        // MineFragment's. The value is copied once here, so a later change to it is only seen when
        // another ClipView is built.
        if (UserInformation.getUserInfomation().getUserType()==1) {
        	clipViewHeight = OrganizationMineFragment.backGroundHeight;
		}else {
			clipViewHeight = MineFragment.backGroundHeight;
		}
        // Index 0 of the returned size pair is used as the width of the crop box.
        clipViewWidth = ScreenUtil.getWinSize(context)[0];


    }

    /**
     * The four shade rectangles cover the area around the box without overlapping: top and bottom
     * span the full width, and left and right span only the box's height. Example: a 1080x1920
     * view with a 1080x600 box gives a top band of 0..660, a bottom band of 1260..1920, and left
     * and right strips of zero width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mWidth = this.getWidth();
        int mHeight = this.getHeight();
        int clipHeight = mWidth-300;
        // ARGB with alpha 0xAA (170 of 255), which is about two-thirds opaque black.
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

        // The same Paint is switched to white. The border is drawn after the shade so it lies on
        // top of it.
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
