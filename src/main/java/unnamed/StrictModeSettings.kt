package unnamed

import android.os.StrictMode
import telsanix.all.VmPolicyConfigurator

/**
 * The StrictMode set-up initStrictMode's block works on: the thread policy chosen so far (kept
 * between calls) and the defaults, the thread policy in force when the block runs.
 */
object StrictModeSettings {
    var threadPolicy: ThreadPolicyConfig? = null

    val defaults: StrictMode.ThreadPolicy
        get() = StrictMode.getThreadPolicy()
}

/**
 * A thread policy as the app keeps it. from wraps a platform policy unchanged.
 */
class ThreadPolicyConfig private constructor(val policy: StrictMode.ThreadPolicy) {
    companion object {
        fun from(policy: StrictMode.ThreadPolicy) = ThreadPolicyConfig(policy)
    }
}

/**
 * Runs block on StrictModeSettings to set the thread policy, then puts in force the VM policy
 * vmPolicy configures; by default its builder is left as it is.
 */
fun initStrictMode(
    vmPolicy: (StrictMode.VmPolicy.Builder) -> Unit = VmPolicyConfigurator.INSTANCE,
    block: StrictModeSettings.() -> Unit,
) {
    StrictModeSettings.block()
    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().also(vmPolicy).build())
}
