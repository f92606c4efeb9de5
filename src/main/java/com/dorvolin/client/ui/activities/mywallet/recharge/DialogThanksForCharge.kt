/*
 * Full-screen dialog that shows a charged amount followed by the localized SAR currency symbol,
 * and closes when the done button is tapped. The amount enters through instance(), which stores it
 * in the fragment arguments. onCreate reads it back into the amount field and applies a frameless
 * AppTheme style. onCreateView then removes the window title, colors the status bar, inflates the
 * binding and fills in the text.
 */
package com.dorvolin.client.ui.activities.mywallet.recharge

import android.icu.util.Currency
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogThanksForChargeBinding
import com.ixlanex.common.config.preferences.PreferenceClient
import java.util.Locale

class DialogThanksForCharge : DialogFragment() {

    var amount: String? = null

    companion object {
        const val TAG = "DialogThanksForCharge"
        const val TAG_AMOUNT = "AMOUNT"

        /**
         * Creates the dialog for the given charged amount.
         *
         * @return the dialog fragment
         */
        @JvmStatic
        fun instance(amount: String?): DialogThanksForCharge {
            val fragment = DialogThanksForCharge()
            // Keeping the amount in arguments rather than only in a field lets it come back when
            // the system recreates the fragment.
            fragment.arguments = Bundle().apply { putString(TAG_AMOUNT, amount) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        amount = arguments?.getString(TAG_AMOUNT)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature has to be called before the window content is set, so it runs here before
        // the root view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.status_bar_offline)

        val binding: DialogThanksForChargeBinding =
            DialogThanksForChargeBinding.inflate(inflater, container, false)

        val language = PreferenceClient.open(context).defaultLanguage
        // The symbol text depends on the saved language, so the same SAR currency can render
        // differently for different locales.
        val currency = Currency.getInstance("SAR").getSymbol(Locale(language))
        binding.amount.text = "$amount $currency"


        binding.buttonDone.setOnClickListener {
            dismiss()
        }
        return binding.root
    }
}
