package com.bravera.assessmentapp.navigation

import androidx.fragment.app.FragmentManager
import com.ixlatec.Const
import com.ixlatec.FORGOT_SCREEN_CODE
import com.ixlatec.SIGN_IN_SCREEN_CODE

/**
 * Kept in Navigator.loginRouter alongside the three tab routers. There is no login container: the
 * screens replace the sign-in screen in the activity's container, and popping returns to it.
 */
class LoginRouter(private val fragmentManager: FragmentManager) : Router {
    override fun <VM> present(route: Routes<VM>, viewModel: VM) {
        fragmentManager.beginTransaction()
            .replace(Const.MainUIConsts.fragmentContainerId, route.init(viewModel), FORGOT_SCREEN_CODE)
            .addToBackStack(SIGN_IN_SCREEN_CODE)
            .commit()
    }

    override fun popCurrent() {
        fragmentManager.popBackStack()
    }

    override fun popToRoot() {
        fragmentManager.popBackStack(SIGN_IN_SCREEN_CODE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
