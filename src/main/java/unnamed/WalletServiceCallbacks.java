package unnamed;

/** The callbacks object passed with each call of a {@link WalletCallbackService}. */
public interface WalletServiceCallbacks {
}
