/*
 * Stand-in for the NIM avchatkit's AVChatActivity (the call screen). Audio/video calls need
 * NetEase's native engine, which is not here: the screen says so, ends the call state and closes.
 */
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatProfile;

public class AVChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "当前版本不支持音视频通话", Toast.LENGTH_SHORT).show();
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }
}
