/*
 * Default base giving each instance a random uuid and a no-op menu click.
 */
package com.bravera.assessmentapp.view_models.base

import java.util.UUID

abstract class VMBaseRealization : VMBase {
    final override val uuid: UUID = UUID.randomUUID()

    override fun onLeftTopMenuButtonClick() {}
}
