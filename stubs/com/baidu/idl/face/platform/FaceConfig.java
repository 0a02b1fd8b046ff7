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

    public int getMinFaceSize() { return minFaceSize; }
    public void setMinFaceSize(int minFaceSize) { this.minFaceSize = minFaceSize; }
    public float getNotFaceValue() { return notFaceValue; }
    public void setNotFaceValue(float notFaceValue) { this.notFaceValue = notFaceValue; }
    public float getBlurnessValue() { return blurnessValue; }
    public void setBlurnessValue(float blurnessValue) { this.blurnessValue = blurnessValue; }
    public float getBrightnessValue() { return brightnessValue; }
    public void setBrightnessValue(float brightnessValue) { this.brightnessValue = brightnessValue; }
    public float getOcclusionValue() { return occlusionValue; }
    public void setOcclusionValue(float occlusionValue) { this.occlusionValue = occlusionValue; }
    public int getHeadPitchValue() { return headPitchValue; }
    public void setHeadPitchValue(int headPitchValue) { this.headPitchValue = headPitchValue; }
    public int getHeadYawValue() { return headYawValue; }
    public void setHeadYawValue(int headYawValue) { this.headYawValue = headYawValue; }
    public float getEyeClosedValue() { return eyeClosedValue; }
    public void setEyeClosedValue(float eyeClosedValue) { this.eyeClosedValue = eyeClosedValue; }
    public int getCacheImageNum() { return cacheImageNum; }
    public void setCacheImageNum(int cacheImageNum) { this.cacheImageNum = cacheImageNum; }
    public boolean isOpenMask() { return openMask; }
    public void setOpenMask(boolean openMask) { this.openMask = openMask; }
    public float getMaskValue() { return maskValue; }
    public void setMaskValue(float maskValue) { this.maskValue = maskValue; }
    public List<LivenessTypeEnum> getLivenessTypeList() { return livenessTypeList; }
    public void setLivenessTypeList(List<LivenessTypeEnum> livenessTypeList) { this.livenessTypeList = livenessTypeList; }
    public boolean isLivenessRandom() { return livenessRandom; }
    public void setLivenessRandom(boolean livenessRandom) { this.livenessRandom = livenessRandom; }
    public boolean isSound() { return sound; }
    public void setSound(boolean sound) { this.sound = sound; }
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public int getCropHeight() { return cropHeight; }
    public void setCropHeight(int cropHeight) { this.cropHeight = cropHeight; }
    public float getEnlargeRatio() { return enlargeRatio; }
    public void setEnlargeRatio(float enlargeRatio) { this.enlargeRatio = enlargeRatio; }
    public int getSecType() { return secType; }
    public void setSecType(int secType) { this.secType = secType; }
}
