package id.selnenor.muslimapp.components.quadazo.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The recommended-sura screen. Nothing starts it or gives it data yet; only its back listener
 * (app.quadazo.listener.QuadaZoBackClickListener) names it.
 */
class QuadaZoActivity : AppCompatActivity()
