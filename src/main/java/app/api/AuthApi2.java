/*
 * Declares the authorization contract in Java, so its exact shape decides how Kotlin sees it.
 * Methods marked @Nullable appear as nullable types, and unannotated ones as platform types. A
 * getter and setter read as one Kotlin property only when their names and types match. Network
 * steps return RxJava Single, Completable or CompletableSource; the rest are plain getters and
 * setters.
 */
package app.api;

import androidx.annotation.Nullable;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import ru.valledex.lkkcomu.data.api.model.response.Attribute;
import ru.valledex.lkkcomu.data.api.model.response.auth.User;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.CheckLorlavanProfileResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanCheckDiffResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanLinkUserResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanMarkersResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanNoUpdateUserResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanProfileResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegUserResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanRegisterResponse;
import ru.valledex.lkkcomu.data.api.model.response.lorlavan.LorlavanUpdateUserResponse;
import ru.valledex.lkkcomu.domain.entity.common.Provider;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;
import ru.valledex.lkkcomu.model.pojo.in.AuthResponse;
import ru.valledex.lkkcomu.model.pojo.in.SystemSettings;
import ru.valledex.lkkcomu.model.pojo.in.base.Datum;
import ru.valledex.lkkcomu.model.pojo.in.base.Example;

/**
 * Authorization, session and Lorlavan account state. Implemented by AuthRepositoryImpl and
 * injected through Koin. Kotlin callers may use the getters in property form as well.
 */
public interface AuthApi2 {

    /**
     * getPendingCode and setPendingCode match in name and nullable type, so Kotlin sees one var
     * pendingCode of type String?.
     */
    @Nullable
    String getPendingCode();

    void setPendingCode(@Nullable String pendingCode);

    // Session and login

    Single<Example> loadExamples();

    /**
     * Unlike the other login calls, this answers with AuthResponse rather than Example and takes
     * an isLorlavan flag.
     */
    Single<AuthResponse> authByLogin(String login, String password, boolean isLorlavan);

    Single<Example> loginByQuery(HashMap<String, String> query);

    Single<Example> loginWithToken(String phone, String token);

    Single<Example> fetchPasswordByPair(String phoneNumber, String password);

    Single<Example> getOneTimePassword(@Nullable String phone);

    Completable logOut();

    Completable setAgreement();

    /**
     * Typed CompletableSource rather than Completable. It fits andThen or flatMapCompletable, but
     * lacks Completable's own operators until wrapped.
     */
    CompletableSource emptyCompletable();

    /**
     * No setLogin exists, so Kotlin sees a read-only nullable login from getLogin.
     */
    void setLoginData(@Nullable String login, @Nullable String password);

    @Nullable
    String getLogin();

    HashMap<String, String> getHeaders();

    AuthResponse convertFromDatum(Datum toConvert);

    @Nullable
    AuthResponse getAuthResponse();

    /**
     * getAuthResponse and setAuthResponse form a nullable authResponse var in Kotlin;
     * destroyAuthResponse is a separate call.
     */
    void setAuthResponse(@Nullable AuthResponse response);

    void destroyAuthResponse();

    void clearSession();

    SystemSettings getSystemSettings();

    void setSystemSettings(SystemSettings systemSettings);

    void setProvider(Provider provider);

    Single<List<String>> buildTechSupportMessage(String pushToken);

    // Stored user data

    @Nullable
    String getUserId();

    /**
     * The setter is spelled setUserID while the getter is getUserId, so Kotlin's userId is
     * read-only and writes must call setUserID.
     */
    void setUserID(@Nullable String id);

    @Nullable
    String getUserToken();

    /**
     * setToken does not pair with getUserToken, so userToken stays read-only in Kotlin.
     */
    void setToken(String newToken);

    void clearToken();

    @Nullable
    String getPhone();

    User getUser();

    boolean isFirstAuth();

    void setFirstAuth(boolean isFirstAuth);

    // Pincode and fingerprint

    @Nullable
    String getPincode();

    /**
     * setPass and getPincode differ in name, so Kotlin offers only a read-only pincode.
     */
    void setPass(String pincode);

    /**
     * Boolean isX and setX pairs like this one appear in Kotlin as a var named isX. The same holds
     * for fingerprint, first auth and Lorlavan login.
     */
    boolean isPincodeEnabled();

    void setPincodeEnabled(boolean isEnabled);

    boolean isPincodeProposed();

    void setPincodeProposed(boolean isProposed);

    /**
     * isFingerprintSupported and isLorlavanLinked have no setter, so they are read-only.
     */
    boolean isFingerprintSupported();

    boolean isFingerprintEnabled();

    void setFingerprintEnabled(boolean isEnabled);

    // Auth form elements and attributes

    ArrayList<Element> getElements();

    void setTechElements(List<Element> elements);

    Single<List<Element>> fetchAuthElements();

    Single<List<Element>> fetchCachedAuthElements();

    ArrayList<Attribute> getAttributeList();

    /**
     * Two Attribute types meet here. getAttributeList and setResponseAttributes use the response
     * Attribute, while setAttributes takes the one from pojo.in.base, so a list of one does not
     * fit the other.
     */
    void setAttributes(List<ru.valledex.lkkcomu.model.pojo.in.base.Attribute> attributes);

    void setResponseAttributes(ArrayList<Attribute> attributes);

    // Phone confirmation and password change

    void registerPhone(String value);

    void setPhoneConfirm(User user);

    void setConfirmCode(String userID, String code);

    HashMap<String, String> getRequestParams();

    HashMap<String, String> getPhoneConfirmCodeQuery();

    void setPhone(String phone);

    String getPasswordChangePhone();

    void setPasswordChangeCode(String code);

    void setNewPassword(String password);

    HashMap<String, String> getPasswordPhoneChangeQuery();

    // Lorlavan

    boolean isLoggedWithLorlavan();

    boolean isLorlavanLinked();

    void setLoggedWithLorlavan(boolean isLogged);

    Single<LorlavanRegisterResponse> registerLorlavan();

    void setRegisterResponse(LorlavanRegisterResponse response);

    /**
     * Both URL builders declare checked UnsupportedEncodingException and NoSuchAlgorithmException.
     * Java callers must catch or rethrow them, but Kotlin does not force handling.
     */
    String buildLorlavanRegisterAuthUrl(LorlavanRegisterResponse response)
            throws UnsupportedEncodingException, NoSuchAlgorithmException;

    String buildLorlavanAuthUrl() throws UnsupportedEncodingException, NoSuchAlgorithmException;

    Single<LorlavanMarkersResponse> fetchMarkers(String code);

    Single<LorlavanMarkersResponse> fetchMarkersOpt(String code);

    Single<LorlavanProfileResponse> fetchProfile();

    Single<List<CheckLorlavanProfileResponse>> fetchCheckProfiles(@Nullable String token);

    void setCheckLorlavanProfile(@Nullable CheckLorlavanProfileResponse response);

    /**
     * setCheckLorlavanProfile and getLorlavanProfileResponse differ in name, so Kotlin sees a
     * read-only lorlavanProfileResponse.
     */
    @Nullable
    CheckLorlavanProfileResponse getLorlavanProfileResponse();

    Single<Example> updateLorlavanProfile(@Nullable CheckLorlavanProfileResponse response);

    void setLorlavanIdValue(String value);

    Single<List<LorlavanLinkUserResponse>> fetchLinkedUsers();

    Single<List<LorlavanNoUpdateUserResponse>> fetchNoUpdateUsers();

    Single<List<LorlavanUpdateUserResponse>> fetchUpdateUsers();

    Single<List<LorlavanRegUserResponse>> fetchRegUsers(boolean isAgreeSubscrToEmail);

    Single<List<LorlavanCheckDiffResponse>> fetchDiffs();

    Completable logoutLorlavan();
}
