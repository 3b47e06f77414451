package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object AppModules {
    @JvmField
    val module: Module = module {
        // Each is created once and shared by every injection.
        singleOf(::SettingsStore)
        singleOf(::AppRepository)
        viewModel { MainViewModel(get()) }
    }
}
