package com.zenlezo.myregis.smartcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads a Thai national ID card through a CardReader: selects the card's applet, reads the
 * citizen id, Thai name, birth date, address and photo, and hands the fields on as a
 * CardReaderCallback.
 */
public class CardParser {

    private static final byte[] SELECT_APPLET = {0x00, (byte) 0xA4, 0x04, 0x00, 0x08,
            (byte) 0xA0, 0x00, 0x00, 0x00, 0x54, 0x48, 0x00, 0x01};
    private static final Charset TIS_620 = Charset.forName("TIS-620");

    /**
     * Card fields as text. birthDate is yyyyMMdd in the Buddhist era; thaiName is "prefix first
     * last" separated by spaces; cardInfo is a readable dump of everything read.
     */
    public static class CardReaderCallback {
        public String cardNumber;
        public String thaiName;
        public String birthDate;
        public String address;
        public String cardInfo;
    }

    private final CardReaderCallback cardInfo;
    private final Bitmap photo;

    public CardParser(CardReader reader) {
        cardInfo = reader.card;
        photo = reader.photo;
    }

    public boolean isValid() {
        return cardInfo != null && cardInfo.cardNumber != null && cardInfo.cardNumber.matches("\\d{13}");
    }

    public CardReaderCallback getCardInfo() {
        return cardInfo;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    /**
     * Runs on the reader's background thread with the card powered on, and stores the result in
     * the reader.
     */
    static void read(CardReader reader) throws IOException {
        byte[] answer = reader.transmit(SELECT_APPLET);
        int sw1 = answer.length >= 2 ? answer[answer.length - 2] & 0xFF : 0;
        if (sw1 != 0x61 && sw1 != 0x90) {
            throw new IOException("Thai ID applet not found");
        }
        // Cards answering with ATR 3B 67 expect GET RESPONSE with P2 = 1.
        byte[] atr = reader.atr;
        byte getResponseP2 = (byte) (atr.length > 1 && atr[0] == 0x3B && atr[1] == 0x67 ? 1 : 0);

        CardReaderCallback card = new CardReaderCallback();
        card.cardNumber = text(readBinary(reader, getResponseP2, 0x0004, 13));
        card.thaiName = text(readBinary(reader, getResponseP2, 0x0011, 100));
        card.birthDate = text(readBinary(reader, getResponseP2, 0x00D9, 8));
        card.address = text(readBinary(reader, getResponseP2, 0x1579, 100));

        // The JPEG photo is stored in 20 parts of 255 bytes from offset 0x017B.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) {
            jpeg.write(readBinary(reader, getResponseP2, 0x017B + i * 0xFF, 0xFF));
        }
        byte[] photoBytes = jpeg.toByteArray();

        card.cardInfo = "เลขประจำตัวประชาชน: " + card.cardNumber
                + "\nชื่อ: " + card.thaiName
                + "\nวันเกิด: " + card.birthDate
                + "\nที่อยู่: " + card.address
                + "\nรูปถ่าย: " + photoBytes.length + " bytes";

        reader.photo = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        reader.card = card;
    }

    /**
     * READ BINARY at offset for length bytes, then GET RESPONSE for the data; the status word
     * is stripped.
     */
    private static byte[] readBinary(CardReader reader, byte getResponseP2, int offset, int length) throws IOException {
        reader.transmit(new byte[]{(byte) 0x80, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, 0x02, 0x00, (byte) length});
        byte[] answer = reader.transmit(new byte[]{0x00, (byte) 0xC0, 0x00, getResponseP2, (byte) length});
        if (answer.length < 2 || (answer[answer.length - 2] & 0xFF) != 0x90) {
            throw new IOException(String.format("read at %04X failed", offset));
        }
        return Arrays.copyOf(answer, answer.length - 2);
    }

    /**
     * Decodes TIS-620 text; the card separates name and address parts with '#' and pads with
     * spaces, so the parts are joined with single spaces.
     */
    private static String text(byte[] data) {
        return new String(data, TIS_620).replace('#', ' ').replace('\u0000', ' ').trim().replaceAll("\\s+", " ");
    }
}
