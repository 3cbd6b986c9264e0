/*
 * Shows the help page: the view binding is inflated, then a bundled HTML raw resource is loaded
 * unchanged into the layout's WebView, and the binding is released when the view is destroyed.
 */
package org.pelbetix.android.swsWidget.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.databinding.FragmentHelpBinding

class HelpFragment : Fragment() {

    /**
     * Kept nullable and cleared in onDestroyView so no reference to a destroyed view survives.
     */
    private var _binding: FragmentHelpBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView1)
        var htmlCode = ""

        try {
            // Reads the entire resource as one string; if this fails, nothing is loaded and the
            // WebView stays empty.
            htmlCode = resources.openRawResource(R.raw.help).bufferedReader().use { it.readText() }
        } catch (_: Exception) {
            return
        }
        try {
            // Load errors are ignored, leaving the page blank.
            webView.loadDataWithBaseURL(null, htmlCode, "text/html", "utf-8", null)
        } catch (_: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
