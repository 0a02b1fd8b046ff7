package com.dalmetro.user.libdev.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光
 */

public class XService extends JCommonService {
}
