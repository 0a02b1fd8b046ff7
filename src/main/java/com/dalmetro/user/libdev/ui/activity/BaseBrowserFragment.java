/*
 * Shows a web page inside a fragment. initView looks up the title bar and container views and asks
 * the presenter to load the URL into the container. The initSucceed callback receives the AgentWeb
 * instance and registers a JavaScript bridge on it. After that, lifecycle callbacks are forwarded
 * to the web view's lifecycle and key presses go to AgentWeb through onFragmentKeyDown. The page
 * URL and the title bar's visibility come from the fragment arguments, with a fixed URL used when
 * none is given.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.mvp.contract.ITbsBrowserContract;
import com.dalmetro.user.libdev.mvp.presenter.ClientUserBrowserPresenter;
import com.dalmetro.user.libdev.utils.AndroidInterface;
import com.dalmetro.user.libdev.utils.FragmentKeyDown;
import com.core.libcommon.router.RouterWrapper;
import com.core.libcommon.utils.ClickUtils;
import com.just.agentweb.AgentWeb;
import com.netease.nim.uikit.business.contact.core.util.StringUtils;

public class BaseBrowserFragment extends BaseMvpFastFragment<ITbsBrowserContract.View, ClientUserBrowserPresenter> implements ITbsBrowserContract.View, FragmentKeyDown {
    /**
     * Argument key for the page URL; a missing or empty value makes getUrl fall back to its
     * default.
     */
    public static final String URL_KEY = "url_key";
    /**
     * Read by ClientBrowserActivity from its intent extras, not by this fragment; the value "true"
     * tints the status bar.
     */
    public static final String KEY_FULL_SCREEN = "isShowStateTab";
    /**
     * Argument value "true" shows the web title bar, any other non-empty value hides it, and a
     * missing or empty value leaves the layout's default.
     */
    public static final String KEY_TITLE = "isShowTitle";
    private View mRootParent;
    private LinearLayout mLinearLayout;
    private AgentWeb mAgentWeb;
    /**
     * Created in initSucceed and null before it, so onPageStarted skips the URL update until then.
     */
    private AndroidInterface mAndroidInterface;
    private TextView mTitleTextView;
    private RelativeLayout mFinish;
    private FrameLayout flWebTitleParent;

    /**
     * The back button finishes the whole host activity instead of navigating back in the web
     * history.
     */
    View.OnClickListener mOnClickListener = view -> {
        int viewId = view.getId();

        if (viewId == R.id.rl_index_back_parent) {
            getBaseActivity().finish();
        }
    };


    @Override
    public void onResume() {
        // mAgentWeb stays null until initSucceed, so each lifecycle forward is guarded.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_browser;
    }

    @Override
    public void initView(View rootParent) {
        mRootParent = rootParent;
        mFinish = mRootParent.findViewById(R.id.rl_index_back_parent);
        mLinearLayout = rootParent.findViewById(R.id.container);
        mTitleTextView = rootParent.findViewById(R.id.tv_index_tab_a_location);

        flWebTitleParent = rootParent.findViewById(R.id.fl_web_title_parent);
        mFinish.setOnClickListener(mOnClickListener);


        // getUrl() also sets flWebTitleParent's visibility, so this call must stay after that view
        // is looked up. The request is made before the arguments check, so a fragment without
        // arguments still loads the default URL.
        mPresenter.requestTbsBrowser(getUrl(), mLinearLayout);

        if (getArguments() == null) return;

        // Only "report" changes the view; ClientBrowserActivity passes the literal "null" when the
        // intent has no tag, which passes the empty check but matches no case.
        String sourceTag = getArguments().getString("sourceTag");

        if (StringUtils.isEmpty(sourceTag)) return;


        switch (sourceTag) {
            case "report":
                // The label keeps its space while INVISIBLE, and tapping the background image
                // opens the report route with the host activity's intent extras.
                TextView tvFragmentAMessageRed = mRootParent.findViewById(R.id.tv_fragment_a_message_red);
                tvFragmentAMessageRed.setText("报告解读");
                tvFragmentAMessageRed.setTextColor(Color.parseColor("#333333"));
                tvFragmentAMessageRed.setVisibility(View.INVISIBLE);

                mRootParent.findViewById(R.id.iv_index_bg_parent)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterWrapper.Companion.routerJump("router.app.open-report-parse", getBaseActivity().getIntent().getExtras()).go(getBaseActivity());
                            }
                        });
                break;
        }

    }

    /**
     * With a null bundle no arguments are set, so getUrl returns its default URL and sourceTag
     * handling is skipped.
     */
    public static BaseBrowserFragment getInstance(Bundle bundle) {
        BaseBrowserFragment baseTabFragment = new BaseBrowserFragment();
        if (bundle != null) {
            baseTabFragment.setArguments(bundle);
        }
        return baseTabFragment;
    }

    @Override
    protected ClientUserBrowserPresenter createPresenter() {
        return new ClientUserBrowserPresenter();
    }

    @Override
    public void responseTbsBrowserResult(boolean isSuccess, String result) {

        if (mTitleTextView != null)
            mTitleTextView.setText(result);
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // During a fast repeated press, or before AgentWeb is ready, this returns true and the key
        // is consumed, so the activity's own key handling is skipped. Otherwise AgentWeb's result
        // decides.
        if (!ClickUtils.isFastClick() && mAgentWeb != null)
            return mAgentWeb.handleKeyEvent(keyCode, event);
        return true;
    }

    @Override
    public void initSucceed(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
        // Page scripts reach the bridge under the name "android". It starts with the argument URL,
        // and onPageStarted keeps it updated as pages load.
        mAgentWeb.
                getJsInterfaceHolder().
                addJavaObject("android", mAndroidInterface = new AndroidInterface(mAgentWeb, getBaseActivity(), getUrl()));
    }

    @Override
    public void onPageStarted(String url) {
        if (mAndroidInterface != null) mAndroidInterface.setPageUrl(url);
    }


    /**
     * For example, arguments {url_key: "", isShowTitle: "false"} hide the title bar and return
     * defUrl.
     */
    public String getUrl(String defUrl) {
        String url = null;
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);

            String stringExtra = getArguments().getString(KEY_TITLE);
            if (!StringUtils.isEmpty(stringExtra)) {
                if (stringExtra.equals("true")) {
                    flWebTitleParent.setVisibility(View.VISIBLE);
                } else {
                    flWebTitleParent.setVisibility(View.GONE);
                }
            }
        }
        if (StringUtils.isEmpty(url)) {
            url = defUrl;
        }
        return url;
    }

    public String getUrl() {
        return getUrl("http://www.webhome.example");
    }
}
