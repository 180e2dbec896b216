/*
 * Draws a red price tag with a V-shaped notch in its left edge, then writes a fixed price string
 * over it in bold white. Each draw measures the text at size 30 and derives the tag's width and
 * height from those bounds. It then traces and fills a five-point outline and draws the text on
 * top.
 */
package cn.ixvatia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SpecialPriceView extends RelativeLayout {
	/**
	 * Each constructor turns drawing back on, because a layout container skips onDraw by default;
	 * without this call the tag would never appear.
	 */
	public SpecialPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public SpecialPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public SpecialPriceView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    private float width;
    private float height;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int textsize = 30;
        String text = "$99.88888";
        int horizontalPadding = 20;
        float verticalPadding = 10.0f;

        Paint p = new Paint();
        Rect bounds = new Rect();
        p.setTextSize(textsize);
        p.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int stringwidth = bounds.width();

        // textHeight / 2 is integer division, so odd heights round down: with bounds 150 wide and
        // 21 high, width = 150 + 10 = 160 and height = 31.0.
        width = stringwidth + textHeight / 2;
        height = textHeight + verticalPadding;

        float firtPointX = 0.0f;
        float firtPointY = 0.0f;
        // The right edge adds half the height and the horizontal padding to the width; continuing
        // the example, 160 + 15.5 + 20 = 195.5.
        float secondPointX = width + height/2.0f + horizontalPadding;
        float secondPointY = 0.0f;
        float thirdPointX =  width + height/2.0f + horizontalPadding;
        float thirdPointY =  height;
        float forthPointX = 0.0f;
        float forthPointY =  height;
        // This point sits inside the shape at mid-height, so the outline runs from the bottom-left
        // corner in to it and back out to the top-left, cutting the notch.
        float fivethPointX =  height/2.0f;
        float fivethPointY =  height/2.0f;

        Path pth = new Path();

        p.setColor(0xffff0000);
        pth.moveTo(firtPointX, firtPointY);
        pth.lineTo(secondPointX, secondPointY);
        pth.lineTo(thirdPointX, thirdPointY);
        pth.lineTo(forthPointX, forthPointY);
        pth.lineTo(fivethPointX, fivethPointY);
        pth.lineTo(firtPointX, firtPointY);
        canvas.drawPath(pth,p);

        p.setColor(0xffffffff);// change the color for your string
        p.setFakeBoldText(true);
        p.setAntiAlias(true);
        // The text is drawn at x = y = textHeight, so it starts just
        // right of the notch and its baseline sits near the bottom.
        canvas.drawText(text, textHeight , textHeight, p);
    }

}
