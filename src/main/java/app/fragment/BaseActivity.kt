package app.fragment

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
