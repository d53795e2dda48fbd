/* Stand-in for the config server's texts of the side menu's account screens (news, about the app, support). */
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

/** The about screen's texts in Russian (feature client.about-app); %@ stands for the version. */
val aboutAppFeature = FeatureRecord(
    "client.about-app", mapOf(
        "ru" to mapOf(
            "appVersion" to "Версия %@",
            "rateApp" to "Оценить приложение",
            "rateAppQuestion" to "Вам нравится приложение? Оцените его в Google Play",
            "later" to "Позже",
            "ofert" to "Публичная оферта",
        )
    )
)
