/*
 * Stand-in server paths for the account area (part of the StubServer stand-in): profile changes
 * (ModifyPersonalInfo, UploadBase64File), feedback, hospitals by area, login and health passwords,
 * phone change, fingerprint bindings and login, and the real-name face check. What they write is
 * kept in the account (profile fields UserInformation returns) or in memory here.
 */
package com.dalmetro.stubserver;

import com.dalmetro.stubserver.StubServer.Account;
import com.dalmetro.stubserver.StubServer.Refused;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountPaths {
    private final StubServer s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();               // file_id -> bytes
    private final List<Map<String, Object>> fingerprints = new ArrayList<>(); // bindings
    private final Map<Integer, List<String>> opinions = new HashMap<>();
    private int nextId = 1;

    private AccountPaths(StubServer s) {
        this.s = s;
    }

    static void add(StubServer s) {
        AccountPaths p = new AccountPaths(s);
        s.addPath("/api/PublicAPI/ModifyPersonalInfo", "修改成功", p::modifyPersonalInfo);
        s.addPath("/api/PublicAPI/UploadBase64File", "上传成功", p::upload);
        s.addPath("/api/ResidentAPI/SetingMineOpinion", "提交成功", p::opinion);
        s.addPath("/api/CloudHospital/GetHospitallistByArea", "", p::hospitals);
        s.addPath("/api/ResidentAPI/UpdatePassword", "密码修改成功", p::updatePassword);
        s.addPath("/api/ResidentAPI/SetPassword", "健康密码设置成功", p::setHealthPassword);
        s.addPath("/api/PublicAPI/ModifyMobileNumber", "手机号修改成功,请重新登录", p::modifyMobile);
        s.addPath("/api/ResidentAPI/Touchidbinding", "指纹绑定成功", p::bindFinger);
        s.addPath("/api/ResidentAPI/UserFingerprint", "", p::fingers);
        s.addPath("/api/ResidentAPI/UntyingFingerprints", "指纹已解绑", p::unbindFinger);
        s.addPath("/api/ResidentAPI/TouchidLanding", "登录成功", p::fingerLogin);
        s.addPath("/api/Face/GetBaiduFaceToken", "认证成功", p::faceCheck);
        s.addPath("/api/Face/GetBaiduFaceRecognition", "验证成功", p::faceRecognition);
    }

    /** key (nickname, avatar, current_address, default_hospital) and value: one profile field. */
    private Object modifyPersonalInfo(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String key = StubServer.require(params, "key");
        String value = StubServer.require(params, "value");
        synchronized (s) {
            switch (key) {
                case "nickname":
                    account.profile.put("user_nickname", value);
                    break;
                case "avatar":
                    synchronized (this) {
                        if (!files.containsKey(value)) throw new Refused("文件不存在");
                    }
                    account.profile.put("user_head", s.baseUrl() + "upload/" + value + ".jpg");
                    break;
                case "current_address":
                    account.profile.put("current_address_supplement", value);
                    break;
                case "default_hospital":
                    Map<String, Object> hospital = hospital(value);
                    if (hospital == null) throw new Refused("医院不存在");
                    account.profile.put("default_hospital", value);
                    account.profile.put("hospital_name", hospital.get("hospitalName"));
                    break;
                default:
                    throw new Refused("不支持的修改项: " + key);
            }
        }
        return null;
    }

    /** file_data: [{"file_item": base64}] (JSON body); keeps the decoded file under a new file_id, served at upload/<id>.jpg. */
    private synchronized Object upload(Map<String, String> params) throws Refused {
        s.accountForToken(params);
        String data = StubServer.require(params, "file_data");
        Object list = StubServer.Json.parse(data);
        if (!(list instanceof List) || ((List<?>) list).isEmpty() || !(((List<?>) list).get(0) instanceof Map)) {
            throw new Refused("文件内容为空");
        }
        Object item = StubServer.castMap(((List<?>) list).get(0)).get("file_item");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(String.valueOf(item));
        } catch (IllegalArgumentException e) {
            throw new Refused("文件格式不正确");
        }
        if (bytes.length == 0) throw new Refused("文件内容为空");
        String id = String.format(Locale.ROOT, "%d%04d", System.currentTimeMillis(), nextId++);
        files.put(id, bytes);
        s.addPath("/upload/" + id + ".jpg", "", q -> bytes);   // the address ModifyPersonalInfo stores
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("filename", id + ".jpg");
        answer.put("file_id", id);
        return answer;
    }

    private synchronized Object opinion(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String content = StubServer.require(params, "Content");
        opinions.computeIfAbsent(account.accountId, k -> new ArrayList<>()).add(content);
        return null;
    }

    /** AdministrativeCode: the hospitals of data.json "hospitals" in that area. */
    private Object hospitals(Map<String, String> params) throws Refused {
        String code = StubServer.require(params, "AdministrativeCode");
        List<Object> answer = new ArrayList<>();
        for (Map<String, Object> hospital : s.rows("hospitals")) {
            if (code.equals(hospital.get("areaCode"))) answer.add(hospital);
        }
        return answer;
    }

    private Map<String, Object> hospital(String pid) {
        for (Map<String, Object> hospital : s.rows("hospitals")) {
            if (pid.equals(hospital.get("hospitalPid"))) return hospital;
        }
        return null;
    }

    /** account_name, old_password, new_password (MD5, upper-case). */
    private Object updatePassword(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String old = StubServer.require(params, "old_password");
        String fresh = StubServer.require(params, "new_password");
        synchronized (s) {
            if (!account.password.equalsIgnoreCase(old)) throw new Refused("原密码错误");
            account.password = fresh;
        }
        return null;
    }

    /** account_name, veri_code (sendtype 3), health_password: the first health password. */
    private Object setHealthPassword(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String code = StubServer.require(params, "veri_code");
        String password = StubServer.require(params, "health_password");
        synchronized (s) {
            s.useCode(account.phone, StubServer.SMS_RESET, code);
            account.healthPassword = password;
            account.profile.put("is_health_password", 1);
        }
        return null;
    }

    /**
     * new_account_name with new_veri_code (sendtype 8 to the new number), and veri_code: the code
     * sent (sendtype 8) to the old number, or with type 2 the ID number of the face check.
     */
    private Object modifyMobile(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String proof = StubServer.require(params, "veri_code");
        String phone = StubServer.require(params, "new_account_name");
        String newCode = StubServer.require(params, "new_veri_code");
        synchronized (s) {
            if ("2".equals(params.get("type"))) {
                if (!proof.equalsIgnoreCase(String.valueOf(account.profile.get("id_number")))
                        || !Boolean.TRUE.equals(account.profile.get("face_checked"))) {
                    throw new Refused("人脸验证未通过");
                }
            } else {
                s.useCode(account.phone, StubServer.SMS_NEW_PHONE, proof);
            }
            if (s.accountsByPhone.containsKey(phone)) throw new Refused("该手机号已注册");
            s.useCode(phone, StubServer.SMS_NEW_PHONE, newCode);
            s.accountsByPhone.remove(account.phone);
            account.phone = phone;
            account.profile.put("phone", phone);
            account.profile.remove("face_checked");
            s.accountsByPhone.put(phone, account);
            s.accountsByToken.remove(account.token);
            account.token = null;
        }
        return null;
    }

    /** A new touchid for this account on this device (deviceid). */
    private Object bindFinger(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String device = StubServer.require(params, "deviceid");
        Map<String, Object> binding = new LinkedHashMap<>();
        synchronized (s) {
            fingerprints.removeIf(b -> b.get("account_id").equals(account.accountId) && device.equals(b.get("deviceid")));
            byte[] bytes = new byte[12];
            random.nextBytes(bytes);
            StringBuilder touchid = new StringBuilder();
            for (byte b : bytes) touchid.append(String.format(Locale.ROOT, "%02x", b));
            binding.put("id", nextId++);
            binding.put("touchid", touchid.toString());
            binding.put("account_id", account.accountId);
            binding.put("account_name", account.phone);
            binding.put("deviceid", device);
            fingerprints.add(binding);
        }
        return binding;
    }

    private Object fingers(Map<String, String> params) throws Refused {
        String phone = StubServer.require(params, "account_name");
        List<Object> answer = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> b : fingerprints) {
                if (phone.equals(b.get("account_name"))) answer.add(b);
            }
        }
        return answer;
    }

    /** touchid and finge_record_id of one of the token's account's bindings. */
    private Object unbindFinger(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String touchid = StubServer.require(params, "touchid");
        synchronized (s) {
            if (!fingerprints.removeIf(b -> b.get("account_id").equals(account.accountId) && touchid.equals(b.get("touchid"))
                    && String.valueOf(b.get("id")).equals(params.get("finge_record_id")))) {
                throw new Refused("未找到该设备的指纹");
            }
        }
        return null;
    }

    /** touchid of a binding made on this device (deviceid): logs its account in. */
    private Object fingerLogin(Map<String, String> params) throws Refused {
        String touchid = StubServer.require(params, "touchid");
        synchronized (s) {
            for (Map<String, Object> b : fingerprints) {
                if (touchid.equals(b.get("touchid")) && b.get("deviceid").equals(params.get("deviceid"))) {
                    Account account = s.accountsByPhone.get(String.valueOf(b.get("account_name")));
                    s.issueToken(account);
                    return StubServer.profileOf(account);
                }
            }
        }
        throw new Refused("指纹登录已失效,请使用密码登录");
    }

    /** userrealname, userrealcard, faceimage: records the real-name check for that name and ID. */
    private Object faceCheck(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        String name = StubServer.require(params, "userrealname");
        String card = StubServer.require(params, "userrealcard").toUpperCase(Locale.ROOT);
        face(params);
        if (!card.matches("\\d{17}[\\dX]")) throw new Refused("身份证号码格式不正确");
        synchronized (s) {
            account.profile.put("name", name);
            account.profile.put("id_number", card);
            account.profile.put("date_birth", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14));
            account.profile.put("real_name", 2);
        }
        return null;
    }

    /** The same name and ID as the recorded check, with a face image: allows a phone change (type 2). */
    private Object faceRecognition(Map<String, String> params) throws Refused {
        Account account = s.accountForToken(params);
        face(params);
        synchronized (s) {
            if (!StubServer.require(params, "userrealname").equals(account.profile.get("name"))
                    || !StubServer.require(params, "userrealcard").equalsIgnoreCase(String.valueOf(account.profile.get("id_number")))) {
                throw new Refused("人脸与实名信息不一致");
            }
            account.profile.put("face_checked", Boolean.TRUE);
        }
        return null;
    }

    /** faceimage: a base64 picture (JPEG or PNG), URL-encoded once more by the real-name check. */
    private static void face(Map<String, String> params) throws Refused {
        byte[] image;
        try {
            String text = StubServer.require(params, "faceimage");
            if (text.contains("%")) text = URLDecoder.decode(text, "UTF-8");
            image = Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            throw new Refused("人脸图片格式不正确");
        }
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
        boolean png = image.length > 3 && (image[0] & 0xff) == 0x89 && image[1] == 'P';
        if (!jpeg && !png) throw new Refused("未检测到人脸图片");
    }
}
