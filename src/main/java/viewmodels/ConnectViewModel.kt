package viewmodels

import androidx.lifecycle.ViewModel

/**
 * The view model of the aggregation (Tink) connect screen; built anew for each lookup by
 * app.di9.ModuleDefinitions 0.
 */
class ConnectViewModel : ViewModel()
