/*
 * Holds the partner API endpoint addresses the app calls, as static string fields covering
 * identity checks, account and OTP calls, lookup lists, orders, reports, inventory and top-up.
 * Callers read the fields directly. None of them is final, so any code may reassign one at
 * runtime, and every later reader then sees the new value. The addresses come in three shapes:
 * complete URLs, URLs that end in an open query parameter, and format templates with %s
 * placeholders.
 */
package com.zenlezo.myregis.utils;

public class ApiUrls {

    public static String verifyFacesUrl = "https://partnerapi.example/api/verifyFaces";
    public static String detectFacesUrl = "https://partnerapi.example/api/detectFaces";
    public static String readThaiIdUrl = "https://partnerapi.example/api/readThaiId";
    public static String verifyPassportUrl = "https://partnerapi.example/api/verifyPassport";
    public static String verifyWorkPermitUrl = "https://partnerapi.example/api/verifyWorkPermit";
    public static String verifyNonThaiIdUrl = "https://partnerapi.example/api/verifyNonThaiId";
    public static String userAccountLoginUrl = "https://partnerapi.example/v1/pm/userAccount/userAccountLogin";
    public static String forgotPasswordUrl = "https://partnerapi.example/v1/pm/userAccount/forgotPasswdAccount";
    public static String checkUsernameUrl = "https://partnerapi.example/v1/pm/userAccount/checkusername";
    public static String otpGenerateUrl = "https://partnerapi.example/v1/pm/otp/generate";
    public static String otpValidateUrl = "https://partnerapi.example/v1/pm/otp/validate";
    public static String saveUserAccountUrl = "https://partnerapi.example/v1/pm/userAccount/saveUserAccount";
    public static String personalCardTypeUrl = "https://partnerapi.example/lk/getPersonalCardType";
    public static String genderUrl = "https://partnerapi.example/lk/getGender";
    public static String personalPrefixUrl = "https://partnerapi.example/lk/getPersonalPrefix";
    public static String checkDigitUrl = "https://partnerapi.example/v1/pm/partner/checkDigit";
    public static String titleCorporateUrl = "https://partnerapi.example/lk/getTitleCorporate";
    public static String idTypeCorporateUrl = "https://partnerapi.example/lk/getIdTypeCorporate";
    public static String manageAddrUrl = "https://partnerapi.example/lk/manageAddr";
    public static String provincesUrl = "https://partnerapi.example/lk/getProvinces";
    /**
     * This field and the next two end with an open query parameter (province, district,
     * subdistricts), so the caller appends the value straight onto the string. For example,
     * districtsUrl plus "X" gives ...getDistricts?province=X. Nothing in this file encodes the
     * appended value.
     */
    public static String districtsUrl = "https://partnerapi.example/lk/getDistricts?province=";
    public static String subDistrictsUrl = "https://partnerapi.example/lk/getSubDistricts?district=";
    public static String provinceCodeUrl = "https://partnerapi.example/lk/getProvinceCode?subdistricts=";
    public static String countriesUrl = "https://partnerapi.example/lk/getCountries";
    public static String submitOrderUrl = "https://partnerapi.example/v1/pm/order/SubmitReq";
    public static String supportNumberUrl = "https://partnerapi.example/v1/pm/orderMgr/getSupportNumber";
    public static String articlesUrl = "https://partnerapi.example/v1/pm/articles";
    /**
     * concat joins the host prefix and the path once, when the class is initialised.
     * articleListUrl therefore ends up as the same string as articlesUrl above.
     */
    public static String articleListUrl = "https://partnerapi.example/".concat("v1/pm/articles");
    public static String articleContentUrl = "https://partnerapi.example/".concat("v1/pm/articles/viewcontent");
    public static String commissionReportUrl = "https://partnerapi.example/".concat("v1/pm/commission/getMyComissionReport");
    public static String partnerSummaryReportUrl = "https://partnerapi.example/".concat("v1/pm/partner/report/summary_rp06_prepost");
    /**
     * A String.format template whose one %s takes the user id, while serviceClass stays fixed in
     * the text. Formatting it with "u1" gives ...getPackageMain?userId=u1&serviceClass=110.
     */
    public static String packageMainUrl = "https://partnerapi.example/lk/".concat("getPackageMain?userId=%s&serviceClass=110");
    public static String packageSoUrl = "https://partnerapi.example/lk/".concat("getPackageSo?po=%s");
    public static String zoneInquiryUrl = "https://partnerapi.example/".concat("v1/pm/catcdb/indentityZoneInquiry");
    public static String zoneModifyUrl = "https://partnerapi.example/".concat("v1/pm/catcdb/indentityZoneModify");
    public static String statusResourceUrl = "https://partnerapi.example/v1/pm/invent/StatusResource";
    public static String soldResourceUrl = "https://partnerapi.example/v1/pm/invent/SoldResource";
    /**
     * The %s receives the partner id after the trailing slash and '?', giving
     * .../partnerMast/?partnerId=<id>.
     */
    public static String partnerMastUrl = "https://partnerapi.example/".concat("v2/pm/partner/partnerMast/?partnerId=%s");
    public static String creditMasterLookupUrl = "https://partnerapi.example/".concat("v2/pm/topup/lookUpCreditMaster?transType=2");
    public static String topUpMoneyUrl = "https://partnerapi.example/".concat("v2/pm/topup/topUpMoney");
    public static String soldResourceCompletedTodayUrl = "https://partnerapi.example/v1/pm/invent/SoldResourceCompletedToday";
    /**
     * The two placeholders are filled in order: latitude first, then the value for the query
     * parameter named longtitude.
     */
    public static String validateLocationUrl = "https://partnerapi.example/".concat("v1/pm/orderMgr/validateLocation?latitude=%s&longtitude=%s");
    /**
     * The placeholders are positional: identification number first, then service class.
     */
    public static String blockBlacklistVerifyUrl = "https://partnerapi.example/".concat("v1/pm/catcdb/block_blacklist_verify?identificationNumber=%s&serviceClass=%s");
    public static String billingSearchByTaxUrl = "https://partnerapi.example/".concat("v1/pm/catcdb/billingfullsearch?tax_id=%s");
    /**
     * Same path as billingSearchByTaxUrl, with a second %s for the bill account number. Pass the
     * tax id to String.format first and the account number second.
     */
    public static String billingSearchUrl = "https://partnerapi.example/".concat("v1/pm/catcdb/billingfullsearch?tax_id=%s&cat_bill_acct_number=%s");
}
