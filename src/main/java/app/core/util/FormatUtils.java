package app.core.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.ResourceIds;
import app.core.StringArrayIds;
import app.di.Logger;
import app.core.ui.DateExtensionsKt;

public final class FormatUtils {

    public static final FormatUtils INSTANCE = new FormatUtils();

    public static final String[] monthNames = {"январь", "февраль", "март",
            "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь",
            "ноябрь", "декабрь"};

    /**
     * Month names in the genitive case, for day-first patterns such as "dd MMMM yyyy" where the
     * month follows the day number; both overrides build a new array on every call.
     */
    public static final DateFormatSymbols genitiveMonthSymbols = new DateFormatSymbols() {

        @Override
        public String[] getMonths() {
            return new String[]{"января", "февраля", "марта", "апреля", "мая",
                    "июня", "июля", "августа", "сентября", "октября", "ноября",
                    "декабря",

            };
        }

        @Override
        public String[] getShortMonths() {
            return new String[]{"янв", "фев", "мар", "апр", "май", "июн",
                    "июл", "авг", "сен", "окт", "ноя", "дек",

            };
        }

    };

    /**
     * Форматтер для строковых представлений даты/времени (мс не учитываем)
     * без указания таймзоны. yyyy-MM-dd HH:mm:ss<br/>
     */
    public final SimpleDateFormat dateTimeFormat;

    public final SimpleDateFormat dayMonthTimeFormat;

    /**
     * Форматтер для дат вида yyyy-MM-dd
     */
    public final SimpleDateFormat isoDateFormat;

    /**
     * Форматтер для дат вида dd.MM.yyyy
     */
    public final SimpleDateFormat dotDateFormat;

    /**
     * Форматтер для стандартной даты со временем вида yyyy-MM-dd'T'HH:mm:ssZ.
     */
    public final SimpleDateFormat isoZoneFormat;

    /**
     * Форматтер для стандартной даты со временем вида yyyy-MM-dd'T'HH:mm:ssZ
     * с использованием локали по умолчанию.
     */
    public final SimpleDateFormat localIsoZoneFormat;

    /**
     * Форматтер для строковых представлений даты/времени (мс не учитываем)
     * без указания таймзоны. yyyy-MM-dd HH:mm:ss
     */
    public final SimpleDateFormat sqlDateTimeFormat;

    /**
     * Форматтер для строковых представлений даты/времени (мс не учитываем)
     * без указания таймзоны. dd.MM.yyyy HH:mm:ss
     */
    public final SimpleDateFormat dotDateTimeFormat;

    /**
     * All formatters are shared through INSTANCE and SimpleDateFormat keeps mutable state, so
     * concurrent callers of the static helpers share one parser per pattern; the date and server
     * time parses and the dd.MM.yyyy formatting hold theirs (parseIsoDate, parseServerTime,
     * formatDotDateOf). Locale.US keeps digits and field parsing fixed whatever
     * the device locale is.
     */
    public FormatUtils() {
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dotDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        dotDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US);
        // Uses the device locale, so month names follow the system language rather than the
        // genitive symbols used by formatLongDate.
        dayMonthTimeFormat = new SimpleDateFormat("dd MMMM HH:mm",
                Locale.getDefault());
        isoZoneFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // Same pattern as isoZoneFormat but with the device locale, so its output can differ from
        // isoZoneFormat on devices with other locales.
        localIsoZoneFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        sqlDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public static String formatIsoWithZone(Date date) {
        return INSTANCE.localIsoZoneFormat.format(date);
    }

    /**
     * Округление double до 2-х знаков после запятой
     */
    public static double roundToTwoPlaces(double value) {
        // valueOf goes through the double's shortest decimal string, so 2.675 becomes 2.68; new
        // BigDecimal(2.675) would see the exact binary value just below it and round to 2.67.
        BigDecimal bd = BigDecimal.valueOf(value);
        // Округление и задание точности "2" знака после запятой
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        // The result is a double again, so a value such as 0.1 is only the nearest binary
        // approximation to two places.
        return bd.doubleValue();
    }

    /**
     * Expects digits without dashes: 12345678901 becomes 12345-678-901 and 12345678 becomes
     * 12345-678. Input that already holds a dash is returned unchanged; input shorter than 8
     * characters throws StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public static String insertDateDashes(String timeStr) {
        if (!timeStr.contains("-")) {
            if (timeStr.length() > 8) {
                timeStr = timeStr.substring(0, 5) + "-"
                        + timeStr.substring(5, 8) + "-"
                        + timeStr.substring(8);
            } else {
                timeStr = timeStr.substring(0, 5) + "-"
                        + timeStr.substring(5, 8);
            }
        }
        return timeStr;
    }

    /**
     * Переводит дату yyyy-MM-dd в формат dd.MM.yyyy
     *
     * @param dateStr дата в строчном формате
     * @return dd.MM.yyyy
     */
    public static String toDotDateString(String dateStr) {
        String newDateString;

        // Uses the default locale, unlike the shared dotDateFormat; a new instance per call is not
        // shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

        try {
            Date d = parseIsoDate(dateStr);
            newDateString = sdf.format(d);
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
            // Unparseable or null input yields an empty string, not an exception.
            return "";
        }
        return newDateString;
    }

    /**
     * Форматирует сумму для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка
     */
    public static String formatAmount(float amount) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(amount);
    }

    /**
     * Форматирует сумму для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка с сокращенной валютой
     */
    public static String formatAmountWithCurrency(float amount, Context context) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(amount) + " "
                + context.getString(ResourceIds.currencySymbol);
    }

    public static String formatAbsAmount(float amount) {
        return createMoneyFormat().format(Math.abs(amount));
    }

    /**
     * Форматирование для вывода сумм с заданным числом десятичных знаков
     */
    public static String formatAmountDecimals(float amount, int decimals) {
        DecimalFormatSymbols decimalFormatSymbols = createDecimalSymbols();
        // The pattern is built from the count: 0 gives "###,##0", 1 gives "###,##0.0", 3 gives
        // "###,##0.000". A zero or negative count adds no fraction part.
        StringBuilder builder = new StringBuilder("###,##0");
        for (int i = 1; i <= decimals; i++) {
            if (i == 1) {
                builder.append(".0");
            } else {
                builder.append("0");
            }
        }
        DecimalFormat formatter =
                new DecimalFormat(builder.toString(), decimalFormatSymbols);
        return formatter.format(amount);
    }

    /**
     * Форматирует модуль суммы для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка с сокращенной валютой
     */
    public static String formatAbsAmountWithCurrency(Double amount,
                                                     Context context) {
        DecimalFormat moneyFormat = createMoneyFormat();
        // Unboxing a null amount throws NullPointerException.
        return moneyFormat.format(Math.abs(amount)) + " "
                + context.getString(ResourceIds.currencyShort);
    }

    /**
     * Форматирует сумму для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка с сокращенной валютой
     */
    public static String formatAmountWithUnit(Double amount,
                                              Context context) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(amount) + " "
                + context.getString(ResourceIds.currencyShort);
    }

    /**
     * Форматирует модуль суммы для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка с сокращенной валютой без пробела
     */
    public static String formatAbsAmountSuffix(float amount,
                                               Context context) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(Math.abs(amount))
                + context.getString(ResourceIds.currencySymbol);
    }

    /**
     * Форматирует модуль суммы для вывода на экран (используется вид
     * 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка
     */
    public static String formatAbsAmountPlain(float amount) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(Math.abs(amount));
    }

    /**
     * Форматирует сумму для вывода на экран (используется вид 1 000,00)
     *
     * @param amount сумма
     * @return отформатированная строка
     */
    public static String formatAmountPlain(float amount) {
        DecimalFormat moneyFormat = createMoneyFormat();
        return moneyFormat.format(amount);
    }

    public static String formatQuantity(int count, Context context) {
        // The resource string must take exactly one integer argument such as %d.
        return String.format(Locale.getDefault(),
                context.getString(ResourceIds.quantityFormat), count);
    }

    /**
     * Форматирует дату в формате yyyy-MM-dd в формат dd MMMM yyyy
     *
     * @param date дата, которую необходимо преобразовать
     * @return преобразованная дата
     */
    public static String formatLongDate(String date) {
        String newDateString;
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        // Symbols are set after construction, so "MMMM" prints the genitive form, e.g. 2020-03-05
        // gives "05 марта 2020".
        sdf.setDateFormatSymbols(genitiveMonthSymbols);
        try {
            Date d = parseIsoDate(date);
            newDateString = sdf.format(d);
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
            return "";
        }
        return newDateString;
    }

    /**
     * Форматирует дату в формат dd MMMM HH:mm
     *
     * @param date дата, которую необходимо преобразовать
     * @return преобразованная дата
     */
    public static String formatDayMonthTime(String date) {
        String newDateString;
        try {
            Date d = parseServerTime(date);
            synchronized (INSTANCE.dayMonthTimeFormat) {
                newDateString = INSTANCE.dayMonthTimeFormat.format(d);
            }
        } catch (ParseException | NullPointerException e) {
            // Unlike its neighbours, this method prints the stack trace instead of logging through
            // Logger; failures still return an empty string.
            e.printStackTrace();
            return "";
        }
        return newDateString;
    }

    public static DecimalFormatSymbols createDecimalSymbols() {
        DecimalFormatSymbols decimalFormatSymbols =
                new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        // Character 32 is an ordinary space, so 1234.5 is shown as "1 234,50". The other symbols
        // come from the default locale.
        decimalFormatSymbols.setGroupingSeparator((char) 32);
        return decimalFormatSymbols;
    }

    /**
     * Парсинг даты вида yyyy-MM-dd HH:mm:ss
     *
     * @param sdt текстовая строка с датой и временем
     * @return Date
     * @throws RuntimeException при ошибке парсинга
     */
    public static Date parseDateTime(String sdt) {
        try {
            return parseServerTime(sdt);
        } catch (ParseException | NullPointerException e) {
            // Only the message is kept, so the original stack trace and cause are lost; callers
            // that need a fallback should use parseDateTimeSafe or parseTimeMillis.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static DecimalFormat createMoneyFormat() {
        DecimalFormatSymbols symbols =
                createDecimalSymbols();
        // Always two decimals and groups of three, e.g. 1000 gives "1 000,00" and 0.5 gives
        // "0,50"; rounding follows DecimalFormat's default HALF_EVEN.
        return new DecimalFormat("###,##0.00", symbols);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss with the shared dateTimeFormat, holding it while it parses: the
     * section caches and the mappers parse server times on several background threads at once,
     * and a shared SimpleDateFormat gives wrong dates or throws when two parses overlap.
     */
    private static Date parseServerTime(String sdt) throws ParseException {
        synchronized (INSTANCE.dateTimeFormat) {
            return INSTANCE.dateTimeFormat.parse(sdt);
        }
    }

    /** Parses yyyy-MM-dd with the shared isoDateFormat, holding it as parseServerTime does. */
    private static Date parseIsoDate(String sDate) throws ParseException {
        synchronized (INSTANCE.isoDateFormat) {
            return INSTANCE.isoDateFormat.parse(sDate);
        }
    }

    /**
     * Парсинг даты вида yyyy-MM-dd HH:mm:ss
     *
     * @param sdt дата/время в формате yyyy-MM-dd HH:mm:ss
     * @return unix время в мс, прочерк и ошибки парсинга - 0
     */
    public static long parseTimeMillis(String sdt) {
        long date;
        try {
            date = parseServerTime(sdt).getTime();
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
            // Zero stands for any failure, which cannot be told apart from the epoch itself.
            return 0;
        }
        return date;
    }

    /**
     * Форматирование даты в виде MMMM yyyy
     *
     * @param sDate строка с датой
     * @return MMMM yyyy
     */
    public static String formatMonthYear(String sDate) {
        String newDate;

        DateFormatSymbols symbols =
                DateFormatSymbols.getInstance();
        // The nominative names replace the month names used by "MMMM", so March 2020 gives "март
        // 2020".
        symbols.setMonths(monthNames);

        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM yyyy", symbols);
        try {
            // A 10-character string is taken as a date only; any other length must fit yyyy-MM-dd
            // HH:mm:ss. The length check itself throws NullPointerException on null, which is
            // caught.
            if (sDate.length() == 10) { // yyyy-MM-dd
                newDate = sdfMonth.format(parseIsoDate(sDate));
            } else {
                newDate = sdfMonth.format(parseServerTime(sDate));
            }
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
            return "";
        }
        return newDate;
    }

    /**
     * Форматирование даты в виде MMMM yyyy
     *
     * @param sDate строка с датой
     * @return MMMM yyyy
     */
    public static String formatMonthYearLocalized(String sDate, Context context) {
        String newDate;

        DateFormatSymbols symbols =
                DateFormatSymbols.getInstance();
        // The array resource must hold twelve entries in month order, January first.
        symbols.setMonths(context.getResources()
                .getStringArray(StringArrayIds.monthNames));

        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMMM yyyy", symbols);
        try {
            if (sDate.length() == 10) { // yyyy-MM-dd
                newDate = sdfMonth.format(parseIsoDate(sDate));
            } else {
                newDate = sdfMonth.format(parseServerTime(sDate));
            }
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
            return "";
        }
        return newDate;
    }

    /**
     * Форматирование ISO даты (yyyy-MM-dd HH:mm:ss) в формат dd.MM.yyyy
     *
     * @param sDate строка с датой в формате yyyy-MM-dd HH:mm:ss
     * @return дата в формате dd.MM.yyyy
     */
    public static String formatDotDate(String sDate) {
        String timeString = "";

        try {
            Date pDeliveryDate = parseServerTime(sDate);
            timeString = formatDotDateOf(pDeliveryDate);
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
        }
        return timeString;
    }

    /**
     * Форматирование даты в формат dd.MM.yyyy
     *
     * @param date дата
     * @return дата в формате dd.MM.yyyy
     */
    public static String formatDotDateOf(Date date) {
        synchronized (INSTANCE.dotDateFormat) {
            return INSTANCE.dotDateFormat.format(date);
        }
    }

    /**
     * Форматирование ISO даты (yyyy-MM-dd или yyyy-MM-dd HH:mm:ss) в формат
     * dd.MM.yyyy
     *
     * @param sDate строка с датой в формате yyyy-MM-dd HH:mm:ss
     * @return дата в формате dd.MM.yyyy
     */
    public static String formatDotDateAny(String sDate) {
        String timeString = "";

        try {
            if (sDate.length() == 10) {
                timeString = formatDotDateOf(parseIsoDate(sDate));
            } else {
                // Replacing "T" lets yyyy-MM-ddTHH:mm:ss strings fit the space-separated pattern;
                // parsing stops after the seconds, so a trailing zone or milliseconds is ignored.
                Date pDeliveryDate = parseServerTime(sDate.replace("T", " "));
                timeString = formatDotDateOf(pDeliveryDate);
            }

        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
        }
        return timeString;
    }

    public static Date parseDateTimeSafe(String sdt) {
        // Returns null on failure, so callers must check the result.
        Date date = null;
        try {
            date = parseServerTime(sdt);
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
        }
        return date;
    }

    /**
     * Форматировать ISO дату в формат (dd.MM.yyyy)
     * Если дату не удалось разобрать, возвращает текущую
     *
     * @param sDate строка с датой в формате (yyyy-MM-dd HH:mm:ss)
     * @return дата в формате (dd.MM.yyyy)
     */
    public static String formatDotDateOrToday(String sDate) {
        // The fallback is today's date through formatRu, computed before parsing and kept when
        // parsing fails.
        String timeString = DateExtensionsKt.formatRu(new Date());

        try {
            Date pDeliveryDate = parseServerTime(sDate);
            timeString = formatDotDateOf(pDeliveryDate);
        } catch (ParseException | NullPointerException e) {
            Logger.error(e);
        }
        return timeString;
    }

    public static String formatSqlDateTime(Date date) {
        return INSTANCE.sqlDateTimeFormat.format(date);
    }

}
