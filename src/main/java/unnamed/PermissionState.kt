/*
 * Tells a granted permission apart from a denied or permanently denied one.
 */
package unnamed

public enum class PermissionState {
  Granted,

  Denied,

  PermanentlyDenied;
}
