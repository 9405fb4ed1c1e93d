/*
 * Toggles the service's torchOn flag and the camera torch on each run, then reschedules itself on
 * cameraHandler every settings.interval until the service stops it or an error ends the loop.
 */
package app.alarm

import findphone.clap.findmyphone.service.AudioListenService
import w8.FlashItem

class TorchBlinker(private val service: AudioListenService,private val settings: FlashItem) :
    Runnable {

    override fun run() {
        try {
            val enable = !service.torchOn
            service.torchOn = enable
            val manager = service.cameraManager
            if (manager != null) {
                manager.setTorchMode(service.cameraId!!, enable)
            }
        } catch (e: Exception) {
            // On failure the flag is reset to off and stopTorch is called; returning skips
            // rescheduling.
            e.printStackTrace()
            service.torchOn = false
            service.stopTorch()
            return
        }
        service.cameraHandler!!.postDelayed(this, settings.interval)
    }
}
