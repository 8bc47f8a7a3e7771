/*
 * Loads the page named by the web_url extra into a WebView in the title bar body, under the title
 * extra.
 */
package com.coder.kzxt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the page at web_url under the given title. */
public class TextView_Link_Activity extends TitleBarActivity {

	@Override
	protected String screenTitle() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links open inside this WebView rather than being passed to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		body.addView(webView);
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
