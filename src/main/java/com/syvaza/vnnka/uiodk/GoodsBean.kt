/*
 * One row of a list: a name, a count kept as text, and a chosen mark.
 */
package com.syvaza.vnnka.uiodk

class GoodsBean {
    var name: String = ""
    var count: String = ""
    var isChoose: Boolean = false

    constructor()
    constructor(name: String, count: String, isChoose: Boolean) {
        this.name = name
        this.count = count
        this.isChoose = isChoose
    }
}
