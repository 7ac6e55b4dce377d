/*
 * Same pair as InsuranceRemoteSource, a data source and a dispatcher defaulting to IO, here read
 * by SuspendTextCall.
 */
package app.insurance.service

import insurance.api.InsuranceDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class InsuranceRepository(
  val insurancesService: InsuranceDataSource,
  val dispatcher: CoroutineDispatcher = Dispatchers.IO
)
