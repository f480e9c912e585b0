/*
 * Unit tests for the URL and header helpers in app.net. They call the package-level statics and
 * constructors directly with hand-filled builders, so no full URL string is ever parsed.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class HttpUrlTest {
    @Test
    public void staticHelpersDecode() {
        assertEquals(80, HttpUrl.defaultPort("http"));
        assertEquals(443, HttpUrl.defaultPort("https"));
        assertEquals(-1, HttpUrl.defaultPort("ftp"));
        assertEquals(12, HttpUrl.hexDigitValue('c'));
        assertEquals(-1, HttpUrl.hexDigitValue('G'));
        // With the last argument true, '+' decodes to a space and %41 decodes to 'A'. The range 0
        // to 6 covers the whole input.
        assertEquals("aA b", HttpUrl.percentDecode("a%41+b", 0, 6, true));
        assertEquals("a+b", HttpUrl.percentDecode("a+b", 0, 3, false));
        // An escape cut short by the end of the range, here '%4', is copied as literal text.
        assertEquals("a%4", HttpUrl.percentDecode("a%4", 0, 3, false));
        // '%zz' has no hex digits and is copied unchanged, while the valid '%21' after it still
        // decodes.
        assertEquals("%zz!", HttpUrl.percentDecode("%zz%21", 0, 6, false));
        // The end index is exclusive, so positions 1 and 2 of 'abcd' give 'bc'.
        assertEquals("bc", HttpUrl.percentDecode("abcd", 1, 3, false));
    }

    @Test
    public void builderTextAndValueObject() {
        HttpUrl.UrlBuilder builder = new HttpUrl.UrlBuilder();
        builder.scheme = "https";
        builder.host = "example.com";
        builder.port = 8443;
        assertEquals("https://example.com:8443/", builder.toString());
        // 443 is the https default, so the text leaves it out, whereas 8443 was printed.
        builder.port = 443;
        assertEquals("https://example.com/", builder.toString());
        builder.port = -1;
        builder.pathSegments.set(0, "a%20b");
        // The constructor replaces port -1 with the scheme default and stores the segment decoded
        // as 'a b'. toString encodes the space again as %20.
        HttpUrl url = new HttpUrl(builder, null);
        assertEquals(443, url.port);
        assertEquals(Arrays.asList("a b"), url.encodedPathSegments);
        assertEquals("https://example.com/a%20b", url.toString());
        assertEquals(url, new HttpUrl(builder, null));
        // An IPv6 host is wrapped in brackets in the text.
        builder.host = "::1";
        assertEquals("https://[::1]/a%20b", builder.toString());
    }

    @Test
    public void headersLookUp() {
        Headers.HeadersBuilder builder = new Headers.HeadersBuilder();
        builder.namesAndValues.addAll(Arrays.asList("A", "1", "B", "2"));
        Headers headers = new Headers(builder, null);
        // value(i) returns the value of the i-th name/value pair, so 1 gives B's '2'. Index 5 is
        // past the two pairs and gives null.
        assertEquals("2", headers.value(1));
        assertNull(headers.value(5));
        assertEquals("A: 1\nB: 2\n", headers.toString());
    }
}
