// Stand-in for the LQR library's LQRRecyclerView: a RecyclerView that starts with a vertical
// LinearLayoutManager, so it lists rows without further set-up.
package com.lqr.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LQRRecyclerView extends RecyclerView {

    public LQRRecyclerView(Context context) {
        this(context, null);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
