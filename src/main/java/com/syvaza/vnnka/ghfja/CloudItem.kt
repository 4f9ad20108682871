package com.syvaza.vnnka.ghfja

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One card of the cloud guide: itemType 1 is a cloud (picture, title, text), 2 an ad row.
 */
class CloudItem(
    var id: Int,
    var picture: Int,
    var title: String,
    var content: String,
    override val itemType: Int
) : MultiItemEntity
