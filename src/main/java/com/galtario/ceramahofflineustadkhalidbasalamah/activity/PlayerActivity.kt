/*
 * Plays lecture audio with ExoPlayer from a list chosen by the launching intent: the saved
 * favorites, one bundled asset, or the lectures of one category. onCreate reads the intent, builds
 * the list and the player, and calls starSong. Every track change runs starSong too, which loads
 * the source, restores the saved position, refreshes the favorite icon, counts the play and adds a
 * history entry. The companion's click handlers and the player listener share the activity's
 * position, music fields and isFavorite box. A main-thread handler refreshes the seek bar each
 * second, audio focus pauses and resumes playback, and onDestroy saves a playing track's position
 * before releasing the player.
 */
package com.galtario.ceramahofflineustadkhalidbasalamah.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.galtario.ceramahofflineustadkhalidbasalamah.R
import com.galtario.ceramahofflineustadkhalidbasalamah.ads.AdManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Locale

import data.DatabaseHelper
import data.PreferenceStore

import model.MusicItem

import kotlin.jvm.internal.Ref

class PlayerActivity : AppCompatActivity() {
    /**
     * Preference storage behind the repeat flag, per-track play counts, saved playback positions
     * and the last-played time and title of each category.
     */
    val variables = PreferenceStore()
    private lateinit var toolbar: Toolbar

    lateinit var exoplayer: ExoPlayer
    /**
     * Replaced in onCreate by the list for the launch source; next and previous read tracks from
     * it by position.
     */
    var mItemList: MutableList<MusicItem> = ArrayList()
    /**
     * Index of the current track in mItemList, moved by the next and previous handlers.
     */
    var position = 0

    /**
     * Either an https URL or a path under the app's assets; it also keys the favorite lookup, the
     * play count and the saved position.
     */
    lateinit var musicID: String
    lateinit var musicName: String
    lateinit var musicDescription: String
    lateinit var musicType: String

    private var mediaSource: MediaSource? = null
    // Runs the seek bar's once-per-second refresh; cleared before each track start and at destroy.
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only by focusPause, so regaining focus never starts playback the user paused.
     */
    private var pausedForFocus = false
    /**
     * A mutable box so the companion's onFavoriteClick can flip the state it is handed.
     */
    private val isFavorite = Ref.BooleanRef()

    private val admobAds = AdManager(this)
    private val dbHandler = DatabaseHelper(this)

    private lateinit var btnFavorite: ImageButton
    private lateinit var btnPrevious: ImageButton
    lateinit var btnPlay: ImageButton
    private lateinit var btnNext: ImageButton
    private lateinit var btnRepeat: ImageButton
    lateinit var progressBar: ProgressBar

    lateinit var elapsedTimeLabel: TextView
    lateinit var remainingTimeLabel: TextView

    lateinit var seekBar: AppCompatSeekBar
    lateinit var tvTitle: TextView

    companion object {
        /**
         * Toggles the current track in the favorites table, then updates the icon, the shared flag
         * and a toast to match.
         */
        fun onFavoriteClick(isFavorite: Ref.BooleanRef, activity: PlayerActivity, it: View) {
            if (isFavorite.element) {
                activity.dbHandler.deleteFavorite(activity.musicID)
                activity.btnFavorite.setImageResource(R.drawable.round_favorite_border_24)
                isFavorite.element = false
                Toast.makeText(activity.applicationContext, "Remove Favorite", Toast.LENGTH_SHORT).show()
            } else {
                // The stored type is the navFavorite string, which is what onCreate matches to
                // load the favorites list when a favorite is opened.
                activity.dbHandler.addToFavorite(
                    MusicItem(
                        activity.musicID,
                        activity.musicName,
                        activity.musicDescription,
                        activity.getString(R.string.navFavorite)
                    )
                )
                activity.btnFavorite.setImageResource(R.drawable.round_favorite_24)
                isFavorite.element = true
                Toast.makeText(activity.applicationContext, "Add Favorite", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onPlayClick(activity: PlayerActivity, it: View) {
            // Pausing shows the pause string as the title; resuming puts the track name back.
            if (activity.exoplayer.isPlaying) {
                activity.tvTitle.text = activity.getString(R.string.pause)
                activity.exoplayer.playWhenReady = false
                activity.btnPlay.setImageResource(R.drawable.round_play_circle_outline_24)
            } else {
                activity.tvTitle.text = activity.musicName
                activity.exoplayer.playWhenReady = true
                activity.btnPlay.setImageResource(R.drawable.round_pause_circle_outline_24)
            }
            activity.variables.saveBoolean("adPromo", true, activity)
        }

        @JvmStatic
        fun onNextClick(activity: PlayerActivity, it: View) {
            // Advances only when a later track exists, but starSong still runs, so on the last of
            // three tracks (position 2, size 3) the current track is reloaded and played.
            if (activity.position < activity.mItemList.size - 1) {
                activity.position++
                activity.musicID = activity.mItemList[activity.position].file
                activity.musicName = activity.mItemList[activity.position].title
                activity.musicDescription =
                    activity.mItemList[activity.position].description
                activity.musicType = activity.mItemList[activity.position].type
            }
            // Reloads from the saved position and counts another play even when position did not
            // change.
            activity.starSong()
            activity.exoplayer.playWhenReady = true
            activity.tvTitle.text = activity.musicName
            activity.btnPlay.setImageResource(R.drawable.round_pause_circle_outline_24)
        }

        @JvmStatic
        fun onPreviousClick(activity: PlayerActivity, it: View) {
            // The upper check also covers a position beyond the list, such as a POSITION extra
            // for a lecture that is not in the list.
            if (activity.position > 0 && activity.position < activity.mItemList.size) {
                activity.position--
                activity.musicID = activity.mItemList[activity.position].file
                activity.musicName = activity.mItemList[activity.position].title
                activity.musicDescription =
                    activity.mItemList[activity.position].description
                activity.musicType = activity.mItemList[activity.position].type
            }
            // At position 0 nothing moves and the current track is reloaded and played, as in
            // onNextClick.
            activity.starSong()
            activity.exoplayer.playWhenReady = true
            activity.tvTitle.text = activity.musicName
            activity.btnPlay.setImageResource(R.drawable.round_pause_circle_outline_24)
        }

        @JvmStatic
        fun onRepeatClick(activity: PlayerActivity, it: View) {
            // The flag is persisted, so the choice carries over to later tracks and later
            // launches.
            if (activity.variables.getBoolean("isRepeat", activity)) {
                activity.variables.saveBoolean("isRepeat", false, activity)
                activity.btnRepeat.setImageResource(R.drawable.round_repeat_24)
            } else {
                activity.variables.saveBoolean("isRepeat", true, activity)
                activity.btnRepeat.setImageResource(R.drawable.round_repeat_one_24)
            }
        }

        @JvmStatic
        fun onReportErrorClick(
            activity: PlayerActivity,
            subject: String,
            di: DialogInterface,
            i: Int
        ) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"

            emailIntent.putExtra(
                Intent.EXTRA_EMAIL, arrayOf(activity.resources.getString(R.string.email))
            )
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Link Error - " + activity.resources.getString(R.string.app_name) + " : " + subject
            )
            emailIntent.putExtra(
                Intent.EXTRA_TEXT, "\n\n" + "Hello team"
            )
            // Prefers a mail app whose package ends in .gm or whose activity name contains gmail;
            // with no match the intent stays implicit and the system picks the handler.
            val activities = activity.packageManager.queryIntentActivities(emailIntent, 0)
            var ri: ResolveInfo? = null
            for (element in activities) {
                if (element.activityInfo.packageName.endsWith(".gm")
                    || element.activityInfo.name.lowercase().contains("gmail")
                ) {
                    ri = element
                    break
                }
            }
            ri?.activityInfo?.let {
                emailIntent.setClassName(
                    it.packageName, it.name
                )
            }
            activity.startActivity(emailIntent)
        }
    }

    private fun dialogErrorUrl(subject: String) {
        MaterialAlertDialogBuilder(this).apply {
            setMessage(resources.getString(R.string.server_error))
            // The subject holds the failing track's four fields, so the report names the track
            // that failed.
            setPositiveButton("Report") { dialog, i ->
                onReportErrorClick(this@PlayerActivity, subject, dialog, i)
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before starSong, which sets the favorite icon and the seek bar.
        setContentView(R.layout.activity_player)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        admobAds.loadBannerAd()

        btnFavorite = findViewById(R.id.btnFavorite)
        btnPrevious = findViewById(R.id.btnPrevious)
        btnPlay = findViewById(R.id.btnPlay)
        btnNext = findViewById(R.id.btnNext)
        btnRepeat = findViewById(R.id.btnRepeat)
        progressBar = findViewById(R.id.progressBar)
        seekBar = findViewById(R.id.seekBar)
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.isSelected = true
        elapsedTimeLabel = findViewById(R.id.elapsedTimeLabel)
        remainingTimeLabel = findViewById(R.id.remainingTimeLabel)

        val intent = this.intent
        position = intent.getIntExtra("POSITION", 0)
        // A missing extra becomes the text "null" here, not a Kotlin null.
        musicID = intent.getStringExtra("ID_AUDIO").toString()
        musicName = intent.getStringExtra("ID_NAME").toString()
        musicDescription = intent.getStringExtra("ID_DESCRIPTION").toString()
        musicType = intent.getStringExtra("ID_IMAGE").toString()
        // The ID_IMAGE extra picks the list: favorites for the navFavorite type, a single-item
        // list for an ASSET type with next and previous hidden, otherwise every lecture of the
        // category named by the description.
        if (musicType.contains(getString(R.string.navFavorite))) {
            mItemList = dbHandler.getAllFavorite().toMutableList()
        } else if (musicType.contains("ASSET")) {
            mItemList.add(
                MusicItem(
                    musicID,
                    musicName,
                    musicDescription,
                    musicType
                )
            )
            btnNext.visibility = View.INVISIBLE
            btnPrevious.visibility = View.INVISIBLE
        } else {
            mItemList = dbHandler.getDetailCategory(musicDescription).toMutableList()
        }
        // Prefers the track's real index in the list; if musicID is absent, the POSITION extra is
        // kept. For files a, b, c and musicID b, position becomes 1.
        position = mItemList.indexOfFirst { it.file == musicID }.takeIf { it >= 0 } ?: position
        supportActionBar?.title = musicDescription

        // Stores the open time and the track name under keys built from the category description.
        val current = System.currentTimeMillis()
        variables.saveLong("time$musicDescription", current, applicationContext)
        variables.saveString(musicDescription, musicName, applicationContext)

        exoplayer = ExoPlayer.Builder(this).build()
        exoplayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    // With repeat on, seeking to 0 plays the track again because playWhenReady
                    // stays set; otherwise performClick runs onNextClick even when the button is
                    // hidden, so a single asset replays.
                    Player.STATE_ENDED -> {
                        if (variables.getBoolean("isRepeat", this@PlayerActivity)) {
                            exoplayer.seekTo(0)
                        } else {
                            btnNext.performClick()
                        }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Any playback error shows the report dialog with the track's four fields as the
                // subject.
                dialogErrorUrl("$musicID\n$musicName\n$musicDescription\n$musicType")
            }
        })

        // The player starts with playWhenReady false, so the first track waits for Play.
        starSong()

        btnPlay.setOnClickListener {
            onPlayClick(this, it)
        }
        btnNext.setOnClickListener {
            onNextClick(this, it)
        }
        btnPrevious.setOnClickListener {
            onPreviousClick(this, it)
        }
        // Shows the saved repeat state on the button at launch.
        if (variables.getBoolean("isRepeat", this)) {
            btnRepeat.setImageResource(R.drawable.round_repeat_one_24)
        }
        btnRepeat.setOnClickListener {
            onRepeatClick(this, it)
        }
        // Sets the icon and flag for the track the activity was opened with.
        val listFavorite = dbHandler.getSingleFavorite(musicID)
        if (listFavorite.isNotEmpty()) {
            btnFavorite.setImageResource(R.drawable.round_favorite_24)
            isFavorite.element = true
        }
        btnFavorite.setOnClickListener {
            onFavoriteClick(isFavorite, this, it)
        }
    }

    private fun starSong() {
        mediaSource = if (musicID.contains("https://")) {
            ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(musicID))
        } else {
            ProgressiveMediaSource.Factory(DefaultDataSource.Factory(this))
                .createMediaSource(MediaItem.fromUri("asset:///$musicID"))
        }
        exoplayer.setMediaSource(mediaSource!!)
        exoplayer.prepare()
        // Recomputed on each track change so the icon and the toggle follow the new track.
        isFavorite.element = dbHandler.getSingleFavorite(musicID).isNotEmpty()
        btnFavorite.setImageResource(if (isFavorite.element) R.drawable.round_favorite_24 else R.drawable.round_favorite_border_24)
        updateSeekBar()
        // Counts one play per load, keyed by musicID: a stored 4 becomes 5.
        val count = variables.getInteger(musicID, this)
        variables.saveInteger(musicID, count + 1, this)
        addHistory()
    }

    fun addHistory() = dbHandler.addHistory(
        MusicItem(
            musicID,
            musicName,
            musicDescription,
            musicType
        )
    )

    private fun createTimeLabel(time: Int): String {
        // Milliseconds to mm:ss with minutes uncapped: 125000 gives 02:05, 3725000 gives 62:05.
        val min = time / 1000 / 60
        val sec = time / 1000 % 60
        return java.lang.String.format(
            Locale.getDefault(),
            "%02d:%02d", min, sec
        )
    }

    private val onAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                // Any gain resumes playback, but only when pausedForFocus shows a loss of focus
                // paused it.
                AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> {
                    // Resumes only what a loss of focus paused.
                    if (pausedForFocus) {
                        pausedForFocus = false
                        exoplayer.playWhenReady = true
                        btnPlay.setImageResource(R.drawable.round_pause_circle_outline_24)
                    }
                }
                // A loss where ducking is allowed is not handled, so playback continues.
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    focusPause()
                }
            }
        }

    private fun focusPause() {
        // Pauses only a playing track, so a track already paused stays paused after focus returns.
        if (exoplayer.isPlaying) {
            pausedForFocus = true
            exoplayer.playWhenReady = false
            btnPlay.setImageResource(R.drawable.round_play_circle_outline_24)
        }
    }

    /**
     * Runs on each onResume; the request is for transient focus on the music stream, with
     * onAudioFocusChangeListener receiving later changes.
     */
    private fun requestAudio() {
        val am = getSystemService(AUDIO_SERVICE) as AudioManager
        am.requestAudioFocus(
            onAudioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    private fun updateSeekBar() {
        // Resumes from the position releaseExoplayer saved for this musicID.
        exoplayer.seekTo(variables.getLong("current" + musicID, applicationContext))
        seekBar.progress = 0
        // The seek bar works in whole seconds; the labels use milliseconds.
        seekBar.max = (exoplayer.duration.toInt() / 1000)
        elapsedTimeLabel.text = createTimeLabel(exoplayer.currentPosition.toInt())
        // The remaining-time label receives the track's full duration.
        remainingTimeLabel.text = createTimeLabel(exoplayer.duration.toInt())
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Converts seconds back to milliseconds: progress 90 seeks to 90000.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val playPositionChanged = seekBar!!.progress * 1000L
                exoplayer.seekTo(playPositionChanged)
            }
        })
        // Clears any earlier loop first; without this, each track change would add another refresh
        // runnable.
        handler.removeCallbacksAndMessages(null)
        handler.post(object : Runnable {
            override fun run() {
                // The duration is known only once the track is ready.
                seekBar.max = (exoplayer.duration.toInt() / 1000)
                seekBar.progress = (exoplayer.currentPosition / 1000).toInt()
                elapsedTimeLabel.text = createTimeLabel(exoplayer.currentPosition.toInt())
                remainingTimeLabel.text = createTimeLabel(exoplayer.duration.toInt())
                // Reschedules itself every second until the handler is cleared.
                handler.postDelayed(this, 1000)
            }
        })
    }

    private fun releaseExoplayer() {
        // Saves the position only while playing, so a paused track keeps whatever position was
        // saved before.
        if (exoplayer.isPlaying) {
            variables.saveLong(
                "current" + musicID, exoplayer.currentPosition, applicationContext
            )
        }
        exoplayer.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh loop before the player is released, so the runnable never reads a
        // released player.
        handler.removeCallbacksAndMessages(null)
        (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(onAudioFocusChangeListener)
        releaseExoplayer()
    }

    override fun onResume() {
        super.onResume()
        requestAudio()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up button acts like back; returning true marks the navigation as handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

}
