/*
 * Shows the saved photo under three optional layers (a see-through overlay, a border frame and
 * movable stickers) and lets the user pick each layer from its own list. onCreate hides the three
 * picker panels, loads the photo with Glide, sizes the side buttons from the screen width in
 * AppState, and connects all three list adapters to the single itemListener, which sends a picked
 * resource to a layer by its kind code. Each panel's AppState visibility flag is set false at the
 * same moment the panel is hidden, so flag and view agree. A seek bar sets the overlay's alpha,
 * and failures are passed to ErrorReportTask rather than thrown.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppState
import app.parser.BorderAdapter
import app.parser.ErrorReportTask
import app.parser.OverlayAdapter
import app.parser.OverlayToggleListener
import app.parser.StickerAdapter
import app.parser.StickerClearListener
import app.parser.StickersToggleListener
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixritro.stickerview.StickerView
import com.ixritro.stickerview.ZoomIconEvent
import handlers.BordersToggleListener
import handlers.SaveClickListener
import sticker.AddStickerTask
import sticker.BitmapStickerIcon
import sticker.DeleteIconEvent
import sticker.DrawableSticker
import sticker.FlipIconEvent

class EffectsActivity : AppCompatActivity() {

    // UI Components
    lateinit var layoutForSaving: FrameLayout
    lateinit var overlayLayout: LinearLayout
    lateinit var bordersLayout: LinearLayout
    lateinit var stickersLayout: LinearLayout
    lateinit var bg: ImageView
    lateinit var saveBtn: ImageView
    lateinit var bordersBtn: ImageView
    lateinit var overlayBtn: ImageView
    lateinit var stickerBtn: ImageView
    lateinit var overlayRecyclerview: RecyclerView
    lateinit var borderRecyclerview: RecyclerView
    lateinit var stickerRecyclerview: RecyclerView
    lateinit var opacitySeek: SeekBar
    lateinit var overlay: ImageView
    lateinit var border: ImageView
    lateinit var stickerview: StickerView

    /**
     * All three adapters share this listener, and the kind value each one passes decides which
     * layer changes: 1 replaces the overlay background, 2 replaces the border background, and any
     * other value adds a new sticker.
     */
    val itemListener = object : ItemSelectListener {
        override fun onItemSelected(resId: Int, kind: Int) {
            try {
                if (kind == 1) {
                    overlay.setBackgroundResource(resId)



                } else if (kind == 2) {
                    border.setBackgroundResource(resId)




                } else {
                    val drawable =
                        ContextCompat.getDrawable(this@EffectsActivity, resId)
                    val icon = DrawableSticker(drawable)
                    // Add right away once laid out, otherwise after layout
                    if (ViewCompat.isLaidOut(stickerview)) {
                        stickerview.addStickerDirectly(icon, 1)
                    } else {
                        stickerview.post(AddStickerTask(stickerview, icon))
                    }


                    // After a sticker is added, the sticker panel is closed and its flag is
                    // cleared together, so the photo is no longer covered.
                    AppState.stickersVisible = false
                    stickersLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Reports a two-element array of a tag and the message; localizedMessage can be
                // null here.
                ErrorReportTask().execute(arrayOf("EffectsActivity - changeImage", e.localizedMessage))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        try {
            setContentView(R.layout.activity_effects)



            // This container's click listener is set further down, after the buttons are found.
            layoutForSaving = findViewById(R.id.layoutforsaving)


            /*****************************Overlays Layout settings**************************************/
            overlayLayout = findViewById(R.id.overlayLayout)
            AppState.overlayVisible = false
            overlayLayout.visibility = View.GONE

            /*****************************Borders Layout settings**************************************/

            bordersLayout = findViewById(R.id.bordersLayout)
            AppState.bordersVisible = false
            bordersLayout.visibility = View.GONE

            /***********************************Sticker Layout settings**************************************/

            stickersLayout = findViewById(R.id.stickersLayout)
            AppState.stickersVisible = false
            stickersLayout.visibility = View.GONE



            bg = findViewById(R.id.bgframe)

            // The load is asynchronous, so bg may still be empty when onCreate returns.
            Glide.with(this)
                    .load(AppState.savedImagePath).into(bg)


            overlay = findViewById(R.id.overlay)
            border = findViewById(R.id.border)
            stickerview = findViewById(R.id.stickerview)


            // Must run after stickerview is assigned, because setStickerIcons uses that lateinit
            // field. Calling it earlier would throw, and the catch inside the method would only
            // report the error.
            setStickerIcons()




            saveBtn = findViewById(R.id.save)
            overlayBtn = findViewById(R.id.overlaybtn)
            bordersBtn = findViewById(R.id.bordersbtn)
            stickerBtn = findViewById(R.id.stickersbtn)

            val linearLayout1: LinearLayout = findViewById(R.id.buttonslayout)
            val lparams1 = linearLayout1.layoutParams
            val screenWidth = AppState.screenWidth
            // The button column takes one fifth of the screen width. For example, 1920 gives 384
            // px.
            lparams1.width = screenWidth / 5

            // Each button is a square of width divided by 7.5, truncated. For example, 1920 gives
            // 256 px.
            val iconsSizeLargeSideW = (screenWidth / 7.5).toInt()
            saveBtn.layoutParams.width = iconsSizeLargeSideW
            saveBtn.layoutParams.height = iconsSizeLargeSideW
            overlayBtn.layoutParams.width = iconsSizeLargeSideW
            overlayBtn.layoutParams.height = iconsSizeLargeSideW
            bordersBtn.layoutParams.width = iconsSizeLargeSideW
            bordersBtn.layoutParams.height = iconsSizeLargeSideW
            stickerBtn.layoutParams.width = iconsSizeLargeSideW
            stickerBtn.layoutParams.height = iconsSizeLargeSideW

            // Each handler receives this activity, so it can reach the public views and panels
            // declared above.
            layoutForSaving.setOnClickListener(StickerClearListener(this))
            saveBtn.setOnClickListener(SaveClickListener(this, 1))
            overlayBtn.setOnClickListener(OverlayToggleListener(this))
            bordersBtn.setOnClickListener(BordersToggleListener(this, 1))
            stickerBtn.setOnClickListener(StickersToggleListener(this))

            overlayRecyclerview = findViewById(R.id.overlayRecyclerview)
            // The overlay and border lists scroll horizontally, and stickers use a 4-column
            // vertical grid.
            val overlayRVAdapter = OverlayAdapter(itemListener)
            overlayRecyclerview.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            overlayRecyclerview.adapter = overlayRVAdapter

            borderRecyclerview = findViewById(R.id.bordersRecyclerview)
            val bordersRVAdapter = BorderAdapter(itemListener)
            borderRecyclerview.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            borderRecyclerview.adapter = bordersRVAdapter

            stickerRecyclerview = findViewById(R.id.stickersRecyclerview)
            val stickersRVAdapter = StickerAdapter(itemListener)
            stickerRecyclerview.layoutManager =
                    GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            stickerRecyclerview.adapter = stickersRVAdapter

            /**********************************Seekbar Item Listener**********************************/

            opacitySeek = findViewById(R.id.opacityseekbar)

            // The range is 0 to 75, and progress is divided by 100 in onProgressChanged, so the
            // overlay's alpha can go from 0 up to 0.75 but never reaches full opacity.
            val maxPer = 75
            val minPer = 0
            val opacMax = (maxPer - minPer)
            opacitySeek.max = opacMax

            // Progress is set before the listener is attached, so no callback fires. The alpha is
            // therefore set by hand to match: 35 gives 0.35.
            opacitySeek.progress = 35

            overlay.alpha = 0.35f

            opacitySeek.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int,
                    fromUser: Boolean
                ) {

                    // Applies on both user drags and code changes. For example, progress 50 gives
                    // alpha 0.5.
                    overlay.alpha = progress / 100f

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }

            })

            // Asks for a banner ad with a default request that has no extra settings.
            val adView: AdView = findViewById(R.id.adView)
            val adBuilder = AdRequest.Builder()
            adView.loadAd(adBuilder.build())


        } catch (e: Exception) {
            // Unlike the other handlers, message.toString() turns a missing message into the text
            // "null".
            ErrorReportTask().execute(arrayOf("EffectsActivity - onCreate", e.message.toString()))
        }
    }


    /**
     * Builds three sticker handles, each made of a drawable, an int argument and the event that
     * runs when it is touched. It then gives them to stickerview in one list, turns the sticker
     * border off and redraws.
     */
    fun setStickerIcons() {
        try {

            val deleteIcon = BitmapStickerIcon(
                ContextCompat.getDrawable(this, 2131165589),
                0
            )
            deleteIcon.iconEvent = DeleteIconEvent()

            val zoomIcon = BitmapStickerIcon(
                ContextCompat.getDrawable(
                    this,
                    2131165591
                ),
                3
            )
            zoomIcon.iconEvent = ZoomIconEvent()

            val flipIcon = BitmapStickerIcon(
                ContextCompat.getDrawable(this, 2131165590),
                1
            )
            flipIcon.iconEvent = FlipIconEvent()

            // The list replaces whatever icons stickerview already held.
            stickerview.setIcons(listOf(deleteIcon, zoomIcon, flipIcon))

            stickerview.showBorder = false
            // invalidate schedules a redraw, and update is then called so the view picks up the
            // new icons and border setting.
            stickerview.invalidate()
            stickerview.update()

        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("EffectsActivity - settingStickerIcons", e.localizedMessage))
        }
    }


    override fun onResume() {
        super.onResume()

        try {
            // Set on every resume, so the screen returns to landscape each time the activity comes
            // back to the foreground.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("EffectsActivity - onResume", e.localizedMessage))
        }

    }


    /**
     * Used by the adapters to report a pick: resId is the drawable resource and kind selects the
     * target layer as handled in itemListener.
     */
    interface ItemSelectListener {
        fun onItemSelected(resId: Int, kind: Int)
    }
}
