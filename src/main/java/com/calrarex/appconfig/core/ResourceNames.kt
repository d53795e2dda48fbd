package com.calrarex.appconfig.core

/**
 * Names the config server uses in its resources, all plain strings on the wire.
 */
typealias ProjectName = String

typealias VariantName = String

/** Dotted feature path, e.g. "app.auth.login"; its last segment is the feature's key. */
typealias FeaturePath = String

typealias FeatureName = String

/** Language code such as "ru" or "en", as the server keys feature names. */
typealias LanguageTag = String
