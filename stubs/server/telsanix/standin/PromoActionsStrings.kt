/* Stand-in for the config server's texts of the promo actions (feature client.promo-actions). */
package telsanix.standin

/** The promo actions' texts in Russian, with the keys the app's code reads. */
val promoActionsFeature = FeatureRecord(
    "client.promo-actions", mapOf(
        "ru" to mapOf(
            "yourPromoCode" to "Ваш промокод",
            "editPromoCode" to "Изменить промокод",
            "invitedFriends" to "Приглашённые друзья",
            "aboutAction" to "Об акции",
            "promoCodeEditing" to "Новый промокод",
            "invalidLength" to "Промокод должен быть от 3 до 25 символов",
            "invalidCharacters" to "Только латинские буквы, цифры, точка и подчёркивание",
            "sameCode" to "Это ваш текущий промокод",
            "promoCodeRejected" to "Этот промокод уже занят",
        )
    )
)
