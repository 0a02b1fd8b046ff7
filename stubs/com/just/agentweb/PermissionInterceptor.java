// Stand-in for AgentWeb's PermissionInterceptor: asked before a page gets a runtime permission
// (geolocation, camera, ...). Returning true blocks the request.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
