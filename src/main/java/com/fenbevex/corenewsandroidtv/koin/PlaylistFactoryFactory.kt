/*
 * Supplies a PlaylistFactoryImpl that needs no dependencies; ServiceModule registers it as a
 * single, so the constructor runs once per Koin container.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.factory.playlist.PlaylistFactory
import com.fenbevex.corenewsandroidtv.factory.playlist.PlaylistFactoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaylistFactoryFactory : Function2<Scope, ParametersHolder, PlaylistFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaylistFactory {
        return PlaylistFactoryImpl()
    }
}
