// Stand-in for the app builder's runtime: the WebViewer component, a WebView in its screen whose
// page errors raise ErrorOccurred.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebViewer implements Component {
  private final WebView webView;
  boolean promptForPermission;

  public WebViewer(Form container) {
    webView = new WebView(container);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        ErrorOccurred(errorCode, description, failingUrl);
      }
    });
    container.layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void ErrorOccurred(int errorCode, String description, String failingUrl) {
    EventDispatcher.dispatchEvent(this, "ErrorOccurred", errorCode, description, failingUrl);
  }

  public void HomeUrl(String url) {
    // Only loads the page, unlike App Inventor, whose HomeUrl also keeps the URL for GoHome.
    webView.loadUrl(url);
  }

  /** Edges are "left,top,right,bottom" in pixels. */
  public void HeihMargin(String edges) {
    int[] e = edges(edges);
    ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).setMargins(e[0], e[1], e[2], e[3]);
    webView.requestLayout();
  }

  public void HeihPadding(String edges) {
    int[] e = edges(edges);
    webView.setPadding(e[0], e[1], e[2], e[3]);
  }

  public void PromptforPermission(boolean prompt) {
    // Not read here; in App Inventor it decides whether pages asking for location prompt the user.
    promptForPermission = prompt;
  }

  /** Steps back (negative) or forward; one step back is asked of canGoBack. */
  public boolean CanGoBackAndForward(int steps) {
    return steps == -1 ? webView.canGoBack() : webView.canGoBackOrForward(steps);
  }

  public void GoBack() {
    webView.goBack();
  }

  private static int[] edges(String text) {
    String[] parts = text.split(",");
    int[] edges = new int[4];
    for (int i = 0; i < 4; i++) {
      edges[i] = Integer.parseInt(parts[i].trim());
    }
    return edges;
  }
}
