// Stand-in for AgentWeb's com.just.agentweb.WebViewClient: the client type AgentWeb's builder
// accepts. It is a plain android.webkit.WebViewClient, so subclasses override the platform hooks.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
