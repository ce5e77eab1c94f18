package app.tags

import com.mpatric.mp3agic.ID3v2

/**
 * A rendered MP3 as Mp3Tagger read it: its MPEG frames, the ID3v2 tag it already carries (or null), its file name
 * and the name of its folder.
 */
class Mp3File(
    val frames: com.mpatric.mp3agic.Mp3File,
    val tag: ID3v2?,
    val name: String,
    val folder: String?
) {
    companion object {
        /** Null when no MPEG frames were found: such a file cannot be tagged. */
        @JvmStatic
        fun create(frames: com.mpatric.mp3agic.Mp3File?, tag: ID3v2?, name: String, folder: String?): Mp3File? =
            frames?.let { Mp3File(it, tag, name, folder) }
    }
}
