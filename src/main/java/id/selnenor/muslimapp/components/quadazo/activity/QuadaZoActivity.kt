package id.selnenor.muslimapp.components.quadazo.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The recommended-sura screen, left by its back listener (app.quadazo.listener.QuadaZoBackClickListener).
 */
class QuadaZoActivity : AppCompatActivity()
