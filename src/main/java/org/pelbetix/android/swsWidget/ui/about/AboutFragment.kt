/*
 * Shows the about page: onCreateView inflates the view binding, onViewCreated loads a bundled HTML
 * page stamped with the installed version name into a WebView, and onDestroyView drops the
 * binding.
 */
package org.pelbetix.android.swsWidget.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {

    /**
     * Nulled in onDestroyView so the fragment, which can outlive its view, does not hold a
     * destroyed view hierarchy.
     */
    private var _binding: FragmentAboutBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webView1)
        var htmlCode = ""

        // következő sorban több karakter javítás: *#* -> verziószám
        try {
            // use closes the reader even when reading throws; any failure leaves the WebView
            // blank.
            htmlCode = resources.openRawResource(R.raw.about).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            return
        }
        try {
            // Errors from the package lookup or the load are swallowed, so the page simply stays
            // empty.
            webView.loadDataWithBaseURL(
                null,
                htmlCode.replace(
                    "*#*",
                    requireActivity().packageManager.getPackageInfo(
                        requireActivity().packageName, 0
                    ).versionName.toString()
                ),
                "text/html",
                "utf-8",
                null
            )
        } catch (_: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
