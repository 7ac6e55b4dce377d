package supportdata

import datasource.DataSource

/**
 * The support section's data source; built anew for each lookup by the support module
 * (app.cydalia.internal.SupportDiModule 3, factoryOf), and also found as [DataSource].
 */
class SupportSource : DataSource
