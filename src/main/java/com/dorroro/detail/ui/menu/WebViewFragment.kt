package com.dorroro.detail.ui.menu

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import cloud.talrolor.sstream.tv.R

/** Opens a discovery link in the app where no browser is installed: the "url" in a WebView under its "title". */
class WebViewFragment : Fragment(R.layout.webview) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.web_title).text = requireArguments().getString("title")
        view.findViewById<WebView>(R.id.web_view).apply {
            // links of the page open in the same view
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url")!!)
        }
    }
}
