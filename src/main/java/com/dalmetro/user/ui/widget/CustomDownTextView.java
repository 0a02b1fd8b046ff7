/*
 * A compound row that inflates its own layout and exposes setters for a title, a content text and
 * a click listener. All three constructors run init, so the child views are bound before any
 * setter is used.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanix.user.R;

/**
 * 组件
 */
public class CustomDownTextView extends LinearLayout {

    private TextView mTvTitleA;
    private TextView mTvContent;
    private LinearLayout mLlDownParent;

    public CustomDownTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // and findViewById can then locate them.
        LayoutInflater.from(context).inflate(R.layout.custom_down_text_view, this, true);
        mTvTitleA = findViewById(R.id.tv_title_a);
        mTvContent = findViewById(R.id.tv_content_a);
        mLlDownParent = findViewById(R.id.ll_custom_down_parent);
    }

    /**
     * The listener is attached to the inner parent layout, so taps anywhere on that container
     * trigger it.
     */
    public void setOnDownClick(View.OnClickListener listener) {
        mLlDownParent.setOnClickListener(listener);
    }


    /**
     * Sets the title text view bound from tv_title_a.
     */
    public void setLeftTile(String title) {
        mTvTitleA.setText(title);
    }

    /**
     * Sets the content text view bound from tv_content_a.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
    }
}
