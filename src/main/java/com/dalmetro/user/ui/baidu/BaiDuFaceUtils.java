/*
 * Sets up the Baidu face SDK before face capture. It fills in detection thresholds, image caching,
 * mask checking, cropping and the list of liveness actions. It then stores the result as the SDK's
 * active configuration.
 */
package com.dalmetro.user.ui.baidu;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class BaiDuFaceUtils {


    // 设置人脸检测与活体检测参数
    public static void setFaceConfig() {

        // The config is taken from the SDK, changed in place and then passed back with
        // setFaceConfig. Later captures use these values only if this method runs before them.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        faceConfig.setMinFaceSize(200);//最小人脸
        faceConfig.setNotFaceValue(0.60f); // 人脸置信度
        faceConfig.setBlurnessValue(0.30f); // 模糊阈值
        faceConfig.setBrightnessValue(82f);// 亮度阈值
        faceConfig.setOcclusionValue(0.5f); // 遮挡阈值
        faceConfig.setHeadPitchValue(8);// 头部上下俯仰角（允许偏差角度）
        faceConfig.setHeadYawValue(8);//头部左右偏航角（允许偏差角度）
        faceConfig.setEyeClosedValue(0.7f);//眼睛闭合

        //缓存图片数量
        faceConfig.setCacheImageNum(3);
        //开启遮挡检测
        faceConfig.setOpenMask(true);
        //遮挡
        faceConfig.setMaskValue(0.7f); // 遮挡分值
        //具体检测的动作
        faceConfig.setLivenessTypeList(addActionLive());
        // Turns on the SDK's random liveness option for the two actions set just above.
        faceConfig.setLivenessRandom(true);
        // 开启音效
        faceConfig.setSound(true);
        // 放大系数
        faceConfig.setScale(1.0f);
        // 裁剪高度
        faceConfig.setCropHeight(640);
        // 设置裁剪照片放大比例系数
        faceConfig.setEnlargeRatio(1.5f);
        // 加密类型
        faceConfig.setSecType(0);

        // 设置活体检测可配参数
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);

        return;
    }


    //随机动作，具体动作在这里配置
    public static List<LivenessTypeEnum> addActionLive() {
        // A new list is built on each call, so callers can change it without touching the SDK's
        // copy. The clear on the empty list has no effect.
        List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        livenessList.add(LivenessTypeEnum.Mouth);
        return livenessList;
    }
}
