/*
 * Shows a bottom sheet of developer toggles and shortcuts, with its content inflated by the base
 * dialog from getContentLayoutId. Once the view exists, two switches take their state from boolean
 * flags in AppPreferences.storage and get change listeners, and three buttons get click listeners.
 */
package com.calrarex.main.for_developers

import android.os.Bundle
import android.view.View
import com.calrarex.main.databinding.ForDevelopersFragmentBinding
import com.calrarex.telsanix.client.core.widgets.YandexLikeBottomSheetDialog
import telsanix.all.R
import unnamed.ActivityRecreateListener
import unnamed.MemoryMonitorListener
import unnamed.RawMapboxClickListener
import unnamed.SecondUmSdkClickListener
import unnamed.AppPreferences
import unnamed.UmSdkClickListener
import unnamed.unboxOrFalse
import by.kirich1409.viewbindingdelegate.viewBinding

class ForDevelopersFragment : YandexLikeBottomSheetDialog() {

    // Binds against the dialog's content view, not the fragment root view.
    private val binding by viewBinding { _: ForDevelopersFragment ->
        ForDevelopersFragmentBinding.bind(getChildView())
    }

    override fun getContentLayoutId() = R.layout.for_developers_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val storage = AppPreferences.storage
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not fire MemoryMonitorListener.
        binding.ramSwitch.isChecked = storage.getBoolean("isDeveloperMemoryMonitorEnabled").unboxOrFalse()
        binding.ramSwitch.setOnCheckedChangeListener(MemoryMonitorListener)
        binding.activityRecreateSwitch.isChecked = storage.getBoolean("isDeveloperActivityRecreateButtonEnabled").unboxOrFalse()
        // Unlike the other listeners, which are passed as shared instances, this one is built per
        // fragment.
        binding.activityRecreateSwitch.setOnCheckedChangeListener(ActivityRecreateListener(this, 0))
        binding.openUmSdk.setOnClickListener(UmSdkClickListener)
        binding.openRawMapbox.setOnClickListener(RawMapboxClickListener)
        binding.openSecondUmSdk.setOnClickListener(SecondUmSdkClickListener)
    }
}
