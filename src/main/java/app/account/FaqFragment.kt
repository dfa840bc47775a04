/*
 * Shows the static FAQ layout: the view is inflated without attaching it to the container, wrapped
 * in a BlankBinding, and that binding's root is returned.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.BlankBinding
import com.dortanex.mobile.apps.R

class FaqFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_faq, container, false)
        val binding = BlankBinding.bind(view)
        return binding.root
    }
}
