/*
 * Reads tokens one at a time from a classpath resource, splitting on spaces, tabs, CR and LF and
 * skipping text from '#' to the end of the line. A token that starts with a double quote keeps its
 * inner whitespace until the closing quote. The quotes are removed before the token is returned.
 * The mark flag survives between calls, so a comment that ends one token is still skipped at the
 * start of the next call.
 */
package com.ft.itv.TankGame.basefunction.Dangbei;

import java.io.IOException;
import java.io.InputStream;

public class StrReader {
    private InputStream ins;
    private StringBuffer buffer;
    private boolean mark;

    public StrReader(String resChar) throws IOException {
        ins = StrReader.class.getResourceAsStream(resChar);
        if (ins == null)
            throw new IOException("Exception>:" + resChar);
        buffer = new StringBuffer();
    }

    /**
     * Returns false only if closing the stream fails. The buffer is nulled either way, so nextStr
     * must not be called after this.
     */
    public boolean close() {
        boolean result = false;
        buffer.delete(0, buffer.length());
        buffer = null;
        try {
            ins.close();
            result = true;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the input ends before any token starts. Each byte is cast to a char, so
     * only single-byte characters come through intact. For example, the input "a b" c gives the
     * token a b and then the token c.
     */
    public String nextStr() throws IOException {
        String result = null;
        buffer.delete(0, buffer.length());
        do {
            int i = ins.read();
            if (i == -1)
                break;
            if (mark) {
                // skip the rest of a '#' comment line
                if (i == 10) {
                    mark = false;
                }
            } else if (i != 9 && i != 32 && i != 13 && i != 10) {
                // A '#' right after a token ends that token, so abc#x gives abc.
                if (i == 35) {
                    mark = true;
                    if (buffer.length() > 0)
                        break;
                } else {
                    buffer.append((char) i);
                    // A quote ends the token even inside an unquoted word: ab"cd gives ab and then
                    // cd.
                    if (buffer.length() > 1 && i == 34)
                        break;
                }
            } else {
                if (buffer.length() <= 0) {
                    continue;
                }
                // whitespace only belongs to a quoted token
                if (buffer.charAt(0) != 34) {
                    break;
                }

                buffer.append((char) i);
            }
        }
        while (true);

        if (buffer.length() > 0) {

            if (buffer.charAt(0) == '"')
                buffer.delete(0, 1);
            if (buffer.charAt(buffer.length() - 1) == '"')
                buffer
                        .delete(buffer.length() - 1, buffer
                                .length());
            result = buffer.toString();
        }
        return result;
    }
}
