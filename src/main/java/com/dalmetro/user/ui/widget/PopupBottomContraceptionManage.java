/*
 * Bottom sheet with a multi-select list built from a string array. Tapping a row toggles its flag
 * in the adapter and adds or removes the string in mStrings. Callers set the submit action with
 * setSubmit and read the choices with getSelectList; Cancel clears the choices before closing.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dalmetro.user.ui.adapter.ContraceptionMultipleAdapter;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupBottomContraceptionManage extends BottomPopupView {

    private Button mBtnCancel, btnSubmit;

    private RecyclerView mRvBabyManage;
    private ContraceptionMultipleAdapter mContraceptionAdapter;
    private String[] mDataBeans;

    private String mSelectText;
    private Context mContext;

    public PopupBottomContraceptionManage(Context context, String[] dataBeans) {
        super(context);
        this.mContext = context;
        this.mDataBeans = dataBeans;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();
        initListAdapter();
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(v -> {
                    // Clearing here means a later getSelectList call after Cancel returns an empty
                    // list.
                    mStrings.clear();
                    dismiss();
                }
        );

        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * Selected strings in tap order; the adapter's selection map is the source for row state.
     */
    private List<String> mStrings = new ArrayList<>();

    /**
     * Closes the sheet and returns the internal list itself, so later taps or a Cancel change what
     * the caller holds.
     */
    public List<String> getSelectList() {
        dismiss();
        return mStrings;
    }

    /**
     * btnSubmit is assigned in initView, so this works only after initPopupContent has run.
     */
    public void setSubmit(View.OnClickListener listener) {
        btnSubmit.setOnClickListener(listener);
    }

    private void initListAdapter() {
        // Resets the choices each time the content is built, so earlier selections do not carry
        // over.
        mStrings.clear();

        mRvBabyManage = findViewById(R.id.rv_baby_manage_list);
        mContraceptionAdapter = new ContraceptionMultipleAdapter(new ArrayList<>());
        mRvBabyManage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvBabyManage.setAdapter(mContraceptionAdapter);
        mContraceptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            String data = (String) adapter.getData().get(position);
            // Removing by value drops the first equal string, so duplicate labels in the array
            // share one entry's removal.
            if (mContraceptionAdapter.sIsSelected.get(position)) {
                mStrings.remove(data);
                mContraceptionAdapter.sIsSelected.put(position, false);
            } else {
                mContraceptionAdapter.sIsSelected.put(position, true);
                mStrings.add(data);
            }
            adapter.notifyItemChanged(position);
        });

        ArrayList<String> strings = new ArrayList<>(Arrays.asList(mDataBeans));
        mContraceptionAdapter.setNewData(strings);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_select_create_baby;
    }


}
