/*
 * Lists the user's saved articles in a RecyclerView. Each row has share, delete and open targets,
 * handled by one child-click listener. Loading starts in initView; the presenter then calls back
 * with the list or the result of a delete, and the delete callback removes the row at the position
 * captured at click time.
 */
package com.dalmetro.user.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.MyCollectBean;
import com.dalmetro.user.libdev.ui.adapter.MyFavoriteAdapter;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.ShareUtils;
import com.dalmetro.user.mvp.contract.ImyFavoriteContract;
import com.dalmetro.user.mvp.presenter.MyFavoritePresenter;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseMvpFastActivity<ImyFavoriteContract.View, MyFavoritePresenter> implements ImyFavoriteContract.View {

    private MyFavoriteAdapter mMyFavoriteAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int setContentView() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initView() {

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_max_title_my_favorite);
        titleImageMaxViewBar.setTitle("我的收藏");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });


        mRecyclerView = findViewById(R.id.srv_delete);
        List<MyCollectBean.ListsBean> list = new ArrayList<>();
        // Starts empty; responseMyFavoriteResult replaces the data when the request succeeds.
        mMyFavoriteAdapter = new MyFavoriteAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMyFavoriteAdapter);

        mMyFavoriteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row's data is looked up by the adapter position, so the click targets and the
            // delete both refer to the same item.
            MyCollectBean.ListsBean listsBean = (MyCollectBean.ListsBean) adapter.getData().get(position);
            if (view.getId() == R.id.tv_slide_share) {
             //   分享
                ShareUtils.share(getBaseActivity(), listsBean.article_title, "示例应用",OpenApiUserUrls.decodeUrl(listsBean.article_linkurl));
            }else if (view.getId() == R.id.tv_slide_delete) {
                     showLoading();
                    // The position goes along with the request so the callback can remove the same
                    // row; the list is not changed until the server confirms.
                    mPresenter.requestCancelFavorite(listsBean.articleId, position);
            }else if (view.getId() == R.id.sl_slide) {
                AppRouter.openWebView(OpenApiUserUrls.decodeUrl(listsBean.article_linkurl),getBaseActivity());
            }
        });

        showLoading();
           mPresenter.requestMyFavorite();


    }

    @Override
    protected MyFavoritePresenter createPresenter() {
        return new MyFavoritePresenter();
    }

    @Override
    public void responseMyFavoriteResult(boolean isSuccess, MyCollectBean baseDataBean) {
        hideLoading();
        if (isSuccess) {
            mMyFavoriteAdapter.setNewData(baseDataBean.Lists);
        }
        mMyFavoriteAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.include_empty_view,((ViewGroup) mRecyclerView.getParent()),false));
    }

    @Override
    public void responseMyCancelFavoriteResult(boolean isSuccess, BaseDataBean<MyCollectBean> baseDataBean, int position) {

        hideLoading();
        if (isSuccess) {
              ToastUtils.showCenterToast(baseDataBean.errormessage);
              mMyFavoriteAdapter.remove(position);
        }
    }
}
