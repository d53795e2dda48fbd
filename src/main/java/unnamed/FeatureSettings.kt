/*
 * Bundles boolean feature flags and a nested toggle, with factories that set every flag to one
 * shared value.
 */
package unnamed

class FeatureSettings(
    b2b_if_company_tariff: Boolean,
    b2b_if_payment_account: Boolean,
    address: Boolean,
    reasons_after_canceling: Boolean,
    is_address_dialog_map_centered: Boolean,
    swipe_for_activate: Boolean,
    change_home_work_points: Boolean,
    drivers_transfers: Boolean,
    address_without_user_location: Boolean,
    show_address_without_cost: Boolean,
    show_urbaine_commer_tariffs: Boolean,
    featureToggle: FeatureToggle,
) {
    /**
     * Mutable, and starts at FeaturePolicy.DEFAULT whatever flags are passed in, so callers may
     * reassign it later.
     */
    var policy: FeaturePolicy = FeaturePolicy.DEFAULT

    class FeatureToggle(
        is_wave_shown: Boolean,
    ) {
        companion object {
            /**
             * Both branches forward the argument, so factory(true) builds the same as
             * FeatureToggle(true).
             */
            fun factory(is_wave_shown: Boolean): FeatureToggle =
                if (is_wave_shown)
                    FeatureToggle(true)
                else
                    FeatureToggle(false)
        }
    }

    companion object {
        /**
         * All eleven booleans and the nested toggle take isActive, so factory(false) gives every
         * flag false and no mixed combination comes from here.
         */
        fun factory(isActive: Boolean): FeatureSettings =
            if (isActive)
                FeatureSettings(
                    true, true, true, true,
                    true, true, true, true,
                    true, true, true, FeatureToggle.factory(true),
                )
            else
                FeatureSettings(
                    false, false, false, false,
                    false, false, false, false,
                    false, false, false, FeatureToggle.factory(false),
                )
    }
}
