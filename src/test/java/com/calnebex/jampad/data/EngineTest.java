/*
 * Each test starts from a fresh native state: setUp frees the refs, opens a generated 30-slot pack
 * base and a project file in the temp folder, and sets 120 BPM. The tests compose patterns through
 * Audio and place them on tracks. They then check the playback position, MP3 rendering through
 * decode, premium column limits, project save and reload, pack base checks and MIDI import.
 * packBase and decode are static so other tests can build bases and measure MP3s the same way.
 */
package com.calnebex.jampad.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnebex.jampad.native_.Mp3Decoder;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native engine through the app's own Audio and NetMemory calls. Robolectric's runner, like the
 * other tests: a JVM links native-lib in one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Audio audio = Audio.INSTANCE;

    /** A pack.base with a decaying 22050 Hz mono tone in each of the given slots. */
    static byte[] packBase(int... slots) {
        // 4410 frames at 22050 Hz last 200 ms, the duration checked in
        // packBaseIsCheckedAndMissingSlotsAreSilent.
        int frames = 4410;
        // The 8-byte file header, then for each slot a 16-byte header of four ints and frames
        // 16-bit samples.
        ByteBuffer b = ByteBuffer.allocate(8 + slots.length * (16 + frames * 2)).order(ByteOrder.LITTLE_ENDIAN);
        b.put("JPB1".getBytes()).putInt(slots.length);
        for (int s : slots) {
            // Slot index, sample rate, channel count, frame count.
            b.putInt(s).putInt(22050).putInt(1).putInt(frames);
            // Pitch rises with the slot index; amplitude falls linearly from 20000 towards 0 at
            // the last frame.
            for (int i = 0; i < frames; i++) b.putShort((short) (Math.sin(i * 0.1 * (s + 1)) * 20000 * (frames - i) / frames));
        }
        return b.array();
    }

    private File write(String name, byte[] data) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private boolean open(byte[] base) throws IOException {
        File f = write("pack.mp3.base", base);
        return NetMemory.openPackBase(f.getPath(), tmp.getRoot() + "/voice", tmp.getRoot() + "/import");
    }

    @Before
    public void setUp() throws IOException {
        NetMemory.deleteNativeRefs();
        // Fills all slots 0 to 29.
        int[] all = new int[30];
        for (int i = 0; i < 30; i++) all[i] = i;
        assertTrue(open(packBase(all)));
        NetMemory.openProject(new File(tmp.getRoot(), "project.save").getPath());
        audio.setBPMTime(120);
    }

    @After
    public void tearDown() {
        NetMemory.deleteNativeRefs();
    }

    /** Samples (16-bit stereo) and peak of an MP3 file, decoded in 2048-byte chunks as AudioPlayerBase does. */
    static long[] decode(File mp3) throws IOException {
        byte[] data = Files.readAllBytes(mp3.toPath());
        // The native decoder handle is owned here and destroyed after the loop.
        long handle = Mp3Decoder.createDecoder();
        short[] out = new short[16384];
        long samples = 0, peak = 0;
        for (int off = 0; off < data.length; off += 2048) {
            byte[] chunk = Arrays.copyOfRange(data, off, Math.min(off + 2048, data.length));
            // The first call feeds the chunk; later calls pass length 0 to drain frames already
            // buffered, until one returns 0. n counts shorts over both channels.
            for (int n = Mp3Decoder.decode(handle, chunk, chunk.length, out); n > 0; n = Mp3Decoder.decode(handle, chunk, 0, out)) {
                samples += n;
                for (int i = 0; i < n; i++) peak = Math.max(peak, Math.abs(out[i]));
            }
        }
        Mp3Decoder.destroyDecoder(handle);
        return new long[] {samples, peak};
    }

    @Test
    public void songOfTwoPatternsPlaysAndRendersToMp3() throws Exception {
        audio.setSelectedGroup(0);
        audio.setSelectedPattern(0);
        // Steps 0, 4, …, 28: eight pads, each reported as newly set.
        for (int step = 0; step < 32; step += 4) assertTrue(audio.setPadTouched(0, step));
        // A second touch on step 4 returns false and, as the checks below show, clears that step.
        assertFalse(audio.setPadTouched(0, 4));
        audio.addActiveTrackPattern(0, 0);
        audio.setSelectedGroup(1);
        audio.setSelectedPattern(2);
        audio.setPadTouched(3, 8);
        // Group 1, pattern 2 goes on track 1 at column 4.
        audio.addActiveTrackPattern(1, 4);

        assertTrue(audio.getTrackPatternCellState(0, 0, 0, 8));
        assertFalse(audio.getTrackPatternCellState(0, 0, 0, 4));
        assertEquals(1, audio.getTrackPatternGroup(1, 4));
        assertEquals(2, audio.getTrackPatternIndex(1, 4));
        assertFalse(audio.isTrackEmpty());
        assertEquals(64, audio.getMaxTrackIteration());

        assertTrue(NetMemory.createAudioPlayer());
        audio.startTrackPlaying();
        // The engine plays on its own thread for 400 ms before the position is read.
        Thread.sleep(400);
        int step = audio.getTrackIteration();
        audio.stopTrackPlaying();
        // It must have moved at least 2 steps and not reached the end.
        assertTrue("position " + step, step >= 2 && step < 64);

        File mp3 = new File(tmp.getRoot(), "song.mp3");
        assertTrue(audio.saveToFile(mp3.getPath()));
        // The finished render reports 6 progress units per iteration: 64 × 6 = 384.
        assertEquals(audio.getMaxTrackIteration() * 6, audio.getSaveProgress());
        long[] decoded = decode(mp3);
        // 8 beats at 120 BPM
        assertEquals(4.0, decoded[0] / 2 / 44100.0, 0.03);
        assertTrue("peak " + decoded[1], decoded[1] > 3000);

        audio.setBPMTime(60);
        assertTrue(audio.saveToFile(mp3.getPath()));
        // Halving the tempo doubles the length to 8 s.
        assertEquals(8.0, decode(mp3)[0] / 2 / 44100.0, 0.03);
    }

    @Test
    public void columnsFrom120NeedPremium() {
        audio.setPadTouched(0, 0);
        audio.addActiveTrackPattern(0, 116);
        assertTrue(audio.getTrackPatternState(0, 116));
        audio.addActiveTrackPattern(1, 118);
        audio.addActiveTrackPattern(1, 120);
        // Without premium, 116 fits, but 118 and 120 on track 1 are refused, and so is 113 on
        // track 0, which already holds 116.
        audio.addActiveTrackPattern(0, 113);
        assertFalse(audio.getTrackPatternState(1, 118));
        assertFalse(audio.getTrackPatternState(1, 120));
        assertFalse(audio.getTrackPatternState(0, 113));

        // After this, 120 fits, while 237 is still refused.
        audio.setPremiumTrackLength();
        audio.addActiveTrackPattern(1, 120);
        audio.addActiveTrackPattern(1, 237);
        assertTrue(audio.getTrackPatternState(1, 120));
        assertFalse(audio.getTrackPatternState(1, 237));
    }

    @Test
    public void projectSaveKeepsTheSong() {
        audio.setPadTouched(2, 5);
        audio.addActiveTrackPattern(3, 8);
        audio.setTrackPatternEffectEnabled(3, 8, 1);
        NetMemory.saveProject();
        // Clearing empties the song, as isTrackEmpty confirms, so the reload alone must bring it
        // back.
        audio.clearProject();
        assertTrue(audio.isTrackEmpty());
        NetMemory.openProject(new File(tmp.getRoot(), "project.save").getPath());
        assertTrue(audio.getTrackPatternCellState(3, 8, 2, 5));
        assertTrue(audio.getTrackPatternEffectEnabled(3, 8, 1));
        // The tempo is restored too.
        assertEquals(120, audio.getBPMTime());
    }

    @Test
    public void packBaseIsCheckedAndMissingSlotsAreSilent() throws IOException {
        byte[] good = packBase(0, 7);
        // A base cut short by 10 bytes is refused, and the refusal leaves the base marked deleted.
        assertFalse(open(Arrays.copyOf(good, good.length - 10)));
        assertTrue(NetMemory.isPackBaseDeleted());
        byte[] bad = good.clone();
        // A wrong first tag byte is refused as well.
        bad[0] = 'X';
        assertFalse(open(bad));

        assertTrue(open(good));
        assertFalse(NetMemory.isPackBaseDeleted());
        // Slots 0 and 7 last 200 ms; (0, 1) names a sound with no slot in the file, so its
        // duration is 0.
        assertEquals(200, audio.getSoundDurationMillis(0, 0));
        assertEquals(200, audio.getSoundDurationMillis(1, 1));
        assertEquals(0, audio.getSoundDurationMillis(0, 1));
    }

    /** A format-0 MIDI file, 96 ticks a quarter note: a tempo event, then note-ons and offs. */
    static byte[] midi() {
        // Delta times are MIDI variable-length numbers: 0x30 is 48 ticks; 0x83 0x00 is (3 << 7) +
        // 0 = 384, so 96 + 384 = 480.
        int[] track = {
            0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,
            0x00, 0x99, 36, 100,  // kick at step 0
            0x30, 42, 90,         // hat at tick 48 = step 4, running status
            0x30, 0x89, 42, 0,    // note-off
            0x00, 0x99, 38, 100,  // snare at tick 96 = step 8
            0x83, 0x00, 36, 100,  // kick at tick 480 = bar 2, step 8
            0x00, 0xFF, 0x2F, 0x00};
        // 22 = the 14-byte header chunk (tag, length, 6 data bytes) plus the 8-byte track chunk
        // header.
        ByteBuffer b = ByteBuffer.allocate(22 + track.length);
        // Header data of length 6: format 0, one track, 96 ticks per quarter note.
        b.put("MThd".getBytes()).putInt(6).putShort((short) 0).putShort((short) 1).putShort((short) 96);
        b.put("MTrk".getBytes()).putInt(track.length);
        for (int v : track) b.put((byte) v);
        return b.array();
    }

    @Test
    public void midiFillsPatterns() throws IOException {
        File mid = write("midi.mid", midi());
        // Loads the file into group 2, pattern 1.
        NetMemory.loadPatternMIDI(mid.getPath(), 2, 1);
        audio.setSelectedGroup(2);
        audio.setSelectedPattern(1);
        audio.addActiveTrackPattern(0, 0);
        // rows follow the pitches in ascending order: 36, 38, 42
        assertTrue(audio.getTrackPatternCellState(0, 0, 0, 0));
        assertTrue(audio.getTrackPatternCellState(0, 0, 2, 4));
        assertTrue(audio.getTrackPatternCellState(0, 0, 1, 8));
        assertFalse(audio.getTrackPatternCellState(0, 0, 0, 8));

        // Loading the whole file spreads it over patterns: bar 2's kick lands at step 8 of group
        // 0, pattern 1, and that pattern's step 0 stays empty.
        NetMemory.loadMIDI(mid.getPath());
        audio.setSelectedGroup(0);
        audio.setSelectedPattern(1);
        audio.addActiveTrackPattern(0, 4);
        assertTrue(audio.getTrackPatternCellState(0, 4, 0, 8));
        assertFalse(audio.getTrackPatternCellState(0, 4, 0, 0));
    }
}
