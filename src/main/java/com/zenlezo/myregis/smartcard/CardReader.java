/*
 * Speaks CCID over two bulk endpoints: exchange wraps each command in a 10-byte header, writes it
 * to bulk OUT and reads the matching reply from bulk IN. connect picks the device and the
 * interface. start checks the permission and runs one background read: it opens the device, powers
 * the card, lets CardParser fill atr, card and photo, then closes the device and posts the
 * outcome. Those three package-private fields are the state shared with CardParser, whose
 * constructor reads them after onCardRead. transmit only works while that background thread holds
 * the connection open.
 */
package com.zenlezo.myregis.smartcard;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * A USB CCID smart-card reader reached through Android's USB host API. connect finds the reader,
 * reads the inserted card on a background thread with CardParser, and reports the result to the
 * listener on the main thread.
 */
public class CardReader {

    private static final String logTag = "myRegis: CardReader";
    /**
     * Milliseconds allowed for each bulk transfer. A card that sends no time-extension reply
     * within this window fails the read.
     */
    private static final int TIMEOUT = 5000;

    public interface CardReaderListener {
        void onCardRead(CardReader reader);
        void onCardFailed(CardReader reader);
    }

    private final UsbManager manager;
    private final UsbDevice device;
    private final UsbInterface usbInterface;
    /**
     * The constructor sets both endpoints from the interface. Either stays null when the interface
     * lacks it, and connect then skips that interface.
     */
    private UsbEndpoint bulkIn;
    private UsbEndpoint bulkOut;
    /**
     * Opened and closed by the background read. The field is never reset to null, so after a read
     * it holds a closed connection.
     */
    private UsbDeviceConnection connection;
    /**
     * CCID sequence counter, one value per message. As a byte it wraps from 127 to -128, and
     * replies are matched by equal byte value, so the wrap does no harm.
     */
    private byte sequence = 0;

    /**
     * The answer-to-reset from the power-on. It is set before CardParser.read runs, which checks
     * its first two bytes.
     */
    byte[] atr;
    /**
     * Written on the background thread at the end of CardParser.read and read once the listener
     * runs on the main thread. It stays null when the read fails before that point.
     */
    CardParser.CardReaderCallback card;
    Bitmap photo;

    private CardReader(UsbManager manager, UsbDevice device, UsbInterface usbInterface) {
        this.manager = manager;
        this.device = device;
        this.usbInterface = usbInterface;
        // When several bulk endpoints share a direction, the last one found wins; interrupt
        // endpoints are ignored.
        for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(e);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                bulkIn = endpoint;
            } else if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                bulkOut = endpoint;
            }
        }
    }

    /**
     * Finds the first attached CCID interface (class 0x0B) with bulk IN and OUT endpoints, on a
     * device whose name or product name is {@code name} ("" matches any). Returns null when no
     * such reader is attached; otherwise the card is read in the background.
     */
    public static CardReader connect(Context context, String name, CardReaderListener listener) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            // name must not be null. With "" every device is tried; otherwise the name must equal
            // the device name or the product name exactly. Devices are tried in the order
            // UsbManager's map returns them.
            if (!name.isEmpty() && !name.equals(device.getDeviceName()) && !name.equals(device.getProductName())) {
                continue;
            }
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() != UsbConstants.USB_CLASS_CSCID) {
                    continue;
                }
                // A reader is built for each CCID interface. One that lacks either bulk endpoint
                // is dropped and the search goes on.
                CardReader reader = new CardReader(manager, device, device.getInterface(i));
                if (reader.bulkIn != null && reader.bulkOut != null) {
                    // start returns at once, so a non-null result means a read was started or a
                    // permission was requested, not that a card was read.
                    reader.start(context, listener);
                    return reader;
                }
            }
        }
        return null;
    }

    private void start(Context context, CardReaderListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Without permission, the request is sent and the attempt ends in onCardFailed. That call
        // is posted to the main looper, so when connect runs on the main thread the listener is
        // called only after connect returns.
        if (!manager.hasPermission(device)) {
            // The user grants access in the system dialog; the next tap then reads the card.
            Intent intent = new Intent(context.getPackageName() + ".USB_PERMISSION").setPackage(context.getPackageName());
            // From Android 12 (S) on, a PendingIntent must declare its mutability. It is mutable
            // here so the system can add the device and the granted flag to the broadcast.
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            mainHandler.post(() -> listener.onCardFailed(this));
            return;
        }
        // All transfers of one read run on this single thread, one after another.
        new Thread(() -> {
            boolean read = false;
            try {
                connection = manager.openDevice(device);
                // With force set to true, claimInterface detaches a kernel driver bound to the
                // interface if there is one.
                if (connection == null || !connection.claimInterface(usbInterface, true)) {
                    throw new IOException("cannot open " + device.getDeviceName());
                }
                // PC_to_RDR_IccPowerOn with automatic voltage selection; the answer is the ATR.
                atr = exchange((byte) 0x62, new byte[0]);
                // Throws IOException when the applet is missing or a read fails. Every failure,
                // runtime exceptions included, is caught below and ends in onCardFailed.
                CardParser.read(this);
                read = true;
            } catch (Exception e) {
                Log.e(logTag, String.valueOf(e.getMessage()), e);
            } finally {
                // Runs on both success and failure. The interface is released before the
                // connection is closed.
                if (connection != null) {
                    connection.releaseInterface(usbInterface);
                    connection.close();
                }
            }
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned read.
            final boolean ok = read;
            // The listener always runs on the main thread, and only after the device has been
            // closed.
            mainHandler.post(() -> {
                if (ok) {
                    listener.onCardRead(this);
                } else {
                    listener.onCardFailed(this);
                }
            });
        }).start();
    }

    /**
     * Sends one APDU in a PC_to_RDR_XfrBlock and returns the card's response with its status
     * word.
     */
    byte[] transmit(byte[] apdu) throws IOException {
        return exchange((byte) 0x6F, apdu);
    }

    private byte[] exchange(byte messageType, byte[] data) throws IOException {
        byte seq = sequence++;
        // Layout of the message: byte 0 is the type, bytes 1-4 hold the data length little-endian
        // (only the low two are filled, so data must stay under 65536 bytes), byte 5 is slot 0,
        // byte 6 is the sequence, and bytes 7-9 are zero. Example: a 7-byte READ BINARY APDU gives
        // a 17-byte message starting 6F 07 00 00 00 00 followed by the sequence byte.
        byte[] request = new byte[10 + data.length];
        request[0] = messageType;
        request[1] = (byte) data.length;
        request[2] = (byte) (data.length >> 8);
        request[6] = seq;
        System.arraycopy(data, 0, request, 10, data.length);
        // A short write counts as a failure, and no reply is read.
        if (connection.bulkTransfer(bulkOut, request, request.length, TIMEOUT) != request.length) {
            throw new IOException("bulk OUT failed");
        }
        byte[] buffer = new byte[4096];
        while (true) {
            // Each reply must hold at least the full 10-byte header and carry this message's
            // sequence. A stale reply from an earlier message fails the exchange instead of being
            // skipped.
            int n = connection.bulkTransfer(bulkIn, buffer, buffer.length, TIMEOUT);
            if (n < 10 || buffer[6] != seq) {
                throw new IOException("bulk IN failed (" + n + ")");
            }
            // Bits 7-6 of byte 7 equal to binary 10 mark a time extension; the next pass reads
            // again and applies the same sequence check.
            if ((buffer[7] & 0xC0) == 0x80) {
                // Time extension requested: the reader answers again when the card is done.
                continue;
            }
            // Binary 01 in those bits marks a failed command, and byte 8 then holds the reader's
            // error code.
            if ((buffer[7] & 0xC0) != 0) {
                throw new IOException("reader error " + (buffer[8] & 0xFF) + ", status " + (buffer[7] & 0xFF));
            }
            // The data length comes from bytes 1-3; byte 4 is not read. The copy is capped at what
            // actually arrived. Example: a 255-byte read plus its status word gives length 257 and
            // n = 267, so 257 bytes are returned.
            int length = (buffer[1] & 0xFF) | (buffer[2] & 0xFF) << 8 | (buffer[3] & 0xFF) << 16;
            return Arrays.copyOfRange(buffer, 10, 10 + Math.min(length, n - 10));
        }
    }
}
