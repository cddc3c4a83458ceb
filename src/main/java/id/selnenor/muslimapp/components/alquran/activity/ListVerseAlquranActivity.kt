/*
 * Shows Quran verses in a ViewPager2, one page per sura or one per juz, chosen by an intent flag
 * read in onCreate, and plays recitation audio stored as one mp3 per ayat with ExoPlayer. onCreate
 * picks the mode, builds the matching pager adapter and tab mediator, and wires the toolbar icons.
 * Each page change cancels any download, stops audio and refreshes the new page. playSuraAudio
 * queues the local mp3 files in file-name order, and its player listener calls scrollToAyat each
 * time playback moves to another file. When no files are found it offers a download, and the
 * DownloadListener callbacks drive the current page's progress view and toolbar icons; fromJuz and
 * currentIndex decide which fragment every helper touches.
 */
package id.selnenor.muslimapp.components.alquran.activity

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.quran.listeners.CloseJumpDialogClickListener
import app.quran.listeners.JuzTabConfigurator
import app.quran.listeners.OpenQuranSettingsClickListener
import app.alquran.listverse.ListVerseFragment
import app.alquran.listverse.ListVerseJuzFragment
import app.download.QuranXmlParser
import app.download.DismissDialogOnClickListener
import app.download.AppConstants
import app.download.DownloadListener
import com.facebook.FacebookSdk
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayoutMediator
import id.selnenor.muslimapp.components.settings.activity.SettingListActivity.Companion.SettingType as Type
import id.selnenor.muslimapp.model.sharedpreferences.QuranSetting
import id.selnenor.muslimapp.model.xml.Sura
import id.mukmin.muslimapp.R
import app.fragment.BaseActivity
import app.quran.pager.JuzPagerAdapter
import app.quran.pager.SuraPagerAdapter
import app.quran.listeners.StopAudioClickListener
import app.quran.listeners.BackPressClickListener
import app.quran.listeners.JumpDialogShowListener
import app.quran.listeners.PlayRecitationClickListener
import app.quran.listeners.DownloadSuraClickListener
import app.quran.listeners.ConfirmDownloadSuraListener
import app.quran.listeners.HideViewClickListener
import app.quran.listeners.JumpToAyahClickListener
import app.quran.listeners.SurahTabConfigurator
import app.quran.listeners.DismissDialogClickListener
import app.util.AppUtils
import app.download.QuranFileManager
import java.io.File
import java.io.IOException
import java.io.InputStream

class ListVerseAlquranActivity : BaseActivity(), DownloadListener {
    /**
     * Sura id of the page on screen in sura mode; onCreate sets it from the intent and
     * onPageSelected updates it.
     */
    lateinit var suraID: String
    /**
     * Juz number in juz mode; -1 until onCreate reads the intent extra, then updated from the
     * selected fragment.
     */
    @JvmField var juzId = -1
    /**
     * Selects the mode: true means juzAdapter is used, false means suraAdapter is used. Helpers
     * that touch only one of the two lateinit adapters depend on this flag.
     */
    private var fromJuz = false
    /**
     * Ayat to focus on, taken from the intent and passed to SuraPagerAdapter; -1 when the caller
     * gave none.
     */
    private var focusNumber = -1
    /**
     * Pager position of the visible page, used to index whichever adapter's fragment list is
     * active. It stays -1 until onCreate reads the pager, and the progress-bar callbacks skip
     * their work while it is -1.
     */
    @JvmField var currentIndex = -1
    lateinit var jumpDialog: Dialog
    /**
     * Sura metadata parsed from the bundled XML asset in onCreate; null if opening the asset
     * failed.
     */
    private var suraList: List<Sura>? = null
    /**
     * Set from the intent in sura mode; when true, onCreate starts the current sura's audio right
     * after building the pager.
     */
    private var playAudioOnStart = false
    /**
     * Created on the first playSuraAudio call and released in onDestroy; code reading it must
     * check isInitialized first.
     */
    private lateinit var player: SimpleExoPlayer
    /**
     * Listener for the current audio queue. It is replaced on every playSuraAudio call, so only
     * the latest queue can scroll the list.
     */
    private lateinit var playerListener: Player.EventListener
    lateinit var suraAdapter: SuraPagerAdapter
    lateinit var juzAdapter: JuzPagerAdapter

    /**
     * Returns the lateinit player, so calling this before playSuraAudio has created it throws
     * UninitializedPropertyAccessException.
     */
    fun getPlayer(): SimpleExoPlayer {
        return player
    }

    /**
     * Builds a fresh jump-to-ayat dialog for the given sura fragment and stores it in jumpDialog,
     * replacing the previous one; it does not show it. onCreate and each sura page change rebuild
     * it, so the limit always matches the visible sura.
     */
    fun showJumpDialog(fragment: ListVerseFragment) {
        jumpDialog = Dialog(this@ListVerseAlquranActivity)
        jumpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        jumpDialog.setContentView(R.layout.dialog_jump_aya)
        jumpDialog.setCancelable(true)
        val buttonJumpYes = jumpDialog.findViewById<TextView>(R.id.buttonJumpOk)
        val buttonJumpNo = jumpDialog.findViewById<TextView>(R.id.buttonJumpCancel)
        val spinnerSura = jumpDialog.findViewById<AppCompatSpinner>(R.id.spinnerJumpSura)
        // The sura is fixed to the fragment, so the sura picker is hidden and only an ayat number
        // is asked for.
        spinnerSura.visibility = View.GONE
        val textViewMax = jumpDialog.findViewById<TextView>(R.id.textViewJumpLimit)
        val textViewDialogTitle = jumpDialog.findViewById<AppCompatTextView>(R.id.textViewJumpTitle)
        textViewDialogTitle.text = getString(R.string.gotoayaat)
        val editTextAyatNumber = jumpDialog.findViewById<AppCompatEditText>(R.id.editTextJumpAya)
        var selectedSuraLength: Int? = null
        val suras = suraList
        if (suras != null) {
            // Sura ids are 1-based and the list is 0-based. For example, suraId "2" reads
            // suras[1].
            val suraSelected = suras[fragment.suraId.toInt() - 1]
            if (suraSelected != null) {
                selectedSuraLength = suraSelected.ayas
            }
        }
        // The upper bound shown and the value passed to JumpToAyahClickListener both come from the
        // sura's ayat count.
        textViewMax.text = getString(R.string.jumplimit) + selectedSuraLength
        editTextAyatNumber.hint = "1-$selectedSuraLength"
        buttonJumpYes.setOnClickListener(JumpToAyahClickListener(editTextAyatNumber, selectedSuraLength, fragment, this@ListVerseAlquranActivity))
        buttonJumpNo.setOnClickListener(CloseJumpDialogClickListener(this@ListVerseAlquranActivity))
    }

    /**
     * Plays the ayat mp3 files found in the local folder for suraPath. When both stream bounds are
     * -1, every mp3 in the folder is played. Otherwise only ayats from streamModeStartAyat to
     * streamModeEndAyat are played, plus the 000 file when the start is 1. The list scrolls to
     * each ayat as playback reaches it.
     */
    fun playSuraAudio(
        suraPath: String,
        streamModeStartAyat: Int,
        streamModeEndAyat: Int
    ) {
        // These locals are captured and changed by the listener created below, so each call keeps
        // its own playback position.
        var playingIndex = -1
        var currentAyatPosition = -1
        var currentSuraPosition = -1
        val sortedStreamList: MutableList<String> = ArrayList()
        val viewPager =
            findViewById<ViewPager2>(R.id.quranListSurahViewPager)
        // Adds 60dp of bottom padding to the pager while the player card is shown; stopAudio sets
        // it back to zero.
        viewPager.setPadding(0, 0, 0, AppUtils.dpToPx(60, this.resources))

        if (!::player.isInitialized) {
            player = SimpleExoPlayer.Builder(this).build()
        }
        // If something is already playing, rewind and pause it before the new queue replaces it.
        if (player.playbackState == Player.STATE_READY && player.playWhenReady)
        {
            player.seekTo(0)
            player.playWhenReady = false
        }
        findViewById<MaterialCardView>(R.id.quranListAyatPlayerContainer).visibility = View.VISIBLE
        val exoAyatPlayer = findViewById<PlayerView>(R.id.quranListAyatPlayer)
        exoAyatPlayer.player = player

        val appName = getString(R.string.app_name)
        // Stays "?" when the package lookup fails, so the user agent can still be built.
        var appVersion = "?"
        try {
            appVersion = packageManager.getPackageInfo(
                packageName,
                0
            ).versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        val androidVersion = Build.VERSION.RELEASE
        val userAgent = "$appName/$appVersion (Linux;Android $androidVersion) ExoPlayerLib/2.14.0"
        val dataSourceFactory = DefaultDataSourceFactory(this, userAgent)

        val concatenatingMediaSource = ConcatenatingMediaSource()
        val localPathSuffix = "/quran/audio/$suraPath"
        // Audio lives under the app's external files directory in quran/audio/<suraPath>.
        // listFiles returns null when the directory is missing, and that case is handled like an
        // empty folder.
        val localDir =
            ContextWrapper(FacebookSdk.getApplicationContext()).getExternalFilesDir(localPathSuffix)
        var localFilesToCopy =
            localDir?.listFiles()

        val sto = object {
            // Offers a download instead of playing. In stream mode, the last path segment of
            // suraPath is the sura number, used to look up the name in the current juz fragment's
            // sura list. Otherwise the current sura fragment supplies the name and id.
            fun playFallback() {
                if (streamModeStartAyat != -1 && streamModeEndAyat != -1) {
                    val fileNumber = File(suraPath).name
                    val suraName =
                        juzAdapter.fragments[currentIndex].suras!![fileNumber.toInt() - 1].tName.toString()
                    showDownloadDialog(suraName, fileNumber)
                } else {
                    showDownloadDialog(
                        suraAdapter.fragmentsList[currentIndex].suraName,
                        suraAdapter.fragmentsList[currentIndex].suraId
                    )
                }
            }
        }
        // Audio files are named SSSAAA.mp3: three digits for the sura, three for the ayat
        if (localFilesToCopy == null) {
            // No folder at all: ask to download. Execution still continues, and the empty list
            // below stops audio.
            sto.playFallback()
        } else {
            if (localFilesToCopy.isNotEmpty()) {
                for (fileToCopy in localFilesToCopy) {
                    val fileName = fileToCopy.name
                    val fileExtension = fileName.substring(fileName.lastIndexOf("."))
                    // Stream mode example, with start 1 and end 7: 002000.mp3 is added by the
                    // start-1 rule, 002003.mp3 is added by the range check, and 002008.mp3 is
                    // skipped. The 000 file never also passes the range check, because 0 is below
                    // any start of 1 or more.
                    if (streamModeStartAyat > -1 && streamModeEndAyat > -1) {
                        if (streamModeStartAyat == 1) {
                            // Characters 3 to 5 of the name are the ayat part, so the name must be
                            // at least six characters long.
                            val firstAyah = fileToCopy.nameWithoutExtension.substring(3, 6)
                            if (firstAyah == "000" && fileExtension == ".mp3") {
                                sortedStreamList.add(fileToCopy.absolutePath)
                            }
                        }
                        val fileAyah = fileToCopy.nameWithoutExtension.substring(3, 6)
                        if (streamModeStartAyat <= fileAyah.toInt() && fileAyah.toInt() <= streamModeEndAyat && fileExtension == ".mp3") {
                            sortedStreamList.add(fileToCopy.absolutePath)
                        }
                    } else {
                        if (fileExtension == ".mp3") {
                            sortedStreamList.add(fileToCopy.absolutePath)
                        }
                    }
                }
            } else {
                // The folder exists but is empty: ask to download.
                sto.playFallback()
            }
        }

        // Files are sorted by absolute path in one folder, so the zero-padded names give ayat
        // order. For example, 002000 plays before 002001 and 002010.
        val localPlayList = sortedStreamList.toList().sorted()
        if (localPlayList.isEmpty()) return stopAudio() // nothing to play: no player, no audio-on icon
        if (localPlayList.isNotEmpty()) {
            // Every file becomes one window of the concatenated source, so window index i is
            // localPlayList[i].
            for (fileUrlToPlay in localPlayList) {
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(fileUrlToPlay))
                concatenatingMediaSource.addMediaSource(mediaSource)
            }
            playingIndex = 0
            val chosenUrl = localPlayList[0]
            val parentFile = localPlayList[playingIndex].lastIndexOf("/") + 1
            val playingFile = chosenUrl.substring(parentFile)
            val subExt = playingFile.substringBefore(".")
            // The first three digits give the sura and the next three the ayat. For example,
            // /…/002005.mp3 gives sura 2 and ayat 5.
            val s = subExt.substring(0, 3)

            currentSuraPosition = s.toInt()
            val ayatFromLocalFile = subExt.substring(3, 6)
            currentAyatPosition = ayatFromLocalFile.toInt()
            // Scrolls to the first queued ayat before playback starts; onPositionDiscontinuity
            // handles every later file.
            scrollToAyat(currentSuraPosition, currentAyatPosition)
        }
        player.setMediaSource(concatenatingMediaSource)
        player.prepare()
        player.playWhenReady = true
        if (::playerListener.isInitialized) player.removeListener(playerListener) // the earlier queue's
        playerListener = object : Player.EventListener {
            // Fires when playback jumps to another window, either after a file ends or after a
            // seek. Only a change of window index re-parses the file name and scrolls, so a seek
            // inside the same file does nothing.
            override fun onPositionDiscontinuity(reason: Int) {
                val playerSuraIndex = player.currentWindowIndex
                if (playerSuraIndex != playingIndex) {
                    playingIndex = playerSuraIndex
                    // Guards the lookup in case the player reports a window beyond this queue's
                    // list.
                    if (playerSuraIndex < localPlayList.size) {
                        val chosenLocalUrl = localPlayList[playingIndex]
                        val parentLocFile = localPlayList[playingIndex].lastIndexOf("/") + 1
                        val playingLocFile = chosenLocalUrl.substring(parentLocFile)
                        val subExtLoc = playingLocFile.substringBefore(".")
                        val currentSuraId = subExtLoc.substring(0, 3)
                        currentSuraPosition = currentSuraId.toInt()
                        val ayatTmp = subExtLoc.substring(3, 6)
                        currentAyatPosition = ayatTmp.toInt()
                        scrollToAyat(currentSuraPosition, currentAyatPosition)
                    }
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            override fun onSeekProcessed() {
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onPlayerError(error: ExoPlaybackException) {
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            }
        }
        player.addListener(playerListener)
        val exoStop = findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio)
        // Switches the toolbar audio icon to its "on" image; stopAudio switches it back.
        exoStop.setImageResource(R.drawable.ic_audio_on)
    }

    /**
     * Scrolls the current page's list to one ayat and ignores ayat numbers below 1, such as the
     * 000 file. In juz mode, the page mixes suras, so it searches verseItems for the matching sura
     * and ayat and uses the adapter position of the last match. In sura mode, the position is
     * simply ayat minus one.
     */
    fun scrollToAyat(
        currentSuraPosition: Int,
        currentAyatPosition: Int
    ) {
        if (fromJuz) {
            if (juzAdapter.fragments[currentIndex].verseItems.isNotEmpty()) {
                if (currentAyatPosition >= 1) {
                    // If no verse matches, the position stays -1 and is still passed to
                    // scrollToPosition.
                    var selectedPosition = -1
                    for (juzAyah in juzAdapter.fragments[currentIndex].verseItems) {
                        if (juzAyah.suraId == currentSuraPosition && juzAyah.number == currentAyatPosition) {
                            val itemAdapter = juzAdapter.fragments[currentIndex].adapter
                            selectedPosition =
                                itemAdapter!!.getPosition(juzAyah)
                        }
                    }
                    val juzAayaView = juzAdapter.fragments[currentIndex].view
                    val recyclerView = juzAayaView?.findViewById<RecyclerView>(R.id.quranListAyatRvQuran)
                    recyclerView!!.scrollToPosition(selectedPosition)
                }
            }
        } else {
            if (suraAdapter.fragmentsList.get(currentIndex).ayas.isNotEmpty()) {
                if (currentAyatPosition >= 1) {
                    // Ayat numbers start at 1 and list positions start at 0. For example, ayat 5
                    // scrolls to position 4.
                    val ayatPosition = currentAyatPosition - 1
                    val suraAayaView = suraAdapter.fragmentsList.get(currentIndex).view
                    val recyclerView = suraAayaView?.findViewById<RecyclerView>(R.id.quranListAyatRvQuran)
                    recyclerView!!.scrollToPosition(ayatPosition)
                }
            }
        }
    }

    /**
     * Asks whether to download the recitation for one sura; the message names the current
     * recitation source from QuranSetting. Yes hands the suraID to ConfirmDownloadSuraListener,
     * and No just dismisses the dialog.
     */
    fun showDownloadDialog(suraName: String, suraID: String) {
        val builder = AlertDialog.Builder(this)
        val message =
            getString(R.string.murottal_audio) + " " + QuranSetting.quranRecitationSource + " " + getString(R.string.untuk) + " " + suraName + " " + getString(R.string.download_not_yet)
        builder.setMessage(message)
            .setPositiveButton(R.string.yes, ConfirmDownloadSuraListener(this, suraID))
            .setNegativeButton(R.string.no, DismissDialogClickListener.INSTANCE).show()
    }

    /**
     * Does nothing until playSuraAudio has created the player. Otherwise it pauses, stops and
     * rewinds, then restores the "off" icon, hides the player card and removes the pager padding.
     */
    fun stopAudio() {
        if (::player.isInitialized) {
            player.playWhenReady = false
            player.stop()
            player.seekTo(0)
            val exoStop = findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio)
            exoStop.setImageResource(R.drawable.ic_audio_off)
            findViewById<MaterialCardView>(R.id.quranListAyatPlayerContainer).visibility = View.GONE
            findViewById<ViewPager2>(R.id.quranListSurahViewPager).setPadding(
                0,
                0,
                0,
                0
            )
        }
    }

    /**
     * Stops and rewinds the player, detaches the current listener, then releases it; the player
     * must not be used after this call.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::player.isInitialized) {
            player.playWhenReady = false
            player.stop()
            player.seekTo(0)
            player.removeListener(playerListener)
            player.release()
        }
    }

    /**
     * Leaving the screen stops audio, cancels any running download task, and hides the progress
     * view on the current page.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()

        if (QuranFileManager.currentTask != null) {
            QuranFileManager.currentTask!!.cancel()
        }

        if (currentIndex > -1) {
            var progressBar: View? = null
            if (fromJuz) {
                // In juz mode the fragment is taken from juzAdapter, otherwise from suraAdapter; a
                // fragment without a view yet leaves progressBar null.
                if (juzAdapter.fragments[currentIndex].view != null) {
                    progressBar =
                        juzAdapter.fragments[currentIndex].view?.findViewById(R.id.quranListAyatProgress)
                }
            } else {
                if (suraAdapter.fragmentsList[currentIndex].view != null) {
                    progressBar =
                        suraAdapter.fragmentsList[currentIndex].view?.findViewById(R.id.quranListAyatProgress)
                }
            }
            if (progressBar != null) {
                AppUtils.hideView(progressBar)
            }
        }
    }

    /**
     * After a download completes, hides the current page's progress view and swaps the download
     * icon for the audio icon. It then reports success in a dialog, shown only if the activity is
     * not destroyed.
     */
    override fun downloadSuccess(
        title: String,
        path: String,
        type: Type
    ) {
        if (currentIndex > -1) {
            var progressBar: View? = null
            if (fromJuz) {
                if (juzAdapter.fragments[currentIndex].view != null) {
                    progressBar =
                        juzAdapter.fragments[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            } else {
                if (suraAdapter.fragmentsList[currentIndex].view != null) {
                    progressBar =
                        suraAdapter.fragmentsList[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            }
            progressBar?.visibility = View.GONE
        }

        findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility = View.VISIBLE

        val title = getString(R.string.status_download)
        val message = getString(R.string.download_berhasil)
        if (!isDestroyed) {
            AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setCancelable(false).setPositiveButton("OK",
                    DismissDialogOnClickListener.instance
                ).show()
        }
    }

    /**
     * Hides the current page's progress view and reports the failure in a dialog; the toolbar
     * icons are left as they were.
     */
    override fun downloadFailed(url: String?) {
        if (currentIndex > -1) {
            var progressBar: View? = null
            if (fromJuz) {
                if (juzAdapter.fragments[currentIndex].view != null) {
                    progressBar =
                        juzAdapter.fragments[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            } else {
                if (suraAdapter.fragmentsList[currentIndex].view != null) {
                    progressBar =
                        suraAdapter.fragmentsList[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            }
            progressBar?.visibility = View.GONE
        }

        val title = getString(R.string.status_download)
        val message = getString(R.string.download_gagal)
        if (!isDestroyed) {
            AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setCancelable(false).setPositiveButton("OK",
                    DismissDialogOnClickListener.instance
                ).show()
        }
    }

    override fun downloadCanceled(
        title: String,
        path: String,
        type: Type
    ) {
    }

    /**
     * Shows the progress view the first time progress is 0 or below, and wires its cancel button
     * to hide that view. After that, each call under 100 updates the bar and text with the integer
     * part. For example, 42.7 shows 42, while a value of exactly 100 is not written.
     */
    override fun downloadProgress(progress: Double) {

        if (currentIndex > -1) {
            var progressBar: View? = null
            if (fromJuz) {
                if (juzAdapter.fragments[currentIndex].view != null) {
                    progressBar =
                        juzAdapter.fragments[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            } else {
                if (suraAdapter.fragmentsList[currentIndex].view != null) {
                    progressBar =
                        suraAdapter.fragmentsList[currentIndex].view!!.findViewById(R.id.quranListAyatProgress)
                }
            }
            if (progressBar != null) {
                if (progress <= 0 && progressBar.visibility != View.VISIBLE) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.findViewById<Button>(R.id.pbCancel).visibility = View.VISIBLE
                    progressBar.findViewById<Button>(R.id.pbCancel)
                        .setOnClickListener(HideViewClickListener(progressBar))
                }
                if (progress < 100) {
                    val pbProgress = progressBar.findViewById<ProgressBar>(R.id.progressBar)
                    pbProgress.progress = progress.toInt()
                    val pbText = progressBar.findViewById<TextView>(R.id.pbText)
                    pbText.text = getString(R.string.download_progress_name, "audio", progress.toInt())
                }
            }
        }
    }

    /**
     * Window flags and requestWindowFeature must be applied before setContentView, which is why
     * both settings are checked first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (QuranSetting.quranScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        if (QuranSetting.quranFullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )

        }
        setContentView(R.layout.activity_list_verse_alquran)
        val customToolbar = findViewById<MaterialToolbar>(R.id.quranListSurahToolbar)
        AppUtils.setupToolbar(this, customToolbar)
        findViewById<MaterialToolbar>(R.id.quranListSurahToolbar).setNavigationOnClickListener(
            BackPressClickListener(this)
        )

        // This flag chooses between the sura and juz setups below; callers built with createIntent
        // do not set it, so they open in sura mode.
        fromJuz = intent.getBooleanExtra("INTENT_FROM_JUZ_BOOLEAN", false)
        try {
            val inputStream: InputStream = assets.open("quran_data.xml")
            /* List Sura */
            suraList = QuranXmlParser.parseSuras(
                inputStream,
                "GET LIST SURA",
                -1
            )
        } catch (e: IOException) {
            // If parsing fails, suraList stays null and the jump dialog gets no ayat limit.
            e.printStackTrace()
        }
        if (!fromJuz) {
            findViewById<AppCompatTextView>(R.id.quranListSurahToolbarTitle).text =
                getString(R.string.surah)

            focusNumber = intent.getIntExtra(
                "INTENT_FOCUSTONUMBER_INT",
                -1
            )
            // Sura mode requires this extra; a missing value throws here.
            suraID = intent.getStringExtra("INTENT_SURAID_STRING")!!
            playAudioOnStart =
                intent.getBooleanExtra("INTENT_IS_PLAY_AUDIO", false)

            suraAdapter = SuraPagerAdapter(
                this@ListVerseAlquranActivity,
                suraList,
                suraID,
                focusNumber
            )
            findViewById<ViewPager2>(R.id.quranListSurahViewPager).adapter = suraAdapter
            TabLayoutMediator(
                findViewById(R.id.quranListSurahTab),
                findViewById(R.id.quranListSurahViewPager),
                SurahTabConfigurator(this@ListVerseAlquranActivity)
            ).attach()

            // Reads the pager's starting position right after the adapter is attached, so the
            // first jump dialog and icon state match that page.
            currentIndex = findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem
            showJumpDialog(suraAdapter.fragmentsList[currentIndex])
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuJumpTo).setOnClickListener(
                JumpDialogShowListener(this@ListVerseAlquranActivity)
            )

            val suraId = suraAdapter.fragmentsList[currentIndex].suraId

            // If the recitation is downloaded, only the audio icon is shown; otherwise only the
            // download icon is shown. The page-change callback repeats this check.
            val recitationDownloaded =
                QuranFileManager.isDownloaded(
                    suraId,
                    Type.QURAN_RECITATION_SOURCE,
                    QuranSetting.quranLanguage
                )

            if (recitationDownloaded) {
                findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility =
                    View.INVISIBLE
                findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility =
                    View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility =
                    View.INVISIBLE
            }

            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).setOnClickListener(
                DownloadSuraClickListener(this@ListVerseAlquranActivity)
            )

            // Bounds of -1 select whole-sura mode, where every mp3 in the reciter's folder for
            // this sura is queued.
            if (playAudioOnStart) {
                playSuraAudio(
                    AppConstants.RECITER_FILES[QuranSetting.quranRecitationSource] + "/" + suraAdapter.fragmentsList[currentIndex].suraId,
                    -1,
                    -1
                )
            }

            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).setOnClickListener(
                PlayRecitationClickListener(this@ListVerseAlquranActivity)
            )

            findViewById<ViewPager2>(R.id.quranListSurahViewPager).registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Switching page cancels any download and stops audio before the new
                        // sura's dialog, view and icons are set up.
                        QuranFileManager.cancelDownload()
                        val fragment: ListVerseFragment =
                            suraAdapter.fragmentsList[findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem]
                        // The fragment is looked up by the pager's currentItem, and the position
                        // argument is stored as currentIndex.
                        suraID = fragment.suraId
                        currentIndex = position
                        stopAudio()
                        showJumpDialog(suraAdapter.fragmentsList[currentIndex])
                        if (fragment.isAdded) {
                            fragment.setupView()
                        }

                        val suraId = suraAdapter.fragmentsList[currentIndex].suraId

                        val recitationDownloaded =
                            QuranFileManager.isDownloaded(
                                suraId,
                                Type.QURAN_RECITATION_SOURCE,
                                QuranSetting.quranLanguage
                            )

                        if (recitationDownloaded) {
                            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility =
                                View.INVISIBLE
                            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility =
                                View.VISIBLE
                            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility =
                                View.INVISIBLE
                        }

                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                })
        } else {
            findViewById<AppCompatTextView>(R.id.quranListSurahToolbarTitle).text =
                getString(R.string.juz)
            // Juz mode has no jump dialog or toolbar audio and download icons; only the settings
            // icon stays visible.
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuJumpTo).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuSetting).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuAudio).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuDownload).visibility = View.INVISIBLE

            juzId = intent.getIntExtra(
                "INTENT_JUZID_INT",
                -1
            )
            juzAdapter = JuzPagerAdapter(this@ListVerseAlquranActivity)
            findViewById<ViewPager2>(R.id.quranListSurahViewPager).adapter = juzAdapter
            TabLayoutMediator(
                findViewById(R.id.quranListSurahTab),
                findViewById(R.id.quranListSurahViewPager),
                JuzTabConfigurator(this@ListVerseAlquranActivity)
            ).attach()

            currentIndex = findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem

            findViewById<ViewPager2>(R.id.quranListSurahViewPager).registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Cancels any running download, updates juzId from the new fragment, and
                        // stops audio before setting currentIndex and reinitialising the page.
                        if (QuranFileManager.currentTask != null) {
                            QuranFileManager.currentTask!!.cancel()
                        }
                        val fragment: ListVerseJuzFragment =
                            juzAdapter.fragments[findViewById<ViewPager2>(R.id.quranListSurahViewPager).currentItem]
                        juzId = fragment.juzNumber
                        stopAudio()
                        currentIndex = position
                        if (fragment.isAdded) {
                            fragment.initViews()
                        }
                    }
                })
            findViewById<AppCompatImageView>(R.id.quranListSurahToolbarMenuSetting).setOnClickListener(OpenQuranSettingsClickListener(this))
        }
        // The stop button inside the player card is wired in both modes.
        findViewById<ImageButton>(R.id.exoButtonStop).setOnClickListener(StopAudioClickListener(this))
    }

    companion object {
        /**
         * Builds a sura-mode launch intent. focusTo -1 means no ayat to focus on, and isPlayAudio
         * makes onCreate start the sura's recitation right away. No juz extras are set.
         */
        fun createIntent(context: Context, suraID: String, focusTo: Int = -1, isPlayAudio: Boolean = false) = Intent(context, ListVerseAlquranActivity::class.java).apply {
                putExtra(
                    "INTENT_SURAID_STRING",
                    suraID
                )
                putExtra(
                    "INTENT_FOCUSTONUMBER_INT",
                    focusTo
                )
                putExtra(
                    "INTENT_IS_PLAY_AUDIO",
                    isPlayAudio
                )
            }
    }

}
