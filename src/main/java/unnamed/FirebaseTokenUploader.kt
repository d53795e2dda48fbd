package unnamed

/**
 * Keeps the device's Firebase messaging token uploaded to the firm's server while a user is
 * signed in.
 */
interface FirebaseTokenUploader
