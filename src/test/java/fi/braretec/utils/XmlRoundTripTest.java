/*
 * Checks FastXMLReader and XmlElement together. A parsed tree's toString output must parse back to
 * the same text. The depth-limited listener must hand over every element at the given depth in
 * document order, bare empty elements included. A repeated child lookup must keep returning the
 * same element.
 */
package fi.braretec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A texture library in the loaders' format is read, written back and read again, losing no element. */
public class XmlRoundTripTest {
    /**
     * Depth 1 is library, 2 is textures, and 3 holds the one t and two re entries that the
     * listener should yield.
     */
    private static final String LIBRARY = "<library>\n<textures>\n"
            + "<t i=\"ph\" w=\"1024\" h=\"1024\"/>\n"
            + "<re t=\"ph\" x=\"0\" y=\"0\" w=\"480\" h=\"800\"/>\n"
            + "<re t=\"ph\" x=\"512\" y=\"0\" w=\"128\" h=\"128\"/>\n"
            + "</textures>\n</library>\n";

    @Test
    public void libraryFileSurvivesWriteAndRead() {
        XmlElement root = FastXMLReader.parseStream(
                new ByteArrayInputStream(LIBRARY.getBytes(StandardCharsets.UTF_8)));
        String written = root.toString();

        // the loaders read depth 3 through a listener, as LibraryEntryHandler does
        List<XmlElement> entries = new ArrayList<>();
        new FastXMLReader().readStreamWith(
                new ByteArrayInputStream(written.getBytes(StandardCharsets.UTF_8)), entries::add, 3);
        // Reading the written text, not LIBRARY, shows the writer kept all three entries and their
        // attributes.
        assertEquals(3, entries.size());
        assertEquals("t", entries.get(0).getName());
        assertEquals("ph", entries.get(0).getString("i", null));
        assertEquals(1024, entries.get(0).getInt("w"));
        assertEquals("re", entries.get(2).getName());
        assertEquals(512, entries.get(2).getInt("x"));
        assertEquals(128, entries.get(2).getIntOr("h", 0));

        // Parsing the written text and writing it again must reproduce it exactly.
        assertEquals(written, FastXMLReader.parseString(written).toString());
    }

    @Test
    public void aBareEmptyElementReachesTheListener() {
        List<String> names = new ArrayList<>();
        // With root r at depth 1, a and b are the depth-2 elements; a has no attributes and no
        // closing tag.
        new FastXMLReader().readStreamWith(new ByteArrayInputStream(
                "<r><a/><b x=\"1\"/></r>".getBytes(StandardCharsets.UTF_8)), e -> names.add(e.getName()), 2);
        assertEquals(List.of("a", "b"), names);
    }

    @Test
    public void aChildIsFoundAfterManyLookupsThatStopBeforeIt() {
        XmlElement root = FastXMLReader.parseString("<r><a/><b/><c/></r>");
        XmlElement c = root.findChild("c");
        // 255 more passes that leave c unstamped: a byte-sized mark would then be c's again
        for (int i = 0; i < 255; i++)
            root.findChild("a");
        assertSame(c, root.findChild("c"));
    }
}
