package preauthdata

/**
 * The backend service of pre-authenticated calls (a call to the bank placed by the app for a
 * signed-in user), created on the authenticating Retrofit (network.ApiServices).
 */
interface PreauthCallApi
