/*
 * One saved list: its id, the date text of its first save, its title and its goods rows.
 */
package com.syvaza.vnnka.uiodk

class CookbookBean {
    var id: Int = 0
    var time: String? = ""
    var title: String? = ""
    var goods: MutableList<GoodsBean>? = null

    constructor()
    constructor(id: Int, time: String?, title: String?, goods: MutableList<GoodsBean>?) {
        this.id = id
        this.time = time
        this.title = title
        this.goods = goods
    }
}
