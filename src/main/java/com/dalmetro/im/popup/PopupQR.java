/*
 * Shows a given bitmap in a centered popup built on XPopup's CenterPopupView.
 */
package com.dalmetro.im.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.rendanix.im_common.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupQR extends CenterPopupView {
    private Bitmap mBitmap;

    public PopupQR(Context context,Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qr_center;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.iv_qr_show);
        // The bitmap kept by the constructor is applied here, once the content layout has been
        // created.
        imageView.setImageBitmap(mBitmap);
    }
}
