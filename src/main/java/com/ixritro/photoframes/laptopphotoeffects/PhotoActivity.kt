/*
 * Loads the picture at the "path" extra into an ImageView with Glide and wires six buttons to
 * listener objects that each receive this activity. Those listeners reach its state through
 * runBackAction, isAppInstalled and getShareUri or getImageUri, all of which need onCreate to have
 * set path first.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.parser.ErrorReportTask
import app.parser.FacebookShareListener
import app.parser.InstagramShareListener
import app.parser.PhotoBackClickListener
import app.parser.PhotoEmailClickListener
import app.parser.PhotoShareClickListener
import app.parser.WhatsAppShareListener
import com.bumptech.glide.Glide
import java.io.File

/**
 * Shows the saved picture named by the Intent extra "path" and shares it.
 */
class PhotoActivity : AppCompatActivity() {

    lateinit var path: String
    lateinit var photo: ImageView
    lateinit var backBtn: Button
    lateinit var shareBtn: Button
    lateinit var mailBtn: Button
    lateinit var whatsappBtn: Button
    lateinit var facebookBtn: Button
    lateinit var instagramBtn: Button

    /**
     * A pending action that Back runs once instead of closing the screen; null closes it.
     */
    @JvmField
    var backAction: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_photo)

            // If the extra is missing, !! throws; the catch reports it, and no button gets a
            // listener.
            path = intent.getStringExtra("path")!!
            photo = findViewById(R.id.photo)
            Glide.with(this)
                    .load(path).into(photo)

            backBtn = findViewById(R.id.back)
            shareBtn = findViewById(R.id.share)
            mailBtn = findViewById(R.id.mail)
            whatsappBtn = findViewById(R.id.whatsapp)
            facebookBtn = findViewById(R.id.facebook)
            instagramBtn = findViewById(R.id.instagram)
            backBtn.setOnClickListener(PhotoBackClickListener(this))
            shareBtn.setOnClickListener(PhotoShareClickListener(this))
            mailBtn.setOnClickListener(PhotoEmailClickListener(this))
            whatsappBtn.setOnClickListener(WhatsAppShareListener(this))
            facebookBtn.setOnClickListener(FacebookShareListener(this))
            instagramBtn.setOnClickListener(InstagramShareListener(this))
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("PhotoActivity - onCreate", e.message.toString()))
        }
    }

    /**
     * The field is cleared before the action runs, so each pending action runs once. An action
     * that stores a new one leaves that one pending for the next call, and with nothing pending
     * the call does nothing.
     */
    fun runBackAction() {
        val action = backAction
        backAction = null
        action?.run()
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; any other exception passes to the caller.
     */
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * The FileProvider content uri of the shown picture, which receiving apps can read.
     */
    fun getShareUri(): Uri =
        FileProvider.getUriForFile(this, getString(R.string.fileprovider_authorities), File(path))

    /**
     * Gives the same FileProvider uri as getShareUri.
     */
    fun getImageUri(): Uri = getShareUri()
}
