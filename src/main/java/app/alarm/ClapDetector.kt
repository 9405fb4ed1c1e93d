/*
 * Polls audio classification every 500 ms on the service's background handler. Each run loads the
 * latest recording into the tensor buffer, classifies it and reports category index 56 to the
 * service if the first result contains it.
 */
package app.alarm

import findphone.clap.findmyphone.service.AudioListenService
import strings.StringDecoder

class ClapDetector(
    private val service: AudioListenService
) : Runnable {

    override fun run() {
        try {
            service.tensorBuffer?.load(service.audioRecord)
            val list = service.classifier
                ?.classify(service.tensorBuffer)
            if (!list.isNullOrEmpty()) {
                // Only the first result's categories are scanned, and the loop stops at the first
                // match.
                for (classificationResult in list[0].categories) {
                    if (classificationResult.index == 56) {
                        service.onCategoryDetected(classificationResult)
                        break
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            // Only an IllegalStateException whose message contains the decoded text triggers
            // restartClassifier; polling is rescheduled either way.
            if (exc is IllegalStateException) {
                val message = exc.message
                if (message != null && message.contains(StringDecoder.decode("", ""))) {
                    service.restartClassifier()
                }
            }
        }
        service.backgroundHandler?.postDelayed(this, 500L)
    }

}
