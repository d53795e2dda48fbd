package unnamed

/** The promo code screens' component: hands out its [module]'s view model factories. */
class PromoCodeComponent(val module: PromoCodeModule)
