package unnamed

/**
 * The signed-in client's profile with the firm: the phone number signed in with, and the name and
 * e-mail the server keeps (empty when not given).
 */
data class UserProfile(val phone: String, val name: String, val email: String)
