/*
 * Destroys the held WebView when a() is called. Both mode branches call destroy, so mode does not
 * change the behaviour.
 */
package app.ui;

import android.webkit.WebView;

public final class WebViewDisposer implements t0.e0_2 {
    public final int mode;
    public final WebView webView;

    public WebViewDisposer(WebView view, int mode) {
        this.mode = mode;
        this.webView = view;
    }

    @Override
    public final void a() {
        switch (this.mode) {
            case 0:
                this.webView.destroy();
                return;
            default:
                this.webView.destroy();
                return;
        }
    }
}
