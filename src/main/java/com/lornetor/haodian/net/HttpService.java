/*
 * Holds the app's server addresses as public string constants that the network layer posts to.
 * Most addresses are built by joining IP_s, a copy of IP_Host, with a path. The paths fall under
 * user, business, applet and index.php/App routes. A few pages use fixed full addresses on other
 * hosts. All of these are computed once, when the class is first initialised. So the
 * "haodian.host" property must be set before anything touches HttpService, and changing IP_Host or
 * IP_s afterwards does not change any constant.
 */
package com.lornetor.haodian.net;

public class HttpService {

    /**
     * Base host that IP_s copies, from the system property "haodian.host" (default below). The
     * constants below that use IP_Host directly produce the same prefix.
     */
    public static String IP_Host=System.getProperty("haodian.host", "https://www.shop-service.example");
    /**
     * No address in this class is built from IP_OLD, so editing it leaves every constant below
     * unchanged.
     */
    public static String IP_OLD="http://www.legacy-service.example";

    /**
     * Static fields initialise in declaration order, so IP_s must stay below IP_Host. Moved above
     * it, IP_s would be null and every address built from it would begin with "null".
     */
    public static String IP_s=IP_Host;
    public static final String IMG = IP_s+"/public";

    /**
     * The user-side order, payment, address and goods addresses share the "/public/user" prefix.
     */
    public static final String getOrdersDetail = IP_s+"/public/user/Order/getOrdersDetail";
    /**
     * These four are complete fixed addresses, not joined to IP_Host, so the "haodian.host"
     * property does not move them. The last three point at a different host.
     */
    public static final String letterorder_url = "https://www.shop-service.example/public/static/html/letterorder.html";
    public static final String aboutus_url = "https://www.info-site.example/public/static/html/about.html";
    public static final String contactus_url = "https://www.info-site.example/public/static/html/content.html";
    public static final String agreement_url = "https://www.info-site.example/public/static/html/agreement.html";
    /**
     * These three join IP_Host directly, not IP_s, but the result is identical because IP_s holds
     * the same value from initialisation.
     */
    public static final String bibledetails_url = IP_Host + "/public/business/Secret/getSecertBooksInfo";
    public static final String moneybible_url = IP_Host + "/public/business/Secret/getSecertBooksList";
    /**
     * The "/index.php/App" routes use a different path scheme from the "/public" ones, so they
     * need their own prefix. The trailing path segments are sent as part of the address, not as
     * parameters.
     */
    public static final String AppUpload = IP_Host + "/index.php/App/User/AppUpload/appup_type/2";
    public static final String getStartup = IP_s+"/index.php/App/Advert/getStartup";
    /**
     * Two payment routes share the user prefix but go to separate controllers, Wxpay and AliPay.
     */
    public static final String doWxPay = IP_s+"/public/user/Wxpay/doWxPay";
    public static final String createOrderAliPay = IP_s+"/public/user/AliPay/createOrder";
    public static final String getOrderAddress = IP_s+"/public/user/Address/getOrderAddress";
    public static final String createOrder = IP_s+"/public/user/Order/createOrder";
    public static final String getDirectGoods = IP_s+"/public/user/Goods/getDirectGoods";
    public static final String getDerGoodsInfo = IP_s+"/public/user/Goods/getDerGoodsInfo";
    public static final String qrcodeCallBack = IP_s+"/index.php/App/Login/qrcodeCallBack";
    /**
     * From here on, most addresses use the "/public/business" prefix for merchant-side calls.
     */
    public static final String getShopsLibrary = IP_s+"/public/business/Goods/getShopsLibrary";
    public static final String getHotGoods = IP_s+"/public/business/Goods/getHotGoods";
    public static final String editGoodsPrice = IP_s+"/public/business/Goods/editGoodsPrice";
    public static final String mallGoodList = IP_s+"/public/business/Mall/mallGoodList";
    public static final String mallInfo = IP_s+"/public/business/Mall/mallInfo";
    /**
     * createBusOrder and createOrder end in the same segment but sit in different modules,
     * BusOrder and user Order. The separate constant names keep the two distinct.
     */
    public static final String createBusOrder = IP_s+"/public/business/BusOrder/createOrder";
    public static final String doPayOrder = IP_s+"/public/business/Pay/doPayOrder";
    public static final String pay = IP_s+"/public/business/Pay/pay";
    public static final String wxPay = IP_s+"/public/business/Pay/wxPay";
    public static final String yuePay = IP_s+"/public/business/Pay/yuePay";
    public static final String getOrderListMall = IP_s+"/public/business/Mall/getOrderList";
    public static final String getOrderList = IP_s+"/public/business/Order/getOrderList";
    /**
     * The login, code-sending, registration and password-reset calls all sit under the Login
     * controller.
     */
    public static final String login = IP_s+"/public/business/Login/login";
    public static final String sendCode = IP_s+"/public/business/Login/sendCode";
    public static final String downloadShopCodeUrl = IP_s+"/public/business/Wxhelp/downloadShopCodeUrl";
    public static final String sendVoiceCode = IP_s+"/public/business/Login/sendVoiceCode";
    public static final String Register = IP_s+"/public/business/Login/Register";
    public static final String checkTel = IP_s+"/public/business/Login/checkTel";
    public static final String forgetPwd = IP_s+"/public/business/Login/forgetPwd";
    public static final String apply = IP_s+"/public/business/Enter/apply";
    public static final String upImgBphoto = IP_s+"/public/business/Goods/upImgBphoto";
    public static final String upImgLicense = IP_s+"/public/business/Goods/upImgLicense";
    public static final String upImg = IP_s+"/public/business/Goods/upImg";
    public static final String getSet = IP_s+"/public/business/Mine/getSet";
    public static final String set = IP_s+"/public/business/Mine/set";
    public static final String handUpGoods = IP_s+"/public/business/Goods/handUpGoods";
    public static final String scanGoods = IP_s+"/public/business/Goods/scanGoods";
    public static final String commoditGoods = IP_s+"/public/business/Goods/commoditGoods";
    public static final String saoGoodsInfo = IP_s+"/public/business/Goods/saoGoodsInfo";
    public static final String getCate = IP_s+"/public/business/Goods/getCate";
    public static final String goodsGroundingAll = IP_s+"/public/business/Goods/goodsGroundingAll";
    public static final String getShopsManage = IP_s+"/public/business/Goods/getShopsManage";
    public static final String modifyGood = IP_s+"/public/business/Goods/modifyGood";
    public static final String getCount = IP_s+"/public/business/Goods/getCount";
    public static final String stock = IP_s+"/public/business/Goods/stock";
    public static final String updateRecom = IP_s+"/public/business/Goods/updateRecom";
    public static final String delGood = IP_s+"/public/business/Goods/delGood";
    public static final String findOrderInfo = IP_s+"/public/business/Order/findOrderInfo";
    public static final String getOrderInfo = IP_s+"/public/business/Mall/getOrderInfo";
    public static final String addAddress = IP_s+"/public/business/BusOrder/addAddress";
    public static final String selAddress = IP_s+"/public/business/BusOrder/selAddress";
    public static final String cancelBusOrder = IP_s+"/public/business/BusOrder/cancelOrder";
    /**
     * finshBusOrder and finshOrder differ only in module: the BusOrder path versus the Order path.
     */
    public static final String finshBusOrder = IP_s+"/public/business/BusOrder/finshOrder";
    public static final String finshOrder = IP_s+"/public/business/Order/finshOrder";
    public static final String revenueInfo = IP_s+"/public/business/Order/revenueInfo";
    public static final String revenueMonth = IP_s+"/public/business/Order/revenueMonth";
    public static final String upVersion = IP_s+"/public/business/Version/upVersion";
    public static final String revenueHis = IP_s+"/public/business/Order/revenueHis";
    public static final String getNearLogin = IP_s+"/public/business/Login/getNearLogin";
    public static final String accOrder = IP_s+"/public/business/Order/accOrder";
    public static final String findAccountMoney = IP_s+"/public/business/Order/findAccountMoney";
    public static final String setTel = IP_s+"/public/business/Mine/setTel";
    public static final String safeTelphone = IP_s+"/public/business/Mine/safeTelphone";
    public static final String checkPhone = IP_s+"/public/business/Mine/checkPhone";
    public static final String getAdvert = IP_s+"/public/business/Advert/getAdvert";
    public static final String getStatus = IP_s+"/public/business/Enter/getStatus";
    /**
     * The "/public/applet" prefix covers the refund, Alipay authorisation and withdraw calls.
     */
    public static final String refund = IP_s+"/public/applet/Wxpay/refund";
    public static final String aliAuth = IP_s+"/public/applet/Alipay/aliAuth";
    public static final String getPhone = IP_s+"/public/applet/Alipay/getPhone";
    public static final String setAliAuth = IP_s+"/public/applet/Alipay/setAliAuth";
    public static final String relieveAliAuth = IP_s+"/public/applet/Alipay/relieveAliAuth";
    /**
     * This has the same final segment as checkPhone but lives under the applet Alipay controller,
     * hence the different constant name.
     */
    public static final String checkPhoneAlipay = IP_s+"/public/applet/Alipay/checkPhone";
    public static final String checkoutAliAuth = IP_s+"/public/applet/Alipay/checkoutAliAuth";
    public static final String withdraw = IP_s+"/public/applet/Alipay/withdraw";
    public static final String modifyPwd = IP_s+"/public/business/Mine/modifyPwd";
    public static final String findPwd = IP_s+"/public/business/Mine/findPwd";
    public static final String getNumGoods = IP_s+"/public/business/Goods/getNumGoods";
    public static final String downGoodsMeny = IP_s+"/public/business/Goods/downGoodsMeny";
    public static final String addCate = IP_s+"/public/business/Goods/addCate";
    public static final String delCate = IP_s+"/public/business/Goods/delCate";
    public static final String upCate = IP_s+"/public/business/Goods/upCate";
    public static final String trimGoodsPric = IP_s+"/public/business/Goods/trimGoodsPric";
    public static final String showGoodsPric = IP_s+"/public/business/Goods/showGoodsPric";
    public static final String goodsGroundingHot = IP_s+"/public/business/Goods/goodsGroundingHot";
    public static final String trimCateOrd = IP_s+"/public/business/Goods/trimCateOrd";
    public static final String trimGoodsOrd = IP_s+"/public/business/Goods/trimGoodsOrd";
    /**
     * This resolves to exactly the same address as getCate. The two names differ only within this
     * class.
     */
    public static final String getCateById = IP_s+"/public/business/Goods/getCate";
    public static final String getMyCate = IP_s+"/public/business/Goods/getMyCate";
    public static final String getOrderAdvert = IP_s+"/public/business/Advert/getOrderAdvert";
    public static final String statusShop = IP_s+"/public/business/Goods/statusShop";
    public static final String getIsBind = IP_s+"/public/business/Wxhelp/getIsBind";
    public static final String openShop = IP_s+"/public/business/Goods/openShop";
    public static final String closeShop = IP_s+"/public/business/Goods/closeShop";
    public static final String getMyRank = IP_s+"/public/business/Rank/getMyRank";
    public static final String getRankList = IP_s+"/public/business/Rank/getRankList";
    public static final String indexSecret = IP_s+"/public/business/Secret/index";
    /**
     * The Wxtool authorisation call and relieveWxAuth below share a controller, but the constants
     * are not grouped together.
     */
    public static final String wx_auth_tool = IP_s+"/public/business/Wxtool/wx_auth_tool";
    public static final String setCity = IP_s+"/public/business/Login/setCity";
    public static final String relieveWxAuth = IP_s+"/public/business/Wxtool/relieveWxAuth";
    public static final String getParam = IP_s+"/public/business/Paramset/getParam";
    public static final String setThirdDistribution = IP_s+"/public/business/Mine/setThirdDistribution";
    public static final String setFeeType = IP_s+"/public/business/Mine/setFeeType";
    public static final String cancelRider = IP_s+"/public/business/Order/cancelRider";
}
