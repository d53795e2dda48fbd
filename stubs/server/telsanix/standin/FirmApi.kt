/*
 * Stand-in for each firm's own client API (http://<firm ip>:<firm port>/api/client_mobile/...):
 * the client accounts of every listed firm, the one-time passwords it issues (read through
 * [FirmApi.password], as the SMS would carry them) and the session tokens the app sends in the
 * "Auth" header, and the push token each account sent. A call without a known token answers 401, which
 * sends the app to authorization.
 */
package telsanix.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID
import kotlin.random.Random

/** A client's account with one firm (firm id and service id) under a phone number. */
class Account(val firmId: Int, val serviceId: Int, val phone: String) {
    var name: String? = null
    var email: String? = null
    var blocked: Boolean = false
    var blockReason: String? = null
    var reception: Boolean? = null
    var successfulOrders: Int = 0
    /** The push token the app last sent (account/set/device_token); null until it does. */
    var deviceToken: String? = null
    /** The client's bonus balance with the firm. */
    var bonuses: Double = 0.0
    /** The client asked not to be called about orders (account/set/not_ring). */
    var notRing: Boolean = false
    /** The client's orders that are not finished yet, as order/get/current lists them. */
    val currentOrders = mutableListOf<OrderRecord>()
    /** The promo code applied to the account (account/set/pcode, account/set/promocode); null until one is. */
    var promoCode: String? = null
}

/** A car class a firm offers (order/get/car_classes), with the order options it forbids and those it includes. */
data class CarClassRecord(
    val id: Int, val name: String, val description: String, val imageUrl: String? = null,
    val forbiddenOptionsIds: List<Int> = emptyList(), val includedOptionsIds: List<Int> = emptyList(),
)

/**
 * An unfinished order: its id and status name (an OrderStatus name, such as "SEARCHING_CAR"); the
 * client gets it in the firm server's wire form (OrderProgress answers order/get/current).
 */
data class OrderRecord(val id: Int, val status: String)

/** [listed] tells whether the firm list names a firm (firm id, service id). */
class FirmApi(private val listed: (Int, Int) -> Boolean) {

    private val accounts = mutableMapOf<Triple<Int, Int, String>, Account>()
    private val sessions = mutableMapOf<String, Account>()
    private val passwords = mutableMapOf<Account, String>()
    private val passwordRequests = mutableMapOf<Account, Int>()

    /** How many passwords an account may ask for; past it account/getpass answers that the limit is exceeded. */
    @Volatile
    var passwordRequestLimit: Int = 5

    /** The car classes each firm (firm id, service id) offers; [defaultCarClasses] for one not set. */
    val carClasses = mutableMapOf<Pair<Int, Int>, List<CarClassRecord>>()

    /** The promo codes the firms know; any other is refused. */
    val promoCodes = mutableSetOf("WELCOME2026")

    /** The phone masks every firm serves: flag file, country name, mask. */
    val phoneMasks = listOf(Triple("ru.png", "Россия", "+7 (ddd) ddd-dd-dd"))

    /** The account of [phone] with the firm, made on first use as the firm's server does at sign-in. */
    fun account(firmId: Int, serviceId: Int, phone: String): Account = synchronized(this) {
        accounts.getOrPut(Triple(firmId, serviceId, phone)) { Account(firmId, serviceId, phone) }
    }

    /** Every account of every firm. */
    fun accounts(): List<Account> = synchronized(this) { accounts.values.toList() }

    /** Opens a session for the account and returns its token, as a sign-in does. */
    fun openSession(account: Account): String = synchronized(this) {
        UUID.randomUUID().toString().also { sessions[it] = account }
    }

    /** Issues a new four-digit password for the account, replacing the last one. */
    fun issuePassword(account: Account): String = synchronized(this) {
        Random.nextInt(1000, 10000).toString().also { passwords[account] = it }
    }

    /** The password last issued for the account, as the SMS or call gives it to the client; null if none. */
    fun password(account: Account): String? = synchronized(this) { passwords[account] }

    /** The account of a session token; null for an unknown one. */
    fun accountOf(token: String): Account? = synchronized(this) { sessions[token] }

    /** Ends the sessions of the account; later calls with their tokens answer 401. */
    fun closeSessions(account: Account) {
        synchronized(this) { sessions.values.removeAll { it === account } }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "account/get/user_data" -> {
            val account = signedIn(call)
            handled(buildJsonObject {
                put("email", account.email)
                put("name", account.name)
                put("blocked", account.blocked)
                put("block_reason", account.blockReason)
                put("reception", account.reception)
                put("successful_orders", account.successfulOrders)
            })
        }
        "account/set/user_name" -> {
            val account = signedIn(call)
            account.name = call.param("name")
            handled(true)
        }
        "account/set/user_email" -> {
            val account = signedIn(call)
            account.email = call.param("email")
            handled(true)
        }
        "account/get/not_ring" -> handled(signedIn(call).notRing)
        "account/set/not_ring" -> {
            val account = signedIn(call)
            account.notRing = call.param("not_ring").toBoolean()
            handled(true)
        }
        "account/getpass/sms", "account/getpass/call" -> {
            // Issues a password and "sends" it; a firm the list does not name refuses.
            val firmId = call.intParam("id_firm")
            val serviceId = call.intParam("service_id")
            val byCall = call.path.endsWith("call")
            handled(buildJsonObject {
                if (!listed(firmId, serviceId)) {
                    put("status", "not_allowed_for_firm")
                    put("message", "Служба такси не принимает вход по этому номеру")
                } else if (!countRequest(account(firmId, serviceId, call.param("login")))) {
                    put("status", if (byCall) "call_exceed" else "send_sms_exceed")
                    put("message", "Превышено число запросов пароля")
                } else {
                    issuePassword(account(firmId, serviceId, call.param("login")))
                    put("status", "ok")
                    put("message", if (byCall) "Ожидайте звонка с паролем" else "Пароль отправлен в SMS")
                }
            })
        }
        "services/get/phone_mask" -> {
            // The countries whose numbers the firm takes: flag file, name and mask ('d' is a digit).
            handled(JsonArray(phoneMasks.map { (flag, name, mask) ->
                buildJsonObject {
                    put("flag", flag)
                    put("name", name)
                    put("mask", mask)
                }
            }))
        }
        "account/auth" -> {
            // Signs in with the password issued last, or goes on from a session token of the same account.
            val firmId = call.intParam("id_firm")
            val serviceId = call.intParam("service")
            if (!listed(firmId, serviceId)) throw CallError(400, "No firm $firmId/$serviceId")
            val account = account(firmId, serviceId, call.param("login"))
            val password = call.params["password"]
            val token = call.params["token"]
            val valid = synchronized(this) {
                if (password != null) password.isNotEmpty() && passwords[account] == password
                else token != null && sessions[token] === account
            }
            if (!valid) throw CallError(401, "Wrong login or password")
            handled(JsonPrimitive(openSession(account)))
        }
        "services/login_via_other_firm" -> {
            // The signed-in client goes over to another listed firm under the same phone.
            val current = signedIn(call)
            val firmId = call.intParam("idfirm")
            val serviceId = call.intParam("service")
            if (!listed(firmId, serviceId)) throw CallError(400, "No firm $firmId/$serviceId")
            handled(JsonPrimitive(openSession(account(firmId, serviceId, current.phone))))
        }
        "account/set/device_token" -> {
            // Kept on the account of the session.
            val account = signedIn(call)
            account.deviceToken = call.param("device_token")
            handled(true)
        }
        "order/get/car_classes" -> {
            val account = signedIn(call)
            val classes = synchronized(this) { carClasses[account.firmId to account.serviceId] } ?: defaultCarClasses
            handled(JsonArray(classes.map { carClass ->
                buildJsonObject {
                    put("id", carClass.id)
                    put("name", carClass.name)
                    put("description", carClass.description)
                    put("imageUrl", carClass.imageUrl)
                    put("forbiddenOptionsIds", JsonArray(carClass.forbiddenOptionsIds.map { JsonPrimitive(it) }))
                    put("includedOptionsIds", JsonArray(carClass.includedOptionsIds.map { JsonPrimitive(it) }))
                }
            }))
        }
        "order/get/bonuses" -> {
            // The amounts go as strings, as the firm's server sends them.
            val account = signedIn(call)
            handled(buildJsonObject {
                put("totalBonuses", account.bonuses.toString())
                put("maxBonusesAvailable", account.bonuses.toString())
                put("step", "1")
            })
        }
        "account/set/pcode", "account/set/promocode" -> {
            // A known code applies once to the account; an unknown or already applied one is refused.
            val account = signedIn(call)
            val code = call.param(if (call.path.endsWith("pcode")) "pcode" else "promocode")
            synchronized(this) {
                if (code !in promoCodes) throw CallError(400, "Промокод не найден")
                if (account.promoCode == code) throw CallError(400, "Промокод уже применён")
                account.promoCode = code
            }
            handled(JsonPrimitive("Промокод $code применён"))
        }
        "account/logout" -> {
            val token = call.header("Auth").orEmpty()
            signedIn(call)
            synchronized(this) { sessions.remove(token) }
            handled(true)
        }
        else -> null
    }

    /** Counts a password request of the account; false once it has used up [passwordRequestLimit]. */
    private fun countRequest(account: Account): Boolean = synchronized(this) {
        val made = passwordRequests[account] ?: 0
        if (made >= passwordRequestLimit) return false
        passwordRequests[account] = made + 1
        true
    }

    /** The account whose session token the "Auth" header carries; 401 without one. */
    fun signedIn(call: Call): Account {
        val token = call.header("Auth").orEmpty()
        return synchronized(this) { sessions[token] } ?: throw CallError(401, "Unauthorized")
    }
}

/** The classes a firm offers unless set otherwise. */
val defaultCarClasses = listOf(
    CarClassRecord(1, "Эконом", "Недорогие автомобили"),
    CarClassRecord(2, "Комфорт", "Просторные автомобили"),
    CarClassRecord(3, "Бизнес", "Автомобили бизнес-класса"),
)

/** A firm's settings as services/get/settings serves them; by default no Google Pay and rubles. */
data class FirmSettingsRecord(
    val merchantId: String = "",
    val gateway: String = "",
    val cardNetworks: List<String> = emptyList(),
    val currencyCode: String = "RUB",
    /** The sign-in ways: PHONE_ONLY, TELEGRAM, VIBER or ALL (the firm's messenger bots). */
    val loginOptions: String = "PHONE_ONLY",
    /** How many minutes ahead the firm takes pre-orders; none by default. */
    val preOrderPeriodMinutes: Int = 0,
    /** The price regulator: on or off, its step and how far below the price it goes. */
    val priceChangeEnabled: Boolean = false,
    val priceStep: Double = 10.0,
    val priceLimit: Double = 0.0,
    /** The reasons a client picks from when cancelling an order. */
    val cancelReasons: List<String> = listOf("Долгое ожидание", "Изменились планы", "Заказал по ошибке"),
    /** How many orders a client may have at once. */
    val maxOrdersCount: Int = 3,
    /** How many points a route may have (the pickup, its stops, the destination). */
    val maxPointsCount: Int = 5,
    /** Whether a client may drop the driver on the way for another (order/get/new_driver). */
    val searchNewDriverEnabled: Boolean = false,
    /** Where the app's help request form writes to the firm's director. */
    val directorEmail: String = "director@kazan-express.example",
)

/** The settings of each listed firm (firm id, service id), asked before and after sign-in. */
class FirmSettingsApi(private val listed: (Int, Int) -> Boolean) {

    private val settings = mutableMapOf<Pair<Int, Int>, FirmSettingsRecord>()

    /** The public offer (HTML) each firm shows; [defaultOffer] for a firm not set. */
    val offers = mutableMapOf<Pair<Int, Int>, String>()
    val defaultOffer = "<h3>Публичная оферта</h3><p>Служба такси оказывает услуги по перевозке пассажиров на условиях этой оферты.</p>"

    /** Sets what the firm's server answers from now on. */
    fun set(firmId: Int, serviceId: Int, record: FirmSettingsRecord) {
        synchronized(this) { settings[firmId to serviceId] = record }
    }

    fun handle(call: Call): Handled? = when (call.path) {
        "services/get/settings" -> {
            val firmId = call.intParam("id_firm")
            val serviceId = call.intParam("service")
            if (!listed(firmId, serviceId)) throw CallError(400, "No firm $firmId/$serviceId")
            val record = synchronized(this) { settings[firmId to serviceId] } ?: FirmSettingsRecord()
            handled(buildJsonObject {
                put("merchantId", record.merchantId)
                put("gateway", record.gateway)
                put("cardNetworks", JsonArray(record.cardNetworks.map(::JsonPrimitive)))
                put("currencyCode", record.currencyCode)
                put("loginOptions", record.loginOptions)
                put("preOrderPeriodMinutes", record.preOrderPeriodMinutes)
                put("priceChangeSettings", buildJsonObject {
                    put("isEnabled", record.priceChangeEnabled)
                    put("priceStep", record.priceStep)
                    put("priceLimit", record.priceLimit)
                })
                put("cancelReasons", JsonArray(record.cancelReasons.map(::JsonPrimitive)))
                put("maxOrdersCount", record.maxOrdersCount)
                put("maxPointsCount", record.maxPointsCount)
                put("searchNewDriverEnabled", record.searchNewDriverEnabled)
                put("directorEmail", record.directorEmail)
            })
        }
        "services/get/offer" -> {
            val firmId = call.intParam("id_firm")
            val serviceId = call.intParam("service")
            if (!listed(firmId, serviceId)) throw CallError(400, "No firm $firmId/$serviceId")
            handled(JsonPrimitive(synchronized(this) { offers[firmId to serviceId] } ?: defaultOffer))
        }
        else -> null
    }
}
