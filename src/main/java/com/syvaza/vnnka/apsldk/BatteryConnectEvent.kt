/*
 * Carries one power state update from BatteryViewModel: connected flag, plug type, temperature
 * text, battery percent and health code.
 */
package com.syvaza.vnnka.apsldk

class BatteryConnectEvent {
    var isConnected: Boolean = false
    var conncectType: Int = 0
    var batteryTem: String? = null
    var percent: Int = 0
    var batteryHealth = 0

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }
    constructor()
}
