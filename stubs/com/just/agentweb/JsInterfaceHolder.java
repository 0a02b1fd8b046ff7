// Stand-in for AgentWeb's JsInterfaceHolder: registers Java objects with the WebView's JavaScript
// bridge (addJavascriptInterface).
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
