package com.utjajs.qpaosk

/** A phone unit shown by the cooling screen: its label and icon resource. */
class PhoneUnit(var label: String, var icon: Int)
