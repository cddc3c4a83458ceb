package app.ui.callback

import e.f.b.d.l.i_2
import e.f.d.m.e_2

interface DuaDataCallback {
    fun onResult(task: i_2<e_2>)
}
