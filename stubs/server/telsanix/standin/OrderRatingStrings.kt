/* Stand-in for the config server's texts of the ride rating (feature client.order-rating). */
package telsanix.standin

/** The ride rating's texts in Russian, with the keys the app's code reads. */
val orderRatingFeature = FeatureRecord(
    "client.order-rating", mapOf(
        "ru" to mapOf(
            "orderRating1" to "Ужасно",
            "orderRating2" to "Плохо",
            "orderRating3" to "Нормально",
            "orderRating4" to "Хорошо",
            "orderRating5" to "Отлично",
            "orderRating5Subtitle" to "Оцените поездку",
            "orderRating5Title" to "Что понравилось?",
            "comment" to "Комментарий",
            "yourComment" to "Ваш комментарий",
            "rate" to "Оценить",
            "thanksForRide" to "Спасибо за поездку!",
            "thanksForRating" to "Спасибо за оценку!",
        )
    )
)
