/* Stand-in for the config server's texts of the last rides and the ride's info screens. */
package telsanix.standin

/** The last rides screens' texts in Russian (feature client.last-rides); %@ stands for the date. */
val lastRidesFeature = FeatureRecord(
    "client.last-rides", mapOf(
        "ru" to mapOf(
            "lastRides" to "Последние поездки",
            "emptyRidesListTitle" to "Поездок пока нет",
            "emptyRidesListSubtitle" to "Здесь появятся ваши завершённые поездки",
            "aboutRide" to "О поездке",
            "aboutDriver" to "О водителе",
            "createdAt" to "Создан %@",
            "retry" to "Повторить",
        )
    )
)
