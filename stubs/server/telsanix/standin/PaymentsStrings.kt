/* Stand-in for the config server's texts of the payment screens (feature client.payments). */
package telsanix.standin

/** The payment screens' texts in Russian, with the keys the app's code reads. */
val paymentsFeature = FeatureRecord(
    "client.payments", mapOf(
        "ru" to mapOf(
            "title" to "Способы оплаты",
            "addCard" to "Добавить карту",
            "activateBonuses" to "Оплатить бонусами",
            "cash" to "Наличные",
            "corp" to "Корпоративный счёт",
            "balanceKg" to "Баланс телефона",
            "pinCode" to "PIN-код",
            "deleteCard" to "Удалить карту",
            "invalidPinCode" to "Неверный PIN-код",
            "left" to "Промокод: осталось %@",
        )
    )
)
