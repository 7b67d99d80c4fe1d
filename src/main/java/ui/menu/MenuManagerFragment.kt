/*
 * Hosts sub-menus in a child back stack and keeps the activity's end drawer in step with it.
 * showMenu adds a menu the first time, pushing a back stack entry, or shows it again if already
 * added. Each back stack change then opens the drawer and toggles the back button, or closes the
 * drawer once the stack is empty. The drawer is looked up in onViewCreated and its listener is
 * removed in onDestroy.
 */
package ui.menu

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import app.ui.BindingFragment
import app.ui.TitledBindingFragment
import com.dorroro.ads.R
import com.dorroro.ads.databinding.MenuLayoutBinding

class MenuManagerFragment : BindingFragment<MenuLayoutBinding>(), DrawerLayout.DrawerListener,
    FragmentManager.OnBackStackChangedListener {

    private var drawerLayout: DrawerLayout? = null


    /**
     * The menu's class name is its tag, and every first add pushes a back stack entry, so the back
     * button pops the newest menu.
     */
    fun showMenu(menu: TitledBindingFragment<*>) {
        val fm = childFragmentManager

        fm.beginTransaction().apply {
            if (!menu.isAdded) {
                add(R.id.sub_menu_layout, menu, menu::class.java.name)
                addToBackStack("MenuManagerFragment")
                commit()
            } else {
                show(menu)
                commit()
            }
        }
    }

    override val layoutId: Int get() {
        return R.layout.menu_layout
    }


    override fun onBackStackChanged() {
        // An empty stack means the last sub-menu was popped, so the drawer closes.
        if (childFragmentManager.backStackEntryCount == 0) {
            drawerLayout?.closeDrawers()
            childFragmentManager.popBackStack()
        } else {
            drawerLayout?.openDrawer(Gravity.END)

            // Back shows only from two entries up: with one menu added it stays hidden, and a
            // second menu makes it visible.
            binding.buttonBack.isVisible = childFragmentManager.backStackEntryCount > 1
        }
    }


    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerStateChanged(newState: Int) {
    }


    override fun onDestroy() {
        drawerLayout?.removeDrawerListener(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The drawer belongs to the activity's layout, not this fragment's view; the drawer
        // listener callbacks here do nothing.
        drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.main_drawer_layout).also {
            it?.addDrawerListener(this)
        }

        binding.apply {
            buttonBack.setOnClickListener {
                childFragmentManager.popBackStack()
            }

            buttonMenu.setOnClickListener {
                drawerLayout?.closeDrawers()
            }

        }

        // Registered last, after the binding's click handlers are set, because onBackStackChanged
        // reads binding.
        childFragmentManager.addOnBackStackChangedListener(this)

    }
}
