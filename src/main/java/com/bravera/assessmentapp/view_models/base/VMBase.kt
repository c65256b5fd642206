/*
 * Shared view-model contract: a per-instance uuid, a router, a mutable title, and top-left menu
 * click handling.
 */
package com.bravera.assessmentapp.view_models.base

import com.ixlatec.ui.LeftTopMenuElementClickCallback
import com.bravera.assessmentapp.navigation.Router
import java.util.UUID

interface VMBase : LeftTopMenuElementClickCallback {
    val uuid: UUID

    val router: Router

    var title: String
}
