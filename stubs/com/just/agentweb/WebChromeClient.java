// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient: the chrome client type AgentWeb's
// builder accepts. It is a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
