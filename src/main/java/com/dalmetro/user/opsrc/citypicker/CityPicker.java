/*
 * Builds and shows the full-screen city picker, and later forwards location results to it. The
 * builder keeps its settings in fields until show() copies them into a new
 * CityPickerDialogFragment. Every picker is added under the one fragment tag, so any CityPicker
 * made for the same activity, not only the one that called show(), can find the dialog through the
 * fragment manager and update it.
 */
package com.dalmetro.user.opsrc.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalmetro.user.opsrc.citypicker.adapter.OnPickListener;
import com.dalmetro.user.opsrc.citypicker.model.HotCity;
import com.dalmetro.user.opsrc.citypicker.model.LocatedCity;

import java.util.List;

/**
 * Builder of the full-screen city picker dialog. from(activity).locateComplete(...) updates the
 * located-city cell of the picker already showing in that activity.
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    /**
     * The activity whose support fragment manager both show() and locateComplete() use.
     */
    private final FragmentActivity mActivity;
    private boolean mEnableAnim;
    private List<HotCity> mHotCities;
    private LocatedCity mLocatedCity;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Each call returns a new builder with nothing set: animation off, no hot cities, no located
     * city and no listener.
     */
    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnim = enable;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        mHotCities = hotCities;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        mLocatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    public void show() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Any earlier picker under the same tag is removed in the same transaction that adds the
        // new one, so at most one picker sits under this tag.
        Fragment previous = manager.findFragmentByTag(TAG);
        if (previous != null) {
            transaction.remove(previous);
        }
        // Only the animation flag goes into the fragment's arguments. Hot cities, located city and
        // listener are handed over through setters.
        CityPickerDialogFragment fragment = CityPickerDialogFragment.newInstance(mEnableAnim);
        fragment.setHotCities(mHotCities);
        fragment.setLocatedCity(mLocatedCity);
        fragment.setOnPickListener(mOnPickListener);
        fragment.show(transaction, TAG);
    }

    /**
     * Shows the result of a location request in the picker that is showing.
     *
     * @param state one of LocateState's constants
     */
    public void locateComplete(LocatedCity location, int state) {
        // If no picker is showing, or the tag holds some other fragment type, the result is
        // dropped.
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof CityPickerDialogFragment) {
            ((CityPickerDialogFragment) fragment).locationChanged(location, state);
        }
    }
}
