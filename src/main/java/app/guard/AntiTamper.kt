/*
 * Checks the app's signing signature in verify and kills the process if it does not match.
 * readSignature yields an empty string when the package manager binder is a proxy or the
 * application object looks substituted. verify compares a 31-character slice against
 * EXPECTED_SIGNATURE, either in full or by a random-length prefix. It kills the process on a
 * mismatch or on any exception.
 */
package app.guard

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

internal object AntiTamper {

    private val random: Random = Random(System.currentTimeMillis())

    /**
     * exitProcess runs only if killProcess returns.
     */
    private fun killApp() {
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    private const val EXPECTED_SIGNATURE =
        "1428ff0a98f0900a9a36bb1b34882da"

    private fun readSignature(context: Context): String {
        try {
            return if (isHookedPackageManager(context))
                ""
            else if (isHookedApplication(context))
                ""
            else
                getSignature(context)
        } catch (e: Exception) {
            return ""
        }
    }

    // A proxied binder behind the package manager means its answers may be faked
    private fun isHookedPackageManager(context: Context): Boolean {
        try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(field.get(context.packageManager).javaClass))
                return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    private fun isHookedApplication(context: Context): Boolean {
        val application = context.applicationContext
        // Any application class with a different simple name counts as hooked.
        if (application.javaClass.simpleName != "MyApplication")
            return true

        // Walks the superclasses up to android.app.Application; any ancestor whose name contains
        // "Killer" counts as hooked.
        var clazz: Class<*>? = application.javaClass
        while (true) {
            clazz = clazz!!.superclass
            if (clazz == null || clazz.name == "android.app.Application")
                return false
            if (clazz.name.contains("Killer"))
                return true
        }
    }

    private fun getSignature(context: Context) =
        try {
            // Only the first signature is used, as its character string from toCharsString.
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures[0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }


    @JvmStatic
    fun verify(context: Context) {

        try {
            // An empty signature makes substring throw, and the catch turns that into killApp; the
            // range 1141 until 1172 is 31 characters, the same length as EXPECTED_SIGNATURE.
            val signature = readSignature(context).substring(1141, 1172)

            val actualData = signature.toByteArray(Charsets.UTF_8)
            val expectedData = EXPECTED_SIGNATURE.toByteArray(Charsets.UTF_8)

            // The clock's parity picks which comparison runs on each call.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is compared on this branch
                var tampered = 0x8000000
                // For 31 bytes the limit is 0 to 14, so between 1 and 15 leading bytes are
                // compared.
                val limit = random.nextInt(0, actualData.size / 2)

                var i = 0
                while (i <= limit) {
                    if (actualData[i] != expectedData[i]) {
                        tampered = 0x10
                        break
                    }
                    i++
                }
                // tampered keeps 0x8000000 only when every compared byte matched, making the xor
                // 0; a mismatch sets 0x10, so the xor is nonzero.
                if (tampered xor 0x8000000 != 0)
                    killApp()
            } else {
                if (!expectedData.contentEquals(actualData)) {
                    killApp()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            killApp()
        }
    }


}
