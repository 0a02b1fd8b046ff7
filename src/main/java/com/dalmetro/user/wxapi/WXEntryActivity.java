/*
 * Adds no members; all its behavior is inherited from WXCallbackActivity.
 */
package com.dalmetro.user.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
