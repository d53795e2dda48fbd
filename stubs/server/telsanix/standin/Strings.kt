/*
 * Stand-in for the config/strings server (the app's RemoteResourcesClient, base URL from
 * `telsanix.appconfig.url`): appconfigframework/resources/project and
 * appconfigframework/resources/availableLanguages. It keeps one project's features, each with its
 * texts in the languages it knows.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** A language as the config server lists it; [alphabet] is "cyrillic" or "latin". */
data class LanguageRecord(
    val id: Int,
    val nativeName: String,
    val englishName: String,
    val code: String,
    val country: String,
    val alphabet: String,
)

/** One feature: its dotted path (the last segment is the key the app asks by) and texts per language code. */
data class FeatureRecord(val path: String, val texts: Map<String, Map<String, String>>)

/** The project the server keeps, the languages it offers (the first is the default) and the features. */
data class StringsSeed(
    val projectName: String,
    val languages: List<LanguageRecord>,
    val features: List<FeatureRecord>,
)

class Strings(private val seed: StringsSeed) {

    fun handle(call: Call): JsonElement = when (call.path) {
        "project" -> project(call.param("projectName"), call.param("variantName"))
        "availableLanguages" -> JsonArray(seed.languages.map { it.toJson() })
        else -> throw CallError(404, "No resource ${call.path}")
    }

    /** ProjectResources: the project's features, each with a LocalizationBundle. */
    private fun project(projectName: String, variantName: String): JsonObject {
        if (projectName != seed.projectName) throw CallError(404, "No project $projectName")
        val default = seed.languages.first()
        return buildJsonObject {
            put("projectName", projectName)
            put("variantName", variantName)
            putJsonArray("features") {
                for (feature in seed.features) add(buildJsonObject {
                    put("featurePath", feature.path)
                    putJsonObject("localizationBundle") {
                        putJsonArray("localizations") {
                            for (language in seed.languages) {
                                val texts = feature.texts[language.code] ?: continue
                                add(buildJsonObject {
                                    put("language", language.toJson())
                                    putJsonObject("localization") {
                                        putJsonObject("singleStrings") { texts.forEach { (k, v) -> put(k, v) } }
                                        putJsonObject("pluralStrings") {}
                                        putJsonObject("casedStrings") {}
                                    }
                                })
                            }
                        }
                        put("defaultLanguage", default.toJson())
                    }
                })
            }
        }
    }

    private fun LanguageRecord.toJson(): JsonObject = buildJsonObject {
        put("id", id)
        put("nativeName", nativeName)
        put("englishName", englishName)
        put("code", code)
        put("country", country)
        put("alphabet", alphabet)
    }
}

/**
 * Project "telsanix" in Russian: the shared features (core, core-actions) and the service choice
 * screen's texts (service-choose), with the keys the app's code reads.
 */
fun defaultStrings(): StringsSeed = StringsSeed(
    projectName = "telsanix",
    languages = listOf(LanguageRecord(1, "Русский", "Russian", "ru", "RU", "cyrillic")),
    features = listOf(
        FeatureRecord(
            "client.core", mapOf(
                "ru" to mapOf(
                    "loading" to "Загрузка…",
                    "yes" to "Да",
                    "no" to "Нет",
                    "route" to "Маршрут",
                    "recently" to "Недавно",
                    "somethingWentWrong" to "Что-то пошло не так",
                    "driverAppLink" to "https://telsanix.example/driver",
                )
            )
        ),
        FeatureRecord(
            "client.main", mapOf(
                "ru" to mapOf(
                    "addressNotFound" to "Адрес не найден",
                    "calculatingPrice" to "Расчёт стоимости…",
                    "changeAddress" to "Изменить адрес",
                    "clarifyingAddress" to "Уточняем адрес…",
                    "connectionRestored" to "Соединение восстановлено",
                    "doYouWantExitApp" to "Выйти из приложения?",
                    "doYouConfirmOrderCreation" to "Подтверждаете заказ?",
                    "driverIsComing" to "Водитель едет",
                    "firstPoint" to "Откуда",
                    "forceCreateOrder" to "без расчёта стоимости",
                    "noGPSPermission" to "Нет доступа к геолокации",
                    "noMatchingDrivers" to "Нет подходящих машин",
                    "oneMore" to "ещё один заказ",
                    "pointFirstPoint" to "Укажите, откуда ехать",
                    "returnToCurrentOrder" to "Вернуться к текущему заказу",
                    "searchingLocation" to "Определяем ваше местоположение…",
                    "to" to "Куда",
                    "from" to "от",
                    "service.accusative" to "такси",
                    "unableToDetectLocation" to "Не удаётся определить местоположение",
                    "whereFrom" to "Откуда",
                    "entrance" to "Подъезд",
                    "youAreBlocked" to "Вы заблокированы",
                    "yourAddress" to "Ваш адрес",
                    "profile" to "Профиль",
                    "changeService" to "Сменить службу",
                    "orderHistory" to "История поездок",
                    "payments" to "Способы оплаты",
                    "favoriteAddresses" to "Избранные адреса",
                    "driverManagement" to "Водители",
                    "promoActions" to "Акции",
                    "enterPromoCode" to "Ввести промокод",
                    "news" to "Новости",
                    "settings" to "Настройки",
                    "help" to "Помощь",
                    "aboutApp" to "О приложении",
                    "navigationMenuItemTravelGuide" to "Путеводитель",
                    "forDevelopers" to "Для разработчиков",
                )
            )
        ),
        FeatureRecord(
            "client.core-actions", mapOf(
                "ru" to mapOf(
                    "accept" to "Принять",
                    "callToDispatcher" to "Позвонить диспетчеру",
                    "cancel" to "Отмена",
                    "close" to "Закрыть",
                    "continue" to "Продолжить",
                    "delete" to "Удалить",
                    "doNotAskAnymore" to "Больше не спрашивать",
                    "order" to "Заказать",
                    "ready" to "Готово",
                    "repeat" to "Повторить",
                    "send" to "Отправить",
                )
            )
        ),
        FeatureRecord(
            "client.authorization", mapOf(
                "ru" to mapOf(
                    "welcome" to "Добро пожаловать",
                    "enterPhoneNumber" to "Введите номер телефона",
                    "loginViaTelegram" to "Войти через Telegram",
                    "loginViaViber" to "Войти через Viber",
                    "otherMethods" to "Другие способы",
                    "ofert" to "Я принимаю ,условия оферты",
                    "passRequest" to "Как получить пароль?",
                    "sendSMS" to "Отправить SMS",
                    "sendSMSForeignNumbers" to "Отправить SMS (иностранные номера)",
                    "hearPass" to "Прослушать пароль в звонке",
                    "hearPassLocalNumbers" to "Прослушать пароль в звонке (местные номера)",
                    "havePass" to "У меня есть пароль",
                    "enterCodeFromSMS" to "Введите код из SMS %@",
                    "enterCodeFromCall" to "Введите код из звонка %@",
                    "enterYourPass" to "Введите ваш пароль",
                    "sendOneMoreSMS" to "Отправить SMS ещё раз",
                    "sendOneMoreCall" to "Позвонить ещё раз",
                    "beforeNextRequest" to "До повторного запроса",
                    "passwordEntering" to "Ввод пароля",
                    "exit" to "Выйти",
                    "wrongPassword" to "Неверный пароль",
                    "unableToAuthorizeViaMessenger" to "Не удалось войти через мессенджер",
                )
            )
        ),
        paymentsFeature,
        bonusesPickerFeature,
        bonusesMenuFeature,
        enterPromoCodeFeature,
        promoActionsFeature,
        stopsEditingFeature,
        customAddressFeature,
        orderRatingFeature,
        newsFeature,
        aboutAppFeature,
        lastRidesFeature,
        FeatureRecord(
            "client.support", mapOf(
                "ru" to mapOf(
                    "passwordDoesNotCome" to "Не приходит пароль",
                    "passwordDoesNotComeWithFirmDesc" to "Служба №%@ «%@»: пароль не приходит на номер %@",
                    "writeToDirector" to "Написать директору службы",
                    "writeToDevs" to "Написать разработчикам",
                    "help" to "Помощь",
                    "comment" to "Опишите проблему",
                )
            )
        ),
        FeatureRecord(
            "client.driver-management", mapOf(
                "ru" to mapOf(
                    "favoriteListItem" to "Избранные водители",
                    "blackListItem" to "Чёрный список",
                    "becomeDriver" to "Стать водителем",
                    "inviteDriver" to "Пригласить водителя",
                    "listIsClear" to "Список пуст",
                    "driverCallSign" to "Позывной водителя",
                    "reason" to "Причина",
                    "add" to "Добавить",
                )
            )
        ),
        FeatureRecord(
            "client.driver-management-widget", mapOf(
                "ru" to mapOf(
                    "addToFavorite" to "Добавить в избранные",
                    "removeFromFavorite" to "Убрать из избранных",
                    "addToBlocked" to "Заблокировать водителя",
                    "removeFromBlocked" to "Разблокировать водителя",
                    "enterBlockReason" to "Укажите причину блокировки",
                )
            )
        ),
        FeatureRecord(
            "client.favorite-addresses", mapOf(
                "ru" to mapOf(
                    "favoriteAddresses" to "Избранные адреса",
                    "favoriteAddressesDescription" to "Сохраните адреса, чтобы быстрее заказывать такси",
                    "addHome" to "Добавить дом",
                    "addWork" to "Добавить работу",
                    "addOtherAddress" to "Добавить другой адрес",
                    "name" to "Название",
                    "address" to "Адрес",
                    "entrance" to "Подъезд",
                    "comment" to "Комментарий для водителя",
                    "dataInSafe" to "Ваши данные в безопасности",
                    "driverWontKnowYourName" to "Водитель не узнает название адреса",
                    "saveAddress" to "Сохранить адрес",
                    "chooseAsFirst" to "Поехать отсюда",
                    "chooseAsLast" to "Поехать сюда",
                    "pointAddress" to "Адрес",
                )
            )
        ),
        FeatureRecord(
            "client.profile", mapOf(
                "ru" to mapOf(
                    "profile" to "Профиль",
                    "yourName" to "Ваше имя",
                    "yourEmail" to "Ваш e-mail",
                    "yourPhoneNumber" to "Ваш номер телефона",
                    "exitFromProfile" to "Выйти из профиля",
                    "nameIsNotDefined" to "Имя не указано",
                    "emailIsNotDefined" to "E-mail не указан",
                    "addName" to "Добавить имя",
                    "changeName" to "Изменить имя",
                    "addEmail" to "Добавить e-mail",
                    "changeEmail" to "Изменить e-mail",
                    "addingName" to "Имя",
                    "addNameDescription" to "Водитель увидит это имя в заказе",
                    "addingEmail" to "E-mail",
                    "addEmailDescription" to "На этот адрес будут приходить отчёты о поездках",
                    "emailAddress" to "Адрес e-mail",
                    "nameUpdated" to "Имя сохранено",
                    "emailUpdated" to "E-mail сохранён",
                )
            )
        ),
        FeatureRecord(
            "client.preferences", mapOf(
                "ru" to mapOf(
                    "userSettings" to "Настройки",
                    "disableCallNotifications" to "Не звонить мне о заказе",
                    "confirmOrderCreate" to "Подтверждать создание заказа",
                    "changeLanguageAction" to "Язык",
                    "changeLanguageTitle" to "Выбор языка",
                    "showZoomButtons" to "Кнопки масштаба на карте",
                    "useSystemFontSize" to "Системный размер шрифта",
                    "useCustomFontSize" to "Размер шрифта",
                    "saveSelectedOptions" to "Запоминать выбранные пожелания",
                )
            )
        ),
        FeatureRecord(
            "client.errors-descriptions", mapOf(
                "ru" to mapOf(
                    "noInternetConnection" to "Нет подключения к интернету",
                    "textCanNotBeEmpty" to "Поле не может быть пустым",
                )
            )
        ),
        FeatureRecord(
            "client.service-choose", mapOf(
                "ru" to mapOf(
                    "autoDetectCity" to "Определить город автоматически",
                    "autoSelectionModeError" to "Не удалось выбрать службу такси автоматически",
                    "emptyFirms" to "Нет доступных служб такси",
                    "chooseCountry" to "Выберите страну",
                    "searchByCountries" to "Поиск по странам",
                    "chooseCity" to "Выберите город",
                    "searchByCities" to "Поиск по городам",
                    "chooseService" to "Выберите службу такси",
                    "searchByServices" to "Поиск по службам",
                )
            )
        ),
        // The current order's card on the main screen.
        FeatureRecord(
            "client.current-orders", mapOf(
                "ru" to mapOf(
                    "preOrder" to "Предварительный заказ",
                    "searchCar" to "Ищем машину",
                    "searchCarLong" to "Ещё ищем машину",
                    "driverFound" to "Водитель найден",
                    "driverWillArriveIn" to "Водитель приедет в %@",
                    "driverWillArriveThrough" to "Водитель приедет через %@ мин",
                    "driverIsWaiting" to "Водитель ожидает",
                    "inTheCar" to "В пути",
                    "freeWaiting" to "Бесплатное ожидание: %@",
                    "paidWaiting" to "Платное ожидание: %@",
                    "createOneMoreOrder" to "Заказать ещё %@",
                    "changePrice" to "Изменить цену",
                    "cancelOrder" to "Отменить заказ",
                    "increasedCurrentOrderCostAlertTitle" to "Стоимость заказа выросла",
                    "orderDetails" to "Детали заказа",
                    "changeBonus" to "Изменить бонусы",
                    "showMyLocation" to "Показывать водителю, где я",
                    "alreadyGo" to "Уже иду",
                    "callToDriver" to "Позвонить",
                    "searchNewDriver" to "Искать другого водителя",
                    "areYouSureToChangeDriver" to "Искать другого водителя для этого заказа?",
                    "addDriverToBlackList" to "Добавить водителя в чёрный список",
                    "fixedCost" to "Стоимость: %@",
                    "notFixedCost" to "Стоимость по таксометру: %@",
                    "byTaximeter" to "По таксометру",
                    "distanceLeft" to "Осталось %@ км",
                    "enterReason" to "Почему вы отменяете заказ?",
                    "selectCancelReason" to "Выберите причину отмены",
                    "yourComment" to "Ваш комментарий",
                    "cost" to "Стоимость",
                    "car" to "Автомобиль",
                )
            )
        ),
        // The chat with the driver.
        FeatureRecord(
            "client.chat", mapOf(
                "ru" to mapOf(
                    "chatWithDriver" to "Написать",
                    "messageHint" to "Сообщение",
                    "driverInRoad" to "Водитель в пути",
                )
            )
        ),
        // The one row search (order).
        FeatureRecord(
            "client.one-row-search", mapOf(
                "ru" to mapOf(
                    "emptyHistoryTip" to "Введите адрес, например: %@",
                    "searching" to "Ищем адреса…",
                    "nothingFound" to "Ничего не найдено",
                    "networkError" to "Нет связи с сервером. Нажмите, чтобы повторить",
                    "map" to "Карта",
                    "addFavoriteAddress" to "Добавить адрес",
                    "noNeededAddress" to "Нет нужного адреса? Укажите свой",
                )
            )
        ),
        // The entrance of the pickup point.
        FeatureRecord(
            "client.entrances", mapOf(
                "ru" to mapOf(
                    "enterEntrance" to "Укажите подъезд",
                    "pointEntranceHint" to "Номер подъезда",
                    "pointStreetAndHouseHint" to "Улица и дом",
                )
            )
        ),
        // The voice input (address search, chat).
        FeatureRecord(
            "client.voice-input", mapOf(
                "ru" to mapOf(
                    "ready" to "Приготовьтесь",
                    "speak" to "Говорите",
                    "enterAddress" to "Назовите адрес",
                    "repeat" to "Не расслышали, повторите",
                    "unableToStart" to "Не удалось включить микрофон",
                    "unavailable" to "Голосовой ввод недоступен",
                    "insufficientPermissions" to "Нет доступа к микрофону",
                    "givePermission" to "Разрешить",
                )
            )
        ),
        // The order wishes menu and its dialogs (order).
        FeatureRecord(
            "client.order-wishes", mapOf(
                "ru" to mapOf(
                    "orderWishes" to "Пожелания к заказу",
                    "comment" to "Комментарий водителю",
                    "orderAnotherPerson" to "Заказ другому человеку",
                    "options" to "Дополнительные опции",
                    "callReason" to "Причина вызова",
                    "preOrderTitle" to "Заказ на время",
                    "addedPrice" to "Добавлено %@ ₽",
                    "dateOfOrder" to "Дата поездки",
                    "timeOfOrder" to "Время подачи",
                    "whoWillRide" to "Кто поедет",
                    "chooseFromContacts" to "Выбрать из контактов",
                    "invalidPhoneFromContacts" to "Номер из контактов не подходит",
                    "tellToSupportAboutThisError" to "Не удалось прочитать контакт, сообщите в поддержку",
                )
            )
        ),
        FeatureRecord(
            "client.additional-price", mapOf(
                "ru" to mapOf(
                    "additionalPriceAction" to "Поднять цену",
                )
            )
        ),
        FeatureRecord(
            "client.change-price-dialog", mapOf(
                "ru" to mapOf(
                    "regulatorDescript" to "Водители охотнее берут заказ с прибавкой к цене",
                    "regulatorDescript2" to "Цену можно и снизить",
                )
            )
        ),
    ),
)
