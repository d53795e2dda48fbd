/*
 * Shows a help request form and sends what the user types, along with the user's phone, the order
 * id, the chosen recipient addresses and a device summary, through SendToIntentContract. The
 * companion's create builds the argument bundle, and every later read uses the same string keys.
 * onViewCreated fills in both lateinit services before the send button is wired. recipients and
 * buildDeviceInfo read those services, so they run only from inside the click handler. When the
 * contract returns any result, the form pops itself off the back stack.
 */
package com.calrarex.support.help

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.telsanix.client.support.databinding.OrderComplainFormBinding
import java.util.Objects
import telsanix.all.R
import unnamed.AppModuleInfo
import unnamed.Composite
import unnamed.ResourcesContainer
import unnamed.SendToIntentContract
import unnamed.SettingsService
import unnamed.componentHolder

class HelpRequestForm : Fragment(R.layout.order_complain_form) {
    companion object {
        fun create(clientPhone: String, firmId: Int, firmName: String, orderId: Int,
                   title: String, description: String, recipient: Int): Bundle {
            return bundleOf(
                "USER_PHONE_KEY" to clientPhone,
                "FIRM_ID_KEY" to firmId,
                "FIRM_NAME_KEY" to firmName,
                "ORDER_ID_KEY" to orderId,
                "DESCRIPTION_KEY" to description,
                "RECIPIENT_KEY" to recipient,
                "TITLE_KEY" to title
            )
        }
    }

    private lateinit var settingsService: SettingsService
    private lateinit var appModuleInfo: AppModuleInfo

    private val binding by viewBinding(OrderComplainFormBinding::bind)

    /**
     * Registering as a property initializer puts the launcher in place before the fragment starts,
     * which registerForActivityResult requires; the result is ignored.
     */
    private val resultLauncher = registerForActivityResult(SendToIntentContract()) {
        findNavController().popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val component = componentHolder().component
        settingsService = Objects.requireNonNull(
            component.dependencies.settingsService(),
            "Cannot return null from a non-@Nullable component method"
        )
        appModuleInfo = Objects.requireNonNull(
            component.dependencies.appModuleInfo(),
            "Cannot return null from a non-@Nullable component method"
        )

        binding.orderComplainFormToolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.orderComplainFormToolbar.title = requireArguments().getString("TITLE_KEY")
        // The literal two-character sequence backslash-n becomes a blank line, and then any
        // backslashes left over are removed; for example, a\nb shows as a, an empty line, b. A
        // missing description shows as empty text.
        binding.descriptOfProblem.text =
            requireArguments().getString("DESCRIPTION_KEY").orEmpty().replace("\\n",
                "\n\n").replace("\\", "")

        binding.sendForm.setOnClickListener {
            // Only an exactly empty field blocks sending; text made only of spaces is still sent.
            if (binding.complainText.editText?.text.toString().isEmpty()) return@setOnClickListener
            resultLauncher.launch(
                Composite(
                    requireArguments().getString("USER_PHONE_KEY", "номер отсутствует"),
                    requireArguments().getInt("ORDER_ID_KEY"),
                    recipients = recipients,
                    deviceInfo = buildDeviceInfo(
                        binding.complainText.editText!!.text.toString().ifEmpty { "[текст не введен]" }
                    )
                )
            )
        }
        binding.complainText.editText?.hint = ResourcesContainer.getLocalizer("support").getString("comment")
        binding.sendForm.text = ResourcesContainer.getString("core-actions", "send")

    }

    /**
     * This is a getter, so it is worked out on every access, here once per send. Code 1 sends to
     * the support address, 2 to the director's address from settings, and 3 to both. Any other
     * code throws IllegalStateException on click.
     */
    private val recipients: Array<String> get() {
        return when (requireArguments().getInt("RECIPIENT_KEY")) {
            1 -> arrayOf(getString(R.string.telsanix_support_email))
            2 -> arrayOf(settingsService.directorEmail().value)
            3 -> arrayOf(getString(R.string.telsanix_support_email), settingsService.directorEmail().value)
            else -> error("recipient must be some of HelpListFragment's recipients constants")
        }
    }

    /**
     * Builds a single comma-separated line. getInt returns 0 when FIRM_ID_KEY is missing.
     */
    private fun buildDeviceInfo(client: String): String {
        return "Фирма № ${requireArguments().getInt("FIRM_ID_KEY")}, " +
                "Служба: ${requireArguments().getString("FIRM_NAME_KEY")}, " +
                "Версия приложения №: ${appModuleInfo.version}, " +
                "Клиент: $client, " +
                "Пакет: ${appModuleInfo.packageName}, " +
                "Версия Android API: ${Build.VERSION.SDK_INT}"
    }
}
