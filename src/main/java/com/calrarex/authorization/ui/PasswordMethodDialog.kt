/*
 * Lists the password methods passed in Args as rows with localized text and an icon, and reports
 * the tapped method to the parent fragment manager under SELECTION_RESULT. Args and
 * SelectionResult are Parcelable wrappers that write each PasswordMethod by its enum name, and
 * their creators restore it with valueOf. Row text changes when the app module id equals "ataxi".
 * On a tap, the dialog navigates up first and then posts the result for the tapped index.
 */
package com.calrarex.authorization.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.calrarex.domain.settings.Settings
import com.calrarex.telsanix.client.authorization.databinding.PasswordChoiceDialogBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import java.util.Objects
import unnamed.AppModuleInfo
import unnamed.SingleTextAdapter
import unnamed.argument
import unnamed.getAppComponent
import unnamed.ResourcesContainer
import telsanix.all.R

class PasswordMethodDialog : YandexLikeBottomSheetDialog() {
    override fun getContentLayoutId(): Int = R.layout.password_choice_dialog

    private val binding by viewBinding<PasswordMethodDialog, PasswordChoiceDialogBinding> {
        PasswordChoiceDialogBinding.bind(getChildView())
    }

    /**
     * Assigned at the start of onViewCreated, so reading it earlier throws.
     */
    lateinit var appModuleInfo: AppModuleInfo

    private val args: Args by argument("ARGS", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appModuleInfo = Objects.requireNonNull(
            getAppComponent().appModuleInfo,
            "Cannot return null from a non-@Nullable component method"
        )

        binding.titleView.setText(ResourcesContainer.getLocalizer("authorization").getString("passRequest"))
        binding.passwordMethodChoiceList.adapter = SingleTextAdapter(
            args.methods.map {
                // Computed again for each item, but it gives the same value for every row.
                val isA = appModuleInfo.id == "ataxi"
                SingleTextAdapter.SingleTextItem(
                    when (it) {
                        Settings.PasswordMethod.Call -> ResourcesContainer.getLocalizer("authorization").getString(if (isA) "hearPassLocalNumbers" else "hearPass")
                        Settings.PasswordMethod.Sms -> ResourcesContainer.getLocalizer("authorization").getString(if (isA) "sendSMSForeignNumbers" else "sendSMS")
                        Settings.PasswordMethod.ExistingPass -> ResourcesContainer.getLocalizer("authorization").getString("havePass")
                    },
                    when (it) {
                        Settings.PasswordMethod.Sms -> R.drawable.ic_chat
                        Settings.PasswordMethod.Call -> R.drawable.ic_call
                        Settings.PasswordMethod.ExistingPass -> R.drawable.ic_pin_code
                    }
                )
            }
        ) {
            findNavController().navigateUp()
            // Listeners registered on the parent fragment manager for this key receive the bundle,
            // whose value is stored under the same key string.
            parentFragmentManager.setFragmentResult(
                SELECTION_RESULT,
                bundleOf(SELECTION_RESULT to SelectionResult(this.args.methods[it]))
            )
        }
    }

    class SelectionResult(val method: Settings.PasswordMethod) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the name is written, and createFromParcel reads it back with valueOf, which
            // throws for a name that no constant has.
            out.writeString(method.name)
        }

        class SelectionResultCreator : Parcelable.Creator<SelectionResult> {
            override fun createFromParcel(parcel: Parcel) =
                SelectionResult(Settings.PasswordMethod.valueOf(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<SelectionResult>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectionResult> = SelectionResultCreator()
        }
    }

    class Args(val methods: List<Settings.PasswordMethod>) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count goes first and the names follow in list order; for example, [Sms, Call] is
            // written as 2, "Sms", "Call".
            out.writeInt(methods.size)
            for (method in methods) {
                out.writeString(method.name)
            }
        }

        class ArgsCreator : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args {
                val cnt = parcel.readInt()
                // Reads exactly cnt names in the order they were written, and a null string throws
                // through the !! operator.
                return Args(((0 until cnt).map { Settings.PasswordMethod.valueOf(parcel.readString()!!) }))
            }

            override fun newArray(size: Int): Array<Args?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = ArgsCreator()
        }
    }

    companion object {
        /**
         * Serves as both the fragment-result request key and the bundle key.
         */
        const val SELECTION_RESULT = "SELECTION_RESULT"
    }
}
