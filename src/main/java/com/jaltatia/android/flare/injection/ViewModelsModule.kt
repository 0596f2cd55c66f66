/*
 * Dagger bindings that expose ViewModelFactoryImpl as the ViewModelProvider.Factory and gather
 * five ViewModel types into one multibound map. Each @IntoMap entry is keyed by the class given in
 * ViewModelKey, which makes a Map<Class<out ViewModel>, ViewModel> available, and Dagger also
 * offers the same map with Provider values.
 */
package com.jaltatia.android.flare.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.android.flare.MainActivityViewModel
import com.jaltatia.android.flare.callOrigination.IncomingCallModeViewModel
import com.jaltatia.android.flare.callOrigination.OutgoingCallModeViewModel
import com.jaltatia.android.flare.features.PreCallFeaturesViewModel
import com.jaltatia.android.flare.settings.PresenceFollowersViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface ViewModelsModule {

    @Binds
    fun bindViewModelFactory(factory: ViewModelFactoryImpl): ViewModelProvider.Factory

    /**
     * Dagger rejects two bindings with the same key at compile time, so each ViewModel class can
     * appear here only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(IncomingCallModeViewModel::class)
    fun incomingCallModeViewModel(viewModel: IncomingCallModeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    fun mainActivityViewModel(viewModel: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OutgoingCallModeViewModel::class)
    fun outgoingCallModeViewModel(viewModel: OutgoingCallModeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PreCallFeaturesViewModel::class)
    fun preCallFeaturesViewModel(viewModel: PreCallFeaturesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PresenceFollowersViewModel::class)
    fun presenceFollowersViewModel(viewModel: PresenceFollowersViewModel): ViewModel

}
