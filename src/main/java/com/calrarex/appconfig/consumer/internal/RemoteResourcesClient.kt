/*
 * Fetches a project's resources and the list of available languages from a remote config server
 * over HTTP. Both public methods go through fetchResource, which POSTs form parameters to a path
 * ending in the resource name. Each response body is decoded from a JSON envelope, and only its
 * data field is returned. The options map is sent as headers on every request, and each instance
 * keeps a single OkHttp client.
 */
package com.calrarex.appconfig.consumer.internal

import com.calrarex.appconfig.core.ProjectResources
import com.calrarex.appconfig.core.localization.Language
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Parameters
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import unnamed.ApiUrls
import unnamed.HttpClientConfig

class RemoteResourcesClient(private val options: Map<String, String>) : ResourcesProvider {
    // The config server; the system property "telsanix.config.url" points it elsewhere.
    private val baseUrl = ApiUrls.configUrl
    private val config = HttpClientConfig(
        defaultRequestHeaders = options,
        timeoutSeconds = 3,
        enableLogging = true
    )
    private val httpClient = HttpClient(OkHttp) {
        // timeoutSeconds of 3 becomes 3 * 1000 = 3000 ms for the whole request.
        install(HttpTimeout) { requestTimeoutMillis = config.timeoutSeconds * 1000 }
        defaultRequest { config.defaultRequestHeaders.forEach { (key, value) -> header(key, value) } }
    }
    /**
     * Extra fields in the server's JSON are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun projectResources(
        projectName: String,
        variantName: String
    ): ProjectResources {
        // projectName and variantName are sent as form fields under those same keys.
        val projectResources = fetchResource(
            resourceName = "project",
            mapOf(
                "projectName" to projectName,
                "variantName" to variantName
            )
        ).let { json.decodeFromString<ResourcesProviderResp<ProjectResources>>(it.bodyAsText()) }
        // The envelope's id and status are decoded but not checked; a response that decodes still
        // yields its data.
        return projectResources.data
    }

    override suspend fun availableLanguages(): List<Language> {
        // The empty map still sends a POST, just with an empty form body.
        val languages =
            fetchResource(
                resourceName = "availableLanguages",
                mapOf()
            )
                .let { json.decodeFromString<ResourcesProviderResp<List<Language>>>(it.bodyAsText()) }.data
        return languages
    }

    // Sends the parameters as a form-encoded POST body.
    private suspend fun fetchResource(
        resourceName: String,
        params: Map<String, String>
    ): HttpResponse {
        return httpClient.submitForm(
            url = "$baseUrl/appconfigframework/resources/$resourceName",
            formParameters = Parameters.build {
                params.forEach { (key, value) ->
                    append(key, value)
                }
            }
        )
    }

    @Serializable
    private class ResourcesProviderResp<T>(
        val id: Int,
        val status: String,
        val data: T
    )
}
