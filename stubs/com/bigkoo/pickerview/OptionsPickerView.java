// Stand-in for Android-PickerView 2.x's OptionsPickerView: a bottom sheet with up to two linked
// wheels (NumberPickers) over the given option lists; "确定" reports the chosen indexes to the
// OnOptionsSelectListener, "取消" just closes it.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private boolean linkage;
    private boolean cyclic = true;
    private OnOptionsSelectListener listener;

    private Dialog dialog;
    private NumberPicker wheel1, wheel2;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        if (wheel1 != null) fillWheels();
    }

    /** Whether the wheels wrap around from the last option to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (wheel1 != null) {
            wheel1.setWrapSelectorWheel(cyclic);
            wheel2.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) buildDialog();
        dialog.show();
    }

    private void buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = barButton("取消", Color.parseColor("#999999"), density);
        TextView submit = barButton("确定", Color.parseColor("#FF6F91"), density);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) setWheel2Values(newVal, 0);
        });
        fillWheels();

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
                // The third index is always 0 because this stub has no third wheel, while the
                // library's picker can link three option lists.
                listener.onOptionsSelect(wheel1.getValue(), o2, 0);
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barButton(String text, int color, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        button.setPadding(pad, 0, pad, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private void fillWheels() {
        setValues(wheel1, options1Items, 0);
        setWheel2Values(wheel1.getValue(), 0);
        wheel1.setWrapSelectorWheel(cyclic);
    }

    private void setWheel2Values(int index1, int selected) {
        List<String> values = null;
        if (options2Items != null && !options2Items.isEmpty()) {
            int index = linkage ? index1 : 0;
            if (index < options2Items.size()) values = options2Items.get(index);
        }
        if (options2Items == null) {
            wheel2.setVisibility(View.GONE);
            return;
        }
        wheel2.setVisibility(View.VISIBLE);
        setValues(wheel2, values, selected);
        wheel2.setWrapSelectorWheel(cyclic);
    }

    private static void setValues(NumberPicker picker, List<String> values, int selected) {
        String[] shown = values == null || values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        // Displayed values must be cleared before the range shrinks below their count.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(Math.min(selected, shown.length - 1));
    }
}
