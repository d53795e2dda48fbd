package unnamed

/** Takes out of a phone number every character the pattern matches (e.g. "[\\D]": all but digits). */
class PhoneFormatter(pattern: String) {
    private val regex = Regex(pattern)

    fun format(phone: String): String = phone.replace(regex, "")
}
