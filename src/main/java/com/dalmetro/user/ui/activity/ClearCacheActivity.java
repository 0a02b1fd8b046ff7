/*
 * Shows and clears two caches. The app label is built from the number of entries that CacheManager
 * returns, and the IM label is filled by ImConfig.getSDKDirCacheSize. Clearing the app cache
 * removes those CacheManager entries and empties the AgentWeb external and internal cache
 * directories. Clearing the IM cache calls ImConfig.getSDKDirCacheSize with 1, after the label was
 * filled at start with 0. Each clear runs only after an XPopup confirmation.
 */
package com.dalmetro.user.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IClearCacheContract;
import com.dalmetro.user.mvp.presenter.ClearCachePresenter;
import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.dalmetro.user.utils.ImConfig;
import com.core.libcommon.utils.FileUtils;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.cache.CacheEntity;
import com.core.opsrc.okgo.db.CacheManager;
import com.rendanix.user.R;
import com.just.agentweb.AgentWebConfig;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.List;

public class ClearCacheActivity extends BaseMvpFastActivity<IClearCacheContract.View, ClearCachePresenter >  implements IClearCacheContract.View {


    private SuperButton mBtnClearCacheAppClick;
    private SuperButton mBtnClearCacheImClick;

    @Override
    protected void initView() {

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_max_clear_cache);
        titleImageMaxViewBar.setTitle("清理缓存");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });

        // This list is captured once when the screen opens. The app clear action iterates this
        // same list.
        List<? extends CacheEntity<?>> all = CacheManager.getInstance().getAll();
        TextView mTvAppCache = findViewById(R.id.tv_app_cache);
        mTvAppCache.setText(all.size()+"MB");

        TextView mTvAppImCache = findViewById(R.id.tv_app_im_cache);
        // The label TextView is passed in, so ImConfig writes the value into it directly.
        ImConfig.getInstance().getSDKDirCacheSize(mTvAppImCache,0);


        mBtnClearCacheAppClick = findViewById(R.id.btn_clear_cache_app_click);
        mBtnClearCacheImClick = findViewById(R.id.btn_clear_cache_im_click);
        mBtnClearCacheAppClick.setOnClickListener(v -> {
            new XPopup.Builder(getContext()).asConfirm("提示", "确定要清理缓存吗?", () -> {
                // Removes each entry by key from the list captured in initView. Entries added
                // after the screen opened are not part of it.
                for (CacheEntity<?> objectCacheEntity : all) {
                    CacheManager.getInstance().remove(objectCacheEntity.getKey());
                }

                String externalCachePath = AgentWebConfig.getExternalCachePath(getBaseActivity());
                String cachePath = AgentWebConfig.getCachePath(getBaseActivity());
                // Only the files inside each directory are deleted. The two results are logged,
                // not shown to the user.
                boolean externalCleared = FileUtils.deleteFilesInDir(new File(externalCachePath));
                boolean internalCleared = FileUtils.deleteFilesInDir(new File(cachePath));
                LogUtils.e("dev>>>>>>>>清理浏览器的",externalCleared);
                LogUtils.e("dev>>>>>>>>清理浏览器的",internalCleared);
                ToastUtils.showCenterToast("清理完成");
                // The label is rebuilt from a fresh getAll() call, so it reflects what remains
                // after removal.
                mTvAppCache.setText(String.format("%dMB",CacheManager.getInstance().getAll().size()));
            }).show();
        });

        mBtnClearCacheImClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext()).asConfirm("提示", "将会清理、声音、图片、视频、其他文件，确认清理?", () -> {
                    // The same label is handed back, with 1 instead of the 0 used at start.
                    ImConfig.getInstance().getSDKDirCacheSize(mTvAppImCache,1);
                    ToastUtils.showCenterToast("清理完毕");
                }).show();
            }
        });
    }

    @Override
    protected ClearCachePresenter createPresenter() {
        return new ClearCachePresenter();
    }

    @Override
    public void responseClearCacheResult(boolean success, String msg) {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_clear_cache;
    }
}
