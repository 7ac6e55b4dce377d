package supportrepository

/**
 * Built anew for each lookup by the support module (app.cydalia.internal.SupportDiModule 3).
 */
class SupportInteractor
