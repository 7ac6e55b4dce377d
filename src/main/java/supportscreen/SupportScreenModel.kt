package supportscreen

import androidx.lifecycle.ViewModel

/**
 * The support screen's view model; built anew for each lookup by the support module
 * (app.cydalia.internal.SupportDiModule 3, factoryOf).
 */
class SupportScreenModel : ViewModel()
