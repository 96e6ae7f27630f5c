package common;

/**
 * The texts of the connection-time dialog (ConnectionTimeDialog), in English and Persian.
 */
public final class TextResources {
    public static final String descriptionEn = "Your free connection time is over. Watch a short ad to extend your connection.";
    public static final String buttonEn = "Watch ad and extend";
    public static final String descriptionFa = "زمان رایگان اتصال شما به پایان رسیده است. برای تمدید اتصال، یک تبلیغ کوتاه ببینید.";
    public static final String buttonFa = "دیدن تبلیغ و تمدید";

    private TextResources() {
    }
}
