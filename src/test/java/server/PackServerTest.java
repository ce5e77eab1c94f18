package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PackServerTest {
    private static final Path DATA = Path.of("stubs", "server", "data");
    private PackServer server;

    @Before
    public void start() throws Exception {
        server = PackServer.start(0, 0, DATA);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpURLConnection open(String path, String method) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void catalogueHoldsEveryKindAndTheTutorialPack() throws Exception {
        JSONArray packs = new JSONArray(new String(body(open("PacksList_v2.json", "GET")), StandardCharsets.UTF_8));
        Set<String> kinds = new HashSet<>(), categories = new HashSet<>(), names = new HashSet<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject p = packs.getJSONObject(i);
            kinds.add(p.getString("paidType"));
            categories.add(p.getString("title"));
            names.add(p.getString("name"));
            assertTrue(p.getInt("sort") > 0);
        }
        assertEquals(Set.of("FREE", "AD", "PAID"), kinds);
        assertTrue(categories.size() > 1);
        assertTrue(names.contains("Last Chance"));
    }

    @Test
    public void previewRangeGets206AndTheAskedBytes() throws Exception {
        byte[] mp3 = Files.readAllBytes(DATA.resolve("preview.mp3"));
        // PreviewDownloader may ask past the end ("bytes=a-length"); the end is clamped to the last byte
        HttpURLConnection c = open("Sun%20Road/preview.mp3", "GET");
        c.setRequestProperty("Range", "bytes=1000-" + mp3.length);
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 1000-" + (mp3.length - 1) + "/" + mp3.length, c.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(mp3, 1000, mp3.length), body(c));
    }

    @Test
    public void headGivesLastModifiedAndLength() throws Exception {
        HttpURLConnection c = open("Last%20Chance/pack.base", "HEAD");
        assertEquals(200, c.getResponseCode());
        assertNotNull(c.getHeaderField("Last-Modified"));
        assertEquals(PackServer.BASE_SIZE, c.getContentLengthLong());
        assertEquals(404, open("No%20Such%20Pack/pack.base", "HEAD").getResponseCode());
    }

    @Test
    public void packBaseHasTheDeclaredSizes() throws Exception {
        ByteBuffer b = ByteBuffer.wrap(body(open("Pixel/pack.base", "GET"))).order(ByteOrder.LITTLE_ENDIAN);
        byte[] magic = new byte[4];
        b.get(magic);
        assertEquals("JPB1", new String(magic, StandardCharsets.US_ASCII));
        int count = b.getInt();
        assertEquals(30, count);
        for (int i = 0; i < count; i++) {
            assertEquals(i, b.getInt());
            b.getInt(); // sample rate
            int channels = b.getInt(), frames = b.getInt();
            assertTrue(channels == 1 || channels == 2);
            b.position(b.position() + frames * channels * 2);
        }
        assertEquals(0, b.remaining());
    }

    @Test
    public void forcedStatusAnswersEveryRequest() throws Exception {
        PackServer failing = PackServer.start(0, 406, DATA);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + failing.port() + "/PacksList.json").openConnection();
            assertEquals(406, c.getResponseCode());
        } finally {
            failing.stop();
        }
    }
}
