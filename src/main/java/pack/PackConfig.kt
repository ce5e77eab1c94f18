package pack

import android.content.Context
import app.pack.PackDirectory
import com.calnebex.jampad.ext.Pack
import java.io.File

/** Where a pack's downloaded MIDI file lives: filesDir/<pack>/midi.mid; the pack's folder is made on demand. */
class PackConfig(val rows: Int) {
    fun fileFor(context: Context, packName: String): File = File(PackDirectory.ensurePackDir(context, packName), Pack.MIDI)
}
