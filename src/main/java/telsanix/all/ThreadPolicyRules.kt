package telsanix.all

import android.os.StrictMode
import unnamed.ThreadPolicyConfig

/**
 * Puts a thread policy in force for the thread that makes it.
 */
class ThreadPolicyRules(config: ThreadPolicyConfig) {
    init {
        StrictMode.setThreadPolicy(config.policy)
    }
}
