/*
 * Orders players installed on the device ahead of the rest, then alphabetically by name within
 * each group.
 */
package sorting

import com.dorroro.player.PlayerContract
import com.dorroro.player.ui.viewmodel.PlayerMenuViewModel
import utils.DeviceUtils

/** Installed players first, then by name. */
class PlayerComparator(private val viewModel: PlayerMenuViewModel) : Comparator<PlayerContract> {
    override fun compare(first: PlayerContract, second: PlayerContract): Int {
        // Second is compared with first, so an installed player (true) sorts before an uninstalled
        // one (false).
        val installed = installed(second).compareTo(installed(first))
        return if (installed != 0) installed else first.name().compareTo(second.name())
    }

    private fun installed(contract: PlayerContract) = DeviceUtils.isAppInstalled(viewModel.context, contract.packageName)
}
