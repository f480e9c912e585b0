/*
 * Parsed URL value built from UrlBuilder: it keeps host, effective port, percent-decoded path
 * segments and the full URL text. The builder's toString produces that text, and equality and
 * hashing use it alone. percentDecode and hexDigitValue turn percent escapes, and optionally plus
 * signs, back into UTF-8 text.
 */
package app.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

public final class HttpUrl {
    /**
     * Only http and https have defaults, 80 and 443; any other scheme gives -1. scheme must not be
     * null.
     */
    public static final int defaultPort(String scheme) {
        if (scheme.equals("http")) {
            return 80;
        } else {
            return scheme.equals("https") ? 443 : -1;
        }
    }

    /**
     * Accepts 0-9, a-f and A-F by character code, so c (99) gives 99 - 97 + 10 = 12; any other
     * character gives -1.
     */
    public static int hexDigitValue(char c) {
        if (c >= 48 && c <= 57) {
            return c - 48;
        } else if (c >= 97 && c <= 102) {
            return c - 97 + 10;
        } else {
            return c >= 65 && c <= 70 ? c - 65 + 10 : -1;
        }
    }

    /**
     * Decodes encoded between pos and limit. If no escape is present the substring is returned
     * unchanged; otherwise the plain prefix is copied and the rest is decoded byte by byte, so
     * %C3%A9 becomes the single character é.
     */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        int i;
        for(i = pos; i < limit; ++i) {
            char c = encoded.charAt(i);
            if (c == '%' || c == '+' && plusIsSpace) {
                Buffer buffer = new Buffer();
                buffer.writeUtf8(encoded, pos, i);

                while(i < limit) {
                    int codePoint = encoded.codePointAt(i);
                    // A percent sign needs two characters after it within limit; a trailing %4 or
                    // a non-hex pair such as %zz is copied literally.
                    if (codePoint == 37 && i + 2 < limit) {
                        int high = hexDigitValue(encoded.charAt(i + 1));
                        int low = hexDigitValue(encoded.charAt(i + 2));
                        if (high != -1 && low != -1) {
                            // The two hex digits form one byte: %41 gives (4 << 4) + 1 = 65; the
                            // loop step below skips the percent sign itself.
                            buffer.writeByte((high << 4) + low);
                            i += 2;
                        } else {
                            buffer.writeUtf8CodePoint(codePoint);
                        }
                    } else if (codePoint == 43 && plusIsSpace) {
                        buffer.writeByte(32);
                    } else {
                        buffer.writeUtf8CodePoint(codePoint);
                    }

                    // Advancing by the code point's char count keeps surrogate pairs intact.
                    i += Character.charCount(codePoint);
                }

                return buffer.readUtf8();
            }
        }

        return encoded.substring(pos, limit);
    }

    public final String host;
    public final String url;

    public HttpUrl(UrlBuilder builder, UrlMarker marker) {
        this.host = builder.host;
        // An unset port of -1 takes the scheme default, so an https builder with no port gets 443.
        this.port = builder.port == -1 ? defaultPort(builder.scheme) : builder.port;
        // Despite the field name, the stored segments are decoded, with plus signs kept as they
        // are; null segments stay null and the list is unmodifiable.
        this.encodedPathSegments = decodeList(builder.pathSegments, false);
        this.url = builder.toString();
    }

    public final int port;
    public final List<String> encodedPathSegments;

    public final List<String> decodeList(List<String> encodeList, boolean plusIsSpace) {
        List<String> result = new ArrayList<>(encodeList.size());
        for (String encoded : encodeList) {
            String str = null;
            if (encoded != null) {
                str = percentDecode(encoded, 0, encoded.length(), plusIsSpace);
            }

            result.add(str);
        }

        return Collections.unmodifiableList(result);
    }

    @Override
    public boolean equals(Object other) {
        // Two URLs are equal only when their full text matches, so the same address written
        // differently counts as different.
        return other instanceof HttpUrl && ((HttpUrl)other).url.equals(this.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return this.url;
    }

    public static final class UrlBuilder {
        public String host;
        public String scheme;
        public int port = -1;
        public final List<String> pathSegments;

        public UrlBuilder() {
            this.pathSegments = new ArrayList<>();
            this.pathSegments.add("");
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(this.scheme);
            result.append("://");
            // A host containing a colon, such as an IPv6 address, is put in square brackets so its
            // colons are not read as a port.
            if (this.host.indexOf(58) != -1) {
                result.append('[');
                result.append(this.host);
                result.append(']');
            } else {
                result.append(this.host);
            }

            int effectivePort = this.port;
            if (effectivePort == -1) {
                effectivePort = HttpUrl.defaultPort(this.scheme);
            }

            // The port is written only when it differs from the scheme default: http on 8080 gives
            // :8080, http on 80 gives nothing.
            if (effectivePort != HttpUrl.defaultPort(this.scheme)) {
                result.append(':');
                result.append(effectivePort);
            }

            int size = this.pathSegments.size();

            for(int i = 0; i < size; ++i) {
                result.append('/');
                result.append(this.pathSegments.get(i));
            }

            return result.toString();
        }
    }
}
