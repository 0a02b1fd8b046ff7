package com.core.libcommon.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.core.libcommon.ui.widget.LoadingDialog;
import com.core.libcommon.utils.ToastUtils;

/**
 * Fragment counterpart of BaseActivity, with lazy loading: loadData(boolean) is called each time
 * the fragment becomes visible while its view exists — when the view is created and the fragment
 * is visible, when a ViewPager makes it the current page (setUserVisibleHint), and when it is
 * shown again after hide (onHiddenChanged). The argument is true for the first call after the
 * view was created and false for the later ones.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    private boolean mViewCreated;
    private boolean mFirstLoad = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewCreated = true;
        dispatchLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) dispatchLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mFirstLoad = true;
    }

    private void dispatchLoad() {
        if (!mViewCreated || !getUserVisibleHint() || isHidden()) return;
        boolean first = mFirstLoad;
        mFirstLoad = false;
        loadData(first);
    }

    /**
     * Called when the fragment becomes visible; isFirstLoad is true the first time since its view
     * was created.
     */
    public void loadData(boolean isFirstLoad) {
    }

    @Override
    public String TAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void showToast(String tips) {
        ToastUtils.showShortToastSafe(tips);
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance().show(getBaseActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().close();
    }

    /**
     * The host activity; the fragment must be attached to a BaseActivity.
     */
    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void startActivityEx(Class<?> clazz) {
        startActivityEx(clazz, null);
    }

    public void startActivityEx(Class<?> clazz, Bundle bundle) {
        BaseActivity.startActivityEx(getBaseActivity(), clazz, bundle, 0);
    }

    /**
     * Adds fragment to container_id in this fragment's child manager, or shows it if the manager
     * already holds it under its tag.
     */
    public void showFragment(int container_id, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        String fragmentTag = fragment.getClass().getSimpleName();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment found = fragment.getTag() == null ? null : fragmentManager.findFragmentByTag(fragment.getTag());
        if (found != null) {
            transaction.show(found);
        } else {
            transaction.add(container_id, fragment, fragmentTag);
        }
        transaction.commitAllowingStateLoss();
    }
}
