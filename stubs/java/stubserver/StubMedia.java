/**
 * Stand-in for the app's server (part of StubServer): generates the tiny media files it serves
 * (a solid-colour PNG picture, a silent WAV track, a one-frame H.264 MP4 video).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class StubMedia {

    /** Big-endian byte writer. */
    static class W extends ByteArrayOutputStream {
        W u8(int v) { write(v); return this; }
        W u16(int v) { return u8(v >> 8).u8(v); }
        W u32(int v) { return u16(v >>> 16).u16(v); }
        W s(String v) { return b(v.getBytes(StandardCharsets.ISO_8859_1)); }
        W b(byte[] v) { write(v, 0, v.length); return this; }
        W z(int n) { return b(new byte[n]); }
    }

    static W box(String type, W content) {
        return new W().u32(content.size() + 8).s(type).b(content.toByteArray());
    }

    /** PNG of w x h pixels in one colour (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        W idat = new W();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            idat.write(buf, 0, d.deflate(buf));
        }
        W out = new W().b(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new W().u32(w).u32(h).u8(8).u8(2).u8(0).u8(0).u8(0));
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new W());
        return out.toByteArray();
    }

    private static void chunk(W out, String type, W data) {
        W body = new W().s(type).b(data.toByteArray());
        CRC32 crc = new CRC32();
        crc.update(body.toByteArray());
        out.u32(data.size()).b(body.toByteArray()).u32((int) crc.getValue());
    }

    /** Silent WAV: 8 kHz, mono, 8 bit. */
    static byte[] wav(int millis) {
        int n = 8 * millis;
        W out = new W().s("RIFF").b(le(36 + n)).s("WAVEfmt ").b(le(16))
                .u8(1).u8(0).u8(1).u8(0).b(le(8000)).b(le(8000)).u8(1).u8(0).u8(8).u8(0)
                .s("data").b(le(n));
        for (int i = 0; i < n; i++) {
            out.u8(128);
        }
        return out.toByteArray();
    }

    private static byte[] le(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** Bit writer for H.264 headers (exp-Golomb codes). */
    static class Bits {
        final W out = new W();
        int cur, n;
        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) { out.u8(cur); cur = 0; n = 0; }
            }
            return this;
        }
        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }
        Bits align() { while (n != 0) u(1, 0); return this; }
        /** rbsp trailing bits, then NAL with header and emulation prevention. */
        byte[] nal(int header) {
            u(1, 1).align();
            W nal = new W().u8(header);
            int zeros = 0;
            for (byte b : out.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) { nal.u8(3); zeros = 0; }
                nal.u8(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    /** MP4 holding one second of one I_PCM H.264 frame (size in macroblocks of 16 px), one colour (Y, Cb, Cr). */
    static byte[] mp4(int mbs, int y, int cb, int cr) {
        int px = mbs * 16;
        byte[] sps = new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(mbs - 1).ue(mbs - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).nal(0x67);
        byte[] pps = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0).nal(0x68);
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).ue(0);
        for (int i = 0; i < mbs * mbs; i++) {
            slice.ue(25).align();       // I_PCM macroblock
            for (int j = 0; j < 384; j++) {
                slice.u(8, j < 256 ? y : j < 320 ? cb : cr);
            }
        }
        byte[] idr = slice.nal(0x65);
        W sample = new W().u32(idr.length).b(idr);

        W ftyp = box("ftyp", new W().s("isom").u32(512).s("isomiso2avc1mp41"));
        W mdat = box("mdat", sample);
        int offset = ftyp.size() + 8;
        W matrix = new W().u32(0x10000).u32(0).u32(0).u32(0).u32(0x10000).u32(0).u32(0).u32(0).u32(0x40000000);
        W mvhd = box("mvhd", new W().u32(0).u32(0).u32(0).u32(1000).u32(1000).u32(0x10000).u16(0x100)
                .z(10).b(matrix.toByteArray()).z(24).u32(2));
        W tkhd = box("tkhd", new W().u32(3).u32(0).u32(0).u32(1).u32(0).u32(1000).z(8).u16(0).u16(0)
                .u16(0).u16(0).b(matrix.toByteArray()).u32(px << 16).u32(px << 16));
        W mdhd = box("mdhd", new W().u32(0).u32(0).u32(0).u32(1000).u32(1000).u16(0x55c4).u16(0));
        W hdlr = box("hdlr", new W().u32(0).u32(0).s("vide").z(12).s("VideoHandler").u8(0));
        W avcC = box("avcC", new W().u8(1).u8(66).u8(0xC0).u8(30).u8(0xFF).u8(0xE1)
                .u16(sps.length).b(sps).u8(1).u16(pps.length).b(pps));
        W avc1 = box("avc1", new W().z(6).u16(1).z(16).u16(px).u16(px).u32(0x480000).u32(0x480000)
                .u32(0).u16(1).z(32).u16(0x18).u16(0xffff).b(avcC.toByteArray()));
        W stbl = box("stbl", new W()
                .b(box("stsd", new W().u32(0).u32(1).b(avc1.toByteArray())).toByteArray())
                .b(box("stts", new W().u32(0).u32(1).u32(1).u32(1000)).toByteArray())
                .b(box("stsc", new W().u32(0).u32(1).u32(1).u32(1).u32(1)).toByteArray())
                .b(box("stsz", new W().u32(0).u32(0).u32(1).u32(sample.size())).toByteArray())
                .b(box("stco", new W().u32(0).u32(1).u32(offset)).toByteArray()));
        W dinf = box("dinf", box("dref", new W().u32(0).u32(1).b(box("url ", new W().u32(1)).toByteArray())));
        W minf = box("minf", new W().b(box("vmhd", new W().u32(1).z(8)).toByteArray())
                .b(dinf.toByteArray()).b(stbl.toByteArray()));
        W mdia = box("mdia", new W().b(mdhd.toByteArray()).b(hdlr.toByteArray()).b(minf.toByteArray()));
        W trak = box("trak", new W().b(tkhd.toByteArray()).b(mdia.toByteArray()));
        W moov = box("moov", new W().b(mvhd.toByteArray()).b(trak.toByteArray()));
        return new W().b(ftyp.toByteArray()).b(mdat.toByteArray()).b(moov.toByteArray()).toByteArray();
    }
}
