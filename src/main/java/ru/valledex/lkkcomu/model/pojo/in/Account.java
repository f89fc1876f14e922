/*
 * Holds one personal account and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor carry the server fields and the balance in one fixed
 * order. All other locally set state is dropped, so an Account rebuilt through CREATOR has to be
 * filled again through its setters. detailsError is transient as well, so Gson and Java
 * serialization skip it too.
 */
package ru.valledex.lkkcomu.model.pojo.in;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.notifiactions_and_banners.Notification;

/**
 * Лицевой счет пользователя. The annotated fields come from the server; the balance, the
 * balance details and the notifications are filled in locally once they have been loaded.
 */
public class Account implements Parcelable {

    // Номер лицевого счета
    @Expose
    @SerializedName("nn_ls")
    private String accountNumber;

    // Код поставщика
    @Expose
    @SerializedName("kd_provider")
    private int kdProvider;

    // Идентификатор услуги
    @Expose
    @SerializedName("id_service")
    private int idService;

    // Параметры ЛС у поставщика, передаются в запросы как vl_provider
    @Expose
    @SerializedName("vl_provider")
    private String vlProvider;

    // Описание лицевого счета
    @Expose
    @SerializedName("nm_ls_group")
    private String nmLsGroup;

    // Адрес
    @Expose
    @SerializedName("nm_address")
    private String accountAddress;

    // Тип обращения ТМК
    @Expose
    @SerializedName("kd_service_type")
    private Integer kdServiceType;

    // Признак удаленного (заблокированного) лицевого счета
    @Expose
    @SerializedName("pr_ls_remove")
    private boolean accountRemoved;

    // Сообщение о блокировке лицевого счета
    @Expose
    @SerializedName("nm_lock_msg")
    private String nmLockMsg;

    // Баланс по ЛС
    private float balance;

    private BalanceDetailsMes detailsMes;

    private BalanceDetailsMoe detailsMoe;

    private BalanceDetailsTko detailsTko;

    // Код формата отображения баланса (ValueFormat)
    private String balanceFormat;

    // Кол-во непрочитанных уведомлений
    private int notificationsUnreadCount;

    // Уведомления по ЛС
    private List<Notification> notifications;

    // Заголовок уведомления
    private NotificationsHeader notificationsHeader;

    // Ошибка загрузки детализации; не сериализуется
    private transient Throwable detailsError;

    /**
     * No-arg constructor, which Gson can use. Every field starts at its Java default, such as 0
     * for idService, false for accountRemoved and null for kdServiceType.
     */
    public Account() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The balance details and the
     * details error are not parcelled and come back null.
     */
    protected Account(Parcel in) {
        // The reads must mirror writeToParcel field for field, because Parcel values carry no
        // names. Swapping two reads of the same type, such as kdProvider and idService, would
        // silently exchange them.
        accountNumber = in.readString();
        kdProvider = in.readInt();
        idService = in.readInt();
        vlProvider = in.readString();
        nmLsGroup = in.readString();
        accountAddress = in.readString();
        // kdServiceType is boxed and may be null, so it is read with readValue, which restores
        // null.
        kdServiceType = (Integer) in.readValue(Integer.class.getClassLoader());
        // balanceFormat, notificationsUnreadCount, notifications and notificationsHeader are not
        // parcelled, so after a round trip they come back as null, 0, null and null.
        balance = in.readFloat();
        // A byte stands for the boolean: any non-zero byte reads as true, matching the 1 written
        // for true.
        accountRemoved = in.readByte() != 0;
        nmLockMsg = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single Accounts and arrays
     * of them.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
        dest.writeInt(kdProvider);
        dest.writeInt(idService);
        dest.writeString(vlProvider);
        dest.writeString(nmLsGroup);
        dest.writeString(accountAddress);
        // writeValue tags the value with its type so that a null kdServiceType survives; writeInt
        // would unbox it and throw on null.
        dest.writeValue(kdServiceType);
        dest.writeFloat(balance);
        dest.writeByte((byte) (accountRemoved ? 1 : 0));
        dest.writeString(nmLockMsg);
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Mirrors pr_ls_remove and stays false when the key is missing from the reply.
     */
    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    public String getNmLockMsg() {
        return nmLockMsg;
    }

    public float getBalance() {
        return balance;
    }

    public BalanceDetailsMes getDetailsMes() {
        return detailsMes;
    }

    public BalanceDetailsMoe getDetailsMoe() {
        return detailsMoe;
    }

    public BalanceDetailsTko getDetailsTko() {
        return detailsTko;
    }

    public Throwable getDetailsError() {
        return detailsError;
    }

    public int getIdService() {
        return idService;
    }

    public int getKdProvider() {
        return kdProvider;
    }

    /**
     * Null when kd_service_type is absent from the reply, so callers must check it before
     * unboxing.
     */
    public Integer getKdServiceType() {
        return kdServiceType;
    }

    public String getNmLsGroup() {
        return nmLsGroup;
    }

    public String getVlProvider() {
        return vlProvider;
    }

    /**
     * vl_provider ready to be sent as a pre-encoded request field: never null, and with the
     * escaping backslashes removed.
     */
    public String getVlProviderCleared() {
        // For example, a stored value such as \"1\" becomes "1", because every backslash is
        // removed, not only those before quotes.
        return vlProvider == null ? "" : vlProvider.replace("\\", "");
    }

    public String getBalanceFormat() {
        return balanceFormat;
    }

    public void setBalanceFormat(String balanceFormat) {
        this.balanceFormat = balanceFormat;
    }

    public int getNotificationsUnreadCount() {
        return notificationsUnreadCount;
    }

    public void setNotificationsUnreadCount(int notificationsUnreadCount) {
        this.notificationsUnreadCount = notificationsUnreadCount;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public NotificationsHeader getNotificationsHeader() {
        return notificationsHeader;
    }

    public void setNotificationsHeader(NotificationsHeader notificationsHeader) {
        this.notificationsHeader = notificationsHeader;
    }

    /**
     * Set after loading; the balance is the only locally set value that writeToParcel keeps.
     */
    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setDetailsMes(BalanceDetailsMes detailsMes) {
        this.detailsMes = detailsMes;
    }

    public void setDetailsMoe(BalanceDetailsMoe detailsMoe) {
        this.detailsMoe = detailsMoe;
    }

    public void setDetailsTko(BalanceDetailsTko detailsTko) {
        this.detailsTko = detailsTko;
    }
}
