/*
 * The full-screen city picker dialog. Its whole view tree is built in code. A non-scrolling header
 * holds the located-city cell, a grid of hot cities three to a row, and section titles. Below it
 * is a list of every row in the local city table, filtered live by the search box. One listener
 * hears about every outcome: a pick from any section, a request to locate again, or a close
 * without a pick. The located cell runs through locating, success and failure states. These can
 * change before or after the view exists, because showLocateState does nothing until the cell has
 * been created.
 */
package com.dalmetro.user.opsrc.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetro.user.libdev.db.bean.CityDb;
import com.dalmetro.user.libdev.utils.HomeDbWrapper;
import com.dalmetro.user.opsrc.citypicker.adapter.OnPickListener;
import com.dalmetro.user.opsrc.citypicker.model.City;
import com.dalmetro.user.opsrc.citypicker.model.HotCity;
import com.dalmetro.user.opsrc.citypicker.model.LocateState;
import com.dalmetro.user.opsrc.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen: a search box, the located city (tap to pick, "重新定位" to locate again), the
 * hot cities and every city stored in the local city table. The search box filters the list by
 * name or code.
 */
public class CityPickerDialogFragment extends DialogFragment {

    private static final String ARG_ANIM = "enable_anim";
    private static final int COLUMNS = 3;

    private List<HotCity> mHotCities = new ArrayList<>();
    private LocatedCity mLocatedCity;
    /**
     * A null located city turns this into LOCATING in setLocatedCity. It becomes FAILURE when a
     * success carries no name.
     */
    private int mLocateState = LocateState.SUCCESS;
    private OnPickListener mOnPickListener;

    /**
     * Every city loaded from the table. The search keyword never changes this list.
     */
    private final List<City> mAllCities = new ArrayList<>();
    /**
     * Kept in step with the adapter's strings. Index i of the adapter names mShownCities.get(i),
     * which is how a tapped row finds its City.
     */
    private final List<City> mShownCities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mLocatedView;
    /**
     * Set once the listener has been told of a pick or a cancel, so onDismiss does not report a
     * second outcome.
     */
    private boolean mPicked;

    public static CityPickerDialogFragment newInstance(boolean enableAnim) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ANIM, enableAnim);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHotCities(List<HotCity> hotCities) {
        // A null list becomes empty, so buildHeader's isEmpty check leaves out the hot-city
        // section instead of failing.
        mHotCities = hotCities != null ? hotCities : new ArrayList<>();
    }

    public void setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        // With no city given, the cell shows the locating text until locationChanged delivers a
        // result.
        mLocateState = locatedCity == null ? LocateState.LOCATING : LocateState.SUCCESS;
    }

    public void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The slide animation is used only when newInstance stored true. With no arguments or
        // false, the default dialog animation stays.
        if (window != null && getArguments() != null && getArguments().getBoolean(ARG_ANIM)) {
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Stretches the dialog window to fill the screen. This runs in onStart, once the
            // window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // 12dp in pixels. On a density-3 screen this is 36px, and the search bar's vertical
        // padding is half of it, 18px.
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout searchBar = new LinearLayout(getContext());
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setPadding(pad, pad / 2, pad, pad / 2);
        EditText search = new EditText(getContext());
        search.setHint("输入城市名或编码查询");
        search.setSingleLine(true);
        search.setTextSize(14);
        searchBar.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextSize(15);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setPadding(pad, pad / 2, 0, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        searchBar.addView(cancel);
        root.addView(searchBar);

        ListView listView = new ListView(getContext());
        // Added with isSelectable false, so the header is not a clickable list row. Its own cells
        // handle their taps.
        listView.addHeaderView(buildHeader(density, pad), null, false);
        // Cities load first and the adapter is created next, because filter("") writes into
        // mAdapter and would fail if it ran earlier.
        loadAllCities();
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        filter("");
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions count the header. With one header, position 1 is mShownCities index
            // 0, and the header's position 0 gives -1, which the bounds check ignores.
            int index = position - listView.getHeaderViewsCount();
            if (index >= 0 && index < mShownCities.size()) {
                pick(index, mShownCities.get(index));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a box holding only spaces shows
                // every city again.
                filter(s.toString().trim());
            }
        });
        return root;
    }

    private View buildHeader(float density, int pad) {
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(pad, 0, pad, 0);

        LinearLayout locateTitle = new LinearLayout(getContext());
        locateTitle.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = sectionTitle("当前定位城市");
        locateTitle.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView relocate = sectionTitle("重新定位");
        relocate.setTextColor(Color.parseColor("#FF6F91"));
        relocate.setOnClickListener(v -> locate());
        locateTitle.addView(relocate);
        header.addView(locateTitle);

        mLocatedView = cityCell(density);
        mLocatedView.setOnClickListener(v -> {
            // A tap picks the city only in SUCCESS with a non-empty name, and it reports position
            // 0. In FAILURE the tap starts a new location request. While LOCATING the tap does
            // nothing.
            if (mLocateState == LocateState.SUCCESS && mLocatedCity != null
                    && !TextUtils.isEmpty(mLocatedCity.getName())) {
                pick(0, mLocatedCity);
            } else if (mLocateState == LocateState.FAILURE) {
                locate();
            }
        });
        LinearLayout locatedRow = new LinearLayout(getContext());
        locatedRow.addView(mLocatedView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Two weighted empty views follow the located cell, so it takes one third of the row and
        // matches a hot-city cell's width.
        for (int i = 1; i < COLUMNS; i++) {
            locatedRow.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        }
        header.addView(locatedRow);
        // The view now exists, so any state set before the view was built is drawn here.
        showLocateState();

        if (!mHotCities.isEmpty()) {
            header.addView(sectionTitle("热门城市"));
            LinearLayout row = null;
            for (int i = 0; i < mHotCities.size(); i++) {
                // A new row starts at every multiple of three: indices 0, 3, 6 and so on.
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    header.addView(row);
                }
                // Captured per cell so each click reports that cell's index within the hot-city
                // list.
                final int position = i;
                final HotCity city = mHotCities.get(i);
                TextView cell = cityCell(density);
                cell.setText(city.getName());
                cell.setOnClickListener(v -> pick(position, city));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // Fills out the last row with empty views. With 7 cities, rest is 1, so spacers go in
            // slots 1 and 2. With 6, the loop starts at 3 and adds none.
            int rest = mHotCities.size() % COLUMNS;
            for (int i = rest == 0 ? COLUMNS : rest; i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        header.addView(sectionTitle("全部城市"));
        return header;
    }

    private TextView sectionTitle(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#999999"));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad / 2);
        return view;
    }

    private TextView cityCell(float density) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setBackgroundColor(Color.parseColor("#F4F4F4"));
        int pad = (int) (8 * density);
        cell.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        cell.setLayoutParams(lp);
        return cell;
    }

    private void loadAllCities() {
        mAllCities.clear();
        // Reads the whole table through the DAO each time the view is built. The list is not
        // paged.
        List<CityDb> rows = HomeDbWrapper.getmDaoSession().getCityDbDao().loadAll();
        for (CityDb row : rows) {
            // The row's name is passed to City for both the name and the province parameter.
            mAllCities.add(new City(row.name, row.name, row.code));
        }
    }

    private void filter(String keyword) {
        mShownCities.clear();
        List<String> names = new ArrayList<>();
        for (City city : mAllCities) {
            // An empty keyword matches everything. Otherwise the name may contain the keyword
            // anywhere, but the code must start with it. So "02" matches code "0211" but not
            // "1020".
            if (keyword.isEmpty() || (city.getName() != null && city.getName().contains(keyword))
                    || (city.getCode() != null && city.getCode().startsWith(keyword))) {
                mShownCities.add(city);
                names.add(city.getName());
            }
        }
        // The adapter's contents are replaced wholesale, so they stay in step with mShownCities.
        mAdapter.clear();
        mAdapter.addAll(names);
        mAdapter.notifyDataSetChanged();
    }

    private void locate() {
        // The cell switches to locating before the listener is called. A listener that answers at
        // once through locationChanged therefore is not overwritten by this step.
        mLocateState = LocateState.LOCATING;
        showLocateState();
        if (mOnPickListener != null) {
            mOnPickListener.onLocate();
        }
    }

    /**
     * Result of a location request. A success without a city name counts as a failure.
     */
    public void locationChanged(LocatedCity location, int state) {
        mLocatedCity = location;
        mLocateState = state;
        // A success with a null city or an empty name is shown and stored as a failure. This keeps
        // the located cell from offering a blank city to pick.
        if (state == LocateState.SUCCESS && (location == null || TextUtils.isEmpty(location.getName()))) {
            mLocateState = LocateState.FAILURE;
        }
        showLocateState();
    }

    private void showLocateState() {
        // Before onCreateView builds the cell, only the fields change. buildHeader draws them
        // later.
        if (mLocatedView == null) {
            return;
        }
        switch (mLocateState) {
            case LocateState.LOCATING:
                mLocatedView.setText("正在定位…");
                break;
            case LocateState.SUCCESS:
                if (mLocatedCity != null && !TextUtils.isEmpty(mLocatedCity.getName())) {
                    mLocatedView.setText(mLocatedCity.getName());
                    break;
                }
                // A success with no name to show becomes a failure here and falls into the default
                // branch's failure text.
                mLocateState = LocateState.FAILURE;
                // fall through: nothing to show
            default:
                // Covers FAILURE and any other state value.
                mLocatedView.setText("定位失败，点击重试");
                break;
        }
    }

    private void pick(int position, City city) {
        // Set before dismiss, so onDismiss sees the pick whenever it runs and skips onCancel.
        mPicked = true;
        dismiss();
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires onCancel only for closes without a pick, such as the cancel text or the back key.
        // The flag then blocks a repeat.
        if (!mPicked && mOnPickListener != null) {
            mPicked = true;
            mOnPickListener.onCancel();
        }
    }
}
