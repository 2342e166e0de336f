package app.ui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean composerCapture;
        if (webResourceRequest != null) {
            Uri requestUri = webResourceRequest.getUrl();

            if (requestUri != null) {
                String urlStr = requestUri.toString();
                String urlReference = urlStr;

                // Intent links and any non-http(s) scheme are kept out of the WebView.
                composerCapture = urlReference != null && (urlReference.startsWith("intent://") || (!urlReference.startsWith("http://")) && (!urlReference.startsWith("https://")));
                return composerCapture;
            }
        }

        composerCapture = false;
        return composerCapture;
    }
}
