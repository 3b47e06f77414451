package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    @JvmField
    val module: Module = module {
        // Each is created once and shared by every injection, by the kinds of ServiceModuleFactory:
        // the bound service, the mirror, the settings repository and the module status. The
        // service's listener is registered at start, so a binder the framework hands in is taken.
        single(createdAtStart = true) { ServiceModuleFactory(0).invoke(this, it) as ServiceRef }
        single { ServiceModuleFactory(2).invoke(this, it) as RemoteConfigStore }
        single { ServiceModuleFactory(1).invoke(this, it) as AppRepository }
        single { ServiceModuleFactory(4).invoke(this, it) as ServiceStore }
        viewModel { MainViewModel(get()) }
    }
}
