/*
 * Shows a single-choice list of flash or vibration options, chosen by an integer mode from the
 * launching intent, and saves the picked index to AlarmSettings when the confirm menu item is
 * tapped. onCreate reads the mode, sets the title and fills the adapter with the matching items
 * and stored selection. The confirm action logs an analytics event, stores the index, posts a
 * PlaybackStoppedEvent and finishes. A second path picks a ringtone, through a ringtone picker
 * intent or, on one device and API combination, a content chooser, then stores its URI and name
 * and finishes the same way.
 */
package findphone.clap.findmyphone.activity

import r8.SelectItemAdapter
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.binding.ScrollingContentBinding
import strings.StringDecoder
import events.PlaybackStoppedEvent
import findphone.clap.findmyphone.R
import session.ActivityTransitionHelper
import session.AppSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.LocaleHelper
import org.greenrobot.eventbus.EventBus
import theme.ThemeHelper
import app.util.ActivityUiHelper
import app.util.AlarmSettings
import app.util.Analytics
import app.util.AutoStartHelper
import util.FileUtils
import app.util.ToastUtil

class SelectItemActivity : BaseActivity() {
    private lateinit var binding: ScrollingContentBinding

    /**
     * Built with the activity at construction; it holds the selection index that the confirm
     * action reads back.
     */
    private val adapter = SelectItemAdapter(this)

    /**
     * -1 means no mode was given. Mode 1 shows flash items, 2 shows vibration items, and any other
     * value gives an empty list.
     */
    private var mode = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTo(this)
        LocaleHelper.applyTo(this)
        binding = ScrollingContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUiHelper.setupStatusBar(this)
        ActivityUiHelper.setupToolbar(binding.toolbar, false)
        ActivityUiHelper.setupNavigationBar(this)

        setSupportActionBar(binding.toolbar)
        setHomeAsUpEnabled(true)

        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ej)
        }

        // A missing extra yields -1, so the activity closes here, and the return keeps setupList
        // from running with no mode.
        mode = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        if (mode == -1) {
            finish()
            return
        }

        // Formats R.string.ga with one of three strings picked by mode; mode 2, for example,
        // inserts R.string.hf, and any mode other than 1 or 2 inserts R.string.cm.
        setToolbarTitle(
            getString(
                R.string.ga, getString(
                    when (mode) {
                        1 -> R.string.by
                        2 -> R.string.hf
                        else -> R.string.cm
                    }
                )
            )
        )

        setupList()

        AppSession.getInstance().load()
    }


    private fun setupList() {
        binding.itemList.layoutManager = LinearLayoutManager(this)

        // The adapter gets the saved flash or vibration index before submitList, so the stored
        // choice is in place when the list is attached.
        val items = when (mode) {
            1 -> {
                adapter.setSelectedIndex(AlarmSettings.getFlashIndex())
                AlarmSettings.getFlashItems()
            }

            2 -> {
                adapter.setSelectedIndex(AlarmSettings.getVibrationIndex())
                AlarmSettings.getVibrationItems()
            }

            else -> emptyList()
        }

        adapter.submitList(items)
        binding.itemList.adapter = adapter
    }

    /**
     * Public and not called in this class; its only effect is hiding iconImage.
     */
    fun onItemSelected() {
        binding.iconImage.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Clearing first keeps repeated menu creation from adding the items twice.
        menu?.clear()
        menuInflater.inflate(R.menu.b, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            // An index with no branch below leaves label at its initial value, yet the event is
            // still logged and the index still saved. Example: mode 1 with index 2 takes the
            // branch for 2 and calls setFlashIndex(2).
            R.id.m3 -> {
                val selectedIndex = adapter.getSelectedIndex()
                var label = ""
                when (mode) {
                    1 -> {
                        when (selectedIndex) {
                            0 -> {
                                label = StringDecoder.decode("", "")
                            }

                            1 -> {
                                label = StringDecoder.decode("", "")
                            }

                            2 -> {
                                label = StringDecoder.decode("", "")
                            }

                            3 -> {
                                label = StringDecoder.decode("", "")
                            }
                        }
                        Analytics.logEventWithParam(
                            StringDecoder.decode("", ""),
                            label
                        )
                        AlarmSettings.setFlashIndex(selectedIndex)
                    }

                    // The vibration list has labels for indices 0 to 9, against 0 to 3 for flash.
                    2 -> {
                        when (selectedIndex) {
                            0 -> label = StringDecoder.decode("", "")

                            1 -> label = StringDecoder.decode("", "")

                            2 -> label = StringDecoder.decode("", "")

                            3 -> label = StringDecoder.decode("", "")

                            4 -> label = StringDecoder.decode("", "")

                            5 -> label = StringDecoder.decode("", "")

                            6 -> label = StringDecoder.decode("", "")

                            7 -> label = StringDecoder.decode("", "")

                            8 -> label = StringDecoder.decode("", "")

                            9 -> label = StringDecoder.decode("", "")
                        }
                        Analytics.logEventWithParam(
                            StringDecoder.decode("", ""),
                            label
                        )
                        AlarmSettings.setVibrationIndex(selectedIndex)
                    }
                }
                // Posted on every confirm, even for a mode other than 1 or 2 where nothing was
                // saved.
                EventBus.getDefault().post(PlaybackStoppedEvent())
                finish()
            }
        }


        // Runs after the items handled above as well, and its result is what this method returns.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing activity triggers the transition helper; a pause from going to the
        // background does not.
        if (isFinishing) {
            ActivityTransitionHelper.onActivityFinishing(this, false, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, and only for modes 1 and 2.
        when (mode) {
            1, 2 -> {
                Analytics.logEventSimple(StringDecoder.decode("", ""))
            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only when the activity finishes.
        adapter.releaseAll()
    }



    /**
     * Picked once, on first use, by API level: one value for TIRAMISU (33) and above, another
     * below it.
     */
    private val mediaPermission: String by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            StringDecoder.decode("BW4xcl5pLC4KZR1tJXMRaTpuZ1IIQSlfLEU0SXZfJVUgSU8=", "ap7dAqCM")
        else
            StringDecoder.decode("A25dcj5pFS4eZTxtX3M9aV9uYVIzQSFfMVgzRWZOeEw9U21PA0E2RQ==", "wLb9Qqgk")
    }

    /**
     * The Activity Result API requires registration before the activity is started, which is why
     * the launchers are field initializers.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleActivityResult(result) }

    private val documentLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> handleMiuiResult(uri) }

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> handlePermissionResult(granted) }

    /**
     * On grant the picker opens. On denial, action is taken only when the system reports no
     * rationale should be shown: a toast appears and AutoStartHelper is opened.
     */
    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            launchFilePicker()
        } else if (!shouldShowRequestPermissionRationale(mediaPermission)) {
            ToastUtil.show(R.string.fm)
            AutoStartHelper.openAutoStart(this)
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // With no URI extra in the result, nothing is saved and the activity stays open.
            result.data?.getParcelableExtra<Uri>(
                StringDecoder.decode("", "")
            )?.let { uri ->
                launch {
                    var path: String? = null
                    // If the result's data string differs from the decoded constant, the path is
                    // decoded and normalized from that string on the current thread; otherwise
                    // FileUtils.getPath resolves it from the URI on the IO dispatcher.
                    if (result.data?.data.toString() != StringDecoder.decode("", ""))
                        path = FileUtils.normalizePath(Uri.decode(result.data?.data.toString()))
                    else
                        path = withContext(Dispatchers.IO) { FileUtils.getPath(uri) }

                    // A null path is stored as an empty name. The URI and source type 0 follow,
                    // before the event and finish.
                    AlarmSettings.setRingtoneName(path ?: "")
                    AlarmSettings.setRingtoneUri(uri)

                    AlarmSettings.setSourceType(0)

                    EventBus.getDefault().post(PlaybackStoppedEvent())
                    finish()
                }
            }
        }
    }

    /**
     * A null URI, such as from a cancelled chooser, leaves settings untouched and the activity
     * open.
     */
    private fun handleMiuiResult(it: Uri?) {
        it?.let { uri ->
            launch {
                var path: String? = null
                // Copy off the main thread; the original uri is used when no copy was made
                val copyToCache = withContext(Dispatchers.IO) {
                    // The cache copy and the path lookup both run inside the same IO block.
                    val copyToCache = FileUtils.copyToCache(uri)
                    path = FileUtils.getPath(uri)
                    copyToCache
                }

                AlarmSettings.setRingtoneName(path ?: "")
                // The copy result is a path string, parsed into a URI here.
                AlarmSettings.setRingtoneUri(copyToCache?.let { path -> Uri.parse(path) } ?: uri)

                AlarmSettings.setSourceType(0)

                EventBus.getDefault().post(PlaybackStoppedEvent())
                finish()
            }
        }
    }


    private fun launchFilePicker() {
        // Only SDK exactly R (30) together with a matching manufacturer uses the content chooser;
        // every other device gets the ringtone picker intent.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && StringDecoder.decode("", "") == Build.MANUFACTURER) {
            documentLauncher.launch(
                StringDecoder.decode("", "")
            )
        } else {
            val intent = Intent(
                StringDecoder.decode("", "")
            ).apply {
                putExtra(
                    StringDecoder.decode("", ""),
                    RingtoneManager.TYPE_ALL
                )
                // The extra is added only when a system default ringtone URI exists, and its value
                // is the saved ringtone URI, not that default.
                RingtoneManager.getActualDefaultRingtoneUri(this@SelectItemActivity, RingtoneManager.TYPE_ALL)?.let {
                    putExtra(
                        StringDecoder.decode("", ""),
                        AlarmSettings.getRingtoneUri()
                    )
                }
            }
            intentLauncher.launch(intent)
        }
    }
}
