package device.info

import android.content.Context
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.logging3.ErrorType
import logging.Logger
import logging.withFineLocationPermission
import logging.withPhoneStatePermission
import app.debug.SystemUtils

/**
 * Gathers a snapshot of the cell, network and SIM state. Reads that need a permission fall back to
 * "unknown" or null when it is missing.
 */
public class TelephonyInfoCollector(
  serviceComponents: ServiceComponents,
) : BaseCollector(serviceComponents) {

  /**
   * Builds one entry per slot from system properties. Each value that cannot be read becomes
   * "unknown" or -1 instead of aborting the list.
   */
  private fun readSimSlots(): ArrayList<SimCardInfoData> {
    val result = ArrayList<SimCardInfoData>()
    // The slot count is the number of comma-separated entries in this property, so "1,1" gives two
    // slots and an unreadable property gives none. An empty line still counts as one slot, because
    // splitting "" yields one element.
    val propertyPhoneType = getSystemProperty("gsm.current.phone-type")
    val simSlots = propertyPhoneType?.split(",")?.size ?: 0

    for (simSlotId in 0..<simSlots) {
      val carrierName = getSplitSystemProperty(simSlotId, "gsm.operator.alpha")
      val countryCode = getSplitSystemProperty(simSlotId, "gsm.sim.operator.iso-country")
      val mcc = try {
        val numericCode = getSplitSystemProperty(simSlotId, "gsm.sim.operator.numeric")

        // "unknown" is the placeholder getSplitSystemProperty returns for a missing entry, so it
        // is treated the same as blank.
        if (numericCode.isNotBlank() && numericCode != "unknown") {
          // The MCC is the first three characters, so "310260" gives 310. A value shorter than
          // three characters throws here and ends up as -1.
          val substring = numericCode.substring(0, 3)
          substring.toInt()
        } else {
          -1
        } //end if
      } catch(e: Throwable) {
        // The logger is used only once SystemUtils is initialized, but the error is reported
        // either way.
        if (SystemUtils.initialized) {
          Logger.error(
            e,
            "Cannot retrieve a mobile country code of a sim card in slot index " + "${simSlotId}",
          ) //end Logger.error
        }

        reportError(e, ErrorType.SIM_INFO_ERROR)
        -1
      } //end try-catch

      val mnc = try {
        val numericCode = getSplitSystemProperty(simSlotId, "gsm.sim.operator.numeric")

        if (numericCode.isNotBlank() && numericCode != "unknown") {
          // The MNC is whatever follows the first three digits, so "310260" gives 260 and "23401"
          // gives 1, losing the leading zero. A code of exactly three characters leaves "", which
          // fails toInt and falls back to -1.
          val substring = numericCode.substring(3, numericCode.length)
          substring.toInt()
        } else {
          -1
        } //end if
      } catch(e: Throwable) {
        if (SystemUtils.initialized) {
          Logger.error(
            e,
            "Cannot retrieve a mobile network code of a sim card in slot index " + "${simSlotId}",
          ) //end Logger.error
        }

        reportError(e, ErrorType.SIM_INFO_ERROR)
        -1
      } //end try-catch

      val networkType = getSplitSystemProperty(simSlotId, "gsm.network.type").lowercase()
      val operatorName = getSplitSystemProperty(simSlotId, "gsm.sim.operator.alpha")
      val isRoaming = getSplitSystemProperty(simSlotId, "gsm.operator.isroaming") == "true"
      val simState = getSimStateName(simSlotId)

      result.add(
        SimCardInfoData(
          carrierName = carrierName,
          countryCode = countryCode,
          mobileCountryCode = mcc,
          mobileNetworkCode = mnc,
          networkType = networkType,
          operatorName = operatorName,
          networkRoaming = isRoaming,
          simState = simState,
        ), //end SimCardInfoData
      ) //end add
    } //end for

    return result
  } //end readSimSlots

  private fun getSimStateName(slotIndex: Int): String {
    return try {
      // Any failure, including an invalid slot index, is reported and mapped to "unknown".
      when (components.deviceContext.telephonyManager.getSimState(slotIndex)) {
        TelephonyManager.SIM_STATE_ABSENT -> "absent"
        TelephonyManager.SIM_STATE_PIN_REQUIRED -> "pin_required"
        TelephonyManager.SIM_STATE_PUK_REQUIRED -> "puk_required"
        TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "network_locked"
        TelephonyManager.SIM_STATE_READY -> "ready"
        TelephonyManager.SIM_STATE_NOT_READY -> "not_ready"
        TelephonyManager.SIM_STATE_PERM_DISABLED -> "permanently_disabled"
        TelephonyManager.SIM_STATE_CARD_IO_ERROR -> "card_io_error"
        TelephonyManager.SIM_STATE_CARD_RESTRICTED -> "card_restricted"
        else -> "unknown"
      }
    } catch(e: Throwable) {
      if (SystemUtils.initialized) {
        Logger.error(
          e, "Cannot retrieve a state of a sim card in slot index " + "${slotIndex}"
        ) //end Logger.error
      }

      reportError(e, ErrorType.SIM_INFO_ERROR)
      "unknown"
    } //end try-catch
  } //end getSimStateName

  /**
   * Returns the entry at the given index in a comma-separated system property.
   */
  private fun getSplitSystemProperty(
    index: Int,
    property: String,
  ): String {
    return try {
      getSystemProperty(property)
        ?.split(",")
        ?.getOrNull(index)
    } catch(e: Throwable) {
      if (SystemUtils.initialized) {
        Logger.error(e, "Cannot read gsm system property $property.") //end Logger.error
      }

      reportError(e, ErrorType.SIM_INFO_ERROR)
      null
    } ?: "unknown" //end try-catch
  } //end getSplitSystemProperty

  private fun getSystemProperty(
    property: String,
  ): String? {
    return try {
      // Only the first line printed by getprop is used. A property that cannot be read yields null
      // rather than an exception.
      val process = Runtime.getRuntime().exec("getprop $property")

      try {
        process.inputStream.bufferedReader().use { reader ->
          reader.readLine()
        } //end use
      } finally {
        process.destroy()
      }
    } catch(e: Throwable) {
      if (SystemUtils.initialized) {
        Logger.error(e, "Cannot read system property $property.") //end Logger.error
      }

      reportError(e, ErrorType.SYSTEM_PROPERTY_ERROR)
      null
    } //end try-catch
  } //end getSystemProperty

  override fun collect(): CellInfoData {
    val neededPermissions = components.networkBridge
    val deviceContext = components.deviceContext

    return CellInfoData(
      // voice network type
      neededPermissions.withPhoneStatePermission(
        "unknown",
        { getNetworkTypeName(components.deviceContext.telephonyManager.voiceNetworkType) },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ),

      // cdma
      cdmaData = (neededPermissions.withFineLocationPermission(
        null,
        {
          // Each technology queries allCellInfo on its own and keeps the first registered cell of
          // that type. The cast cannot fail because the filter already checked the type. If no
          // cell matches or the permission is missing, the result is null.
          components.deviceContext.telephonyManager.allCellInfo
            ?.firstOrNull { it is CellInfoCdma && it.isRegistered }
        },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ) as CellInfoCdma?)?.cellIdentity?.let { cdmaInfo ->
        CellCdmaData(
          basestationId = cdmaInfo.basestationId,
          latitude = cdmaInfo.latitude,
          longitude = cdmaInfo.longitude,
          networkId = cdmaInfo.networkId,
          systemId = cdmaInfo.systemId,
        ) //end CellCdmaData
      }, //end cdmaData

      // gsm
      gsmData = (neededPermissions.withFineLocationPermission(
        null,
        {
          components.deviceContext.telephonyManager.allCellInfo
            ?.firstOrNull { it is CellInfoGsm && it.isRegistered }
        },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ) as CellInfoGsm?)?.cellIdentity?.let { gsmInfo ->
        CellGsmData(
          gsmArfcn = gsmInfo.arfcn,
          gsmBsic = gsmInfo.bsic,
          gsmCid = gsmInfo.cid,
          gsmLac = gsmInfo.lac,
          gsmMcc = kotlin.runCatching { gsmInfo.mccString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
          gsmMnc = kotlin.runCatching { gsmInfo.mncString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
        ) //end CellGsmData
      }, //end gsmData

      // lte
      lteData = (neededPermissions.withFineLocationPermission(
        null,
        {
          components.deviceContext.telephonyManager.allCellInfo
            ?.firstOrNull { it is CellInfoLte && it.isRegistered }
        },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ) as CellInfoLte?)?.cellIdentity?.let { lteTem ->
        CellLte(
          bandwidth = lteTem.bandwidth,
          ci = lteTem.ci,
          earfcn = lteTem.earfcn,
          mcc = kotlin.runCatching { lteTem.mccString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
          mnc = kotlin.runCatching { lteTem.mncString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
          pci = lteTem.pci,
          tac = lteTem.tac,
        ) //end CellLte
      }, //end lteData

      // wcdma
      wcdmaData = (neededPermissions.withFineLocationPermission(
        null,
        {
          components.deviceContext.telephonyManager.allCellInfo
            ?.firstOrNull { it is CellInfoWcdma && it.isRegistered }
        },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ) as CellInfoWcdma?)?.cellIdentity?.let { wcdmaTem ->
        CellWcdma(
          cid = wcdmaTem.cid,
          lac = wcdmaTem.lac,
          mcc = kotlin.runCatching { wcdmaTem.mccString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
          mnc = kotlin.runCatching { wcdmaTem.mncString?.toInt() ?: Int.MAX_VALUE }.getOrDefault(Int.MAX_VALUE),
          psc = wcdmaTem.psc,
          uarfcn = wcdmaTem.uarfcn,
        ) //end CellWcdma
      }, //end wcdmaData

      // data activity
      dataActivity = when (deviceContext.telephonyManager.dataActivity) {
        TelephonyManager.DATA_ACTIVITY_IN -> "in"
        TelephonyManager.DATA_ACTIVITY_OUT -> "out"
        TelephonyManager.DATA_ACTIVITY_INOUT -> "inout"
        TelephonyManager.DATA_ACTIVITY_NONE -> "none"
        TelephonyManager.DATA_ACTIVITY_DORMANT -> "dormant"
        else -> "unknown"
      }, //end data activity

      // data network type
      dataNetworkType = neededPermissions.withPhoneStatePermission(
        "unknown",
        { getNetworkTypeName(components.deviceContext.telephonyManager.dataNetworkType) },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ), //end dataNetworkType

      // data state
      dataState = when (deviceContext.telephonyManager.dataState) {
        TelephonyManager.DATA_CONNECTED -> "connected"
        TelephonyManager.DATA_CONNECTING -> "connecting"
        TelephonyManager.DATA_DISCONNECTED -> "diconnected"
        TelephonyManager.DATA_SUSPENDED -> "suspended"
        else -> "unknown"
      }, //end data state

      // default network type
      defaultNetworkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        "unknown"
      } else {
        neededPermissions.withPhoneStatePermission(
          "unknown",
          { getNetworkTypeName(components.deviceContext.telephonyManager.networkType) },
          { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
        ) //end withPhoneStatePermission
      }, //end defaultNetworkType

      // device country
      deviceCountry = deviceContext.telephonyManager.networkCountryIso,

      // device operator
      deviceOperator = deviceContext.telephonyManager.networkOperator,

      // device operator name
      deviceOperatorName = neededPermissions.withPhoneStatePermission(
        "unknown",
        { components.deviceContext.telephonyManager.networkOperatorName },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ), //end deviceOperatorName

      // phone type
      phoneType = when (deviceContext.telephonyManager.phoneType) {
        TelephonyManager.PHONE_TYPE_CDMA -> "cdma"
        TelephonyManager.PHONE_TYPE_GSM -> "gsm"
        TelephonyManager.PHONE_TYPE_NONE -> "none"
        TelephonyManager.PHONE_TYPE_SIP -> "sip"
        else -> "unknown"
      }, //end phoneType

      // sim cards
      simCards = neededPermissions.withPhoneStatePermission(
        emptyList<SimCardInfoData>(),
        {
          // A null context throws here.
          val context = components.deviceContext.context!!
          val subscriptionManager =
            context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
          val subscriptions = subscriptionManager.activeSubscriptionInfoList

          // fall back to the system properties when no subscription is reported
          if (subscriptions.isNullOrEmpty()) {
            readSimSlots()
          } else {
            // Network type and roaming are still taken from system properties, indexed by
            // simSlotIndex. This relies on each comma-separated entry sitting at the position of
            // its slot.
            subscriptions.map {
              SimCardInfoData(
                carrierName = it.carrierName.toString(),
                countryCode = it.countryIso,
                mobileCountryCode = it.mcc,
                mobileNetworkCode = it.mnc,
                networkType = getSplitSystemProperty(
                  it.simSlotIndex,
                  "gsm.network.type",
                ).lowercase(),
                operatorName = it.displayName.toString(),
                networkRoaming = getSplitSystemProperty(
                  it.simSlotIndex,
                  "gsm.operator.isroaming",
                ) == "true",
                simState = getSimStateName(it.simSlotIndex),
              ) //end SimCardInfoData
            }
          } //end if
        },
        { error -> reportError(error, ErrorType.TELEPHONY_ERROR) },
      ), //end simCards

      // sim cards numbers
      numberOfSimCards = getSystemProperty("gsm.current.phone-type")
        ?.split(",")
        ?.size ?: 0,
    ) //end CellInfoData
  } //end collectSnapshot

  /**
   * Codes not listed here, such as NETWORK_TYPE_NR or NETWORK_TYPE_GSM, are reported as "unknown".
   */
  private fun getNetworkTypeName(networkType: Int): String {
    return when (networkType) {
      TelephonyManager.NETWORK_TYPE_1xRTT -> "1xrtt"
      TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
      TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
      TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd"
      TelephonyManager.NETWORK_TYPE_EVDO_0 -> "evdo_0"
      TelephonyManager.NETWORK_TYPE_EVDO_A -> "evdo_a"
      TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo_b"
      TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
      TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa"
      TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
      TelephonyManager.NETWORK_TYPE_HSPAP -> "hspap"
      TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa"
      TelephonyManager.NETWORK_TYPE_IDEN -> "iden"
      TelephonyManager.NETWORK_TYPE_LTE -> "lte"
      TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
      else -> "unknown"
    } //end when
  } //end getNetworkTypeName

  /**
   * Records the missing-permission [error] of a phone-state read (as
   * [DeviceInfoCheck.checkBluetoothPermission] does for Bluetooth); that reading is then left out.
   */
  fun collectPhoneState(error: app.logging3.Error) {
    errors.add(error)
  }
} // end TelephonyInfoCollector
