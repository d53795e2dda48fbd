package telsanix.all

import android.os.StrictMode
import kotlin.jvm.internal.Lambda

// Empty configuration block for the VM policy builder
class VmPolicyConfigurator : Lambda<Unit>(1), (StrictMode.VmPolicy.Builder) -> Unit {

    /**
     * Never touches vmPolicy; only returns the shared Unit value.
     */
    override fun invoke(vmPolicy: StrictMode.VmPolicy.Builder): Unit {
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = VmPolicyConfigurator()
    }
}
