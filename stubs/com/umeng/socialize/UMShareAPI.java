// Stand-in for Umeng share's UMShareAPI. Its onActivityResult routes results of the platform
// SDKs' own screens back to a pending share; the stand-in opens no such screens (ShareAction uses
// the system share sheet), so there is never a result to route.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform screen was started by the stand-in: nothing is pending.
    }
}
