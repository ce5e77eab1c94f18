/*
 * native-lib: JamPad's audio engine, pack/project/MIDI files, MP3 decoding and bitmap filters.
 *
 * JNI surface: every native method of com.calnebex.jampad.data.Audio (instance methods of
 * Audio.INSTANCE), data.NetMemory, data.Algorithms, native_.Mp3Decoder, core.ext.NativeStringsKt
 * and MainActivity.Companion.setActivity.
 *
 * Model (all state is shared by the UI, the output thread and the renderer, under E.lock):
 *  - patterns: groups 0-5 (group 4 effects, group 5 voice) x variants 0-3, each 6 rows x 32 steps;
 *    a step is on/off and has 6 "internal states" (sub-ticks; none set = play on the first);
 *  - track grid: 7 tracks x 240 columns; a placed pattern starts at a column and covers 4;
 *    only columns 0-119 are usable until setPremiumTrackLength;
 *  - time: a column is one beat, a pattern is 32 steps (8 per beat), a step has 6 sub-ticks and
 *    36 "iterations" (1152 per pattern). getTrackIteration counts steps, getMaxTrackIteration is
 *    the song length in steps (end of the last placed pattern) and getSaveProgress counts rendered
 *    sub-ticks, so it climbs to getMaxTrackIteration()*6 (what SaveAudioFileActivity expects).
 *  - sounds: stereo float at 44100 Hz. Row r of group g plays pack slot g*6+r, or import slot r when
 *    the pattern marks the row as import, and in group 5 voice slot r (0-3) when selected.
 *
 * pack.base (shared with the pack server), little-endian:
 *   "JPB1", int32 count, then count records of
 *   int32 slot, int32 sampleRate, int32 channels (1 or 2), int32 frames, frames*channels int16 PCM.
 *   slot = group*6 + row for groups 0..4 (0..29); missing slots are silent.
 * Voice files (<voice prefix><0..3>) use the same layout with one record (slot = voice index).
 * Import files (<import prefix><N>) are the MP3 bytes the app writes; they are decoded with mpg123.
 * project.save: "JPP1", int32 version 1, int32 bpm, then for each group/variant: 6x32 on bytes,
 *   6x32 internal-state bytes, 6 import-row bytes, float32 volume; then for each track/column:
 *   int8 group, int8 variant, uint8 effect mask, 4 float32 X, 4 float32 Y; then 4 vox-selected bytes.
 *
 * Devices are stand-ins: the audio output is a thread that pulls the mix at real-time pace and
 * drops it, or appends it (16-bit stereo 44100 Hz) to the WAV file named by the environment
 * variable JAMPAD_AUDIO_WAV. The microphone records silence.
 *
 * NativeStringsKt's hidden strings stay hidden: every one of them returns NULL.
 */
#include <jni.h>
#include <lame/lame.h>
#include <math.h>
#include <mpg123.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define RATE 44100
#define GROUPS 6
#define VARIANTS 4
#define ROWS 6
#define STEPS 32
#define SUBS 6
#define TRACKS 7
#define COLUMNS 240
#define FREE_COLUMNS 120
#define PATTERN_COLUMNS 4
#define STEPS_PER_COLUMN 8
#define NFX 4
#define PACK_SLOTS 30
#define IMPORTS 8
#define VOICES 4
#define MAX_VOICES 48
#define BLOCK 512
#define DRY TRACKS /* bus of pads, previews and voices */
#define DELAY_FRAMES (RATE * 2)

typedef struct { float *data; int frames; } Sound;

typedef struct {
    uint8_t on[ROWS][STEPS];
    uint8_t sub[ROWS][STEPS];
    uint8_t import_row[ROWS];
    float volume;
} Pattern;

typedef struct {
    int8_t group, variant; /* group -1: no pattern starts here */
    uint8_t fx;
    float x[NFX], y[NFX];
} Cell;

typedef struct { const Sound *s; double pos, step; float gain; int bus; } Voice;

typedef struct {
    Cell fx;
    float lp[2];
    float *delay;
    int dpos;
    float hold[2];
    int hold_n;
    long gate;
} Bus;

typedef struct { int on; long sub; double left; } Clock;

typedef struct {
    Voice v[MAX_VOICES];
    Bus bus[TRACKS + 1];
    float buf[TRACKS + 1][BLOCK * 2];
    Clock song, preview;
    int song_loops;
} Mixer;

static struct {
    pthread_mutex_t lock;
    Pattern pat[GROUPS][VARIANTS];
    Cell grid[TRACKS][COLUMNS];
    int bpm, usable_columns;
    int sel_group, sel_variant;
    int edit_track, edit_col;
    Cell dragged;
    float speed[GROUPS][ROWS];
    Sound pack[PACK_SLOTS], import[IMPORTS], voice[VOICES];
    uint8_t vox_selected[VOICES];
    int pack_open;
    char voice_prefix[1024], import_prefix[1024], project_path[1024];
    Mixer rt;
    /* output device */
    pthread_t out_thread;
    volatile int out_running;
    FILE *wav;
    long wav_bytes;
    volatile int max_pcm;
    int *vis;
    int vis_size, vis_pos;
    /* render */
    volatile int save_progress;
    /* voice recording */
    pthread_t rec_thread;
    int rec_live;
    volatile int rec_state; /* 0 idle, 1 recording, 2 paused, 3 stopping */
    volatile int rec_keep;
    int rec_voice;
    volatile long rec_frames, rec_total;
    jobject rec_callback;
    int wave_bars;
    /* Java */
    jobject activity;
} E = { .lock = PTHREAD_MUTEX_INITIALIZER, .bpm = 120, .usable_columns = FREE_COLUMNS, .edit_track = -1,
        .edit_col = -1, .wave_bars = 64 };

static JavaVM *jvm;

#define LOCK() pthread_mutex_lock(&E.lock)
#define UNLOCK() pthread_mutex_unlock(&E.lock)

static int clampi(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }
static float clampf(float v, float lo, float hi) { return v < lo ? lo : v > hi ? hi : v; }

/* ---------- sounds ---------- */

static void sound_free(Sound *s) { free(s->data); s->data = NULL; s->frames = 0; }

/* Makes a 44100 Hz stereo float sound from 16-bit PCM (linear resampling). */
static void sound_from_pcm(Sound *s, const uint8_t *pcm, int rate, int channels, int frames)
{
    sound_free(s);
    if (frames <= 0 || rate <= 0) return;
    long out = (long)((double)frames * RATE / rate);
    if (out <= 0) return;
    s->data = malloc(sizeof(float) * 2 * out);
    if (!s->data) return;
    for (long i = 0; i < out; i++) {
        double src = (double)i * rate / RATE;
        int a = (int)src, b = a + 1 < frames ? a + 1 : a;
        float f = (float)(src - a);
        for (int c = 0; c < 2; c++) {
            int ch = channels == 2 ? c : 0;
            int16_t sa = (int16_t)(pcm[(a * channels + ch) * 2] | pcm[(a * channels + ch) * 2 + 1] << 8);
            int16_t sb = (int16_t)(pcm[(b * channels + ch) * 2] | pcm[(b * channels + ch) * 2 + 1] << 8);
            s->data[i * 2 + c] = (sa + (sb - sa) * f) / 32768.0f;
        }
    }
    s->frames = (int)out;
}

static uint8_t *read_file(const char *path, long *size)
{
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    uint8_t *data = malloc(*size > 0 ? *size : 1);
    if (data && fread(data, 1, *size, f) != (size_t)*size) { free(data); data = NULL; }
    fclose(f);
    return data;
}

static int32_t le32(const uint8_t *p) { return (int32_t)(p[0] | p[1] << 8 | p[2] << 16 | (uint32_t)p[3] << 24); }

/* Parses a pack.base-layout file; each record goes to into(slot), NULL meaning skip. */
static int load_records(const char *path, Sound *(*into)(int slot))
{
    long size;
    uint8_t *data = read_file(path, &size);
    if (!data) return 0;
    int ok = size >= 8 && memcmp(data, "JPB1", 4) == 0;
    long p = 8;
    int count = ok ? le32(data + 4) : 0;
    if (count < 0) ok = 0;
    for (int i = 0; ok && i < count; i++) {
        if (p + 16 > size) { ok = 0; break; }
        int slot = le32(data + p), rate = le32(data + p + 4), ch = le32(data + p + 8), frames = le32(data + p + 12);
        p += 16;
        if (rate < 1000 || rate > 192000 || (ch != 1 && ch != 2) || frames < 0 ||
            (long long)frames * ch * 2 > size - p) { ok = 0; break; }
        Sound *s = into(slot);
        if (s) sound_from_pcm(s, data + p, rate, ch, frames);
        p += (long)frames * ch * 2;
    }
    free(data);
    return ok;
}

static Sound *pack_slot(int slot) { return slot >= 0 && slot < PACK_SLOTS ? &E.pack[slot] : NULL; }
static int load_voice_index;
static Sound *voice_slot(int slot) { (void)slot; return &E.voice[load_voice_index]; }

static void put32(FILE *f, uint32_t v) { uint8_t b[4] = { v, v >> 8, v >> 16, v >> 24 }; fwrite(b, 1, 4, f); }
static void put16(FILE *f, int v) { uint8_t b[2] = { v, v >> 8 }; fwrite(b, 1, 2, f); }
static void putf(FILE *f, float v) { uint32_t u; memcpy(&u, &v, 4); put32(f, u); }
static int16_t to16(float v) { v = clampf(v, -1.0f, 1.0f); return (int16_t)lrintf(v * 32767.0f); }

static void save_voice_file(int v)
{
    if (!E.voice_prefix[0] || E.voice[v].frames <= 0) return;
    char path[1100];
    snprintf(path, sizeof path, "%s%d", E.voice_prefix, v);
    FILE *f = fopen(path, "wb");
    if (!f) return;
    fwrite("JPB1", 1, 4, f);
    put32(f, 1); put32(f, v); put32(f, RATE); put32(f, 2); put32(f, E.voice[v].frames);
    for (long i = 0; i < (long)E.voice[v].frames * 2; i++) put16(f, to16(E.voice[v].data[i]));
    fclose(f);
}

/* ---------- MP3 decoding (mpg123, 16-bit stereo at 44100 Hz) ---------- */

static mpg123_handle *decoder_new(void)
{
    static int inited;
    if (!inited) { mpg123_init(); inited = 1; }
    mpg123_handle *mh = mpg123_new(NULL, NULL);
    if (!mh) return NULL;
    mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_FORCE_STEREO | MPG123_QUIET, 0);
    mpg123_format_none(mh);
    mpg123_format(mh, RATE, MPG123_STEREO, MPG123_ENC_SIGNED_16);
    if (mpg123_open_feed(mh) != MPG123_OK) { mpg123_delete(mh); return NULL; }
    return mh;
}

/* Feeds size bytes (may be 0) and reads up to out_max samples; returns the samples read. */
static int decoder_run(mpg123_handle *mh, const uint8_t *in, int size, int16_t *out, int out_max)
{
    if (size > 0 && mpg123_feed(mh, in, size) != MPG123_OK) return 0;
    size_t total = 0;
    while (total < (size_t)out_max * 2) {
        size_t done = 0;
        int r = mpg123_read(mh, (unsigned char *)out + total, (size_t)out_max * 2 - total, &done);
        total += done;
        if (r == MPG123_NEW_FORMAT || (r == MPG123_OK && done > 0)) continue;
        break;
    }
    return (int)(total / 2);
}

static int decode_mp3(const uint8_t *mp3, long size, Sound *s)
{
    mpg123_handle *mh = decoder_new();
    if (!mh) return 0;
    long cap = 1 << 16, n = 0;
    int16_t *pcm = malloc(cap * 2);
    int fed = 0;
    for (;;) {
        if (cap - n < 16384) { cap *= 2; pcm = realloc(pcm, cap * 2); }
        int got = decoder_run(mh, fed ? NULL : mp3, fed ? 0 : (int)size, pcm + n, 16384);
        fed = 1;
        if (got <= 0) break;
        n += got;
    }
    mpg123_delete(mh);
    sound_from_pcm(s, (const uint8_t *)pcm, RATE, 2, (int)(n / 2));
    free(pcm);
    return s->frames > 0;
}

/* ---------- model helpers (E.lock held) ---------- */

static Pattern *active(void) { return &E.pat[E.sel_group][E.sel_variant]; }

static int pattern_empty(const Pattern *p)
{
    for (int r = 0; r < ROWS; r++)
        for (int s = 0; s < STEPS; s++)
            if (p->on[r][s]) return 0;
    return 1;
}

static void reset_cell(Cell *c)
{
    memset(c, 0, sizeof *c);
    c->group = c->variant = -1;
    for (int i = 0; i < NFX; i++) c->x[i] = c->y[i] = 0.5f;
}

static void clear_project_state(void)
{
    memset(E.pat, 0, sizeof E.pat);
    for (int g = 0; g < GROUPS; g++)
        for (int v = 0; v < VARIANTS; v++) E.pat[g][v].volume = 1.0f;
    for (int t = 0; t < TRACKS; t++)
        for (int c = 0; c < COLUMNS; c++) reset_cell(&E.grid[t][c]);
    reset_cell(&E.dragged);
    for (int g = 0; g < GROUPS; g++)
        for (int r = 0; r < ROWS; r++) E.speed[g][r] = 1.0f;
    memset(E.vox_selected, 0, sizeof E.vox_selected);
    E.edit_track = E.edit_col = -1;
    E.sel_group = E.sel_variant = 0;
}

static int valid_cell(int t, int c) { return t >= 0 && t < TRACKS && c >= 0 && c < COLUMNS; }

static Cell *cell_at(int t, int c) { return valid_cell(t, c) && E.grid[t][c].group >= 0 ? &E.grid[t][c] : NULL; }

/* Start column of the pattern covering column c of track t, or -1. */
static int covering(int t, int c)
{
    for (int s = c; s > c - PATTERN_COLUMNS && s >= 0; s--)
        if (E.grid[t][s].group >= 0) return s;
    return -1;
}

/* Places a pattern at (t, c) if its 4 columns lie in the usable range and are free. */
static int place(int t, int c, const Cell *src)
{
    if (!valid_cell(t, c) || c + PATTERN_COLUMNS > E.usable_columns || src->group < 0) return 0;
    for (int i = 0; i < PATTERN_COLUMNS; i++)
        if (covering(t, c + i) >= 0) return 0;
    E.grid[t][c] = *src;
    return 1;
}

static int song_end_columns(void)
{
    int end = 0;
    for (int t = 0; t < TRACKS; t++)
        for (int c = 0; c < COLUMNS; c++)
            if (E.grid[t][c].group >= 0 && c + PATTERN_COLUMNS > end) end = c + PATTERN_COLUMNS;
    return end;
}

static double frames_per_sub(void) { return RATE * 60.0 / E.bpm / STEPS_PER_COLUMN / SUBS; }

static const Sound *sound_for(int g, int v, int row)
{
    const Sound *s = NULL;
    if (g == 5) {
        if (row < VOICES && E.vox_selected[row]) s = &E.voice[row];
    } else if (E.pat[g][v].import_row[row] && E.import[row].frames > 0) {
        s = &E.import[row];
    } else if (g < 5) {
        s = &E.pack[g * ROWS + row];
    }
    return s && s->frames > 0 ? s : NULL;
}

/* ---------- mixer ---------- */

static void start_voice(Mixer *m, const Sound *s, double step, float gain, int bus)
{
    if (!s) return;
    int pick = 0;
    for (int i = 0; i < MAX_VOICES; i++) {
        if (!m->v[i].s) { pick = i; break; }
        if (m->v[i].pos > m->v[pick].pos) pick = i;
    }
    m->v[pick] = (Voice){ s, 0.0, step, gain, bus };
}

static void fire(Mixer *m, int g, int v, int row, int bus)
{
    start_voice(m, sound_for(g, v, row), E.speed[g][row], E.pat[g][v].volume, bus);
}

static int fires(const Pattern *p, int row, int step, int sub)
{
    if (!p->on[row][step]) return 0;
    return p->sub[row][step] ? (p->sub[row][step] >> sub) & 1 : sub == 0;
}

static void song_trigger(Mixer *m, long sub)
{
    long step = sub / SUBS;
    int s = (int)(sub % SUBS), col = (int)(step / STEPS_PER_COLUMN);
    for (int t = 0; t < TRACKS; t++) {
        int c0 = col < COLUMNS ? covering(t, col) : -1;
        if (s == 0) {
            if (c0 >= 0) m->bus[t].fx = E.grid[t][c0]; else m->bus[t].fx.fx = 0;
        }
        if (c0 < 0) continue;
        const Cell *c = &E.grid[t][c0];
        int ps = (int)(step - (long)c0 * STEPS_PER_COLUMN);
        for (int r = 0; r < ROWS; r++)
            if (fires(&E.pat[c->group][c->variant], r, ps, s)) fire(m, c->group, c->variant, r, t);
    }
}

static void preview_trigger(Mixer *m, long sub)
{
    int step = (int)(sub / SUBS % STEPS), s = (int)(sub % SUBS);
    for (int r = 0; r < ROWS; r++)
        if (fires(active(), r, step, s)) fire(m, E.sel_group, E.sel_variant, r, DRY);
}

static void effects(Bus *b, float *buf, int n)
{
    const Cell *p = &b->fx;
    if (!p->fx) return;
    double beat = RATE * 60.0 / E.bpm;
    for (int i = 0; i < n; i++) {
        float *o = buf + i * 2;
        if (p->fx & 1) { /* low-pass: X cutoff, Y wet mix */
            float a = 1.0f - expf(-2.0f * (float)M_PI * 80.0f * powf(2.0f, p->x[0] * 8.0f) / RATE);
            for (int c = 0; c < 2; c++) {
                b->lp[c] += a * (o[c] - b->lp[c]);
                o[c] += (b->lp[c] - o[c]) * p->y[0];
            }
        }
        if ((p->fx & 2) && b->delay) { /* echo: X time (1/8 to 1 beat), Y feedback */
            int len = clampi((int)(beat * (0.125 + 0.875 * p->x[1])), 1, DELAY_FRAMES - 1);
            int rd = (b->dpos - len + DELAY_FRAMES) % DELAY_FRAMES;
            for (int c = 0; c < 2; c++) {
                float d = b->delay[rd * 2 + c];
                b->delay[b->dpos * 2 + c] = o[c] + d * p->y[1] * 0.85f;
                o[c] += d * 0.6f;
            }
            b->dpos = (b->dpos + 1) % DELAY_FRAMES;
        }
        if (p->fx & 4) { /* bit crusher: X bit depth, Y sample-rate reduction */
            float levels = powf(2.0f, 16.0f - p->x[2] * 12.0f);
            if (b->hold_n-- <= 0) {
                b->hold_n = (int)(p->y[2] * 15.0f);
                for (int c = 0; c < 2; c++) b->hold[c] = roundf(o[c] * levels) / levels;
            }
            o[0] = b->hold[0]; o[1] = b->hold[1];
        }
        if (p->fx & 8) { /* gate: X rate (1 to 16 per beat), Y depth */
            long period = (long)(beat / powf(2.0f, roundf(p->x[3] * 4.0f)));
            if (period < 2) period = 2;
            if ((b->gate++ % period) >= period / 2) { o[0] *= 1.0f - p->y[3]; o[1] *= 1.0f - p->y[3]; }
        }
    }
}

static void mix_voices(Mixer *m, int off, int n)
{
    for (int i = 0; i < MAX_VOICES; i++) {
        Voice *v = &m->v[i];
        if (!v->s) continue;
        float *dst = m->buf[v->bus] + off * 2;
        for (int k = 0; k < n; k++) {
            int a = (int)v->pos;
            if (a + 1 >= v->s->frames) { v->s = NULL; break; }
            float f = (float)(v->pos - a);
            const float *d = v->s->data + a * 2;
            dst[k * 2] += (d[0] + (d[2] - d[0]) * f) * v->gain;
            dst[k * 2 + 1] += (d[1] + (d[3] - d[1]) * f) * v->gain;
            v->pos += v->step;
        }
    }
}

/* Advances a clock by up to n frames; returns the frames until its next sub-tick (<= n). */
static int clock_span(const Clock *c, int n)
{
    if (!c->on) return n;
    int until = (int)ceil(c->left);
    return until < n ? until : n;
}

/* Mixes frames (<= BLOCK) of stereo float into out. E.lock held. */
static void mix_block(Mixer *m, float *out, int frames)
{
    memset(m->buf, 0, sizeof m->buf);
    double sps = frames_per_sub();
    int done = 0;
    while (done < frames) {
        Clock *cl[2] = { &m->song, &m->preview };
        for (int k = 0; k < 2; k++) {
            while (cl[k]->on && cl[k]->left <= 0.0) {
                if (k == 0) {
                    long length = (long)song_end_columns() * STEPS_PER_COLUMN * SUBS;
                    if (cl[k]->sub >= length) {
                        if (!m->song_loops || length == 0) { cl[k]->on = 0; break; }
                        cl[k]->sub = 0;
                    }
                    song_trigger(m, cl[k]->sub);
                } else {
                    preview_trigger(m, cl[k]->sub);
                }
                cl[k]->sub++;
                cl[k]->left += sps;
            }
        }
        int n = clock_span(&m->preview, clock_span(&m->song, frames - done));
        if (n <= 0) n = 1;
        mix_voices(m, done, n);
        for (int k = 0; k < 2; k++) if (cl[k]->on) cl[k]->left -= n;
        done += n;
    }
    for (int b = 0; b < TRACKS; b++) effects(&m->bus[b], m->buf[b], frames);
    for (int i = 0; i < frames * 2; i++) {
        float s = 0;
        for (int b = 0; b <= TRACKS; b++) s += m->buf[b][i];
        out[i] = clampf(s * 0.8f, -1.0f, 1.0f);
    }
}

static void mixer_init(Mixer *m)
{
    for (int b = 0; b <= TRACKS; b++) {
        float *d = m->bus[b].delay;
        memset(&m->bus[b], 0, sizeof m->bus[b]);
        m->bus[b].delay = d ? d : calloc(DELAY_FRAMES * 2, sizeof(float));
        memset(m->bus[b].delay, 0, DELAY_FRAMES * 2 * sizeof(float));
    }
    memset(m->v, 0, sizeof m->v);
}

static void mixer_free(Mixer *m) { for (int b = 0; b <= TRACKS; b++) free(m->bus[b].delay); }

static void stop_bus_voices(Mixer *m, int dry)
{
    for (int i = 0; i < MAX_VOICES; i++)
        if ((m->v[i].bus == DRY) == dry) m->v[i].s = NULL;
}

/* Song position in sub-ticks (fractional). */
static double song_pos(void)
{
    const Clock *c = &E.rt.song;
    double p = c->sub - c->left / frames_per_sub();
    return p < 0 ? 0 : p;
}

static double preview_pos(void)
{
    const Clock *c = &E.rt.preview;
    double p = c->sub - c->left / frames_per_sub();
    return p < 0 ? 0 : fmod(p, STEPS * SUBS);
}

/* Position shown by the pattern editor: the preview, else the song within its pattern. */
static double editor_pos(void)
{
    return E.rt.preview.on ? preview_pos() : fmod(song_pos(), STEPS * SUBS);
}

/* ---------- output device ---------- */

static void wav_header(FILE *f, long bytes)
{
    fseek(f, 0, SEEK_SET);
    fwrite("RIFF", 1, 4, f); put32(f, (uint32_t)(36 + bytes)); fwrite("WAVEfmt ", 1, 8, f);
    put32(f, 16); put16(f, 1); put16(f, 2); put32(f, RATE); put32(f, RATE * 4); put16(f, 4); put16(f, 16);
    fwrite("data", 1, 4, f); put32(f, (uint32_t)bytes);
    fseek(f, 0, SEEK_END);
}

static void *output_loop(void *arg)
{
    (void)arg;
    float buf[BLOCK * 2];
    int16_t pcm[BLOCK * 2];
    struct timespec next;
    clock_gettime(CLOCK_MONOTONIC, &next);
    long blocks = 0;
    while (E.out_running) {
        LOCK();
        mix_block(&E.rt, buf, BLOCK);
        int peak = 0;
        for (int i = 0; i < BLOCK * 2; i++) {
            pcm[i] = to16(buf[i]);
            if (abs(pcm[i]) > peak) peak = abs(pcm[i]);
        }
        E.max_pcm = peak;
        if (E.vis) { E.vis[E.vis_pos] = peak; E.vis_pos = (E.vis_pos + 1) % E.vis_size; }
        UNLOCK();
        if (E.wav) {
            for (int i = 0; i < BLOCK * 2; i++) put16(E.wav, pcm[i]);
            E.wav_bytes += BLOCK * 4;
            if (++blocks % 86 == 0) wav_header(E.wav, E.wav_bytes);
        }
        next.tv_nsec += (long)BLOCK * 1000000000L / RATE;
        while (next.tv_nsec >= 1000000000L) { next.tv_nsec -= 1000000000L; next.tv_sec++; }
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
    }
    return NULL;
}

static int output_start(void)
{
    if (E.out_running) return 1;
    const char *wav = getenv("JAMPAD_AUDIO_WAV");
    if (wav && *wav && !E.wav) {
        E.wav = fopen(wav, "r+b");
        if (E.wav) { /* append to an existing file */
            fseek(E.wav, 0, SEEK_END);
            E.wav_bytes = ftell(E.wav) - 44;
            if (E.wav_bytes < 0) { fclose(E.wav); E.wav = NULL; }
        }
        if (!E.wav && (E.wav = fopen(wav, "w+b"))) { E.wav_bytes = 0; wav_header(E.wav, 0); }
    }
    E.out_running = 1;
    if (pthread_create(&E.out_thread, NULL, output_loop, NULL) != 0) { E.out_running = 0; return 0; }
    return 1;
}

static void output_stop(void)
{
    if (!E.out_running) return;
    E.out_running = 0;
    pthread_join(E.out_thread, NULL);
    if (E.wav) { wav_header(E.wav, E.wav_bytes); fclose(E.wav); E.wav = NULL; }
}

/* ---------- Java up-calls ---------- */

static JNIEnv *attach(int *attached)
{
    JNIEnv *env = NULL;
    *attached = 0;
    if ((*jvm)->GetEnv(jvm, (void **)&env, JNI_VERSION_1_6) == JNI_EDETACHED) {
        if ((*jvm)->AttachCurrentThread(jvm, (void **)&env, NULL) != JNI_OK) return NULL;
        *attached = 1;
    }
    return env;
}

/* Calls a method of the activity given to setActivity, looked up now; skipped without one. */
static void call_activity(JNIEnv *env, const char *name, const char *sig, int arg, int has_arg)
{
    jobject act = E.activity ? (*env)->NewLocalRef(env, E.activity) : NULL;
    if (!act) return;
    jclass cls = (*env)->GetObjectClass(env, act);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    if (id && has_arg) (*env)->CallVoidMethod(env, act, id, arg);
    else if (id) (*env)->CallVoidMethod(env, act, id);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, act);
}

/* ---------- voice recording (the microphone records silence) ---------- */

static void *record_loop(void *arg)
{
    (void)arg;
    int attached;
    JNIEnv *env = attach(&attached);
    long chunk = RATE / 100;
    float *take = calloc((size_t)E.rec_total * 2 + 2, sizeof(float));
    int seconds = 0;
    while (E.rec_state != 3 && E.rec_frames < E.rec_total) {
        struct timespec ts = { 0, 10000000L };
        nanosleep(&ts, NULL);
        if (E.rec_state == 2) continue;
        long n = E.rec_total - E.rec_frames < chunk ? E.rec_total - E.rec_frames : chunk;
        memset(take + E.rec_frames * 2, 0, n * 2 * sizeof(float)); /* microphone input */
        E.rec_frames += n;
        if (env && E.rec_frames / RATE > seconds) {
            seconds = (int)(E.rec_frames / RATE);
            call_activity(env, "updateVoiceTimer", "(I)V", seconds, 1);
        }
    }
    int finished = E.rec_frames >= E.rec_total;
    LOCK();
    int v = E.rec_voice;
    if (finished || E.rec_keep) {
        stop_bus_voices(&E.rt, 1);
        sound_free(&E.voice[v]);
        E.voice[v].data = take;
        E.voice[v].frames = (int)E.rec_frames;
        take = NULL;
    }
    E.rec_state = 0;
    UNLOCK();
    free(take);
    if ((finished || E.rec_keep) && env) { /* a take that ends or is stopped and kept is saved */
        if (finished && E.rec_callback) {
            jclass cls = (*env)->GetObjectClass(env, E.rec_callback);
            jmethodID run = (*env)->GetMethodID(env, cls, "run", "()V");
            if (run) (*env)->CallVoidMethod(env, E.rec_callback, run);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, cls);
        }
        call_activity(env, "saveVoicePattern", "(I)V", v, 1);
    }
    if (attached) (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void record_stop(JNIEnv *env, int keep)
{
    if (!E.rec_live) return;
    if (E.rec_state != 0) { E.rec_keep = keep; E.rec_state = 3; }
    if (!pthread_equal(pthread_self(), E.rec_thread)) {
        pthread_join(E.rec_thread, NULL);
        E.rec_live = 0;
        if (E.rec_callback) { (*env)->DeleteGlobalRef(env, E.rec_callback); E.rec_callback = NULL; }
    }
}

/* ---------- render ---------- */

static int render_mp3(const char *path)
{
    LOCK();
    long subs = (long)song_end_columns() * STEPS_PER_COLUMN * SUBS;
    double total = subs * frames_per_sub();
    UNLOCK();
    E.save_progress = 0;
    if (subs == 0) return 0;
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    lame_t lame = lame_init();
    lame_set_in_samplerate(lame, RATE);
    lame_set_out_samplerate(lame, RATE);
    lame_set_num_channels(lame, 2);
    lame_set_brate(lame, 192);
    lame_set_quality(lame, 5);
    lame_set_bWriteVbrTag(lame, 1);
    int ok = lame_init_params(lame) >= 0;
    Mixer *m = calloc(1, sizeof *m);
    mixer_init(m);
    m->song = (Clock){ 1, 0, 0.0 };
    float buf[BLOCK * 2];
    int16_t pcm[BLOCK * 2];
    static unsigned char mp3[BLOCK * 5 / 4 + 7200];
    long frames = (long)llround(total), done = 0;
    while (ok && done < frames) {
        int n = frames - done < BLOCK ? (int)(frames - done) : BLOCK;
        LOCK();
        mix_block(m, buf, n);
        double sps = frames_per_sub();
        UNLOCK();
        for (int i = 0; i < n * 2; i++) pcm[i] = to16(buf[i]);
        int bytes = lame_encode_buffer_interleaved(lame, pcm, n, mp3, sizeof mp3);
        if (bytes < 0 || fwrite(mp3, 1, bytes, f) != (size_t)bytes) ok = 0;
        done += n;
        long p = (long)(done / sps);
        E.save_progress = (int)(p < subs ? p : subs);
    }
    if (ok) {
        int bytes = lame_encode_flush(lame, mp3, sizeof mp3);
        if (bytes > 0) fwrite(mp3, 1, bytes, f);
        size_t tag = lame_get_lametag_frame(lame, mp3, sizeof mp3);
        if (tag > 0 && tag <= sizeof mp3) { fseek(f, 0, SEEK_SET); fwrite(mp3, 1, tag, f); }
        E.save_progress = (int)subs;
    }
    lame_close(lame);
    mixer_free(m);
    free(m);
    return fclose(f) == 0 && ok;
}

/* ---------- project file ---------- */

static int get32(const uint8_t *d, long size, long *p, int32_t *out)
{
    if (*p + 4 > size) return 0;
    *out = le32(d + *p);
    *p += 4;
    return 1;
}

static int getf(const uint8_t *d, long size, long *p, float *out)
{
    int32_t v;
    if (!get32(d, size, p, &v)) return 0;
    memcpy(out, &v, 4);
    return 1;
}

static int load_project(const char *path)
{
    long size, p = 8;
    uint8_t *d = read_file(path, &size);
    if (!d) return 0;
    int ok = size >= 12 && memcmp(d, "JPP1", 4) == 0 && le32(d + 4) == 1;
    int32_t bpm = 0;
    ok = ok && get32(d, size, &p, &bpm);
    if (ok) E.bpm = clampi(bpm, 20, 300);
    for (int g = 0; ok && g < GROUPS; g++)
        for (int v = 0; ok && v < VARIANTS; v++) {
            Pattern *pt = &E.pat[g][v];
            long need = ROWS * STEPS * 2 + ROWS;
            if (p + need > size) { ok = 0; break; }
            memcpy(pt->on, d + p, ROWS * STEPS); p += ROWS * STEPS;
            memcpy(pt->sub, d + p, ROWS * STEPS); p += ROWS * STEPS;
            memcpy(pt->import_row, d + p, ROWS); p += ROWS;
            ok = getf(d, size, &p, &pt->volume);
        }
    for (int t = 0; ok && t < TRACKS; t++)
        for (int c = 0; ok && c < COLUMNS; c++) {
            Cell *cl = &E.grid[t][c];
            if (p + 3 > size) { ok = 0; break; }
            cl->group = (int8_t)d[p]; cl->variant = (int8_t)d[p + 1]; cl->fx = d[p + 2]; p += 3;
            if (cl->group >= GROUPS || cl->variant < 0 || cl->variant >= VARIANTS) cl->group = -1;
            for (int i = 0; ok && i < NFX; i++) ok = getf(d, size, &p, &cl->x[i]);
            for (int i = 0; ok && i < NFX; i++) ok = getf(d, size, &p, &cl->y[i]);
        }
    if (ok && p + VOICES <= size) memcpy(E.vox_selected, d + p, VOICES);
    free(d);
    if (!ok) clear_project_state();
    return ok;
}

/* The project file's time as the engine last read or wrote it: a file replaced since then (an imported project
 * that the loading screen is about to open) is not overwritten when the engine shuts down. */
static struct timespec project_time;

static void mark_project(void)
{
    struct stat st;
    if (stat(E.project_path, &st) == 0) project_time = st.st_mtim;
}

static int project_replaced(void)
{
    struct stat st;
    return stat(E.project_path, &st) == 0
        && (st.st_mtim.tv_sec != project_time.tv_sec || st.st_mtim.tv_nsec != project_time.tv_nsec);
}

static int save_project(const char *path)
{
    if (!path[0]) return 0;
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    fwrite("JPP1", 1, 4, f);
    put32(f, 1);
    put32(f, E.bpm);
    for (int g = 0; g < GROUPS; g++)
        for (int v = 0; v < VARIANTS; v++) {
            Pattern *pt = &E.pat[g][v];
            fwrite(pt->on, 1, ROWS * STEPS, f);
            fwrite(pt->sub, 1, ROWS * STEPS, f);
            fwrite(pt->import_row, 1, ROWS, f);
            putf(f, pt->volume);
        }
    for (int t = 0; t < TRACKS; t++)
        for (int c = 0; c < COLUMNS; c++) {
            Cell *cl = &E.grid[t][c];
            uint8_t b[3] = { (uint8_t)cl->group, (uint8_t)cl->variant, cl->fx };
            fwrite(b, 1, 3, f);
            for (int i = 0; i < NFX; i++) putf(f, cl->x[i]);
            for (int i = 0; i < NFX; i++) putf(f, cl->y[i]);
        }
    fwrite(E.vox_selected, 1, VOICES, f);
    int ok = fclose(f) == 0;
    mark_project();
    return ok;
}

/* ---------- MIDI ---------- */

typedef struct { int track, note; long step; } Note;

static long vlq(const uint8_t *d, long end, long *p)
{
    long v = 0;
    for (int i = 0; i < 4 && *p < end; i++) {
        uint8_t b = d[(*p)++];
        v = (v << 7) | (b & 0x7f);
        if (!(b & 0x80)) break;
    }
    return v;
}

/* Reads the note-ons of a standard MIDI file, timed in steps (8 per quarter note). */
static Note *read_midi(const char *path, int *count)
{
    long size;
    uint8_t *d = read_file(path, &size);
    *count = 0;
    if (!d) return NULL;
    if (size < 14 || memcmp(d, "MThd", 4) != 0) { free(d); return NULL; }
    int tracks = d[10] << 8 | d[11];
    int division = d[12] << 8 | d[13];
    if (division & 0x8000 || division == 0) division = 96;
    long p = 8 + ((long)d[4] << 24 | d[5] << 16 | d[6] << 8 | d[7]);
    int cap = 256;
    Note *notes = malloc(sizeof(Note) * cap);
    for (int t = 0; t < tracks && p + 8 <= size; t++) {
        long len = (long)d[p + 4] << 24 | d[p + 5] << 16 | d[p + 6] << 8 | d[p + 7];
        int is_track = memcmp(d + p, "MTrk", 4) == 0;
        long q = p + 8, end = p + 8 + len < size ? p + 8 + len : size;
        p = p + 8 + len;
        if (!is_track) continue;
        long tick = 0;
        uint8_t status = 0;
        while (q < end) {
            tick += vlq(d, end, &q);
            if (q >= end) break;
            if (d[q] & 0x80) status = d[q++];
            if (status == 0xff) { q++; long l = vlq(d, end, &q); q += l; status = 0; continue; }
            if (status == 0xf0 || status == 0xf7) { long l = vlq(d, end, &q); q += l; status = 0; continue; }
            int type = status & 0xf0, n = (type == 0xc0 || type == 0xd0) ? 1 : 2;
            if (q + n > end || status < 0x80) break;
            if (type == 0x90 && d[q + 1] > 0) {
                if (*count == cap) notes = realloc(notes, sizeof(Note) * (cap *= 2));
                notes[(*count)++] = (Note){ t, d[q], tick * STEPS_PER_COLUMN / division };
            }
            q += n;
        }
    }
    free(d);
    return notes;
}

/* Fills pattern (g, v) from the notes of track (or all tracks when track < 0) in the given bar:
 * the distinct pitches in ascending order become rows 0-5. */
static void fill_pattern(const Note *notes, int count, int track, int bar, int g, int v)
{
    int pitches[128] = { 0 }, row[128], rows = 0;
    for (int i = 0; i < count; i++)
        if (track < 0 || notes[i].track == track) pitches[notes[i].note] = 1;
    for (int n = 0; n < 128; n++) row[n] = pitches[n] ? rows++ % ROWS : -1;
    Pattern *pt = &E.pat[g][v];
    memset(pt->on, 0, sizeof pt->on);
    memset(pt->sub, 0, sizeof pt->sub);
    for (int i = 0; i < count; i++) {
        const Note *n = &notes[i];
        if ((track >= 0 && n->track != track) || n->step / STEPS != bar) continue;
        pt->on[row[n->note]][n->step % STEPS] = 1;
    }
}

/* ---------- bitmaps ---------- */

static jint *get_pixels(JNIEnv *env, jobject bmp, int *w, int *h)
{
    jclass cls = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    if (*w <= 0 || *h <= 0) return NULL;
    jintArray arr = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"), arr, 0, *w, 0, 0, *w, *h);
    jint *px = malloc(sizeof(jint) * *w * *h);
    (*env)->GetIntArrayRegion(env, arr, 0, *w * *h, px);
    (*env)->DeleteLocalRef(env, arr);
    return px;
}

/* Writes pixels (w x h) into bmp, scaled to its size by nearest neighbour. */
static void set_pixels(JNIEnv *env, jobject bmp, const jint *px, int w, int h)
{
    jclass cls = (*env)->GetObjectClass(env, bmp);
    int dw = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    int dh = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    if (dw <= 0 || dh <= 0) return;
    jint *out = malloc(sizeof(jint) * dw * dh);
    for (int y = 0; y < dh; y++)
        for (int x = 0; x < dw; x++) out[y * dw + x] = px[(y * h / dh) * w + x * w / dw];
    jintArray arr = (*env)->NewIntArray(env, dw * dh);
    (*env)->SetIntArrayRegion(env, arr, 0, dw * dh, out);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"), arr, 0, dw, 0, 0, dw, dh);
    (*env)->DeleteLocalRef(env, arr);
    free(out);
}

/* Box blur of radius r over the channels in mask (bit 0 blue, 1 green, 2 red), scaled by dark. */
static void box_blur(jint *px, int w, int h, int r, int mask, float dark)
{
    if (r < 1) r = 1;
    jint *tmp = malloc(sizeof(jint) * w * h);
    for (int pass = 0; pass < 2; pass++) {
        jint *src = pass ? tmp : px, *dst = pass ? px : tmp;
        int len = pass ? h : w, lines = pass ? w : h;
        for (int l = 0; l < lines; l++)
            for (int i = 0; i < len; i++) {
                int sum[3] = { 0 }, n = 0;
                for (int k = i - r; k <= i + r; k++) {
                    if (k < 0 || k >= len) continue;
                    jint c = pass ? src[k * w + l] : src[l * w + k];
                    for (int ch = 0; ch < 3; ch++) sum[ch] += (c >> (ch * 8)) & 0xff;
                    n++;
                }
                int at = pass ? i * w + l : l * w + i;
                jint c = src[at], o = c & 0xff000000;
                for (int ch = 0; ch < 3; ch++) {
                    int v = (mask >> ch) & 1 ? sum[ch] / n : (c >> (ch * 8)) & 0xff;
                    if (pass && dark < 1.0f) v = (int)(v * dark);
                    o |= (v & 0xff) << (ch * 8);
                }
                dst[at] = o;
            }
    }
    free(tmp);
}

static void blur_bitmap(JNIEnv *env, jobject src, jobject dst, int amount, int mask, float dark)
{
    int w, h;
    jint *px = get_pixels(env, src, &w, &h);
    if (!px) return;
    box_blur(px, w, h, amount, mask, dark);
    set_pixels(env, dst, px, w, h);
    free(px);
}

/* ======================= JNI ======================= */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)reserved;
    jvm = vm;
    LOCK();
    if (!E.rt.bus[0].delay) { clear_project_state(); mixer_init(&E.rt); E.rt.song_loops = 1; }
    UNLOCK();
    return JNI_VERSION_1_6;
}

#define AUDIO(ret, name, ...) JNIEXPORT ret JNICALL Java_com_calnebex_jampad_data_Audio_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define NET(ret, name, ...) JNIEXPORT ret JNICALL Java_com_calnebex_jampad_data_NetMemory_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define ALGO(name, ...) JNIEXPORT void JNICALL Java_com_calnebex_jampad_data_Algorithms_##name(JNIEnv *env, jclass cls, jobject src, jobject dst, ##__VA_ARGS__)
#define STRING(name) JNIEXPORT jstring JNICALL Java_com_calnebex_core_ext_NativeStringsKt_##name(JNIEnv *env, jclass cls) { return NULL; }

static int row_ok(int r) { return r >= 0 && r < ROWS; }
static int step_ok(int s) { return s >= 0 && s < STEPS; }
static int fx_ok(int t, int c, int fx) { return valid_cell(t, c) && fx >= 0 && fx < NFX; }

/* --- life cycle --- */

AUDIO(jint, getVoiceRecordStateNative) { return E.rec_state == 3 ? 0 : E.rec_state; }
AUDIO(void, initialize) { output_start(); }

AUDIO(void, shutdown)
{
    LOCK();
    E.rt.song.on = E.rt.preview.on = 0;
    memset(E.rt.v, 0, sizeof E.rt.v);
    if (!project_replaced()) save_project(E.project_path);
    UNLOCK();
    output_stop();
}

AUDIO(void, clearProject)
{
    LOCK();
    int editing = E.edit_track >= 0;
    E.rt.song.on = E.rt.preview.on = 0;
    clear_project_state();
    UNLOCK();
    if (editing) call_activity(env, "acceptEditButtonClick", "()V", 0, 0);
}

AUDIO(void, setPremiumTrackLength) { E.usable_columns = COLUMNS; }

AUDIO(void, initVisualizationQueue, jint size)
{
    LOCK();
    free(E.vis);
    E.vis = size > 0 ? calloc(size, sizeof(int)) : NULL;
    E.vis_size = size > 0 ? size : 0;
    E.vis_pos = 0;
    UNLOCK();
}

AUDIO(jint, getDiagramPoint, jint i)
{
    LOCK();
    int v = E.vis && i >= 0 && i < E.vis_size ? E.vis[(E.vis_pos + i) % E.vis_size] : 0;
    UNLOCK();
    return v;
}

AUDIO(jint, getMaxPCM) { return E.max_pcm; }

/* --- sounds --- */

AUDIO(jboolean, setImportSound, jint index, jbyteArray data, jint size)
{
    if (index < 0 || index >= IMPORTS || !data || size <= 0 || size > (*env)->GetArrayLength(env, data)) return JNI_FALSE;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    Sound s = { 0 };
    int ok = decode_mp3((const uint8_t *)bytes, size, &s);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    if (!ok) return JNI_FALSE;
    LOCK();
    stop_bus_voices(&E.rt, 0);
    stop_bus_voices(&E.rt, 1);
    sound_free(&E.import[index]);
    E.import[index] = s;
    UNLOCK();
    return JNI_TRUE;
}

AUDIO(jboolean, isImportSoundExists, jint i) { return i >= 0 && i < IMPORTS && E.import[i].frames > 0; }
AUDIO(void, setImportSoundSelectedState, jint i, jboolean on) { if (row_ok(i)) active()->import_row[i] = on ? 1 : 0; }
AUDIO(jboolean, isActivePatternImportSound, jint i) { return row_ok(i) && active()->import_row[i]; }

AUDIO(void, playSound, jint row)
{
    if (!row_ok(row)) return;
    LOCK();
    fire(&E.rt, E.sel_group, E.sel_variant, row, DRY);
    UNLOCK();
}

static int millis(const Sound *s, float speed) { return s ? (int)(s->frames * 1000.0 / RATE / speed) : 0; }

/* group 0-4: pack sound of that group's row; 5: import slot; 6: voice slot. */
AUDIO(jint, getSoundDurationMillis, jint group, jint index)
{
    if (group >= 0 && group < 5 && row_ok(index)) return millis(&E.pack[group * ROWS + index], E.speed[group][index]);
    if (group == 5 && index >= 0 && index < IMPORTS) return millis(&E.import[index], 1.0f);
    if (group == 6 && index >= 0 && index < VOICES) return millis(&E.voice[index], 1.0f);
    return 0;
}

AUDIO(jint, getShotDurationMillis, jint row)
{
    if (!row_ok(row)) return 0;
    return millis(sound_for(E.sel_group, E.sel_variant, row), E.speed[E.sel_group][row]);
}

AUDIO(void, setSoundSpeed, jint row, jfloat speed) { if (row_ok(row)) E.speed[E.sel_group][row] = clampf(speed, 0.25f, 4.0f); }
AUDIO(jfloat, getSoundSpeed, jint row) { return row_ok(row) ? E.speed[E.sel_group][row] : 1.0f; }

/* --- selection and the active pattern --- */

AUDIO(void, acceptPatternEditing, jboolean accept)
{
    LOCK();
    Cell *c = E.edit_track >= 0 ? cell_at(E.edit_track, E.edit_col) : NULL;
    if (c && accept) { c->group = E.sel_group; c->variant = E.sel_variant; }
    if (!accept) E.edit_track = E.edit_col = -1;
    UNLOCK();
}

AUDIO(void, setSelectedPattern, jint v) { E.sel_variant = clampi(v, 0, VARIANTS - 1); }
AUDIO(void, setSelectedGroup, jint g) { E.sel_group = clampi(g, 0, GROUPS - 1); }
AUDIO(jint, getSelectedGroup) { return E.sel_group; }
AUDIO(jint, getSelectedPattern) { return E.sel_variant; }
AUDIO(jboolean, getSelectedPatternState) { return E.rt.preview.on; }

AUDIO(void, removeActivePattern)
{
    LOCK();
    Pattern *p = active();
    memset(p->on, 0, sizeof p->on);
    memset(p->sub, 0, sizeof p->sub);
    UNLOCK();
}

AUDIO(jboolean, isActivePatternEmpty) { return pattern_empty(active()); }

AUDIO(jboolean, isActivePageEmpty)
{
    for (int v = 0; v < VARIANTS; v++)
        if (!pattern_empty(&E.pat[E.sel_group][v])) return JNI_FALSE;
    return JNI_TRUE;
}

AUDIO(jfloat, getActivePatternVolume) { return active()->volume; }
AUDIO(void, setActivePatternVolume, jfloat v) { active()->volume = clampf(v, 0.0f, 1.0f); }
AUDIO(jint, getPatternTactTime) { return 240000 / E.bpm; }

/* --- pads (row, step of the active pattern) --- */

AUDIO(jboolean, setPadTouched, jint row, jint step)
{
    if (!row_ok(row) || !step_ok(step)) return JNI_FALSE;
    LOCK();
    uint8_t *on = &active()->on[row][step];
    int now = *on = !*on;
    UNLOCK();
    return now;
}

AUDIO(jboolean, getPadRecordState, jint row, jint step) { return row_ok(row) && step_ok(step) && active()->on[row][step]; }

AUDIO(jboolean, getPadInternalState, jint row, jint step, jint i)
{
    return row_ok(row) && step_ok(step) && i >= 0 && i < SUBS && (active()->sub[row][step] >> i) & 1;
}

AUDIO(jboolean, setPadInternalState, jint row, jint step, jint i)
{
    if (!row_ok(row) || !step_ok(step) || i < 0 || i >= SUBS) return JNI_FALSE;
    LOCK();
    Pattern *p = active();
    p->sub[row][step] ^= 1 << i;
    if (p->sub[row][step]) p->on[row][step] = 1;
    int on = (p->sub[row][step] >> i) & 1;
    UNLOCK();
    return on;
}

AUDIO(jboolean, isSelectedVoiceExists, jint row)
{
    if (!row_ok(row)) return JNI_FALSE;
    for (int s = 0; s < STEPS; s++)
        if (active()->on[row][s]) return JNI_TRUE;
    return JNI_FALSE;
}

/* --- track grid --- */

AUDIO(jboolean, getTrackPatternState, jint t, jint c) { return cell_at(t, c) != NULL; }
AUDIO(jint, getTrackPatternGroup, jint t, jint c) { Cell *x = cell_at(t, c); return x ? x->group : -1; }
AUDIO(jint, getTrackPatternIndex, jint t, jint c) { Cell *x = cell_at(t, c); return x ? x->variant : -1; }

AUDIO(jboolean, getTrackPatternCellState, jint t, jint c, jint row, jint step)
{
    Cell *x = cell_at(t, c);
    return x && row_ok(row) && step_ok(step) && E.pat[x->group][x->variant].on[row][step];
}

AUDIO(void, addActiveTrackPattern, jint t, jint c)
{
    Cell n;
    reset_cell(&n);
    n.group = E.sel_group;
    n.variant = E.sel_variant;
    LOCK();
    place(t, c, &n);
    UNLOCK();
}

AUDIO(void, saveTrackPattern, jint t, jint c) { Java_com_calnebex_jampad_data_Audio_addActiveTrackPattern(env, self, t, c); }

AUDIO(void, removeTrackPattern, jint t, jint c)
{
    LOCK();
    if (cell_at(t, c)) reset_cell(&E.grid[t][c]);
    if (E.edit_track == t && E.edit_col == c) E.edit_track = E.edit_col = -1;
    UNLOCK();
}

/* Picks the pattern up for addDraggedTrackPattern. */
AUDIO(void, dragTrackPattern, jint t, jint c)
{
    LOCK();
    if (cell_at(t, c)) { E.dragged = E.grid[t][c]; reset_cell(&E.grid[t][c]); }
    UNLOCK();
}

/* Places the picked-up pattern, or else the active one. */
AUDIO(void, addDraggedTrackPattern, jint t, jint c)
{
    LOCK();
    Cell n = E.dragged;
    if (n.group < 0) { reset_cell(&n); n.group = E.sel_group; n.variant = E.sel_variant; }
    if (place(t, c, &n)) reset_cell(&E.dragged);
    UNLOCK();
}

/* Selects the placed pattern; acceptPatternEditing(true) then gives the cell the selection. */
AUDIO(void, editTrackPattern, jint t, jint c)
{
    LOCK();
    Cell *x = cell_at(t, c);
    if (x) { E.edit_track = t; E.edit_col = c; E.sel_group = x->group; E.sel_variant = x->variant; }
    UNLOCK();
}

AUDIO(jint, getEditingPatternRow) { return E.edit_track; }
AUDIO(jint, getEditingPatternColumn) { return E.edit_col; }

AUDIO(jboolean, isTrackEmpty) { return song_end_columns() == 0; }

/* --- effects --- */

AUDIO(void, setTrackPatternEffectEnabled, jint t, jint c, jint fx) { if (fx_ok(t, c, fx)) E.grid[t][c].fx ^= 1 << fx; }
AUDIO(jboolean, getTrackPatternEffectEnabled, jint t, jint c, jint fx) { return fx_ok(t, c, fx) && (E.grid[t][c].fx >> fx) & 1; }
AUDIO(jboolean, getTrackPatternEffectsState, jint t, jint c) { return valid_cell(t, c) && E.grid[t][c].fx != 0; }

AUDIO(void, setPatternEffectParams, jint t, jint c, jint fx, jfloat x, jfloat y)
{
    if (!fx_ok(t, c, fx)) return;
    E.grid[t][c].x[fx] = clampf(x, 0.0f, 1.0f);
    E.grid[t][c].y[fx] = clampf(y, 0.0f, 1.0f);
}

AUDIO(jfloat, getPatternEffectXParam, jint t, jint c, jint fx) { return fx_ok(t, c, fx) ? E.grid[t][c].x[fx] : 0.0f; }
AUDIO(jfloat, getPatternEffectYParam, jint t, jint c, jint fx) { return fx_ok(t, c, fx) ? E.grid[t][c].y[fx] : 0.0f; }

/* --- transport --- */

AUDIO(jint, getBPMTime) { return E.bpm; }

AUDIO(void, setBPMTime, jint bpm)
{
    LOCK();
    double old = frames_per_sub();
    E.bpm = clampi(bpm, 20, 300);
    double scale = frames_per_sub() / old;
    E.rt.song.left *= scale;
    E.rt.preview.left *= scale;
    UNLOCK();
}

/* Fraction of the whole grid (240 columns), as TracksRecycler computes it. */
AUDIO(void, setTrackIteration, jfloat f)
{
    LOCK();
    long step = (long)(clampf(f, 0.0f, 1.0f) * COLUMNS * STEPS_PER_COLUMN);
    E.rt.song.sub = step * SUBS;
    E.rt.song.left = 0;
    stop_bus_voices(&E.rt, 0);
    UNLOCK();
}

AUDIO(jint, getTrackIteration) { LOCK(); int v = (int)(song_pos() / SUBS); UNLOCK(); return v; }
AUDIO(jdouble, getTrackIterationOffset) { LOCK(); double v = song_pos() / SUBS / (COLUMNS * STEPS_PER_COLUMN); UNLOCK(); return v; }
AUDIO(jint, getMaxTrackIteration) { return song_end_columns() * STEPS_PER_COLUMN; }
AUDIO(jint, getTick) { LOCK(); int v = (int)song_pos(); UNLOCK(); return v; }

AUDIO(void, startTrackPlaying)
{
    LOCK();
    E.rt.preview.on = 0;
    if (!E.rt.song.on) { E.rt.song.on = 1; E.rt.song.left = 0; E.rt.song.sub = (long)(song_pos()); }
    UNLOCK();
    output_start();
}

AUDIO(void, stopTrackPlaying)
{
    LOCK();
    E.rt.song.on = 0;
    stop_bus_voices(&E.rt, 0);
    UNLOCK();
}

AUDIO(void, startActivePatternPreview, jfloat position)
{
    LOCK();
    E.rt.preview = (Clock){ 1, (long)(clampf(position, 0.0f, 1.0f) * (STEPS - 1)) * SUBS, 0.0 };
    UNLOCK();
    output_start();
}

AUDIO(void, stopPatternPreview) { LOCK(); E.rt.preview.on = 0; UNLOCK(); }
AUDIO(jint, getOffset) { LOCK(); int v = (int)(editor_pos() / SUBS); UNLOCK(); return v; }
AUDIO(jint, getCellIteration) { LOCK(); int v = (int)editor_pos() % SUBS; UNLOCK(); return v; }
AUDIO(jint, getIteration) { LOCK(); int v = (int)(editor_pos() * 6); UNLOCK(); return v; }

/* --- render --- */

AUDIO(jboolean, saveToFile, jstring path)
{
    if (!path) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = render_mp3(p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok;
}

AUDIO(jint, getSaveProgress) { return E.save_progress; }

/* --- voice --- */

AUDIO(jboolean, startVoiceRecord, jint voice, jobject callback)
{
    if (voice < 0 || voice >= VOICES || E.rec_state != 0) return JNI_FALSE;
    record_stop(env, 0); /* joins a finished recording */
    E.rec_voice = voice;
    E.rec_frames = 0;
    E.rec_total = (long)(RATE * 240.0 / E.bpm); /* one pattern */
    E.rec_keep = 0;
    E.rec_callback = callback ? (*env)->NewGlobalRef(env, callback) : NULL;
    E.rec_state = 1;
    if (pthread_create(&E.rec_thread, NULL, record_loop, NULL) != 0) { E.rec_state = 0; return JNI_FALSE; }
    E.rec_live = 1;
    return JNI_TRUE;
}

/* Stops recording; allowPlayback keeps the take made so far. */
AUDIO(void, stopVoiceRecord, jboolean allowPlayback) { record_stop(env, allowPlayback); }
AUDIO(void, pauseRecording) { if (E.rec_state == 1) E.rec_state = 2; }
AUDIO(void, resumeRecording) { if (E.rec_state == 2) E.rec_state = 1; }
AUDIO(jboolean, isVoiceRecording) { return E.rec_state == 1 || E.rec_state == 2; }
AUDIO(void, stopVoice) { LOCK(); stop_bus_voices(&E.rt, 1); UNLOCK(); }

AUDIO(void, saveVoicePattern, jint v)
{
    if (v < 0 || v >= VOICES) return;
    LOCK();
    save_voice_file(v);
    UNLOCK();
}

AUDIO(jboolean, isVoiceRecordExists, jint v) { return v >= 0 && v < VOICES && E.voice[v].frames > 0; }
AUDIO(jboolean, isVoxExists, jint v) { return v >= 0 && v < VOICES && E.voice[v].frames > 0; }
AUDIO(void, setVoxSelectedState, jint v, jboolean on) { if (v >= 0 && v < VOICES) E.vox_selected[v] = on ? 1 : 0; }

AUDIO(jboolean, isActivePatternRecordSound, jint row)
{
    return E.sel_group == 5 && row >= 0 && row < VOICES && E.vox_selected[row] && E.voice[row].frames > 0;
}

AUDIO(void, initVoiceWaves, jint bars) { E.wave_bars = bars > 0 ? bars : 1; }

/* Peak of segment i (of initVoiceWaves' count) of the voice; the recording one while recording. */
AUDIO(jshort, getVoiceWaveValue, jint v, jint i)
{
    if (v < 0 || v >= VOICES || i < 0 || i >= E.wave_bars) return 0;
    LOCK();
    const Sound *s = &E.voice[v];
    float peak = 0;
    long from = (long)s->frames * i / E.wave_bars, to = (long)s->frames * (i + 1) / E.wave_bars;
    for (long k = from * 2; k < to * 2; k++) if (fabsf(s->data[k]) > peak) peak = fabsf(s->data[k]);
    UNLOCK();
    return to16(peak);
}

AUDIO(jfloat, getRecordOffset) { return E.rec_total > 0 && E.rec_state ? (float)E.rec_frames / E.rec_total : 0.0f; }

AUDIO(jfloat, getVoiceOffset, jint v)
{
    if (v < 0 || v >= VOICES) return 0.0f;
    LOCK();
    float off = 0.0f;
    for (int i = 0; i < MAX_VOICES; i++)
        if (E.rt.v[i].s == &E.voice[v]) off = (float)(E.rt.v[i].pos / E.voice[v].frames);
    UNLOCK();
    return off;
}

/* ---------- NetMemory ---------- */

NET(jboolean, createAudioPlayer) { return output_start(); }

NET(void, deleteNativeRefs)
{
    record_stop(env, 0);
    output_stop();
    LOCK();
    mixer_init(&E.rt);
    E.rt.song = E.rt.preview = (Clock){ 0 };
    for (int i = 0; i < PACK_SLOTS; i++) sound_free(&E.pack[i]);
    for (int i = 0; i < IMPORTS; i++) sound_free(&E.import[i]);
    for (int i = 0; i < VOICES; i++) sound_free(&E.voice[i]);
    clear_project_state();
    E.pack_open = 0;
    E.project_path[0] = 0;
    E.usable_columns = FREE_COLUMNS;
    UNLOCK();
    if (E.activity) { (*env)->DeleteGlobalRef(env, E.activity); E.activity = NULL; }
}

static void copy_path(JNIEnv *env, jstring s, char *out, size_t size)
{
    out[0] = 0;
    if (!s) return;
    const char *p = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", p);
    (*env)->ReleaseStringUTFChars(env, s, p);
}

NET(jboolean, openPackBase, jstring basePath, jstring voicePath, jstring importPath)
{
    char base[1024];
    copy_path(env, basePath, base, sizeof base);
    LOCK();
    mixer_init(&E.rt);
    for (int i = 0; i < PACK_SLOTS; i++) sound_free(&E.pack[i]);
    int ok = load_records(base, pack_slot);
    copy_path(env, voicePath, E.voice_prefix, sizeof E.voice_prefix);
    copy_path(env, importPath, E.import_prefix, sizeof E.import_prefix);
    for (int v = 0; ok && v < VOICES; v++) {
        char path[1100];
        snprintf(path, sizeof path, "%s%d", E.voice_prefix, v);
        sound_free(&E.voice[v]);
        load_voice_index = v;
        load_records(path, voice_slot);
    }
    for (int i = 0; ok && i < IMPORTS; i++) {
        char path[1100];
        long size;
        snprintf(path, sizeof path, "%s%d", E.import_prefix, i);
        sound_free(&E.import[i]);
        uint8_t *mp3 = read_file(path, &size);
        if (mp3) decode_mp3(mp3, size, &E.import[i]);
        free(mp3);
    }
    if (!ok) for (int i = 0; i < PACK_SLOTS; i++) sound_free(&E.pack[i]);
    E.pack_open = ok;
    UNLOCK();
    return ok;
}

NET(jboolean, isPackBaseDeleted) { return !E.pack_open; }

/* Each MIDI track with notes (up to 5) fills group 0-4; its bars 1-4 fill variants 0-3. */
static void load_midi(const char *path)
{
    int count;
    Note *notes = read_midi(path, &count);
    if (!notes) return;
    int used[256] = { 0 }, group = 0;
    for (int i = 0; i < count && group < 5; i++) {
        int t = notes[i].track & 255;
        if (used[t]) continue;
        used[t] = 1;
        for (int v = 0; v < VARIANTS; v++) fill_pattern(notes, count, notes[i].track, v, group, v);
        group++;
    }
    free(notes);
}

NET(void, openProject, jstring path)
{
    LOCK();
    copy_path(env, path, E.project_path, sizeof E.project_path);
    E.rt.song = E.rt.preview = (Clock){ 0 };
    clear_project_state();
    // a pack's first open hands over the pack's MIDI file: the project starts from its patterns
    if (!load_project(E.project_path)) load_midi(E.project_path);
    mark_project();
    UNLOCK();
}

NET(void, saveProject) { LOCK(); save_project(E.project_path); UNLOCK(); }

NET(void, loadMIDI, jstring path)
{
    char p[1024];
    copy_path(env, path, p, sizeof p);
    LOCK();
    load_midi(p);
    UNLOCK();
}

/* The first bar of all tracks fills pattern (group, variant). */
NET(void, loadPatternMIDI, jstring path, jint group, jint variant)
{
    if (group < 0 || group >= GROUPS || variant < 0 || variant >= VARIANTS) return;
    char p[1024];
    copy_path(env, path, p, sizeof p);
    int count;
    Note *notes = read_midi(p, &count);
    if (!notes) return;
    LOCK();
    fill_pattern(notes, count, -1, 0, group, variant);
    UNLOCK();
    free(notes);
}

/* ---------- MainActivity ---------- */

static void set_activity(JNIEnv *env, jobject activity)
{
    if (E.activity) (*env)->DeleteGlobalRef(env, E.activity);
    E.activity = activity ? (*env)->NewGlobalRef(env, activity) : NULL;
}

JNIEXPORT void JNICALL Java_com_calnebex_jampad_activities_MainActivity_00024Companion_setActivity(JNIEnv *env, jobject self, jobject activity)
{
    set_activity(env, activity);
}

JNIEXPORT void JNICALL Java_com_calnebex_jampad_activities_MainActivity_setActivity(JNIEnv *env, jclass cls, jobject activity)
{
    set_activity(env, activity);
}

/* ---------- Mp3Decoder ---------- */

JNIEXPORT jlong JNICALL Java_com_calnebex_jampad_native_1_Mp3Decoder_init(JNIEnv *env, jclass cls)
{
    return (jlong)(intptr_t)decoder_new();
}

JNIEXPORT jint JNICALL Java_com_calnebex_jampad_native_1_Mp3Decoder_native_1decode(JNIEnv *env, jclass cls, jlong id,
    jbyteArray input, jint size, jshortArray out, jint outSize)
{
    mpg123_handle *mh = (mpg123_handle *)(intptr_t)id;
    if (!mh || !out) return 0;
    int max = outSize < (*env)->GetArrayLength(env, out) ? outSize : (*env)->GetArrayLength(env, out);
    jbyte *in = NULL;
    if (input && size > 0) {
        if (size > (*env)->GetArrayLength(env, input)) size = (*env)->GetArrayLength(env, input);
        in = (*env)->GetByteArrayElements(env, input, NULL);
    }
    int16_t *pcm = malloc(sizeof(int16_t) * (max > 0 ? max : 1));
    int n = decoder_run(mh, (const uint8_t *)in, in ? size : 0, pcm, max & ~1);
    if (in) (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    (*env)->SetShortArrayRegion(env, out, 0, n, pcm);
    free(pcm);
    return n;
}

JNIEXPORT void JNICALL Java_com_calnebex_jampad_native_1_Mp3Decoder_native_1destroy(JNIEnv *env, jclass cls, jlong id)
{
    if (id) mpg123_delete((mpg123_handle *)(intptr_t)id);
}

/* ---------- Algorithms ---------- */

ALGO(blur, jint amount) { blur_bitmap(env, src, dst, amount, 7, 1.0f); }
ALGO(blurRedChannel, jint amount) { blur_bitmap(env, src, dst, amount, 4, 1.0f); }
ALGO(blurBlueChannel, jint amount) { blur_bitmap(env, src, dst, amount, 1, 1.0f); }
ALGO(darkBlurRedChannel, jint amount) { blur_bitmap(env, src, dst, amount, 4, 0.6f); }

/* Shifts random horizontal slices and splits the red channel sideways. */
ALGO(canvasGlitch)
{
    static unsigned seed = 12345;
    int w, h;
    jint *px = get_pixels(env, src, &w, &h);
    if (!px) return;
    jint *out = malloc(sizeof(jint) * w * h);
    int shift = 0, split = 1 + w / 60;
    for (int y = 0; y < h; y++) {
        if (rand_r(&seed) % 12 == 0) shift = (int)(rand_r(&seed) % (w / 8 + 1)) - w / 16;
        for (int x = 0; x < w; x++) {
            jint c = px[y * w + (x + shift + w) % w];
            jint r = px[y * w + (x + shift + split + 2 * w) % w];
            out[y * w + x] = (c & 0xff00ffff) | (r & 0x00ff0000);
        }
    }
    set_pixels(env, dst, out, w, h);
    free(out);
    free(px);
}

/* ---------- NativeStringsKt: hidden strings stay hidden ---------- */

JNIEXPORT jbyteArray JNICALL Java_com_calnebex_core_ext_NativeStringsKt_bfJ(JNIEnv *env, jclass cls) { return NULL; }
STRING(cd)
STRING(ec)
STRING(er)
STRING(fo)
STRING(m)
STRING(nj)
STRING(nn)
STRING(sg)
