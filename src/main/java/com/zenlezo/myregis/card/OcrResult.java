/*
 * Parses one OCR response JSON into a person's title, names, birth date and address parts. The
 * constructor first reads the nested objects under ocrProcessed and then the address2 string under
 * ocr, copying each key only when it is present. Absent keys leave strings null and the date parts
 * 0. Any exception ends parsing at that point and is printed, and the fields already set stay in
 * place. The setters are public, so values can also be changed after parsing.
 */
package com.zenlezo.myregis.card;

import org.json.JSONObject;

public class OcrResult {

    private String title;
    private String firstName;
    private String lastName;
    /**
     * The birth date parts stay 0 when the birthdate object or one of its keys is missing, so 0
     * means not read.
     */
    private int day;
    private int month;
    private int year;
    private String lineAddress;
    private String kwang;
    private String province;
    private String address2;
    private String khet;
    /**
     * Keeps the raw address object from ocrProcessed, or null when there was none, alongside the
     * fields copied out of it.
     */
    private JSONObject addressJson;

    public OcrResult(final JSONObject data) {

        // A null data, a key holding the wrong type, or a null title all throw inside this try.
        // The catch swallows them, so callers get a partly filled object rather than an error.
        try {
            if (data.has("ocrProcessed")) {
                JSONObject ocrProcessed = data.getJSONObject("ocrProcessed");

                JSONObject name = null;
                JSONObject address = null;
                JSONObject birthdate = null;

                if (ocrProcessed.has("id")) {
                    setId(ocrProcessed.getString("id"));
                }

                if (ocrProcessed.has("name")) {
                    name = ocrProcessed.getJSONObject("name");
                }
                if (ocrProcessed.has("address")) {
                    address = ocrProcessed.getJSONObject("address");
                }
                // Runs whether or not address was found, so addressJson ends up null when
                // ocrProcessed has no address key.
                setAddressJson(address);
                if (ocrProcessed.has("birthdate")) {
                    birthdate = ocrProcessed.getJSONObject("birthdate");
                }

                if (name != null) {
                    if (name.has("title")) {
                        setTitle(name.getString("title"));
                    }
                    if (name.has("firstname")) {
                        setFirstName(name.getString("firstname"));
                    }
                    if (name.has("lastname")) {
                        setLastName(name.getString("lastname"));
                    }
                    if (name.has("fullname")) {
                        setFullName(name.getString("fullname"));
                    }
                }

                if (birthdate != null) {
                    if (birthdate.has("day")) {
                        // org.json's getInt also accepts a numeric string, so
                        // {"day":"05","month":3,"year":2530} gives day 5, month 3 and year 2530.
                        setDay(birthdate.getInt("day"));
                    }
                    if (birthdate.has("month")) {
                        setMonth(birthdate.getInt("month"));
                    }
                    if (birthdate.has("year")) {
                        setYear(birthdate.getInt("year"));
                    }
                }

                if (address != null) {
                    if (address.has("lineAddress")) {
                        setLineAddress(address.getString("lineAddress"));
                    }
                    if (address.has("kwang")) {
                        setKwang(address.getString("kwang"));
                    }
                    if (address.has("province")) {
                        setProvince(address.getString("province"));
                    }
                    if (address.has("khet")) {
                        setKhet(address.getString("khet"));
                    }
                }
            }
            // Read outside the ocrProcessed branch, so address2 is filled even when ocrProcessed
            // is missing; an exception earlier in the try skips it.
            if (data.has("ocr")) {
                JSONObject ocr = data.getJSONObject("ocr");
                if (ocr.has("address2")) {
                    setAddress2(ocr.getString("address2"));
                }
            }
        } catch (Exception e) {

            // Only the stack trace is printed; the exception is not rethrown.
            e.printStackTrace();
        }
    }

    public String getAddress2() {
        return address2;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getFirstName() {
        return firstName;
    }

    public JSONObject getAddressJson() {
        return addressJson;
    }

    public void setAddressJson(JSONObject addressJson) {
        this.addressJson = addressJson;
    }

    public String getKhet() {
        return khet;
    }

    public String getKwang() {
        return kwang;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLineAddress() {
        return lineAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setKhet(String khet) {
        this.khet = khet;
    }

    public void setKwang(String kwang) {
        this.kwang = kwang;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLineAddress(String lineAddress) {
        this.lineAddress = lineAddress;
    }

    // Expands the abbreviated title to its full form.
    public void setTitle(String title) {
        // equalsIgnoreCase is called on title itself, so a null argument throws
        // NullPointerException; any value other than the matched one is kept unchanged.
        this.title = title.equalsIgnoreCase("น.ส.") ? "นางสาว" : title;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    // The value is not stored.
    public void setId(String id) {

    }

    // The value is not stored.
    public void setFullName(String fullname) {

    }

}
