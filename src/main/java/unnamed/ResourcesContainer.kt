/*
 * Holds one process-wide set of feature resources and serves plain, formatted and plural strings
 * from it. load tries the remote client first, then the JSON cached in shared preferences, then
 * the local client, and stops at the first that succeeds. Only the remote path writes the cache
 * that the settings path later reads. Every lookup finds its feature by the last dot-separated
 * segment of the feature path, then picks a localization by matching the selected language against
 * availableLanguages.
 */
package unnamed

import android.content.Context
import com.calrarex.appconfig.consumer.internal.ResourcesProvider
import com.calrarex.appconfig.core.FeatureResources
import com.calrarex.appconfig.core.localization.Language
import com.calrarex.appconfig.core.localization.Localization
import com.calrarex.appconfig.core.localization.LocalizationBundle
import com.calrarex.appconfig.core.localization.PluralityType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

object ResourcesContainer {
    /**
     * Called with each exception a load step catches, before it is logged, so a failed source is
     * reported even when a later source succeeds.
     */
    var onError: ((e: Exception) -> Unit)? = null

    lateinit var projectId: String
    lateinit var currentVariant: String
    lateinit var resourcesClient: ResourcesProvider
    var localResourcesClient: LanguageResources? = null

    /**
     * Built when the object is first accessed; a null AppContext.context makes that initialization
     * throw.
     */
    private val preferences =
        AppContext.context!!.let {
            PreferenceStore(
                it.getSharedPreferences(
                    it.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
            )
        }

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Keyed by the last path segment, e.g. "app.profile.settings" becomes "settings"; with
     * associateBy, a later feature with the same segment replaces an earlier one.
     */
    private var featureResources: Map<String, FeatureResources> = mapOf()
    val availableLanguages = MutableStateFlow<List<Language>>(listOf())

    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    /**
     * Restored from the stored JSON when the object initializes; with no stored value it starts as
     * Language.DEFAULT.
     */
    val selectedLanguage: MutableStateFlow<Language> = MutableStateFlow<Language>(
        preferences.getString("ResourcesContainer::selectedLanguage")?.let {
            json.decodeFromString<Language>(it)
        } ?: Language.DEFAULT
    )

    /**
     * A StateFlow hands its current value to a new collector first, so the initial language is
     * written back too, followed by each later distinct value, on the IO scope.
     */
    init {
        selectedLanguage.onEach {
            preferences.putString(
                "ResourcesContainer::selectedLanguage",
                json.encodeToString(it)
            )
        }.launchIn(scope)
    }


    /**
     * Holds one FeatureLocalizer per feature name, created on first request and reused afterwards.
     */
    private val localizers = mutableMapOf<String, Destination>()


    /**
     * @param [requiredFeatures] list of required features; checked only when not empty
     */
    suspend fun load(requiredFeatures: List<String>) {
        // Each step returns false on failure instead of throwing, so the next source is tried; an
        // IllegalStateException is thrown only when all three fail.
        if (loadFromRemote(requiredFeatures)) return
        if (loadFromSettings(requiredFeatures)) return
        if (loadFromLocal()) return
        error("Neither remote, nor settings, nor local loaded resources unsuccessfully")
    }

    suspend fun loadFromLocal(): Boolean {
        try {
            // The error thrown here is caught below, so a missing local client only makes this
            // step return false.
            if (localResourcesClient == null)
                error("localResourcesClient must present")
            val data = localResourcesClient!!.loadResources(projectId, currentVariant) ?: error("local resources are null")
            // Local data replaces featureResources but is not written to the preferences cache.
            featureResources = data.features.associateBy { it.path.split(".").last() }
            availableLanguages.value = localResourcesClient!!.getLanguages()
        } catch (e: Exception) {
            onError?.invoke(e)
            ErrorLogger.log("Exception while loading from local: ", e)
            return false
        }
        return true
    }
    suspend fun loadFromRemote(requiredFeatures: List<String>): Boolean {
        try {
            val data = resourcesClient.projectResources(projectId, currentVariant)
            // fails only when none of the required features is present
            if (requiredFeatures.isNotEmpty())
                // With required ["a","b"], features "x.a" and "y.c" pass because "a" is present;
                // only "y.c" alone would fail.
                data.features.all { it.path.split(".").last() !in requiredFeatures }.also {
                    if (it) error("features do not contain these required features: $requiredFeatures")
                }
            // The cache is saved before languages are fetched. If availableLanguages() then
            // throws, featureResources and the cached resources are already replaced while this
            // step still returns false.
            featureResources = data.features.associateBy {
                it.path.split(".").last()
            }.also {
                saveResources(preferences, it)
            }

            // emit on a MutableStateFlow sets the value without suspending; the languages are
            // cached before they are emitted.
            availableLanguages.emit(resourcesClient.availableLanguages().also {
                saveLanguages(preferences, it)
            })
        } catch (e: Exception) {
            onError?.invoke(e)
            ErrorLogger.log("Exception while loading from remote: ", e)
            return false
        }
        return true
    }
    suspend fun loadFromSettings(requiredFeatures: List<String>): Boolean {
        try {
            // Both cache keys must exist; a decode failure throws, is caught below, and lets load
            // move on to the local source.
            val cachedResources = loadCachedResources(preferences) ?: error("cachedResources are null")
            val cachedLanguages = loadCachedLanguages(preferences) ?: error("cachedLanguages are null")
            // fails only when none of the required features is present
            if (requiredFeatures.isNotEmpty())
                // Checks the stored features' paths, which gave the map its keys when
                // loadFromRemote saved it.
                cachedResources.values.all { it.path.split(".").last() !in requiredFeatures }.also {
                    if (it) error("values do not contain these required features: $requiredFeatures")
                }

            featureResources = cachedResources
            availableLanguages.value = cachedLanguages
        } catch (e: Exception) {
            onError?.invoke(e)
            ErrorLogger.log("Exception while loading from settings: ", e)
            return false
        }
        return true
    }

    private fun loadCachedResources(preferences: PreferenceStore): Map<String, FeatureResources>? =
        preferences.getString("ResourcesContainer::lastResources")
            ?.let { json.decodeFromString<Map<String, FeatureResources>>(it) }
    private fun loadCachedLanguages(preferences: PreferenceStore): List<Language>? =
        preferences.getString("ResourcesContainer::lastLanguages")
            ?.let { json.decodeFromString<List<Language>>(it) }

    private fun saveResources(
        preferences: PreferenceStore,
        resources: Map<String, FeatureResources>
    ) {
        // The map is stored as a single JSON string under a fixed key, which loadCachedResources
        // reads back.
        preferences.putString(
            "ResourcesContainer::lastResources",
            json.encodeToString(
                json.serializersModule.serializer<Map<String, FeatureResources>?>(),
                resources
            )
        )
    }
    private fun saveLanguages(preferences: PreferenceStore, languages: List<Language>) {
        // Same storage pattern as saveResources, under a separate key that loadCachedLanguages
        // reads.
        preferences.putString(
            "ResourcesContainer::lastLanguages",
            json.encodeToString(
                json.serializersModule.serializer<List<Language>?>(),
                languages
            )
        )
    }

    /**
     * DEFAULT maps to the available language with defaultLanguageCode. Returns null when the
     * chosen language is not in availableLanguages.
     */
    private fun resolveLanguage(): Language? = if (selectedLanguage.value == Language.DEFAULT) {
        availableLanguages.value.firstOrNull { it.code == defaultLanguageCode }
    } else {
        availableLanguages.value.firstOrNull { it == selectedLanguage.value }
    }

    private fun pickLocalization(bundle: LocalizationBundle): Localization {
        // If no available language matches, the bundle is searched for Language.DEFAULT itself,
        // then for the bundle's defaultLanguage; if neither is present, it throws.
        val realSelectedLanguage = resolveLanguage() ?: Language.DEFAULT
        val localization = bundle.localizations.firstOrNull { it.language == realSelectedLanguage }
            ?: bundle.localizations.firstOrNull { it.language == bundle.defaultLanguage }
            ?: error("There are neither $realSelectedLanguage nor ${bundle.defaultLanguage}")
        return localization.localization
    }

    private fun getFeature(name: String): FeatureResources {
        // On a cache miss, the local client reloads all resources on every call, and the feature
        // it finds is not added to featureResources.
        return featureResources[name]
            ?: localResourcesClient?.loadResources(projectId, currentVariant)?.features?.find { it.path.split(".").last() == name }
            ?: error("Feature with name $name not exists. Available features: ${featureResources.keys.toList()}")
    }

    fun getString(feature: String, id: String): String =
        pickLocalization(getFeature(feature).localizationBundle).format(id)

    fun getFormattedString(feature: String, key: String, vararg arg: String) =
        pickLocalization(getFeature(feature).localizationBundle).format(key, *arg)

    fun getLocalizer(feature: String): Destination =
        localizers.getOrPut(feature) { FeatureLocalizer(feature) }

    private class FeatureLocalizer(private val feature: String) : Destination {
        override fun getString(id: String): String {
            return pickLocalization(getFeature(feature).localizationBundle).format(id)
        }

        /**
         * Plural forms follow the resolved language's code; if the selection is not in
         * availableLanguages, the form is OTHER.
         */
        override fun getPluralString(key: String, count: Int): String {
            val realSelectedLanguage = resolveLanguage()
            val pluralityType = if (realSelectedLanguage != null)
                realSelectedLanguage.code.pluralityOf(count)
            else PluralityType.OTHER

            val formatter = pickLocalization(getFeature(feature).localizationBundle)

            // A key without plural entries returns the key itself as the text.
            val pluralByCount =
                formatter.pluralStrings[key] ?: return key
            // Falls back from the computed form to OTHER, then to the key.
            return pluralByCount[formatter.pluralityName(pluralityType)]
                ?: pluralByCount[formatter.pluralityName(PluralityType.OTHER)] ?: key
        }

        override fun getFormattedString(key: String, vararg args: String): String =
            pickLocalization(getFeature(feature).localizationBundle).format(key, *args)

        private fun String.pluralityOf(count: Int): PluralityType {
            // A negative count throws IllegalArgumentException.
            require(count >= 0) { "Plural can not be applied for value less than 0. Accepted: $count" }
            return when (this) {
                "az", "en", "eu", "hy", "ka", "kk", "ky", "tk", "tr", "uz" -> {
                    // For these codes, 1 gives ONE, while 0, 2 and 21 give OTHER.
                    when (count) {
                        1 -> PluralityType.ONE
                        else -> PluralityType.OTHER
                    }
                }
                "lt" -> {
                    // For example, 21 gives ONE, 11 gives OTHER, 5 gives FEW, and 10 or 15 give
                    // OTHER.
                    when {
                        (count % 10 == 1) && (!(count % 100 in 11..19)) -> PluralityType.ONE
                        (count % 10 in 2..9) && !(count % 100 in 11..19) -> PluralityType.FEW
                        else -> PluralityType.OTHER
                    }
                }
                "lv" -> {
                    // 0, 10 and 20 give ZERO, 11 through 19 give ZERO, 21 gives ONE, and 22 gives
                    // OTHER.
                    when {
                        count % 10 == 0 -> PluralityType.ZERO
                        count % 100 in 11..19 -> PluralityType.ZERO
                        (count % 10 == 1) && (count % 100 != 11) -> PluralityType.ONE
                        else -> PluralityType.OTHER
                    }
                }
                "be", "pl", "ru", "sr", "uk" -> {
                    // 21 gives ONE, 22 gives FEW, 12 and 111 give OTHER, and 5 gives OTHER.
                    when {
                        (count % 10 == 1) && (!(count % 100 == 11)) -> PluralityType.ONE
                        (count % 10 in 2..4) && (count % 100 !in 12..14) -> PluralityType.FEW
                        else -> PluralityType.OTHER
                    }
                }
                else -> {
                    // Other codes give ONE only for exactly 1.
                    when (count) {
                        1 -> PluralityType.ONE
                        else -> PluralityType.OTHER
                    }
                }
            }
        }
    }

    /**
     * resolveLanguage reads this on every lookup while the selection is DEFAULT, so a change
     * applies to later lookups.
     */
    var defaultLanguageCode = "ru"
}
