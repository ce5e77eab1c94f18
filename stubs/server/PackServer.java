/*
 * Stands in for the app's pack server: the host behind the base URL of com.calnebex.server.IAPIService and
 * com.calnebex.jampad.ext.IBeatMachineAPIService (PacksList.json, PacksList_v2.json, EnterData.json and, per pack,
 * image.png, pack.base, preview.mp3, midi.mid), plus the HEAD requests of DivHelpers.fetchLastModified and
 * PreviewDownloader.fetchContentLength. JDK only; start it with
 *     java stubs/server/PackServer.java [port] [--status CODE] [--data DIR]
 * It listens on 127.0.0.1 only. Every pack file is generated at request time except preview.mp3, one small MP3
 * (made with lame from a generated tone) shipped in stubs/server/data and served for every pack.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class PackServer {
    /** One catalogue entry: the arguments of Pack(name, title, sort, paidType); title is the category. */
    public record Entry(String name, String title, int sort, String paidType) {}

    /** The built-in packs of app.billing.PackCatalog (same names, categories, sort values, kinds) and a few more. */
    public static final List<Entry> PACKS = List.of(
            new Entry("Last Chance", "Drum & Bass", 170, "FREE"),
            new Entry("Breakdance", "Liquid Funk", 172, "AD"),
            new Entry("Obscure", "EDM", 124, "PAID"),
            new Entry("Pixel", "EDM", 128, "PAID"),
            new Entry("Sublime", "SynthWave", 100, "PAID"),
            new Entry("More", "Other", 140, "AD"),
            new Entry("Sun Road", "Other", 124, "PAID"),
            new Entry("Ambition", "Lo-Fi", 92, "AD"),
            new Entry("Beta", "Tech House", 124, "PAID"),
            new Entry("Innocence", "SynthWave", 80, "AD"),
            new Entry("Escape", "Hip-Hop", 92, "AD"),
            new Entry("Razor", "SynthWave", 100, "PAID"),
            new Entry("The Future", "SynthWave", 87, "AD"),
            new Entry("Infinity 2.0", "SynthWave", 120, "PAID"),
            new Entry("Tribe", "Trap", 145, "AD"),
            new Entry("Fighter", "Trap", 120, "AD"),
            new Entry("Disarm", "Hyper Pop", 180, "AD"),
            new Entry("Halloween 2.0", "Trap", 140, "AD"),
            new Entry("Aero", "SynthWave", 95, "AD"),
            new Entry("Method", "Hip-Hop", 155, "AD"),
            new Entry("Detective", "SynthWave", 120, "AD"),
            new Entry("Fizzy Water", "EDM", 128, "AD"),
            new Entry("Sakura", "Other", 120, "AD"),
            new Entry("Night Drive", "SynthWave", 110, "FREE"),
            new Entry("Block Party", "Hip-Hop", 90, "FREE"),
            new Entry("Warehouse", "Tech House", 126, "PAID"));

    /** pack.base: 30 slots (group*6 + row, groups 0..4), 0.15 s of 22050 Hz mono each. */
    public static final int SLOTS = 30, RATE = 22050, FRAMES = 3307;
    public static final long BASE_SIZE = 8 + SLOTS * (16 + FRAMES * 2L);
    /** A fixed Last-Modified, so the app's stale-file checks give the same answer after a restart. */
    public static final String LAST_MODIFIED = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .format(Instant.parse("2024-01-01T00:00:00Z").atZone(ZoneOffset.UTC));
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer http;
    private final int forcedStatus;
    private final byte[] preview;

    private PackServer(int port, int forcedStatus, byte[] preview) throws IOException {
        this.forcedStatus = forcedStatus;
        this.preview = preview;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "pack-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port); forcedStatus 0 answers normally. */
    public static PackServer start(int port, int forcedStatus, Path dataDir) throws IOException {
        PackServer server = new PackServer(port, forcedStatus, Files.readAllBytes(dataDir.resolve("preview.mp3")));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String status = System.getenv("JAMPAD_SERVER_STATUS");
        String data = System.getenv("JAMPAD_SERVER_DATA");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--status" -> status = args[++i];
                case "--data" -> data = args[++i];
                case "-h", "--help" -> {
                    System.out.println("usage: java stubs/server/PackServer.java [port] [--status CODE] [--data DIR]");
                    return;
                }
                default -> port = Integer.parseInt(args[i]);
            }
        }
        Path dir = data != null ? Path.of(data) : Path.of("stubs", "server", "data");
        if (data == null && !Files.exists(dir.resolve("preview.mp3"))) dir = Path.of("data");
        int forced = status == null || status.isEmpty() ? 0 : Integer.parseInt(status);
        PackServer server = start(port, forced, dir);
        System.out.println("pack server on http://127.0.0.1:" + server.port() + "/"
                + (forced != 0 ? " answering every request with " + forced : ""));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            boolean head = "HEAD".equals(method);
            if (forcedStatus != 0) {
                send(ex, forcedStatus, "text/plain", ("status " + forcedStatus + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!head && !"GET".equals(method)) {
                send(ex, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // getPath() is already percent-decoded: "Sun%20Road/image.png" -> "Sun Road/image.png"
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            switch (path) {
                case "PacksList.json", "PacksList_v2.json" -> sendRanged(ex, "application/json", catalogJson());
                case "EnterData.json" -> sendRanged(ex, "application/json", enterDataJson());
                default -> servePackFile(ex, path, head);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void servePackFile(HttpExchange ex, String path, boolean head) throws IOException {
        int slash = path.lastIndexOf('/');
        Entry pack = slash < 0 ? null : find(path.substring(0, slash));
        String file = slash < 0 ? "" : path.substring(slash + 1);
        if (pack == null) {
            send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        switch (file) {
            case "image.png" -> sendRanged(ex, "image/png", png(colour(pack.name())));
            case "preview.mp3" -> sendRanged(ex, "audio/mpeg", preview);
            case "midi.mid" -> sendRanged(ex, "audio/midi", midi(pack));
            case "pack.base" -> {
                headers(ex, "application/octet-stream");
                ex.getResponseHeaders().set("Content-Length", Long.toString(BASE_SIZE));
                ex.sendResponseHeaders(200, head ? -1 : BASE_SIZE);
                if (!head) {
                    OutputStream out = new BufferedOutputStream(ex.getResponseBody(), 16384);
                    writeBase(pack.name(), out);
                    out.flush();
                }
            }
            default -> send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Entry find(String name) {
        for (Entry e : PACKS) if (e.name().equals(name)) return e;
        return null;
    }

    private static void headers(HttpExchange ex, String type) {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Last-Modified", LAST_MODIFIED);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
    }

    /** Answers 200 with the whole body, or 206 with the part that a "Range: bytes=a-b" header asks for. */
    private static void sendRanged(HttpExchange ex, String type, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            headers(ex, type);
            send(ex, 200, type, body);
            return;
        }
        long len = body.length, start, end;
        if (m.group(1).isEmpty()) {  // "bytes=-n": the last n bytes
            start = Math.max(0, len - Long.parseLong(m.group(2)));
            end = len - 1;
        } else {
            start = Long.parseLong(m.group(1));
            end = m.group(2).isEmpty() ? len - 1 : Math.min(Long.parseLong(m.group(2)), len - 1);
        }
        headers(ex, type);
        if (start >= len || end < start) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(body, (int) start, part, 0, part.length);
        send(ex, 206, type, part);
    }

    /** Sends a status and body; a HEAD answer keeps Content-Length and drops the body. */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) ex.getResponseBody().write(body);
    }

    /** The catalogue: a JSON array of {"name","title","sort","paidType"}, the fields of Pack's constructor. */
    public static byte[] catalogJson() {
        StringBuilder sb = new StringBuilder("[\n");
        for (int i = 0; i < PACKS.size(); i++) {
            Entry e = PACKS.get(i);
            sb.append("  {\"name\": ").append(quote(e.name())).append(", \"title\": ").append(quote(e.title()))
                    .append(", \"sort\": ").append(e.sort()).append(", \"paidType\": ").append(quote(e.paidType()))
                    .append(i + 1 < PACKS.size() ? "},\n" : "}\n");
        }
        return sb.append("]\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** EnterData.json has no reader in the app; it names the tutorial pack and the free packs. */
    public static byte[] enterDataJson() {
        StringBuilder sb = new StringBuilder("{\"tutorial\": ").append(quote(PACKS.get(0).name())).append(", \"free\": [");
        String sep = "";
        for (Entry e : PACKS) {
            if (e.paidType().equals("FREE")) {
                sb.append(sep).append(quote(e.name()));
                sep = ", ";
            }
        }
        return sb.append("]}\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** One colour per pack, its hue taken from the name. */
    static int colour(String name) {
        return Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.7f, 0.9f) & 0xffffff;
    }

    /** A plain cover at the size the app's cover views expect (PackImageFrameLayout scales by size / 384). */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(384, 384, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 384; y++) for (int x = 0; x < 384; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Writes pack.base: "JPB1", int32 count, then per slot int32 slot, rate, channels, frames and int16 PCM (LE). */
    public static void writeBase(String pack, OutputStream out) throws IOException {
        Random random = new Random(pack.hashCode());
        out.write("JPB1".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, SLOTS);
        byte[] pcm = new byte[FRAMES * 2];
        for (int slot = 0; slot < SLOTS; slot++) {
            writeInt(out, slot);
            writeInt(out, RATE);
            writeInt(out, 1);
            writeInt(out, FRAMES);
            short[] s = drum(slot / 6, slot % 6, random);
            for (int i = 0; i < FRAMES; i++) {
                pcm[2 * i] = (byte) s[i];
                pcm[2 * i + 1] = (byte) (s[i] >> 8);
            }
            out.write(pcm);
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    /**
     * A drum-like sound: rows 0, 3 and 5 are decaying sines that fall in pitch (kick, toms), row 1 a snare
     * (noise over a tone), rows 2 and 4 noise bursts (closed and open hat). The group and the pack's seed shift
     * pitch and decay, so each pack sounds a little different.
     */
    static short[] drum(int group, int row, Random random) {
        double base = new double[] {55, 180, 0, 110, 0, 160}[row] * (1 + group * 0.12) * (0.85 + random.nextDouble() * 0.3);
        double decay = new double[] {18, 30, 70, 22, 25, 20}[row] * (0.8 + random.nextDouble() * 0.4);
        double noise = new double[] {0, 0.6, 1, 0, 1, 0}[row];
        short[] out = new short[FRAMES];
        double phase = 0, last = 0;
        for (int i = 0; i < FRAMES; i++) {
            double t = (double) i / RATE;
            double env = Math.exp(-t * decay);
            phase += 2 * Math.PI * base * (1 + 1.5 * Math.exp(-t * 40)) / RATE;
            double n = random.nextDouble() * 2 - 1;
            double hp = n - last;  // a crude high-pass makes hats brighter
            last = n;
            double v = (1 - noise) * Math.sin(phase) + noise * (row == 1 ? n : hp * 0.7);
            out[i] = (short) Math.round(Math.max(-1, Math.min(1, v * env * 0.9)) * 32767);
        }
        return out;
    }

    /** A Standard MIDI File, format 0, one track: one bar of drums (GM channel 10) at the pack's sort as BPM. */
    static byte[] midi(Entry pack) throws IOException {
        Random random = new Random(pack.name().hashCode());
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        int tempo = 60_000_000 / Math.max(40, pack.sort());
        track.write(new byte[] {0, (byte) 0xFF, 0x51, 3, (byte) (tempo >> 16), (byte) (tempo >> 8), (byte) tempo});
        int pending = 0;  // ticks since the last event; 24 ticks = a sixteenth at 96 per quarter
        for (int step = 0; step < 16; step++) {
            int note = step % 4 == 0 ? 36 : step % 8 == 4 ? 38 : random.nextInt(3) > 0 ? 42 : 0;
            if (note == 0) {
                pending += 24;
                continue;
            }
            writeVarLen(track, pending);
            track.write(new byte[] {(byte) 0x99, (byte) note, 100});
            writeVarLen(track, 12);
            track.write(new byte[] {(byte) 0x89, (byte) note, 0});
            pending = 12;
        }
        writeVarLen(track, pending);
        track.write(new byte[] {(byte) 0xFF, 0x2F, 0});
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(file);
        d.writeBytes("MThd");
        d.writeInt(6);
        d.writeShort(0);
        d.writeShort(1);
        d.writeShort(96);
        d.writeBytes("MTrk");
        d.writeInt(track.size());
        track.writeTo(d);
        return file.toByteArray();
    }

    private static void writeVarLen(OutputStream out, int v) throws IOException {
        int buffer = v & 0x7F;
        while ((v >>= 7) > 0) buffer = (buffer << 8) | 0x80 | (v & 0x7F);
        while (true) {
            out.write(buffer);
            if ((buffer & 0x80) == 0) break;
            buffer >>>= 8;
        }
    }
}
