/*
 * Hosts BaseBrowserFragment. It tints the status bar when the KEY_FULL_SCREEN extra is "true" and
 * builds the fragment's arguments from the intent extras: URL, source tag and title flag. It sends
 * key presses to the fragment first and clears AgentWeb's disk cache when destroyed.
 */
package com.dalmetro.user.libdev.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.core.opsrc.utils.bar.StatusBarUtil;
import com.core.opsrc.utils.jsbridge.WebViewOption;
import com.just.agentweb.AgentWebConfig;
import com.netease.nim.uikit.business.contact.core.util.StringUtils;

public class ClientBrowserActivity extends BaseFastActivity {

    private BaseBrowserFragment mBaseBrowserFragment;

    /**
     * Set only by getUrl when the URL comes from the "extra_options" parcel; otherwise it stays
     * false.
     */
    boolean showTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra(BaseBrowserFragment.KEY_FULL_SCREEN);
        if (!StringUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("true")) {
                StatusBarUtil.setColor(this, Color.parseColor("#2E2E32"));
            }
        }

        setContentView(R.layout.activity_tbs_browser);

        initView();
    }


    protected void initView() {

        // The fragment keeps this bundle as its arguments, so it is filled after being shown
        Bundle bundle = new Bundle();
        mBaseBrowserFragment = BaseBrowserFragment.getInstance(bundle);
        showFragment(R.id.web_container, mBaseBrowserFragment);

        // getUrl must run before the title check below, because it may set showTitleBar.
        bundle.putString(BaseBrowserFragment.URL_KEY, getUrl());
        bundle.putString("sourceTag", getSourceTag());

        // A non-empty title extra in the intent wins; otherwise showTitleBar is passed as "true"
        // or "false".
        if (StringUtils.isEmpty(getIntent().getStringExtra(BaseBrowserFragment.KEY_TITLE)))
            bundle.putString(BaseBrowserFragment.KEY_TITLE, String.valueOf(showTitleBar));
        else
            bundle.putString(BaseBrowserFragment.KEY_TITLE, getIntent().getStringExtra(BaseBrowserFragment.KEY_TITLE));

    }


    @Override
    protected void onDestroy() {
        AgentWebConfig.clearDiskCache(getContext());
        super.onDestroy();
    }

    /**
     * Checks the "webUrl" extra first, then the "extra_options" WebViewOption (taking its
     * showTitleBar too), then the fixed default. If the option's url is empty, the fragment falls
     * back to its own default.
     */
    public String getUrl() {
        String url = getIntent().getStringExtra("webUrl");
        if (!StringUtils.isEmpty(url)) return url;

        if (getIntent().getExtras() != null) {
            WebViewOption webViewOption = getIntent().getExtras().getParcelable("extra_options");
            if (webViewOption != null) {
                showTitleBar = webViewOption.showTitleBar;
                return webViewOption.url;
            }
        }
        return "http://www.webhome.example";
    }


    public String getSourceTag() {

        String tag = getIntent().getStringExtra("sourceTag");

        // Returns the string "null" rather than null, so the bundle always holds a non-empty tag.
        return StringUtils.isEmpty(tag) ? "null" : tag;
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs only when the fragment returns false, that is, when AgentWeb did
        // not handle the key.
        return mBaseBrowserFragment.onFragmentKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
