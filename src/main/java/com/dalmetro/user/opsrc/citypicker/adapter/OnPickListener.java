package com.dalmetro.user.opsrc.citypicker.adapter;

import com.dalmetro.user.opsrc.citypicker.model.City;

/**
 * Picker callbacks: a city was picked (position in the list it came from), the user asked to
 * locate again (answer with CityPicker.locateComplete), or the picker was closed without a pick.
 */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
