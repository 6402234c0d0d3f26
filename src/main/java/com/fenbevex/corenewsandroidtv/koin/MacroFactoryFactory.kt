/*
 * Chooses a platform-specific macro factory and wraps it in MacroFactoryImpl, which is what Koin
 * hands out as MacroFactory. Both branches receive the same inputs, the Android application and
 * LocalConfig, so only the implementation class differs.
 */
package com.fenbevex.corenewsandroidtv.koin

import com.fenbevex.corenewsandroidtv.data.videos.AndroidTVMacroFactoryImpl
import com.fenbevex.corenewsandroidtv.data.videos.FireTVMacroFactoryImpl
import com.fenbevex.corenewsandroidtv.data.videos.MacroFactory
import com.fenbevex.corenewsandroidtv.data.videos.MacroFactoryImpl
import com.fenbevex.corenewsandroidtv.repository.configuration.LocalConfig
import com.fenbevex.corenewsandroidtv.util.Utils
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MacroFactoryFactory : Function2<Scope, ParametersHolder, MacroFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MacroFactory {
        return MacroFactoryImpl(
            if (Utils.isAmazon()) {
                FireTVMacroFactoryImpl(
                    scope.androidApplication(),
                    scope.get<LocalConfig>()
                )
            } else {
                AndroidTVMacroFactoryImpl(
                    scope.androidApplication(),
                    scope.get<LocalConfig>()
                )
            }
        )
    }
}
