/* Stand-in for the config server's texts of the stops editor (feature client.stops-editing). */
package telsanix.standin

/** The stops editor's texts in Russian, with the keys the app's code reads. */
val stopsEditingFeature = FeatureRecord(
    "client.stops-editing", mapOf(
        "ru" to mapOf(
            "stopsEditingTitle" to "Остановки",
            "addStop" to "Добавить остановку",
        )
    )
)
