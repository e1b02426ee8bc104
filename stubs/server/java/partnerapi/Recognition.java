/*
 * Part of the partner API stand-in (see PartnerApiServer): the OCR of identity documents
 * (readThaiId, verifyPassport, verifyWorkPermit, verifyNonThaiId) and face detection and comparison
 * (detectFaces, verifyFaces). These are recognition services that no served package can do, so
 * they are plain stand-ins:
 * - OCR reads the card's printed fields from a QR code in the picture (zxing core). The code holds
 *   a JSON object: card (thai_id, passport, work_permit or non_thai_id), id, title, firstname,
 *   lastname, birthdate (dd/MM/yyyy, Buddhist era) and address {lineAddress, kwang, khet, province}.
 *   A picture without one, a card of another kind than the address reads, or a Thai ID whose check
 *   digit is wrong answers verified:false.
 * - A face is "detected" in any picture that is not of one flat colour; its id is derived from the
 *   picture's content. Two ids are identical when both were issued by this face detection.
 */
package partnerapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class Recognition {
    private final Accounts accounts;
    private final Set<String> faces = ConcurrentHashMap.newKeySet();

    Recognition(PartnerApiServer server, Accounts accounts) {
        this.accounts = accounts;
        server.route("/api/readThaiId", request -> ocr(request, "thai_id"));
        server.route("/api/verifyPassport", request -> ocr(request, "passport"));
        server.route("/api/verifyWorkPermit", request -> ocr(request, "work_permit"));
        server.route("/api/verifyNonThaiId", request -> ocr(request, "non_thai_id"));
        server.route("/api/detectFaces", this::detectFaces);
        server.route("/api/verifyFaces", this::verifyFaces);
    }

    private static BufferedImage image(PartnerApiServer.Request request) {
        String base64 = request.param("image");
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The face id of the picture, or null when it shows no face (no picture, or one flat colour). */
    private String face(BufferedImage image) {
        if (image == null) {
            return null;
        }
        int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        double sum = 0, squares = 0;
        byte[] content = new byte[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            int gray = ((rgb[i] >> 16 & 0xFF) + (rgb[i] >> 8 & 0xFF) + (rgb[i] & 0xFF)) / 3;
            content[i] = (byte) (gray >> 4);
            sum += gray;
            squares += gray * gray;
        }
        double mean = sum / rgb.length;
        if (squares / rgb.length - mean * mean < 25) {
            return null;
        }
        String id = UUID.nameUUIDFromBytes(content).toString();
        faces.add(id);
        return id;
    }

    private JsonElement detectFaces(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        JsonArray found = new JsonArray();
        String id = face(image(request));
        if (id != null) {
            JsonObject face = new JsonObject();
            face.addProperty("faceId", id);
            found.add(face);
        }
        return found;
    }

    private JsonElement verifyFaces(PartnerApiServer.Request request) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        boolean identical = faces.contains(String.valueOf(request.param("faceId1"))) && faces.contains(String.valueOf(request.param("faceId2")));
        JsonObject out = new JsonObject();
        out.addProperty("isIdentical", identical);
        out.addProperty("confidence", identical ? 0.9 : 0.1);
        return out;
    }

    private JsonElement ocr(PartnerApiServer.Request request, String kind) {
        if (accounts.userOf(request) == null) {
            return Accounts.failure("UNAUTHORIZED");
        }
        BufferedImage image = image(request);
        JsonObject card = image == null ? null : qrCode(image);
        JsonObject out = new JsonObject();
        if (card == null || !kind.equals(card.get("card").getAsString())
                || "thai_id".equals(kind) && !CardChecks.validThaiId(card.get("id").getAsString())) {
            out.addProperty("verified", false);
            return out;
        }
        String[] birth = card.get("birthdate").getAsString().split("/");
        JsonObject name = new JsonObject();
        name.add("title", card.get("title"));
        name.add("firstname", card.get("firstname"));
        name.add("lastname", card.get("lastname"));
        name.addProperty("fullname", card.get("title").getAsString() + card.get("firstname").getAsString() + " " + card.get("lastname").getAsString());
        JsonObject birthdate = new JsonObject();
        birthdate.addProperty("day", Integer.parseInt(birth[0]));
        birthdate.addProperty("month", Integer.parseInt(birth[1]));
        birthdate.addProperty("year", Integer.parseInt(birth[2]));
        JsonObject address = card.getAsJsonObject("address");
        JsonObject processed = new JsonObject();
        processed.add("id", card.get("id"));
        processed.add("name", name);
        processed.add("birthdate", birthdate);
        processed.add("address", address);
        JsonObject raw = new JsonObject();
        raw.add("address1", address.get("lineAddress"));
        raw.addProperty("address2", address.get("kwang").getAsString() + " " + address.get("khet").getAsString() + " " + address.get("province").getAsString());
        out.addProperty("verified", true);
        out.add("ocrProcessed", processed);
        out.add("ocr", raw);
        String face = face(image);
        if (face != null) {
            JsonObject detected = new JsonObject();
            detected.addProperty("faceId", face);
            out.add("detectedFace", detected);
        }
        return out;
    }

    /** The JSON object in the picture's QR code, or null when there is none. */
    private static JsonObject qrCode(BufferedImage image) {
        int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), rgb))), hints).getText();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception noCode) {
            return null;
        }
    }
}
