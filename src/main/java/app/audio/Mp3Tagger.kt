package app.audio

import app.tags.MetaRequest
import app.tags.Mp3File
import com.mpatric.mp3agic.ID3v2
import com.mpatric.mp3agic.ID3v24Tag
import com.mpatric.mp3agic.InvalidDataException
import com.mpatric.mp3agic.UnsupportedTagException
import java.io.File
import java.io.IOException

/** Reads a rendered MP3 and writes a copy of it with ID3v2 tags (through mp3agic). */
object Mp3Tagger {

    /** The file's MPEG frames, or null when it holds none (not an MP3). */
    @JvmStatic
    @Throws(IOException::class)
    fun readFrames(file: File): com.mpatric.mp3agic.Mp3File? =
        try {
            com.mpatric.mp3agic.Mp3File(file)
        } catch (e: InvalidDataException) {
            null
        } catch (e: UnsupportedTagException) {
            null
        }

    /** The ID3v2 tag the file already carries; null when it has none or holds no frames. */
    @JvmStatic
    @Throws(IOException::class)
    fun readTag(file: File, hasFrames: Boolean): ID3v2? {
        if (!hasFrames) return null
        val mp3 = readFrames(file) ?: return null
        return if (mp3.hasId3v2Tag()) mp3.id3v2Tag else null
    }

    /** Writes src's audio with the requested tags to dst (src itself is left as it is). */
    @JvmStatic
    fun writeTagged(src: File, dst: File, mp3File: Mp3File, meta: MetaRequest) {
        require(src.absolutePath != dst.absolutePath) { "Tagging writes to another file" }
        val tag = mp3File.tag ?: ID3v24Tag()
        tag.title = meta.title
        meta.fields["album"]?.let { tag.album = it }
        meta.fields["track_number"]?.let { tag.track = it }
        mp3File.frames.id3v2Tag = tag
        mp3File.frames.save(dst.absolutePath)
    }
}
