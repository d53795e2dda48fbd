/* Stand-in for the config server's texts of the client's own address form (feature client.custom-address). */
package telsanix.standin

/** The custom address form's texts in Russian, with the keys the app's code reads. */
val customAddressFeature = FeatureRecord(
    "client.custom-address", mapOf(
        "ru" to mapOf(
            "typeStreetAndHouse" to "Улица и дом",
            "typeOrganization" to "Организация",
            "city" to "Город",
            "street" to "Улица",
            "house" to "Дом",
            "organization" to "Название организации",
            "organizationAddress" to "Адрес организации",
            "entrance" to "Подъезд",
            "commentForDriver" to "Комментарий водителю",
            "save" to "Сохранить",
            "notAllFieldsFilled" to "Заполните поля:%@",
        )
    )
)
