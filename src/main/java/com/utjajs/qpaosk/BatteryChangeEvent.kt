/*
 * A plain holder: numbers default to 0 and text fields to null until something assigns them.
 */
package com.utjajs.qpaosk

/** One ACTION_BATTERY_CHANGED reading. */
class BatteryChangeEvent {
    var percent: Int = 0
    var batteryHealth: Int = 0
    var technology: String? = null
    var batteryTem: String? = null
    var batteryVoltage: String? = null
    var status: Int = 0
    var batteryPercent: String? = null
}
