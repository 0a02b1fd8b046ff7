/*
 * Embeds a browser fragment that shows the knowledge-circle page. When loadData's flag is true, it
 * creates a Bundle and shows BaseBrowserFragment.getInstance(bundle) in the ll_knowledge_circle
 * container. It then puts the knowledge-circle URL and the title value "false" into that same
 * Bundle. initView does nothing, so the page appears only through loadData.
 */
package com.dalmetro.kampong.fragment;

import android.os.Bundle;
import android.view.View;

import com.dalmetro.kampong.R;
import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.ui.activity.BaseBrowserFragment;

/**
 * 快乐学堂--好奇心与知识圈
 */

public class KnowledgeCircleFragment extends BaseFastFragment  {

    @Override
    public int setContentView() {
        return R.layout.fragment_kampong_knowledge_circle;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void loadData(boolean isSaveInstanceState) {
        super.loadData(isSaveInstanceState);
        if (isSaveInstanceState){
            Bundle bundle=new Bundle();

            showFragment(R.id.ll_knowledge_circle,BaseBrowserFragment.getInstance(bundle));

            //传入URL
            bundle.putString(BaseBrowserFragment.URL_KEY,OpenApiUserUrls.HTML_KNOWLEDGE_CIRCLE);

            bundle.putString(BaseBrowserFragment.KEY_TITLE,"false");

        }


    }



}
