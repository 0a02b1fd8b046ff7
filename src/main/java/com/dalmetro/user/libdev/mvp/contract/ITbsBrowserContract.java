package com.dalmetro.user.libdev.mvp.contract;

import android.widget.LinearLayout;

import com.core.libcommon.base.BaseView;
import com.just.agentweb.AgentWeb;

public interface ITbsBrowserContract {

    interface View extends BaseView {
        /**
         * A title longer than ten characters arrives already cut to ten characters plus "...".
         */
        void responseTbsBrowserResult(boolean success, String title);
        /**
         * Receives the AgentWeb instance after loading of the URL has been started.
         */
        void initSucceed(AgentWeb agentWeb);
        /**
         * The URL of each page the web view starts to show.
         */
        void onPageStarted(String url);
    }

    interface Presenter {
        void requestTbsBrowser(String url, LinearLayout linearLayout);
    }

}
