package com.bravera.assessmentapp.navigation

/**
 * Kept in Navigator.loginRouter alongside the three tab routers.
 */
class LoginRouter : Router {
    override fun <VM> present(route: Routes<VM>, viewModel: VM) {
        TODO("not implemented")
    }

    override fun popCurrent() {
        TODO("not implemented")
    }

    override fun popToRoot() {
        TODO("not implemented")
    }
}
