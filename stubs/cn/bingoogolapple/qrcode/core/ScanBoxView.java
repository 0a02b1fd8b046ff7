// Stand-in for BGA QRCode's ScanBoxView: the square scan frame over the camera preview, with the
// tip text below it and the area outside the frame dimmed.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class ScanBoxView extends View {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private String mTipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mMaskPaint.setColor(0x66000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(14 * density);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = Math.max(0, (h - side) / 3);
        mFrame.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, w, h, mMaskPaint);
        // Only a plain white outline is drawn here, while the library's ScanBoxView also draws
        // corner marks and an animated scan line.
        canvas.drawRect(mFrame, mBorderPaint);
        if (mTipText != null) {
            StaticLayout layout = new StaticLayout(mTipText, mTipPaint, Math.max(1, mFrame.width()),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(mFrame.left, mFrame.bottom + mTipPaint.getTextSize());
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
