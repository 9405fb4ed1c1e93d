/*
 * Blinks the camera torch a fixed number of times for SelectItemAdapter, rescheduling itself on
 * the adapter's handler every settings.interval. Each run toggles the torch and counts it; after
 * six toggles, or on any error, it calls adapter.stopFlash and stops rescheduling.
 */
package app.alarm

import android.hardware.camera2.CameraManager
import findphone.clap.findmyphone.MyApplication
import strings.StringDecoder
import r8.SelectItemAdapter
import w8.FlashItem

internal class CameraTorchTask(
    private val adapter: SelectItemAdapter,
    private val settings: FlashItem
) : Runnable {

    private var isOn = false
    private var count: Int = 0

    private val cameraManager: CameraManager? =
        MyApplication.requireInstance().getSystemService(
            StringDecoder.decode(
                "",
                ""
            )
        ) as CameraManager?

    override fun run() {
        // Six toggles make three on/off blinks, ending with the torch off.
        if (count >= 6) {
            adapter.stopFlash()
            return
        }

        isOn = !isOn
        try {
            // Falls back to the first camera id when the adapter supplies none.
            val cameraId = adapter.getFlashCameraId() ?: cameraManager!!.cameraIdList.firstOrNull()
            if (cameraId != null) {
                cameraManager?.setTorchMode(cameraId, isOn)
            }
            count++
        } catch (e: Exception) {
            e.printStackTrace()
            isOn = false
            adapter.stopFlash()
            return
        }

        adapter.getHandler().postDelayed(this, settings.interval)
    }
}
