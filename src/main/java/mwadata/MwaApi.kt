package mwadata

/**
 * The micro web apps' backend service, created on the authenticating Retrofit
 * (network.ApiServices) for [MwaRepositoryImpl].
 */
interface MwaApi
