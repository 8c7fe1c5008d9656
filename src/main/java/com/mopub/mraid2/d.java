package com.mopub.mraid2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class d extends FilterInputStream {
    int a = 0;

    d(InputStream delegate) {
        super(delegate);
    }

    @Override
    public int read() throws IOException {
        int c = super.read();
        if (c != -1) {
            this.a++;
        }
        return c;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int readLength = super.read(buffer, offset, length);
        if (readLength != -1) {
            this.a += readLength;
        }
        return readLength;
    }
}
