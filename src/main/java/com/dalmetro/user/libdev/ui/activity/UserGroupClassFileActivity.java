/*
 * Shows the course files of one group. It reads the group and creator ids from the launching
 * intent, POSTs a request for the first page of that group's articles, and fills a
 * GroupFavoriteAdapter with the result. A cover over the list shows loading, content, empty or a
 * retryable error state as the request progresses. Tapping any registered child view of a row
 * opens that article's link in an in-app web page through the router.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.GroupClassFileListBean;
import com.dalmetro.user.libdev.ui.adapter.GroupFavoriteAdapter;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.Utils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.core.opsrc.utils.jsbridge.WebViewOption;

import java.util.ArrayList;
import java.util.List;

public class UserGroupClassFileActivity extends BaseFastActivity
        implements BaseQuickAdapter.OnItemChildClickListener {

    private TitleBarCustom mTitleClassFile;
    private RecyclerView mRvClassFile;

    private String teamId;
    private String creatorId;
    private GroupFavoriteAdapter mGroupFavoriteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_file);
        // Order matters here. The ids must be read before getClassFile sends teamId, and
        // initAdapter must run before initLayoutCover because initAdapter is what assigns
        // mRvClassFile.
        parsIntent();
        initAdapter();
        initLayoutCover(mRvClassFile);
        showCoverLoad();
        initTitle();
        getClassFile();
    }

    private void initAdapter(){
        // Starts with an empty list so the RecyclerView can be bound before the network result
        // arrives; setNewData replaces the list later.
        mGroupFavoriteAdapter = new GroupFavoriteAdapter(new ArrayList<>());
        mRvClassFile = findViewById(R.id.rv_class_file);
        mRvClassFile.setLayoutManager(new LinearLayoutManager(this));
        mRvClassFile.setAdapter(mGroupFavoriteAdapter);
        // The adapter registers child clicks on each row's slide layout and its buttons, so a tap
        // on any of them reaches onItemChildClick.
        mGroupFavoriteAdapter.setOnItemChildClickListener(this);
    }

    private void initTitle(){
        mTitleClassFile = findViewById(R.id.title_class_file);
        mTitleClassFile.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {finish();}

            @Override
            public void onTitleClick(View v) {}

            @Override
            public void onRightClick(View v) {}
        });
    }


    private void parsIntent(){
        teamId = getIntent().getStringExtra("teamId");
        creatorId = getIntent().getStringExtra("creatorId");
    }


    /**
     * 获取群课件列表
     */
    private void getClassFile(){
        // Only the first page, of at most 12 items, is requested; nothing here asks for later
        // pages.
        PostRequest<GroupClassFileListBean> postRequest = OKGO
                .<GroupClassFileListBean>post(OpenApiUserUrls.API_GET_CLASS_ARTICLE)
                .params("group_im_id", teamId)
                .params("pageindex", "1")
                .params("pagesize", "12");
        postRequest.execute(new JsonCallback<GroupClassFileListBean>() {
            @Override
            public void onSuccess(Response<GroupClassFileListBean> response) {
                List<GroupClassFileListBean.DataBean.ListsBean> lists = response.body().data.Lists;
                mGroupFavoriteAdapter.setNewData(lists);
                // showSucceed runs first and showEmpty then replaces it, so a response with zero
                // articles leaves the empty cover visible.
                showSucceed();
                if (lists.size() == 0){ showEmpty(); }
            }

            @Override
            public void onError(Response<GroupClassFileListBean> response) {
                super.onError(response);
                ToastUtils.showCenterToast(response.getException().getMessage());
                // The retry callback sends the same first-page request again, going back through
                // onSuccess or onError.
                showError(view -> {getClassFile(); return null;});
            }
        });
    }

    /**
     * 跳转详情
     * @param adapter adapter
     * @param view view
     * @param position position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because this adapter is only given ListsBean items.
        GroupClassFileListBean.DataBean.ListsBean item = (GroupClassFileListBean.DataBean.ListsBean)adapter.getData().get(position);
        Bundle bundle = new Bundle();
        WebViewOption webViewOption = new WebViewOption();
        // The stored link is passed through decodeUrl before loading. The page opens without its
        // own title bar, without cache and with network images blocked.
        webViewOption.url = OpenApiUserUrls.decodeUrl(item.article_linkurl);
        webViewOption.indeterminate = false;
        webViewOption.loadCache = false;
        webViewOption.blockNetworkImage = true;
        webViewOption.showTitleBar = false;
        bundle.putParcelable("extra_options", webViewOption);
        // The options travel in the bundle under extra_options, and the jump is started from the
        // application context rather than this activity.
        RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(Utils.getContext());
    }

}
