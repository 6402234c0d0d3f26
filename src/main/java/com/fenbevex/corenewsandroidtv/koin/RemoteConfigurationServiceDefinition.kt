/*
 * Koin definition building RemoteConfigurationServiceImpl with a container-resolved retrofit
 * argument and exposing it only through the RemoteConfigurationService interface.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.service.configuration.RemoteConfigurationService
import com.fenbevex.corenewsandroidtv.service.configuration.RemoteConfigurationServiceImpl

import org.koin.core.definition.Definition

internal val RemoteConfigurationServiceDefinition: Definition<RemoteConfigurationService> =
    { RemoteConfigurationServiceImpl(retrofit = get()) }
