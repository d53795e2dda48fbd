package com.calrarex.driver_management

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import kotlinx.parcelize.Parcelize
import unnamed.DriverManagementViewModel2.EditorState
import unnamed.getDriverManagementScope

/**
 * Asks for the call sign of a driver to put on a list, and for the black list (the editor closed)
 * also the reason; the answer goes back as a [DriverSelection] under
 * "DriverManagementAdToListDialog::RESULT".
 */
class DriverManagementAddToListDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val withReason = requireArguments().getInt(ARG_STATE) == STATE_CLOSED
        val callSign = EditText(requireContext()).apply {
            hint = getDriverManagementScope().getString("driverCallSign")
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        val reason = EditText(requireContext()).apply { hint = getDriverManagementScope().getString("reason") }
        val fields = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(callSign)
            if (withReason) addView(reason)
        }
        return AlertDialog.Builder(requireContext())
            .setView(fields)
            .setPositiveButton(getDriverManagementScope().getString("add")) { _, _ ->
                setFragmentResult(
                    RESULT,
                    bundleOf(RESULT to DriverSelection(callSign.text.toString().trim(), reason.text.toString().trim()))
                )
            }
            .create()
    }

    /** The driver asked for: his call sign and, for the black list, why. */
    @Parcelize
    class DriverSelection(val callSign: String, val reason: String) : Parcelable

    /** Builds the dialog's arguments from the editor state that opened it. */
    class ArgsBuilder {
        fun createArgs(state: EditorState): Bundle =
            bundleOf(ARG_STATE to if (state is EditorState.EditorClosed) STATE_CLOSED else STATE_OPEN)
    }

    companion object {
        const val RESULT = "DriverManagementAdToListDialog::RESULT"
        private const val ARG_STATE = "EDITOR_STATE"
        private const val STATE_OPEN = 0
        private const val STATE_CLOSED = 1

        @JvmField
        val argsBuilder = ArgsBuilder()
    }
}
