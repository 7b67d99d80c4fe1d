package server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands for a stream host's playable file, served under /clip: /clip/SECONDS.wav is a mono 16-bit 8 kHz WAV of that
 * many seconds (1 to 10) of a 440 Hz tone, made on request. {@link #tone} gives any part of such a WAV of a given size,
 * for the stream hosts' large files.
 */
final class MediaClipApi implements ReplacementServer.Api {

    private static final int RATE = 8000;

    @Override
    public ReplacementServer.Reply handle(ReplacementServer.Call call) {
        if (call.path.length != 1 || !call.path[0].endsWith(".wav")) return ReplacementServer.error(404, "not found");
        int seconds;
        try {
            seconds = Integer.parseInt(call.path[0].substring(0, call.path[0].length() - 4));
        } catch (NumberFormatException e) {
            return ReplacementServer.error(404, "not found");
        }
        if (seconds < 1 || seconds > 10) return ReplacementServer.error(404, "not found");
        int samples = seconds * RATE;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
            .putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000));
        return ReplacementServer.raw(200, "audio/wav", wav.array());
    }

    /** The bytes from offset from (count of them) of the WAV of the tone that is size bytes long (an even size). */
    static byte[] tone(long size, long from, int count) {
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt((int) (size - 8)).put("WAVE".getBytes());
        head.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
            .putShort((short) 2).putShort((short) 16);
        head.put("data".getBytes()).putInt((int) (size - 44));
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            long at = from + i;
            if (at < 44) {
                out[i] = head.get((int) at);
            } else {
                long sample = (at - 44) / 2;
                short value = (short) (Math.sin(2 * Math.PI * 440 * (sample % RATE) / RATE) * 8000);
                out[i] = (byte) ((at - 44) % 2 == 0 ? value : value >> 8);
            }
        }
        return out;
    }
}
