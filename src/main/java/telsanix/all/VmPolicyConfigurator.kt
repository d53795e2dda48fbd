package telsanix.all

import unnamed.im1
import unnamed.kb2
import unnamed.q95
import unnamed.si5

// Empty configuration block for the VM policy builder
class VmPolicyConfigurator : kb2(1), im1<si5, q95> {

    /**
     * Never touches vmPolicy; only returns the shared q95.a value.
     */
    override fun invoke(vmPolicy: si5): q95 {
        return q95.a
    }

    companion object {
        @JvmField
        val INSTANCE = VmPolicyConfigurator()
    }
}
