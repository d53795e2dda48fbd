package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Логгер крашей в Firebase Crashlytics.
 */
object CrashlyticsLogger : CrashLogger {

    override fun recordException(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Записать значение атрибута в Crashlytics.
     */
    override fun setCustomKey(key: String, value: Any) {
        // Any value is accepted; Crashlytics receives its toString() text.
        FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
    }

    /**
     * Типобезопасное перечисление для хранения ключа атрибута.
     */
    enum class CustomKey(val value: String) {
        FirmId("Firm Id"),
        ServiceId("Service Id"),
        PhoneNumber("Phone Number"),
    }

    /**
     * Записать значение атрибута в Crashlytics.
     */
    fun setAttribute(key: CustomKey, value: Any) {
        // The key sent is the enum's text, such as "Firm Id", not the constant name.
        setCustomKey(key.value, value)
    }
}
