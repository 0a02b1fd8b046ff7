// Stand-in for the Baidu face SDK's CollectionSuccessActivity: the result screen after a capture.
// It shows the captured face (Base64 JPEG in the "bmpStr" extra) and the buttons to collect again
// or go back; "destroyType" names the capture activity that opened it.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.rendanix.user.R;

public class CollectionSuccessActivity extends Activity {

    public static final String EXTRA_BITMAP = "bmpStr";
    public static final String EXTRA_DESTROY_TYPE = "destroyType";

    protected String mDestroyType;
    private Bitmap mSucceedBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_collection_success);
        mDestroyType = getIntent().getStringExtra(EXTRA_DESTROY_TYPE);
        String base64 = getIntent().getStringExtra(EXTRA_BITMAP);
        if (base64 != null) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            mSucceedBmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        ImageView face = findViewById(R.id.iv_face_collection);
        if (mSucceedBmp != null) {
            face.setImageBitmap(mSucceedBmp);
        }
        findViewById(R.id.btn_recollect).setOnClickListener(this::onRecollect);
        findViewById(R.id.btn_return_home).setOnClickListener(this::onReturnHome);
    }

    /**
     * The captured face, or null when none was passed.
     */
    public Bitmap getSucceedBmp() {
        return mSucceedBmp;
    }

    public void onRecollect(View view) {
        finish();
    }

    public void onReturnHome(View view) {
        finish();
    }
}
