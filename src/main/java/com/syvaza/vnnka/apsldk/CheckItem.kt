/*
 * Holds one checklist line: its text and whether it is done.
 */
package com.syvaza.vnnka.apsldk

data class CheckItem(var content:String,var isComplate:Boolean)
