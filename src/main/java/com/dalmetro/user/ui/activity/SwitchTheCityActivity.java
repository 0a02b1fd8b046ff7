/*
 * City picker screen that returns the chosen city to its caller. initView checks the login, then
 * opens the picker at once if the local city table has rows and shows loading if it does not. In
 * both cases it asks the presenter for the area list. responseSwitchTheCityResult stores the top
 * area in mLocated and writes its child areas to the city table. Only if the table was empty at
 * start does it open the picker with that answer. A pick ends the screen with RESULT_OK and the
 * city's name and code.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.db.bean.CityDb;
import com.dalmetro.user.libdev.db.dao.CityDbDao;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.HomeDbWrapper;
import com.dalmetro.user.mvp.contract.ISwitchTheCityContract;
import com.dalmetro.user.mvp.presenter.SwitchTheCityPresenter;
import com.dalmetro.user.network.bean.CityListBean;
import com.dalmetro.user.opsrc.citypicker.CityPicker;
import com.dalmetro.user.opsrc.citypicker.adapter.OnPickListener;
import com.dalmetro.user.opsrc.citypicker.model.City;
import com.dalmetro.user.opsrc.citypicker.model.HotCity;
import com.dalmetro.user.opsrc.citypicker.model.LocateState;
import com.dalmetro.user.opsrc.citypicker.model.LocatedCity;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchTheCityActivity extends BaseMvpFastActivity<ISwitchTheCityContract.View, SwitchTheCityPresenter>
        implements ISwitchTheCityContract.View {

    /**
     * Request code for opening this screen for a result; the pick comes back in the extras
     * selectedCity and selectedCode.
     */
    public static final int SELECT_CITY_REQUEST_CODE = 10086;

    /**
     * Records whether initView found no cached cities, which tells the server answer handler that
     * it still has to open the picker.
     */
    boolean isEmpty = false;

    /**
     * The area a locate in the picker completes with: the first one of the server's answer, set
     * when it arrives.
     */
    private final CityListBean.DataBean mLocated = new CityListBean.DataBean();

    //更改主题
    @Override
    public void setCustomTheme() {
        setTheme(R.style.DefaultCityPickerTheme);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleImageViewBar tvSwitchCityTitleParent = findViewById(R.id.tv_switch_city_title_parent);
        tvSwitchCityTitleParent.setTitleImageView(R.drawable.ic_title_top_bg);
        tvSwitchCityTitleParent.setTitle("切换城市");
        tvSwitchCityTitleParent.setTitleColor("#333333");
        tvSwitchCityTitleParent.setOnBackClick(view -> {
            finish();
        });
        // The login check comes after the title bar setup, so the bar is set up even on a screen
        // that closes at once; return skips the city table and the request.
        if (!UserPreference.getInstance().getIsLogin()) {
            AppRouter.openLoginActivity(getContext());
            finish();
            return;
        }
        CityDbDao cityDbDao = HomeDbWrapper.getmDaoSession().getCityDbDao();
        if (cityDbDao == null || cityDbDao.loadAll().size() == 0) {
            showLoading();
            isEmpty = true;
        } else {
            // With cached cities the picker opens at once. onLocate then reports the AreaName and
            // Code that the server's answer sets in mLocated.
            location(mLocated);
            isEmpty = false;
        }

        // Sent in both branches. With a cache it refreshes the table and mLocated; without one it
        // is the only source for the picker.
        mPresenter.requestSwitchTheCity();

    }

    /**
     * response is read when onLocate's delayed task runs, not when the picker opens, so passing
     * mLocated picks up an answer that arrives in between. The hot city list and the located city
     * shown first are both the same fixed entry.
     */
    private void location(CityListBean.DataBean response) {
        final List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("清镇市", "清镇市", "520181000000"));
        CityPicker.from(getBaseActivity())
                .enableAnimation(true)
                .setHotCities(hotCities)
                .setLocatedCity(new LocatedCity("清镇市", "清镇市", "520181000000"))
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        Intent intent = new Intent();
                        intent.putExtra("selectedCity", data.getName());
                        intent.putExtra("selectedCode", data.getCode());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // Cancel closes the screen without setResult, so the caller gets no city
                    // extras.
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onLocate() {
                        // 1秒后以返回的城市完成定位
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.from(getBaseActivity())
                                        .locateComplete(new LocatedCity(response.AreaName, response.AreaName, response.Code),
                                                LocateState.SUCCESS);
                            }
                        }, 1000);

                    }
                })
                .show();

    }

    @Override
    protected SwitchTheCityPresenter createPresenter() {
        return new SwitchTheCityPresenter();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_switch_the_city;
    }

    @Override
    public void responseSwitchTheCityResult(boolean isSuccess, CityListBean.DataBean result) {
        hideLoading();
        // A failed answer only hides loading; with an empty cache no picker is opened.
        if (isSuccess) {
            mLocated.AreaName = result.AreaName;
            mLocated.Code = result.Code;
            // Each child area becomes one CityDb row through insertOrReplace, which fills the
            // cache that the next initView checks.
            for (CityListBean.DataBean.ChildBean child :
                    result.child) {
                CityDb cityDb = new CityDb();
                cityDb.name = child.AreaName;
                cityDb.code = child.Code;
                HomeDbWrapper.getmDaoSession().getCityDbDao().insertOrReplace(cityDb);
            }
            if (isEmpty) {
                location(result);
            }
        }
    }

}
