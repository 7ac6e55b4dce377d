package supportrepository

/**
 * The support section's repository; built anew for each lookup by the support module
 * (app.cydalia.internal.SupportDiModule 3).
 */
class SupportRepository
