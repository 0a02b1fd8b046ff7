// Stand-in for the Baidu face SDK's FaceConfig: the detection/liveness thresholds and options the
// app sets. The stand-in keeps the values (it runs no detector that would read the thresholds).
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

public class FaceConfig {
    private int minFaceSize = 200;
    private float notFaceValue = 0.6f;
    private float blurnessValue = 0.5f;
    private float brightnessValue = 82f;
    private float occlusionValue = 0.5f;
    private int headPitchValue = 10;
    private int headYawValue = 10;
    private float eyeClosedValue = 0.7f;
    private int cacheImageNum = 3;
    private boolean openMask;
    private float maskValue = 0.7f;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();
    private boolean livenessRandom;
    private boolean sound = true;
    private float scale = 1.0f;
    private int cropHeight = 640;
    private float enlargeRatio = 1.5f;
    private int secType;

    /**
     * These setters only store the values and this stub has no getters, so nothing reads them,
     * unlike the SDK's FaceConfig, whose detector reads these settings.
     */
    public void setMinFaceSize(int minFaceSize) { this.minFaceSize = minFaceSize; }
    public void setNotFaceValue(float notFaceValue) { this.notFaceValue = notFaceValue; }
    public void setBlurnessValue(float blurnessValue) { this.blurnessValue = blurnessValue; }
    public void setBrightnessValue(float brightnessValue) { this.brightnessValue = brightnessValue; }
    public void setOcclusionValue(float occlusionValue) { this.occlusionValue = occlusionValue; }
    public void setHeadPitchValue(int headPitchValue) { this.headPitchValue = headPitchValue; }
    public void setHeadYawValue(int headYawValue) { this.headYawValue = headYawValue; }
    public void setEyeClosedValue(float eyeClosedValue) { this.eyeClosedValue = eyeClosedValue; }
    public void setCacheImageNum(int cacheImageNum) { this.cacheImageNum = cacheImageNum; }
    public void setOpenMask(boolean openMask) { this.openMask = openMask; }
    public void setMaskValue(float maskValue) { this.maskValue = maskValue; }
    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) { this.livenessTypeList = livenessTypeList; }
    public void setLivenessRandom(boolean livenessRandom) { this.livenessRandom = livenessRandom; }
    public void setSound(boolean sound) { this.sound = sound; }
    public void setScale(float scale) { this.scale = scale; }
    public void setCropHeight(int cropHeight) { this.cropHeight = cropHeight; }
    public void setEnlargeRatio(float enlargeRatio) { this.enlargeRatio = enlargeRatio; }
    public void setSecType(int secType) { this.secType = secType; }
}
