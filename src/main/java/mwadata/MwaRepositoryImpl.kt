package mwadata

/** The [MwaRepository] over the micro web apps' backend service [api]. */
class MwaRepositoryImpl(val api: MwaApi) : MwaRepository
