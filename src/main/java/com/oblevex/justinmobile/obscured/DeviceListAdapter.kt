/*
 * Keeps a list of scanned JustinDevice entries with at most one entry per deviceAddress. A repeat
 * report for an address replaces the stored entry, and findMinDevice picks the entry with the
 * lowest pathLoss.
 */
package com.oblevex.justinmobile.obscured

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.oblevex.justinmobile.sdk.common.OpenForTesting

@OpenForTesting
class DeviceListAdapter : BaseAdapter() {

    private val devices = arrayListOf<JustinDevice>()

    fun addOrReplaceDevice(device: JustinDevice) {
        // Because add only runs for unseen addresses, the last match is the only match.
        val deviceIndex = devices.indexOfLast { prevDevice -> prevDevice.deviceAddress == device.deviceAddress }
        if (deviceIndex >= 0) {
            // Device already exists, replace it
            devices[deviceIndex] = device
        } else {
            // new device, add it to the collection
            devices.add(device)
        }
    }

    override fun getCount(): Int {
        return devices.count()
    }

    override fun getItem(i: Int): Any {
        return devices[i]
    }

    /**
     * The id comes from pathLoss, not from the list position, so devices with equal path loss
     * share an id.
     */
    override fun getItemId(position: Int): Long {
        return devices[position].pathLoss.toLong()
    }

    override fun getView(i: Int, view: View, viewGroup: ViewGroup): View? {
        return null
    }

    fun getDevice(position: Int): JustinDevice {
        return devices[position]
    }

    fun findMinDevice(): JustinDevice? {
        // Returns null when the list is empty, and the first of any tied entries.
        return devices.minByOrNull { it.pathLoss }
    }

    fun clearDevices() {
        devices.clear()
    }

}
