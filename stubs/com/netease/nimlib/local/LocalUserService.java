/*
 * Part of the local NIM stand-in (no NetEase server): user cards kept in memory. One's own card
 * is changed through updateUserInfo; the doctors' IM accounts have cards named as the server
 * stand-in's doctor rows name them; an app user's IM account (profile im_account) has a card from
 * its creation on, named by the server stand-in's nickname for it (LocalUserInfo.getName); other
 * accounts' cards are known only when saveUserInfo hands them in (as the server would).
 */
package com.netease.nimlib.local;

import com.dalmetro.stubserver.DoctorPaths;
import com.dalmetro.stubserver.StubServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalUserService implements UserService {

    private final Map<String, LocalUserInfo> users = new ConcurrentHashMap<>();

    public LocalUserService() {
        for (String[] d : DoctorPaths.DOCTORS) {
            users.put(d[5], new LocalUserInfo(d[5], d[1], null, null));
        }
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.computeIfAbsent(account, a -> StubServer.nicknameOf(a) == null ? null : new LocalUserInfo(a, null, null, null));
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = LocalAuthService.currentAccount();
        if (account == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        LocalUserInfo info = users.get(account);
        if (info == null) {
            info = new LocalUserInfo(account, null, null, null);
            users.put(account, info);
        }
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            String value = field.getValue() == null ? null : field.getValue().toString();
            switch (field.getKey()) {
                case Name:
                    info.name = value;
                    break;
                case AVATAR:
                    info.avatar = value;
                    break;
                case SIGNATURE:
                    info.signature = value;
                    break;
                case MOBILE:
                    info.mobile = value;
                    break;
                case EXTEND:
                    info.extension = value;
                    break;
                default:
                    break;
            }
        }
        return LocalFuture.success(null);
    }

    /** Stores the card of an account as the server would report it. */
    public void saveUserInfo(LocalUserInfo info) {
        users.put(info.getAccount(), info);
    }
}
