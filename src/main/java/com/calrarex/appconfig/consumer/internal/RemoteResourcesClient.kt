package com.calrarex.appconfig.consumer.internal

import com.calrarex.appconfig.core.ProjectResources
import com.calrarex.appconfig.core.localization.Language
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.HttpResponse
import unnamed.Parameters
import kotlinx.serialization.Serializable

class RemoteResourcesClient(private val options: Map<String, String>) : ResourcesProvider {
    private val baseUrl = "http://203.0.113.10:8002/api"
    private val httpClient = StoreRegistry.getOrCreate(HttpClientConfig(
        defaultRequestHeaders = options,
        timeoutMillis = 3,
        enableLogging = true
    ))

    override suspend fun projectResources(
        projectName: String,
        variantName: String
    ): ProjectResources {
        val projectResources = fetchResource(
            resourceName = "project",
            mapOf(
                "projectName" to projectName,
                "variantName" to variantName
            )
        ).body<ResourcesProviderResp<ProjectResources>>()
        return projectResources.data
    }

    override suspend fun availableLanguages(): List<Language> {
        val languages =
            fetchResource(
                resourceName = "availableLanguages",
                mapOf()
            )
                .body<ResourcesProviderResp<List<Language>>>().data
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
