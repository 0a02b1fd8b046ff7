/*
 * Sends a caller-supplied file payload to the user upload endpoint as a JSON POST. upFile builds a
 * map of four string parameters: a fixed apptype, the stored user id, the numeric type as text and
 * the payload. It serializes that map to JSON and passes the request to the supplied callback.
 */
package com.dalmetro.user.network;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.UpFileBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.core.libcommon.utils.JsonUtil;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传操作类
 */
public class UpFile {

    /**
     * 身份证上传
     */
    public final static int TYPE_ID_CARD = 1;
    /**
     * 头像上传
     */
    public final static int TYPE_HEAD = 2;

    /**
     * type should be TYPE_ID_CARD or TYPE_HEAD, but nothing checks it. Any int is sent as its
     * decimal text, so TYPE_HEAD becomes "2".
     */
    public static void upFile(String fileData, int type, JsonNoEncryptionCallback<BaseDataBean<UpFileBean>> callback) {
        PostRequest postRequest = OKGO.post(OpenApiUserUrls.API_GET_UPLOAD_BASE64_FILE);
        Map<String, String> params = new HashMap<>(16);
        params.put("apptype", "1");
        // The user id is read when upFile runs, so the upload goes out under whichever id is
        // stored at that moment.
        params.put("uploader_id", UserPreference.getInstance().getUserId());
        params.put("upload_type", type + "");
        // fileData is sent unchanged under file_data.
        params.put("file_data", fileData);
        // Because the map is String to String, every value reaches the server as a JSON string,
        // numeric ones included.
        postRequest.upJson(JsonUtil.objectToJsonString(params));
        postRequest.execute(callback);
    }

}
