/* Stand-in for the config server's texts of the side menu's account screens (news, ...). */
package telsanix.standin

/** The news screens' texts in Russian (feature client.news), with the keys the app's code reads. */
val newsFeature = FeatureRecord(
    "client.news", mapOf(
        "ru" to mapOf(
            "news" to "Новости",
            "newsIsEmpty" to "Новостей пока нет",
        )
    )
)
