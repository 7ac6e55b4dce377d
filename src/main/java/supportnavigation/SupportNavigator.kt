package supportnavigation

/**
 * The support section's navigator; built anew for each lookup by the support module
 * (app.cydalia.internal.SupportDiModule 3).
 */
class SupportNavigator
