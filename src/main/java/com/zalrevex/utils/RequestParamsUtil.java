/*
 * Builds the parameter maps (IParams) sent with the app's HTTP requests, most of them signed with
 * the token and secret key that the constructor reads once from the "HYJ_INFO" SharedPreferences.
 * Each signed builder puts a set of parameter names and values into two parallel arrays and passes
 * them, with an endpoint path, to getSigngeStr, which hashes them with the stored secret key. The
 * builder then puts the same token and values into a fresh IParams and adds the hash under
 * "singe". The static builders and a few instance ones (address, cancel-order) return plain
 * unsigned maps. Apart from the credentials, the only state kept between calls is requestUrl,
 * which commRequest writes.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrevex.base.IParams;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestParamsUtil {
    /**
     * Read-only copies of the stored credentials, taken when the instance is built; a token saved
     * later is not seen until a new instance is created.
     */
    private final String getToken;
    private final String getsecret_key;
    /**
     * Endpoint path used by commRequest; it starts empty, and once commRequest sets it, the value
     * stays on this instance for later calls.
     */
    String requestUrl = "";
    Context context;

    /**
     * Missing preferences produce "" for both the token and the secret key rather than null, so
     * the signing code always gets non-null strings.
     */
    public RequestParamsUtil(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE);
        getToken = sharedPreferences.getString("token","");
        getsecret_key = sharedPreferences.getString("secret_key","");

    }

    /**
     * Unsigned login map; "terminal" is always sent as "2".
     */
    public static IParams LoginParams(String username, String password) {
        IParams iParams = new IParams();
        iParams.put("username",username);
        iParams.put("password",password);
        iParams.put("terminal","2");
        return iParams;
    }

    /**
     * Unsigned map; type is converted to its decimal string, so 3 is sent as "3".
     */
    public static IParams findPwd(int type,String codeStr,String zoneStr,String newPwd) throws NoSuchAlgorithmException {
        IParams iParams = new IParams();
        iParams.put("code",codeStr);
        iParams.put("zone",zoneStr);
        iParams.put("new_password",newPwd);
        iParams.put("type",String.valueOf(type));
        return iParams;
    }

    /**
     * Signs a request: the digest covers url + '?' + CommonUtils.signAlgorithm(keys, values) + the
     * stored secret key, hashed with CommonUtils.getMd5 over the string's bytes in the platform
     * default charset. Keys and values are matched by array position, so callers must pass them in
     * the same order they send them.
     */
    public String getSigngeStr(String url, Object[] signgeKey, Object[] signgeValue) throws NoSuchAlgorithmException {
        String secret_key = CommonUtils.signAlgorithm(signgeKey,signgeValue);
        StringBuffer stringBuffer = new StringBuffer(url);
        stringBuffer.append('?');
        stringBuffer.append(secret_key);
        stringBuffer.append(getsecret_key);
        // The secret key goes only into the hashed text and is never added to the returned
        // parameters.
        String getSinge = CommonUtils.getMd5(stringBuffer.toString().getBytes());
        return getSinge ;
    }



    /**
     * Any supplierType other than 1 or 2 leaves url as "", so the signature is computed over just
     * "?" plus the signed pairs and the secret.
     */
    public IParams supplierItem(int supplierType) throws NoSuchAlgorithmException {
        String url = "";
        String[] signgeKey = { "token" };
        String[] signgeValue = {getToken};
        if (supplierType == 1){
            url = "/v1/users/shop/supplier";
        } else if (supplierType ==2){
            url = "/v1/users/shop/recommend/supplier";
        }
        String getSinge = getSigngeStr(url,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * delAll is turned into a string once for signing and again for sending; both must match, or
     * the two would describe different requests.
     */
    public IParams deleteSupplier(int delAll,String shopId) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token","del_all", "shop_id"};
        String[] signgeValue = {getToken,String.valueOf(delAll),shopId};
        String getSinge = getSigngeStr("/v1/users/shop/supplier",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("del_all",String.valueOf(delAll));
        iParams.put("shop_id",shopId);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * The timestamp is read once and reused for both the signature and the "timestamp" parameter,
     * so the sent value is the one that was signed.
     */
    public IParams myCollectionItem(int collectionType) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp","item_type" };
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,String.valueOf(collectionType)};
        String getSinge = getSigngeStr("/v1/users/favorite",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("item_type",String.valueOf(collectionType));
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * The caller chooses the endpoint path, so the same signed fields can be used for different
     * favorite actions.
     */
    public IParams personalFavorite(int itemType, String itemId, String url) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "item_type", "item_id" };
        String[] signgeValue = {getToken, String.valueOf(itemType), itemId};
        String getSinge = getSigngeStr(url, signgeKey, signgeValue);
        IParams iParams = new IParams();
        iParams.put("token", getToken);
        iParams.put("item_type", String.valueOf(itemType));
        iParams.put("item_id", itemId);
        iParams.put("singe", getSinge);
        return iParams;
    }
/**
 * valueList must hold at least eleven values in the same order as signgeKey, with "" for filters
 * that are not used; fewer values make valueList.get(i) throw IndexOutOfBoundsException.
 */
public IParams storeHomeAllGoodsList(ArrayList<String> valueList, String url) throws NoSuchAlgorithmException {
    String[] signgeKey = { "token", "class_id", "brand_id","style_id","min_price","mam_price","key","sort","page","page_size",
            "order"
            };
        // Every value, empty or not, goes into the signature array here, while the loop below only
        // sends the non-empty ones.
        String[] value = valueList.toArray(new String[valueList.size()]);
        String getSinge = getSigngeStr(url,signgeKey,value);
        IParams iParams = new IParams();
    for (int i = 0;i<signgeKey.length;i++){
        // Skips null or empty values; for example, if only token and page are filled, just
        // "token", "page" and "singe" are put.
        if (!TextUtils.isEmpty(valueList.get(i))){
            iParams.put(signgeKey[i],valueList.get(i));
        }

    }
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Signs and sends every map entry except "key", which is included only when its value is
     * non-empty. The arrays follow the map's iteration order, so keys and values stay paired by
     * index. For example, {"token":"t","key":""} yields keys ["token"] and values ["t"].
     */
    public IParams searrchGoodsList(Map<String, String> map,String url) throws NoSuchAlgorithmException {
        ArrayList<String> valueList = new ArrayList<>();
        ArrayList<String> keyList = new ArrayList<>();
        Set<String> set = map.keySet();
        IParams iParams = new IParams();
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            String key = (String) iter.next();
           if (!key.equals("key")){
               valueList.add(map.get(key));
               keyList.add(key);
               iParams.put(key,map.get(key));
           } else if (key.equals("key")&&!TextUtils.isEmpty(map.get(key))){
               valueList.add(map.get(key));
               keyList.add(key);
               iParams.put(key,map.get(key));
           }
       }
        // Copies keyList into an array by hand, keeping the same index order as valueList.
        String[] signgeKey = new String[keyList.size()];
        for (int n = 0;n<keyList.size();n++){
            signgeKey[n] =  keyList.get(n);
        }
        String[] value = valueList.toArray(new String[valueList.size()]);
        String getSinge = getSigngeStr(url,signgeKey,value);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * valueList must hold at least six values in signgeKey order; unlike storeHomeAllGoodsList,
     * empty values are sent as well as signed.
     */
    public IParams classGoodsList(ArrayList<String> valueList, String url) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "class_id", "sort", "order","page","page_size"
        };
        String[] value = valueList.toArray(new String[valueList.size()]);
        String getSinge = getSigngeStr(url, signgeKey, value);
        IParams iParams = new IParams();
        for (int i = 0;i<signgeKey.length;i++){
            iParams.put(signgeKey[i],valueList.get(i));
        }
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Does the same work as classGoodsList: same keys, same signing and every value sent.
     */
    public IParams classGoodsList1(ArrayList<String> valueList, String url) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "class_id", "sort", "order","page","page_size"
        };
        String[] value = valueList.toArray(new String[valueList.size()]);
        String getSinge = getSigngeStr(url,signgeKey,value);
        IParams iParams = new IParams();
        for (int i = 0;i<signgeKey.length;i++){
            iParams.put(signgeKey[i],valueList.get(i));
        }
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Signed against the same "/v1/users/favorite" path as myCollectionItem, but with token and
     * favorite_id as the signed fields.
     */
    public IParams itemCancleCollectionItem(String favoriteId) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token","favorite_id" };
        String[] signgeValue = {getToken, favoriteId};
        String getSinge = getSigngeStr("/v1/users/favorite",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("favorite_id",favoriteId);
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Same pattern as myCollectionItem, with a single timestamp shared by the signature and the
     * sent parameters.
     */
    public IParams myCouponItem(int status) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp","status" };
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,String.valueOf(status)};
        String getSinge = getSigngeStr("/v1/users/coupons",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("status",String.valueOf(status));
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * The search text is signed and sent exactly as given; no empty check is made, unlike the
     * "key" handling in searrchGoodsList.
     */
    public IParams searchSupplier(int mySupplier, String key) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp","key","my_supplier" };
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,key,String.valueOf(mySupplier)};
        String getSinge = getSigngeStr("/v1/users/shop/supplier/search",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("key",key);
        iParams.put("my_supplier",String.valueOf(mySupplier));
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * The order status goes into the signed path, for example status 2 signs "/v1/users/order/2",
     * and is not sent as a parameter.
     */
    public IParams buyerorder(int orderstatus  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp"};
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,String.valueOf(orderstatus)};
        String getSinge = getSigngeStr("/v1/users/order/"+orderstatus,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * The order id is appended to the path that is signed; only the token and the signature are
     * sent.
     */
    public IParams buyerOrderDetail(String orderId  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", };
        String[] signgeValue = {getToken, };
        String getSinge = getSigngeStr("/v1/users/order/"+orderId,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Takes no arguments; signs the token and a fresh timestamp against the fixed search path.
     */
    public IParams finishOrder(  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp"};
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,};
        String getSinge = getSigngeStr("/v1/users/order/search",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("singe",getSinge);

        return iParams;
    }
    /**
     * Only flag 1 sets a path; for any other flag, requestUrl keeps whatever an earlier call left,
     * or "" on a new instance.
     */
    public IParams commRequest(int flag  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token", "timestamp"};
        String timestamp = CommonUtils.getUTC();
        String[] signgeValue = {getToken, timestamp,};
        if (flag == 1){
            requestUrl ="/v1/users/consignees";
        }
        String getSinge = getSigngeStr(requestUrl,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("timestamp",timestamp);
        iParams.put("singe",getSinge);

        return iParams;
    }

    /**
     * Unsigned map; isDefault is sent as its decimal string.
     */
    public IParams addAddressRequest(String consigneeStr, String consigneePhoneStr, String areaId, String address, String zipCode, int isDefault) throws NoSuchAlgorithmException {

        IParams iParams = new IParams();
        iParams.put("consignee",consigneeStr);
        iParams.put("consignee_phone",consigneePhoneStr);
        iParams.put("consignee_area_id",areaId);
        iParams.put("consignee_address",address);
        iParams.put("zip_code",zipCode);
        iParams.put("is_default",String.valueOf(isDefault));

        return iParams;
    }

    /**
     * The consignee id goes only into the signed path, not into the parameters; getConsigneeInfo
     * builds the same map for the same id.
     */
    public IParams deleteConsigneeInfo(String consigneeId  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token"};
        String[] signgeValue = {getToken};
        String getSinge = getSigngeStr("/v1/users/consignee/"+consigneeId,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * The signed and sent "type" are both the constant "2"; updateAddressRequest sends "1" for the
     * same key.
     */
    public IParams setAdressDef(String url) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token","type"};
        String[] signgeValue = {getToken,String.valueOf(2)};
        String getSinge = getSigngeStr(url,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("type",String.valueOf(2));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Builds unsigned address fields like addAddressRequest and adds "type" set to "1".
     */
    public IParams updateAddressRequest(String url,String consigneeStr, String consigneePhoneStr, String areaId, String address, String zipCode, int isDefault) throws NoSuchAlgorithmException {

        IParams iParams = new IParams();
        iParams.put("consignee",consigneeStr);
        iParams.put("consignee_phone",consigneePhoneStr);
        iParams.put("consignee_area_id",areaId);
        iParams.put("consignee_address",address);
        iParams.put("zip_code",zipCode);
        iParams.put("is_default",String.valueOf(isDefault));
        iParams.put("type",String.valueOf(1));

        return iParams;
    }

    public IParams getConsigneeInfo(String consigneeId  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token"};
        String[] signgeValue = {getToken};
        String getSinge = getSigngeStr("/v1/users/consignee/"+consigneeId,signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Content and contact details are signed exactly as passed, so any later change to them would
     * need a new signature.
     */
    public IParams feddBack(String content,String contactWay  ) throws NoSuchAlgorithmException {
        String[] signgeKey = { "token","content","contact_way"};
        String[] signgeValue = {getToken,content,contactWay};
        String getSinge = getSigngeStr("/v1/users/feedback",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("content",content);
        iParams.put("contact_way",contactWay);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * type indexes two parallel tables: 0 is nickname with "change/nickname", 1 is company_name
     * with "company/name", 2 is main_business with "company/business". For type 1, the signature
     * covers token and company_name on "/v1/users/company/name". Values outside 0 to 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public IParams changePersonalInformation(int type,String changeContent) throws NoSuchAlgorithmException {
        String[] changeType ={"nickname","company_name","main_business"};
        String[] changeUrl ={"change/nickname","company/name","company/business"};
        String[] signgeKey = { "token",changeType[type]};
        String[] signgeValue = {getToken,changeContent};
        String getSinge = getSigngeStr("/v1/users/"+changeUrl[type],signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put(changeType[type],changeContent);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * type is signed and sent as its string form alongside both passwords.
     */
    public IParams changePwd(String oldPwd,String newPwd,int type) throws NoSuchAlgorithmException {
         String[] signgeKey = { "token","old_password","new_password","type"};
        String[] signgeValue = {getToken,oldPwd,newPwd,String.valueOf(type)};
        String getSinge = getSigngeStr("/v1/users/change/password",signgeKey,signgeValue);
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("old_password",oldPwd);
        iParams.put("new_password",newPwd);
        iParams.put("type",String.valueOf(type));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Unlike the methods above, this catches NoSuchAlgorithmException itself; if the digest cannot
     * be made, "singe" is put with a null value.
     */
    public IParams MgoodsStatusItem(int goodsStatus) {
        String[] signgeKey = { "token","goods_status"};
        String[] signgeValue = {getToken,String.valueOf(goodsStatus)};
        String getSinge = null;
        try {
            getSinge = getSigngeStr("/v1/shop/manage/list/goods",signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("goods_status",String.valueOf(goodsStatus));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Unsigned; the id array is turned into one string by StringUtil.converToString.
     */
    public static IParams MGoodsStopSellingIParams(int isAll, String[] goodsId) {
        IParams iParams = new IParams();
        iParams.put("is_all",String.valueOf(isAll));
        iParams.put("goods_ids",StringUtil.converToString(goodsId));
        return iParams;
    }

    /**
     * Builds the same map as MGoodsStopSellingIParams; the endpoint chosen by the caller makes the
     * difference.
     */
    public static IParams MGoodsBeginSellingIParams(int isAll, String[] goodsId) {
        IParams iParams = new IParams();
        iParams.put("is_all",String.valueOf(isAll));
        iParams.put("goods_ids",StringUtil.converToString(goodsId));
        return iParams;
    }

    /**
     * Adds status on top of the is_all and goods_ids fields of the stop and begin selling maps.
     */
    public static IParams MGMDeleteGoodsIParams(int isAll,int status, String[] goodsId) {
        IParams iParams = new IParams();
        iParams.put("is_all",String.valueOf(isAll));
        iParams.put("status",String.valueOf(status));
        iParams.put("goods_ids",StringUtil.converToString(goodsId));
        return iParams;
    }

    /**
     * Always asks for page 1 with page size 10; the signed and sent values are built from the same
     * literals.
     */
    public IParams listBaseIParams(String url) {
        String[] signgeKey = { "token","page","page_size"};
        String[] signgeValue = {getToken,String.valueOf(1),String.valueOf(10)};
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("page",String.valueOf(1));
        iParams.put("page_size",String.valueOf(10));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Same as listBaseIParams but with a caller-chosen page; page 3 signs and sends "3", with
     * page_size still "10".
     */
    public IParams listBaseIParams1(String url,int page) {
        String[] signgeKey = { "token","page","page_size"};
        String[] signgeValue = {getToken,String.valueOf(page),String.valueOf(10)};
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("page",String.valueOf(page));
        iParams.put("page_size",String.valueOf(10));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Adds sort to the paged set; the four signed values are sent under the same keys.
     */
    public IParams personalSupplierGoods(String url,int page,int sort) {
        String[] signgeKey = { "token","page","page_size","sort"};
        String[] signgeValue = {getToken,String.valueOf(page),String.valueOf(10),String.valueOf(sort)};
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("page",String.valueOf(page));
        iParams.put("page_size",String.valueOf(10));
        iParams.put("sort",String.valueOf(sort));
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Signs only the token against the given path; a failed digest leaves "singe" null.
     */
    public IParams baseIParams(String url) {
        String[] signgeKey = { "token"};
        String[] signgeValue = {getToken};
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);
        return iParams;
    }

    /**
     * Unsigned map; type is passed through as a string unchanged.
     */
    public IParams cancelOrderIParams(int reasonId, String type) {
        IParams iParams = new IParams();
        iParams.put("reason_id",String.valueOf(reasonId));
        iParams.put("type",type);
        return iParams;
    }

    /**
     * Unsigned shipping details, sent as given.
     */
    public static IParams MOrderSendGoodsIParams(String expressCompany, String trackingNumber) {
        IParams iParams = new IParams();
        iParams.put("express_company",expressCompany);
        iParams.put("tracking_number",trackingNumber);
        return iParams;
    }

    /**
     * change_direct is always "1"; freight is sent through String.valueOf(float), so 5 becomes
     * "5.0".
     */
    public static IParams MChangeOrderPriceIParams(String[] details, float freight) {
        IParams iParams = new IParams();
        iParams.put("change_direct",String.valueOf(1));
        iParams.put("details",StringUtil.converToString(details));
        iParams.put("freight",String.valueOf(freight));
        return iParams;
    }

    /**
     * suffix does not reach the map; only the token and a signature over the token are returned.
     */
    public IParams userPhotoUploadIParams(String url,String suffix) {
        String[] signgeKey = { "token"};
        String[] signgeValue = {getToken};
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey,signgeValue);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        IParams iParams = new IParams();
        iParams.put("token",getToken);
        iParams.put("singe",getSinge);
        return iParams;
    }
    // Builds the signature from the map's keys and values; list values are joined inside brackets
    public String getSingeMap(String url, Map<Object, Object> map) {
        // Every key must be a String, and every value must be a String or a List; any other value
        // type makes the casts below throw ClassCastException.
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();

        Set<Object> set = map.keySet();
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            String key = (String) iter.next();
            if (map.get(key) instanceof List) {
                valueList.add("[" + StringUtil.listToString((List) map.get(key)) + "]");
            } else {
                valueList.add((String) map.get(key));
            }
            keyList.add(key);

        }
        // Copies both lists into arrays by hand, keeping key and value index positions aligned for
        // signing.
        String[] signgeKey = new String[keyList.size()];
        String[] value =new String[ valueList.size()];
        for (int j = 0;j<keyList.size();j++){
            signgeKey[j] =  keyList.get(j);
        }
        for (int n = 0;n<valueList.size();n++){
            value[n] =  valueList.get(n);
        }
        String getSinge = null;
        try {
            getSinge = getSigngeStr(url,signgeKey, value);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        // Returns null when the digest algorithm is not available, so callers must handle a null
        // signature.
        return getSinge;

    }

}
