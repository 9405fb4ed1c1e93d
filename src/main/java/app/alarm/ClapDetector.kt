package app.alarm

import ea.e_2
import findphone.clap.findmyphone.service.AudioListenService
import n8.StringDecoder

class ClapDetector(
    private val service: AudioListenService
) : Runnable {

    override fun run() {
        try {
            val rollingTensorBuffer = service.tensorBuffer
            rollingTensorBuffer?.onAudioRecord(service.audioRecord)
            val list = service.classifier
                ?.classify(service.tensorBuffer)
            if (!list.isNullOrEmpty()) {
                for (classificationResult in list[0].categories) {
                    if (classificationResult.index == 56) {
                        service.onCategoryDetected(classificationResult)
                        break
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            if (exc is IllegalStateException) {
                val message = exc.message
                if (message != null && e_2.o(
                        message,
                        StringDecoder.decode("", ""),
                        false,
                        2,
                        null
                    )
                ) {
                    service.restartClassifier()
                }
            }
        }
        service.backgroundHandler?.postDelayed(this, 500L)
    }

}
