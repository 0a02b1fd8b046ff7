// Stand-in for the Baidu face SDK's capture outcome codes (only the ones this stand-in reports).
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout, DetectRemindCodeNoFaceDetected, Error
}
